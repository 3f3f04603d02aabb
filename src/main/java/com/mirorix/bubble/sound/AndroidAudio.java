/*
 * A singleton that keeps the most recent activity passed to it. loadSound must run before
 * playButtonSound, which plays the preloaded sound once at full volume on both channels.
 */
package com.mirorix.bubble.sound;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.SoundPool;

import java.io.IOException;

/** 音效：把 assets 中的按钮声音预加载到 SoundPool。 */
public class AndroidAudio {
	private static AndroidAudio instance;
	private Activity activity;
	private SoundPool pool;
	private int buttonSound;

	public static AndroidAudio getInstance(Activity activity) {
		if (instance == null) {
			instance = new AndroidAudio();
		}
		// Each call replaces the stored activity, and loadSound reads its assets from that
		// activity.
		instance.activity = activity;
		return instance;
	}

	public void loadSound() {
		// Up to four streams can play at once.
		pool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		try {
			AssetFileDescriptor fd = activity.getAssets().openFd("sound/button.ogg");
			buttonSound = pool.load(fd, 1);
			fd.close();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	public void playButtonSound() {
		pool.play(buttonSound, 1f, 1f, 0, 0, 1f);
	}
}
