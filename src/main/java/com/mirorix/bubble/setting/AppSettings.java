/*
 * A lazily created singleton that holds the two flags. loadMusicAndSound must run before save,
 * because save writes to the preferences that loadMusicAndSound stored.
 */
package com.mirorix.bubble.setting;

import android.content.SharedPreferences;

/** 音乐、音效开关，保存在 SharedPreferences 中。 */
public class AppSettings {
	/**
	 * Created on the first getInstance call; that creation is not synchronized.
	 */
	private static AppSettings instance;
	public boolean musicOn = true;
	public boolean soundOn = true;
	private SharedPreferences prefs;

	public static AppSettings getInstance() {
		if (instance == null) {
			instance = new AppSettings();
		}
		return instance;
	}

	/** 首次运行时写入默认开关（都开） */
	public void initdata(SharedPreferences prefs) {
		// Only the music key is checked; if it is missing, both keys are written as true.
		if (!prefs.contains("music")) {
			prefs.edit().putBoolean("music", true).putBoolean("sound", true).commit();
		}
	}

	public void loadMusicAndSound(SharedPreferences prefs) {
		this.prefs = prefs;
		musicOn = prefs.getBoolean("music", true);
		soundOn = prefs.getBoolean("sound", true);
	}

	/** 存入上次读取的 SharedPreferences */
	public void save() {
		prefs.edit().putBoolean("music", musicOn).putBoolean("sound", soundOn).commit();
	}
}
