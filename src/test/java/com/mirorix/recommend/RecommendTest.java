package com.mirorix.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.mirorix.bubble.Host;
import com.mirorix.bubble.MainActivity;
import com.mirorix.bubble.R;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.util.HashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class RecommendTest {

	// 启动游戏，等预加载完成后打开推荐列表
	private Intent showRecommend() throws Exception {
		RecommendAct.recommendOperator = null;
		MainActivity main = Host.start();
		Host.await("preloaded list", new Callable<Boolean>() {
			public Boolean call() {
				RecommendFactory.showRecommend();
				return RecommendAct.recommendOperator != null;
			}
		});
		assertTrue(RecommendAct.recommendOperator.getBeanDatas().size() > 0);
		return shadowOf(main).getNextStartedActivity();
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	@Test
	public void listDownloadsInstallsAndOpens() throws Exception {
		final RecommendAct act = Robolectric.buildActivity(RecommendAct.class, showRecommend()).setup().get();
		final BaseAdapter ad = (BaseAdapter) ((ListView) act.findViewById(R.id.lv_recom_list)).getAdapter();
		final RecommendBean bean = (RecommendBean) ad.getItem(0);
		bean.setBmpIcon(null);
		View row = ad.getView(0, null, null);
		assertEquals(bean.getAppName() + " (" + bean.getPackageSize() + ")", text(row, R.id.recomitem_appname));
		assertTrue(bean.getPackageSize().endsWith("KB"));
		assertTrue(text(row, R.id.recomitem_introduction).length() > 0);
		assertEquals("下载", text(row, R.id.recomitem_btn));
		Host.await("icon cached", new Callable<Boolean>() {
			public Boolean call() {
				return FileCache.getInstance(act).getBmp(bean.getIconUrl()) != null;
			}
		});
		bean.setBmpIcon(null);
		ad.getView(0, null, null);
		assertTrue(bean.getBmpIcon() != null);

		row.findViewById(R.id.recomitem_btn).performClick();
		assertEquals(276, bean.getState());
		Host.await("downloaded", new Callable<Boolean>() {
			public Boolean call() {
				return text(ad.getView(0, null, null), R.id.recomitem_btn).equals("安装");
			}
		});
		assertEquals(100, bean.getDownProgress());
		Intent install = shadowOf(act).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertTrue(new File(install.getData().getPath()).length() > 0);
		ad.getView(0, null, null).findViewById(R.id.recomitem_btn).performClick();
		assertEquals(install.getData(), shadowOf(act).getNextStartedActivity().getData());

		PackageInfo pi = new PackageInfo();
		pi.packageName = bean.getPackageName();
		shadowOf(act.getPackageManager()).installPackage(pi);
		assertEquals("打开", text(ad.getView(0, null, null), R.id.recomitem_btn));
	}

	@Test
	public void unreachableServiceToastsAndCloses() throws Exception {
		StubServer.shared();
		RecommendAct.recommendOperator = RecommendFactory.create("http://127.0.0.1:1/x", "http://api.example/",
				"ScoreList", "ScoreDetail", 2000, new HashMap<String, Object>(), false);
		final RecommendAct act = Robolectric.buildActivity(RecommendAct.class).setup().get();
		Host.await("closed", new Callable<Boolean>() {
			public Boolean call() {
				return act.isFinishing();
			}
		});
		assertEquals("数据获取异常!", ShadowToast.getTextOfLatestToast());

		RecommendBean bean = new RecommendBean();
		bean.setId("1");
		bean.setApkUrl("a.apk");
		RecommendDetailAct.recommendBean = bean;
		final RecommendDetailAct detail = Robolectric.buildActivity(RecommendDetailAct.class).setup().get();
		Host.await("detail closed", new Callable<Boolean>() {
			public Boolean call() {
				return detail.isFinishing();
			}
		});
		assertEquals("数据获取异常", ShadowToast.getTextOfLatestToast());

		RecommendAct.recommendOperator = null;
		assertTrue(Robolectric.buildActivity(RecommendAct.class).create().get().isFinishing());
	}

	@Test
	public void failedIconIsNotFetchedEndlessly() throws Exception {
		final ServerSocket icons = new ServerSocket(0);
		final AtomicInteger asked = new AtomicInteger();
		new Thread() {
			public void run() {
				try {
					while (true) {
						icons.accept().close();
						asked.incrementAndGet();
					}
				} catch (IOException e) {
				}
			}
		}.start();
		RecommendAct act = Robolectric.buildActivity(RecommendAct.class, showRecommend()).setup().get();
		BaseAdapter ad = (BaseAdapter) ((ListView) act.findViewById(R.id.lv_recom_list)).getAdapter();
		RecommendBean bean = (RecommendBean) ad.getItem(0);
		bean.setBmpIcon(null);
		bean.setIconUrl("http://127.0.0.1:" + icons.getLocalPort() + "/icon.png");
		ad.notifyDataSetChanged();
		int settled = 0;
		for (int i = 0; i < 300; i++) {
			shadowOf(Looper.getMainLooper()).runOneTask();
			Thread.sleep(5);
			settled = i == 150 ? asked.get() : settled;
		}
		icons.close();
		assertTrue(settled > 0);
		assertEquals(settled, asked.get());
	}

	@Test
	public void detailShowsNameSizeIntroductionAndButton() throws Exception {
		showRecommend();
		RecommendBean bean = RecommendAct.recommendOperator.getBeanDatas().get(0);
		RecommendDetailAct.recommendBean = bean;
		final RecommendDetailAct act = Robolectric.buildActivity(RecommendDetailAct.class).setup().get();
		Host.await("detail", new Callable<Boolean>() {
			public Boolean call() {
				return act.findViewById(R.id.page_layout).getVisibility() == View.VISIBLE;
			}
		});
		View v = act.getWindow().getDecorView();
		assertEquals(bean.getAppName(), text(v, R.id.recomdetails_topappname));
		assertEquals(bean.getPackageSize(), text(v, R.id.recomdetails_appapksize));
		assertEquals(bean.getIntroduce(), text(v, R.id.recomdetails_detailsintroduction));
		assertEquals("下载", text(v, R.id.recomdetails_btn));
	}
}
