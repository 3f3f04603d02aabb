/*
 * Builds a scene holding one layer, which centres the planet's "-hd" picture and adds a label with
 * the planet and level numbers to it; the back key hands a new HomeScene to BaseActivity.popScene.
 */
package com.mirorix.bubble;

import com.mirorix.bubble.base.BaseActivity;
import com.mirorix.bubble.base.BaseLayer;
import com.mirorix.bubble.base.BaseScene;
import com.wiyun.engine.nodes.Label;

/** 星球场景：显示该星球的图片和星球、关卡号；返回键回到主页。 */
public class PlanetSecne extends BaseScene {

	public PlanetSecne(int planet, int level) {
		currentLayer = new PlanetLayer(planet, level);
		addChild(currentLayer);
	}

	public static class PlanetLayer extends BaseLayer {

		public PlanetLayer(int planet, int level) {
			generateBaseSprite("images/planet/planet" + planet + "-hd.png", this, s.width / 2, s.height / 2)
					.addChild(Label.make("第" + planet + "星球 第" + level + "关"));
		}

		@Override
		public boolean onBack() {
			// Returning true tells the caller the back key was handled here.
			BaseActivity.popScene(new HomeScene());
			return true;
		}
	}
}
