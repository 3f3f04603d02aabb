package com.mirorix.bubble.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ProgressBar;

import com.mirorix.bubble.Host;
import com.mirorix.bubble.MainActivity;
import com.mirorix.bubble.R;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class UpdateManagerTest {
	private StubServer server = StubServer.shared();
	private int newest = server.versionCode;

	@After
	public void restore() {
		server.versionCode = newest;
		server.pause = 0;
	}

	private AlertDialog dialog(int title) throws Exception {
		final String t = RuntimeEnvironment.getApplication().getString(title);
		Host.await(t, new Callable<Boolean>() {
			public Boolean call() {
				AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
				return d != null && t.equals(String.valueOf(shadowOf(d).getTitle()));
			}
		});
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private ProgressBar startUpdate() throws Exception {
		dialog(R.string.soft_update_title).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		return (ProgressBar) dialog(R.string.soft_updating).findViewById(R.id.update_progress);
	}

	@Test
	public void newerVersionInstalls() throws Exception {
		final MainActivity a = Host.start();
		ProgressBar bar = startUpdate();
		final Intent[] install = new Intent[1];
		Host.await("installer", new Callable<Boolean>() {
			public Boolean call() {
				install[0] = shadowOf(a).getNextStartedActivity();
				return install[0] != null;
			}
		});
		assertEquals(Intent.ACTION_VIEW, install[0].getAction());
		assertEquals("application/vnd.android.package-archive", install[0].getType());
		assertEquals(new File("stubs/server/files/bubble.apk").length(), new File(install[0].getData().getPath()).length());
		assertEquals(100, bar.getProgress());
	}

	@Test
	public void cancelStopsDownload() throws Exception {
		server.pause = 1500;
		MainActivity a = Host.start();
		final ProgressBar bar = startUpdate();
		Host.await("progress", new Callable<Boolean>() {
			public Boolean call() {
				return bar.getProgress() > 0;
			}
		});
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Thread.sleep(2000);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(bar.getProgress() < 100);
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void sameVersionSaysLatest() throws Exception {
		server.versionCode = 1;
		Host.start();
		Host.await("latest toast", new Callable<Boolean>() {
			public Boolean call() {
				return ShadowToast.showedToast("已经是最新版本");
			}
		});
	}
}
