package com.mirorix.connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.mirorix.bubble.Host;
import com.mirorix.bubble.MainActivity;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ConnectTest {

	@Test
	public void startedOfflineReportsOnceWhenNetworkReturns() throws Exception {
		final StubServer server = StubServer.shared();
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo net = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		Connect.sent = false; // 新的一次运行
		final int before = server.reports.size();
		MainActivity a = Host.start();
		assertEquals(before, server.reports.size());

		shadowOf(cm).setActiveNetworkInfo(net);
		a.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		Host.await("report", new Callable<Boolean>() {
			public Boolean call() {
				return server.reports.size() > before;
			}
		});
		assertTrue(server.reports.get(before).contains("\"package\":\"com.mirorix.bubble\""));

		a.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		Connect.startSend(a);
		shadowOf(Looper.getMainLooper()).idle();
		Thread.sleep(500);
		assertEquals(before + 1, server.reports.size());
	}
}
