package com.mirorix.bubble;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.media.SoundPool;
import android.os.Looper;
import android.view.*;

import com.mirorix.bubble.base.*;
import com.mirorix.bubble.setting.AppSettings;
import com.mirorix.bubble.sound.AndroidAudio;
import com.wiyun.engine.nodes.*;

import java.security.Permission;
import java.util.Arrays;
import java.util.List;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.util.ReflectionHelpers;

/** The home scene as a player uses it: taps on the surface view and the back key. */
@RunWith(RobolectricTestRunner.class)
public class HomeSceneTest {
	private MainActivity a;

	@Before
	public void start() {
		a = Host.start();
	}

	private static Node find(Node n, String what) {
		Node f = n.toString().contains(what) ? n : null;
		for (Node c : n.getChildren())
			f = f != null ? f : find(c, what);
		return f;
	}

	private static Node find(String what) {
		return find(Director.getInstance().getRunningScene(), what);
	}

	private View surface() {
		return ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
	}

	/** Taps the centre of the node described by what. */
	private void tap(String what) {
		float x = 0, y = 0;
		for (Node n = find(what); n != null; n = n.getParent()) {
			x += n.getPositionX();
			y += n.getPositionY();
		}
		View v = surface();
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x * v.getWidth() / 640,
				v.getHeight() - y * v.getHeight() / 960, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void back() {
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void playOpensPlanetAndBackGoesHome() {
		tap("onStartClicked");
		assertSame(BaseActivity.currentScene, Director.getInstance().getRunningScene());
		assertNotNull(find("第1星球 第1关"));
		SoundPool pool = ReflectionHelpers.getField(AndroidAudio.getInstance(a), "pool");
		assertEquals(1, ((List<?>) ReflectionHelpers.getField(shadowOf(pool), "playedSounds")).size());
		back();
		assertTrue(Director.getInstance().getRunningScene() instanceof HomeScene);
		assertSame(BaseActivity.currentScene, Director.getInstance().getRunningScene());
	}

	@Test
	public void backOnHomeAsksToQuit() {
		back();
		tap("btn_cancel");
		assertNull(find("GameQuitDialog"));
		back();
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission p) {
			}

			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			tap("btnOkClick");
			fail();
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			System.setSecurityManager(null);
		}
		assertNull(find("GameQuitDialog"));
	}

	@Test
	public void settingShopAndHelpDialogs() {
		HomeScene.HomeLayer home = (HomeScene.HomeLayer) BaseActivity.currentScene.getCurrentLayer();
		home.onSettingClick();
		tap("btn_music");
		assertFalse(BaseActivity.bm.isBackgroundMusicPlaying());
		assertFalse(a.getSharedPreferences("myCustomSharedPrefs", 0).getBoolean("music", true));
		tap("btn_music");
		assertTrue(BaseActivity.bm.isBackgroundMusicPlaying());
		tap("btn_sound");
		assertFalse(AppSettings.getInstance().soundOn);
		tap("btn_close");
		home.onShopClick();
		tap("onBuyClick[3]");
		Intent buy = shadowOf(a).getNextStartedActivity();
		assertEquals(BuyActivity.class.getName(), buy.getComponent().getClassName());
		assertEquals(3, buy.getIntExtra("proid", 0));
		tap("btn_close");
		home.onHelpClick();
		tap("btn_close");
		assertEquals(1, Director.getInstance().getRunningScene().getChildren().size());
	}

	@Test
	public void lifecycleReachesLayer() {
		final StringBuilder log = new StringBuilder();
		BaseActivity.currentScene = new BaseScene() {
			{
				currentLayer = new BaseLayer() {
					public void pause() {
						log.append("pause ");
					}

					public void resume() {
						log.append("resume ");
					}

					public void stop() {
						log.append("stop");
					}
				};
			}
		};
		Instrumentation in = ShadowInstrumentation.getInstrumentation();
		in.callActivityOnPause(a);
		in.callActivityOnResume(a);
		a.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(BaseActivity.bm.isBackgroundMusicPlaying());
		ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
		top.topActivity = a.getComponentName();
		shadowOf((ActivityManager) a.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Arrays.asList(top));
		a.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(BaseActivity.bm.isBackgroundMusicPlaying());
		in.callActivityOnStop(a);
		assertEquals("pause resume resume stop", log.toString());
		in.callActivityOnDestroy(a);
		assertNull(Director.getInstance().getRunningScene());
		assertTrue(shadowOf(a.getApplication()).getReceiversForIntent(new Intent(Intent.ACTION_SCREEN_OFF)).isEmpty());
	}

	@Test
	@Config(qualifiers = "w1080dp-h1920dp-mdpi")
	public void surfaceKeepsBaseShape() {
		assertEquals(1620, surface().getHeight());
	}
}
