/*
 * Builds the game's home screen: the scene adds a single HomeLayer, raises the Director's
 * frame-rate cap to 60 and writes a player-info row through DataHelper each time it is
 * constructed. The layer draws the background, a light sprite that spins behind the logo, a play
 * button and a particle emitter added on the GL thread. The play button switches to a PlanetSecne
 * through BaseActivity.changeScene. The back button opens a GameQuitDialog, and btnOkClick
 * dismisses a given dialog and ends the process.
 */
package com.mirorix.bubble;

import com.mirorix.bubble.base.BaseActivity;
import com.mirorix.bubble.base.BaseApplication;
import com.mirorix.bubble.base.BaseLayer;
import com.mirorix.bubble.base.BaseScene;
import com.mirorix.bubble.dbhelper.DataHelper;
import com.mirorix.bubble.dialog.GameQuitDialog;
import com.mirorix.bubble.dialog.HelpDialog;
import com.mirorix.bubble.dialog.SettingDialog;
import com.mirorix.bubble.dialog.ShopDialog;
import com.wiyun.engine.actions.RepeatForever;
import com.wiyun.engine.actions.RotateBy;
import com.wiyun.engine.dialog.Dialog;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.particle.ParticleLoader;
import com.wiyun.engine.particle.ParticleSystem;

public class HomeScene extends BaseScene {

	protected final static int DIALOG_EXIT = 1;
	protected final static int DIALOG_LOAD_IAB_INFO = 2;
	protected Dialog dialog;

	public HomeScene() {
		currentLayer = new HomeLayer();
		addChild(currentLayer);
		// Overrides the 50 fps cap set in BaseActivity.onCreate, which has already run by the time
		// BaseActivity.createHomeScene builds this scene.
		Director.getInstance().setMaxFrameRate(60);

		
		DataHelper helper = new DataHelper(Director.getInstance().getContext());		
		// Runs with the same fixed arguments every time a HomeScene is built; what each argument
		// means is defined by DataHelper.
		helper.updatePlayerInfo(0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
	}

	

	@Override
	public boolean onBackButton() {
		// Returns true without calling super, so BaseScene's layer and listener dispatch is never
		// used for this scene.
		new GameQuitDialog(this).show(true);
		return true;
	}

	public Dialog createDialog(int id) {

		switch (id) {
		}
		return this.dialog;
	}

	public void btnOkClick(Object o) {
		((Dialog) o).dismiss(true);
		// Terminates the whole process once the dialog passed in has been dismissed.
		System.exit(0);
		super.onBackButton();
	}

	public class HomeLayer extends BaseLayer {
		Sprite spriteLight;

		public HomeLayer() {
			// 背景图
			generateBaseSpriteWithJPG("images/home/menu-bg-hd.jpg", this, s.width/2, s.height /2);
			// The light and the logo share one centre point, two thirds up the layer plus 10 base
			// units scaled by BEST_SCALE, so the light turns around the logo's centre.
			spriteLight = generateBaseSprite("images/home/menu-light-hd.png",
					this, s.width/2, s.height*2/3+ 10* BaseApplication.BEST_SCALE);

			generateBaseSprite("images/home/logo-menu-animation-hd.png", this,
					s.width/2, s.height*2/3 + 10* BaseApplication.BEST_SCALE);

			// One full 360-degree turn every 3 seconds, repeated with no end.
			spriteLight.runAction(RepeatForever.make(RotateBy.make(3, 360)));

			// The string passed here matches the name of onStartClicked below; keep the two in
			// step if either is renamed.
			generateButton(R.drawable.btn_play_hd, 0, s.width/2f, s.height/4, this,
					"onStartClicked");

			// Loading and adding the emitter are posted to the GL thread, so they happen after
			// this constructor returns; the emitter goes in at z-order 5.
			Director.getInstance().runOnGLThread(new Runnable() {
				
				@Override
				public void run() {
					ParticleSystem emitter = ParticleLoader.load("chooselevel.plist");
					addChild(emitter,5);
				}
			});

		}

		public void onStartClicked() {
			// 声音播放
			playButtonSound();

			BaseActivity.changeScene(new PlanetSecne(1, 1));
		}

		@Override
		public void resume() {
			super.resume();
		}

		@Override
		public void pause() {
			super.pause();
		}

		/**
		 * Overrides stop without calling super, so BaseActivity.onStop's call to stop() does
		 * nothing for this layer.
		 */
		@Override
		public void stop() {
		}

		// 显示设置对话框
		public void onSettingClick() {
			new SettingDialog(this).show(true);
		}

		public void onShopClick() {
			new ShopDialog(this, true).show(true);
		}

		public void onHelpClick() {
			// HelpDialog receives null rather than this layer, unlike the settings and shop
			// dialogs.
			new HelpDialog(null).show(true);
		}

	}
}
