/*
 * Static values shared across the game, with no methods. SCREEN_WIDTH, SCREEN_HEIGHT, BEST_WIDTH
 * and BEST_HEIGHT stay zero until other code assigns them.
 */
package com.mirorix.bubble.base;

/**
 * 全局的屏幕与基准尺寸等静态值。基准尺寸默认是竖屏 640x960（"-hd" 图片按此制作），横屏时
 * BaseActivity.programBaseSizeInit 改为 960x640。
 */
public class BaseApplication {
	public static float SCREEN_WIDTH;
	public static float SCREEN_HEIGHT;
	public static float BASE_WIDTH = 640f;
	public static float BASE_HEIGHT = 960f;
	public static float BEST_SCALE = 1f;
	public static int BEST_WIDTH;
	public static int BEST_HEIGHT;
	public static boolean isLandSpace = false;
	// 是否显示帧率
	public static boolean DEBUG_INFO = false;
	public static String musicPath;
	public static int PLATFORM;
}
