/*
 * Owns at most one MediaPlayer. Playing a track first stops and releases the previous player, and
 * stopping clears the field, so isBackgroundMusicPlaying then reports false.
 */
package com.mirorix.bubble.sound;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.mirorix.bubble.setting.AppSettings;

import java.io.IOException;

/** 背景音乐：用 MediaPlayer 播放 assets 中的音乐，音乐关闭时不播放。 */
public class BackgroundMusic {
	private Context context;
	private MediaPlayer player;

	public BackgroundMusic(Context context) {
		this.context = context;
	}

	/** loop 为 true 时循环播放 */
	public void playBackgroundMusic(String path, boolean loop) {
		// Returns before stopping anything, so when music is off, a track that is already playing
		// keeps going.
		if (!AppSettings.getInstance().musicOn) {
			return;
		}
		stopBackgroundMusic();
		try {
			AssetFileDescriptor fd = context.getAssets().openFd(path);
			player = new MediaPlayer();
			player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
			fd.close();
			player.setLooping(loop);
			// prepare blocks until the file is ready; start then begins playback.
			player.prepare();
			player.start();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	public void stopBackgroundMusic() {
		if (player != null) {
			player.stop();
			player.release();
			player = null;
		}
	}

	public boolean isBackgroundMusicPlaying() {
		return player != null && player.isPlaying();
	}
}
