package com.wiyun.engine.nodes;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.wiyun.engine.transitions.TransitionScene;
import com.wiyun.engine.types.WYSize;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for WiEngine's Director: context, base size, running scene and lifecycle listeners. */
public class Director {
	public interface IDirectorLifecycleListener {
		void onDirectorEnded();

		void onDirectorPaused();

		void onDirectorResumed();

		void onDirectorScreenCaptured(String filePath);

		void onSurfaceChanged(int width, int height);

		void onSurfaceCreated();

		void onSurfaceDestroyed();
	}

	private static Director instance;
	private final List<IDirectorLifecycleListener> listeners = new ArrayList<IDirectorLifecycleListener>();
	private Context context;
	private Scene runningScene;
	private int baseWidth, baseHeight;

	public static Director getInstance() {
		if (instance == null)
			instance = new Director();
		return instance;
	}

	public Context getContext() {
		return context;
	}

	/** Called by a new WYGLSurfaceView. */
	public void setContext(Context context) {
		this.context = context;
	}

	/** Nothing is drawn: these three change nothing. */
	public void setDisplayFPS(boolean show) {
	}

	public void setMaxFrameRate(int fps) {
	}

	public void setScaleMode(int mode) {
	}

	public void setBaseSize(int width, int height) {
		baseWidth = width;
		baseHeight = height;
	}

	/** The base size, once setBaseSize was called. */
	public WYSize getWindowSize() {
		return new WYSize(baseWidth, baseHeight);
	}

	public void addLifecycleListener(IDirectorLifecycleListener listener) {
		listeners.add(listener);
	}

	public void runWithScene(Scene scene) {
		replaceScene(scene);
	}

	/** A transition ends at once: its scene becomes the running one. */
	public void replaceScene(Scene scene) {
		runningScene = scene instanceof TransitionScene ? ((TransitionScene) scene).getInScene() : scene;
	}

	public Scene getRunningScene() {
		return runningScene;
	}

	/** The main looper serves as the GL thread. */
	public void runOnGLThread(Runnable runnable) {
		new Handler(Looper.getMainLooper()).post(runnable);
	}

	public void pause() {
		for (IDirectorLifecycleListener l : listeners)
			l.onDirectorPaused();
	}

	public void resume() {
		for (IDirectorLifecycleListener l : listeners)
			l.onDirectorResumed();
	}

	/** Tells the listeners; the next getInstance() makes a new Director. */
	public void end() {
		for (IDirectorLifecycleListener l : listeners)
			l.onDirectorEnded();
		instance = null;
	}

	/** Called by WYGLSurfaceView when it gets its size. */
	public void surfaceChanged(int width, int height) {
		for (IDirectorLifecycleListener l : listeners) {
			l.onSurfaceCreated();
			l.onSurfaceChanged(width, height);
		}
	}
}
