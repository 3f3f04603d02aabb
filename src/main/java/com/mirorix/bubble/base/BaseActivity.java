/*
 * Serves as the base for the game's activities. It loads the engine's native libraries, hosts the
 * GL surface and sizes it to the largest scaled copy of the base resolution that fits the screen.
 * It also passes Android lifecycle events to the Director, the current scene's layer and the
 * background music. changeScene and popScene both cross-fade to a new scene and record it in the
 * static currentScene, which onPause, onResume and onStop use to reach the current layer. The home
 * scene starts only once, from onSurfaceChanged, after a subclass builds it in createHomeScene.
 * Screen-off broadcasts stop the music, and unlock broadcasts re-run onResume when this app is in
 * front.
 */
package com.mirorix.bubble.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.mirorix.bubble.HomeScene;
import com.mirorix.bubble.setting.AppSettings;
import com.mirorix.bubble.sound.BackgroundMusic;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Scene;
import com.wiyun.engine.opengl.TextureManager;
import com.wiyun.engine.opengl.WYGLSurfaceView;
import com.wiyun.engine.transitions.CrossFadeTransition;
import com.wiyun.engine.transitions.TransitionScene;
import com.wiyun.engine.types.WYSize;

import java.util.List;

public abstract class BaseActivity extends Activity implements
		Director.IDirectorLifecycleListener {
	/**
	 * Static, so any scene or layer can switch scenes without an activity reference; currentScene
	 * is updated right after the transition is handed to the Director.
	 */
	public static void changeScene(BaseScene scene) {
		Director.getInstance().replaceScene(getFadeTransition(scene));
		currentScene = scene;
	}

	/**
	 * Has the same body as changeScene: it calls replaceScene rather than popping an earlier
	 * scene.
	 */
	public static void popScene(BaseScene scene) {
		Director.getInstance().replaceScene(getFadeTransition(scene));
		currentScene = scene;
	}

	protected WYGLSurfaceView mSurfaceview;
	public static final int PLATFORM_GOOGLE_PLAY = 32;
	public static final int PLATFORM_AMAZON = 33;
	public static final int PLATFORM_SAMSUNG = 34;
	/**
	 * Makes onSurfaceChanged create and run the home scene only once per activity instance,
	 * although the surface can report size changes many times.
	 */
	private boolean mStarted = false;
	protected HomeScene loadingScene;
	AppSettings mAppSettings;
	public static BackgroundMusic bm;
	public static boolean isIabSetupFinished = false;

	protected boolean isFirstInstall = false;
	protected SharedPreferences mSharedPreferences;
	static {
		System.loadLibrary("wiskia");
		System.loadLibrary("xml2");
		System.loadLibrary("wiengine");
		System.loadLibrary("wiengine_binding");
		System.loadLibrary("wisound");
	}

	public static BaseScene currentScene = null;

	/**
	 * Wraps the given scene in a one-second cross-fade.
	 */
	public static TransitionScene getFadeTransition(Scene scene) {
		return (TransitionScene) CrossFadeTransition.make_2(1f, scene)
				.autoRelease();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// The surface view must exist and have a parent before programBaseSizeInit sets its layout
		// params and asks that parent to lay out again.
		mSurfaceview = new WYGLSurfaceView(this, true);
		setContentView(mSurfaceview);
		Director.getInstance().setDisplayFPS(BaseApplication.DEBUG_INFO);
		// This is only the starting cap; HomeScene raises it to 60 when it is built.
		Director.getInstance().setMaxFrameRate(50);

		Director.getInstance().addLifecycleListener(this);

		programBaseSizeInit();
		// Read after programBaseSizeInit has set the Director's base size and scale mode.
		WYSize s = Director.getInstance().getWindowSize();
		BaseApplication.SCREEN_WIDTH = s.width;
		BaseApplication.SCREEN_HEIGHT = s.height;
		initNecessaryInfo();

		mAppSettings = AppSettings.getInstance();
		mSharedPreferences = getSharedPreferences("myCustomSharedPrefs", 0);
		mAppSettings.initdata(mSharedPreferences);
		AppSettings.getInstance().loadMusicAndSound(mSharedPreferences);
	}

	public void IabSetupFinished() {

	}

	public void programBaseSizeInit() {
		DisplayMetrics dm = getResources().getDisplayMetrics();

		BaseApplication.isLandSpace = ((Activity) Director.getInstance()
				.getContext()).getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;

		// Landscape forces a 960x640 base; in portrait, the BASE_WIDTH and BASE_HEIGHT values
		// already held in BaseApplication are used.
		if (BaseApplication.isLandSpace) {
			BaseApplication.BASE_WIDTH = 960f;
			BaseApplication.BASE_HEIGHT = 640f;
		}

		float scaleX = dm.widthPixels / BaseApplication.BASE_WIDTH;
		float scaleY = dm.heightPixels / BaseApplication.BASE_HEIGHT;

		// The smaller ratio keeps the whole base area on screen: on a 1920x1080 landscape screen,
		// scaleX is 2.0 and scaleY is 1.6875, so BEST_SCALE is 1.6875.
		BaseApplication.BEST_SCALE = Math.min(scaleX, scaleY);

		// Both axes use BEST_SCALE, so the surface keeps the base area's shape: 960*1.6875 = 1620 and
		// 640*1.6875 = 1080.
		BaseApplication.BEST_WIDTH = (int) (BaseApplication.BASE_WIDTH * BaseApplication.BEST_SCALE);
		BaseApplication.BEST_HEIGHT = (int) (BaseApplication.BASE_HEIGHT * BaseApplication.BEST_SCALE);

		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(BaseApplication.BEST_WIDTH,
				BaseApplication.BEST_HEIGHT);
		// Centring splits the spare room evenly: in the 1920-pixel example, (1920 - 1620) / 2
		// leaves 150 pixels on each side.
		lp.gravity = Gravity.CENTER;
		mSurfaceview.setLayoutParams(lp);
		mSurfaceview.getParent().requestLayout();
		Director.getInstance().setScaleMode(1);
		Director.getInstance().setBaseSize((int) (BaseApplication.BASE_WIDTH),
				(int) (BaseApplication.BASE_HEIGHT));

	}

	public abstract void createHomeScene();

	public abstract void initNecessaryInfo();

	public abstract void doRestore();

	protected void initNewsBlast() {

	}

	protected void initGCM(Context context, String _sendId, Class<?> _targetClass) {
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
		// Pauses the engine and then the current layer; before the first scene is set, only the
		// engine is paused.
		Director.getInstance().pause();
		if (currentScene != null) {
			currentScene.getCurrentLayer().pause();
		}
	}

	@Override
	protected void onResume() {

		super.onResume();

		KeyguardManager keyManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
		// While the keyguard is showing, the game stays paused. On USER_PRESENT,
		// LockScreenReceiver calls onResume again, and this check then lets the Director, the
		// music and the layer resume.
		boolean locked = keyManager.inKeyguardRestrictedInputMode();//获取状态锁屏：true   开屏：false
		if (!locked) {
			Director.getInstance().resume();
			playBgMusic();
			if (currentScene != null) {
				currentScene.getCurrentLayer().resume();
				
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		
		Director.getInstance().end();
		// Removes both receivers that initBgMusic registered.
		unReigisterMyReceiver();
	}

	@Override
	public void onDirectorPaused() {
	}

	@Override
	protected void onStop() {
		super.onStop();
		// The music is stopped here rather than in onPause, and playBgMusic starts it again in
		// onResume.
		if (bm != null) {
			bm.stopBackgroundMusic();
		}
		if (currentScene != null) {
			currentScene.getCurrentLayer().stop();
		}
	}

	@Override
	public void onDirectorEnded() {
		Log.d("onDirectorEnded", "removeAllTextures");
		TextureManager.getInstance().removeAllTextures();

	}

	@Override
	public void onDirectorResumed() {
	}

	@Override
	public void onDirectorScreenCaptured(String filePath) {
		// Evicts the texture cached under the captured file's path once the capture is reported.
		TextureManager.getInstance().removeTexture(filePath);
	}

	/** Starts the home scene once the surface matches the requested orientation. */
	@Override
	public void onSurfaceChanged(int width, int height) {
		boolean isLandscape = getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
		// Waits for a surface whose shape agrees with the requested orientation: in landscape a
		// 1620x1080 call passes, while a 1080x1620 call is ignored until a matching one arrives.
		if (!mStarted
				&& ((isLandscape && width >= height) || (!isLandscape && height >= width))) {
			mStarted = true;
			createHomeScene();
			Director.getInstance().runWithScene(loadingScene);
			// Set here directly because runWithScene does not go through changeScene.
			currentScene = loadingScene;
		}

	}

	@Override
	public void onSurfaceCreated() {
	}

	@Override
	public void onSurfaceDestroyed() {
	}

	ScreenOffReceiver receiverScreenOff;
	LockScreenReceiver receiver;

	class ScreenOffReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();

			if (Intent.ACTION_SCREEN_OFF.equals(action)) { // 锁屏
				// 停止背景音乐
				if (bm != null) {
					bm.stopBackgroundMusic();
				}
			}
		}
	}

	public void registerScreenOff() {

		// ACTION_SCREEN_OFF is delivered only to receivers registered in code, as here.
		IntentFilter filter = new IntentFilter("android.intent.action.SCREEN_OFF");
		receiverScreenOff = new ScreenOffReceiver();
		registerReceiver(receiverScreenOff, filter);
	}

	public void unReigisterMyReceiver() {
		unregisterReceiver(receiverScreenOff);
		unregisterReceiver(receiver);
	}

	/**
	 * Stores the path that playBgMusic and playBgMusicOnce read, and registers the two receivers
	 * that unReigisterMyReceiver later removes.
	 */
	public void initBgMusic(String path) {
		AppSettings.getInstance().loadMusicAndSound(getSharedPreferences("myCustomSharedPrefs", 0));
		BaseApplication.musicPath = path;
		registerScreenOff();
		initLockScreenReceiver();
	}

	protected void initLockScreenReceiver() {
		receiver = new LockScreenReceiver();
		IntentFilter intent = new IntentFilter("android.intent.action.USER_PRESENT");
		registerReceiver(receiver, intent);
	}

	class LockScreenReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {

			
			// Resumes only when this app's package owns the top task, so unlocking while another
			// app is in front does not restart the game.
			if (isMyApp()) {
				if (intent.getAction().equals("android.intent.action.USER_PRESENT")) {
					onResume();
				}
			}
		}

	}

	/**
	 * Creates the shared player on first use. A track that is already playing is left alone, so
	 * repeated calls from onResume do not restart it.
	 */
	public static void playBgMusic() {
		if (bm == null) {
			bm = new BackgroundMusic(Director.getInstance().getContext());
		}
		if (!bm.isBackgroundMusicPlaying()) {
			bm.playBackgroundMusic(BaseApplication.musicPath,true);
		}
	}

	/**
	 * Behaves like playBgMusic, but the track plays once instead of looping.
	 */
	public static void playBgMusicOnce() {
		if (bm == null) {
			bm = new BackgroundMusic(Director.getInstance().getContext());
		}
		if (!bm.isBackgroundMusicPlaying()) {
			bm.playBackgroundMusic(BaseApplication.musicPath,false);
		}
	}
	
	protected String[] mCategoriesNames;
	protected String[] showPackageNames;
	protected Class<?> stringArrayClass;
	public boolean isMyApp() {
		ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		// Requests only the most recent task and compares the package of its top activity with
		// this app's package.
		List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
		ComponentName cmpNameTemp = null;
		if (null != runningTaskInfos) {
			cmpNameTemp = runningTaskInfos.get(0).topActivity;
		}
		return (cmpNameTemp == null ? false :cmpNameTemp.getPackageName().equals(getPackageName()));
	}
}
