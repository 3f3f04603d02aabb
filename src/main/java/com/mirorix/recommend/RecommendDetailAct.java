/*
 * Shows the details of one recommended app, taken from the static recommendBean, and a single
 * button that opens, installs or downloads it; the screen also needs
 * RecommendAct.recommendOperator and closes itself if either is missing. onCreate records the
 * screen size, binds views, registers a download receiver and starts a background detail request.
 * The handler's success path fills in screenshots and texts and reveals the page; the failure path
 * retries. onResume recomputes the bean's state and relabels the button, and each click or
 * download broadcast updates the state and label again.
 */
package com.mirorix.recommend;

import android.app.Activity;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.mirorix.bubble.R;

import java.io.File;
import java.util.ArrayList;

public class RecommendDetailAct extends Activity implements OnClickListener {

	/**
	 * Set by the caller before starting; its state, progress and speed are changed by this screen
	 * and by the download receiver.
	 */
	public static RecommendBean recommendBean;
	/**
	 * Filled in onCreate from the default display and used to size the screenshots.
	 */
	public static int SCREEN_W = 0, SCREEN_H = 0;

	// 获取推荐信息成功消息
	private static final int MSG_RECOM_DETAIL_SUCCESS = 0x111;
	// 获取推荐信息失败消息
	private static final int MSG_RECOM_DETAIL_FAILED = 0x112;

	private MyHandler myHandler = new MyHandler(this);

	/**
	 * Dispatches the detail result to the activity on the thread that created the handler, which
	 * is the main thread since the field is initialised during activity construction.
	 */
	private static class MyHandler extends Handler {
		RecommendDetailAct mActivity;

		public MyHandler(RecommendDetailAct act) {
			mActivity = act;
		}

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_RECOM_DETAIL_SUCCESS:
				mActivity.handleRecomDetailSuccess();
				break;
			case MSG_RECOM_DETAIL_FAILED:
				mActivity.handleRecomDetailFailed();
				break;
			}
		}
	}

	// 包管理器
	private PackageManager packageManager;
	// 下载广播接收者
	private DownloadReceiver downloadReceiver;

	private DisplayMetrics displayMetrics;

	private ProgressBar progressBar;
	private LinearLayout detailLayout;

	private TextView tvTopAppName;
	private TextView tvIntroduceRed;
	private TextView tvIntroduce;
	private TextView tvApkSize;
	private Button btnBottom;
	private ImageButton ibBack;

	/**
	 * Container inside the horizontal scroller that receives one ImageView per screenshot URL.
	 */
	private LinearLayout largeIconLayout;
	// 获取详情失败后的重试次数
	private int detailRetries;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 实例化DisplayMetrics对象
		displayMetrics = new DisplayMetrics();
		// 给DisplayMetrics对象写入相关的数值
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		SCREEN_W = displayMetrics.widthPixels;
		SCREEN_H = displayMetrics.heightPixels;

		// Checked before setContentView and before the receiver is created, so on failure neither
		// exists; onDestroy allows for this with its null check.
		if (recommendBean == null || RecommendAct.recommendOperator == null) {
			Toast.makeText(RecommendDetailAct.this, "数据获取异常", Toast.LENGTH_SHORT)
					.show();
			finish();
			return;
		}

		// 包管理器
		packageManager = getPackageManager();

		setContentView(R.layout.act_recom_detail);

		tvTopAppName = (TextView) findViewById(R.id.recomdetails_topappname);
		tvTopAppName.setText(recommendBean.getAppName());
		tvIntroduceRed = (TextView) findViewById(R.id.recomdetails_detailsintroduction_red);
		tvIntroduce = (TextView) findViewById(R.id.recomdetails_detailsintroduction);
		tvApkSize = (TextView) findViewById(R.id.recomdetails_appapksize);
		btnBottom = (Button) findViewById(R.id.recomdetails_btn);
		btnBottom.setOnClickListener(this);
		ibBack = (ImageButton) findViewById(R.id.recomdetails_backbtn);
		ibBack.setOnClickListener(this);

		// 注册下载广播接收者
		downloadReceiver = new DownloadReceiver(RecommendAct.recommendOperator);
		// Unlike the list, progress does not change the state here; it only rewrites the button
		// text with percent and speed. Failure and completion set the state and relabel the
		// button, and completion also starts installation.
		downloadReceiver.setOnDownloadListener(new OnDownloadListener() {
			public void onDownloadProgress(RecommendBean bean, int progress,
					int speed) {
				bean.setDownProgress(progress);
				bean.setDownSpeed(speed);
				updateDownloadText(progress, speed);
			}

			public void onDownloadFailed(RecommendBean bean) {
				// 需要下载
				bean.setState(274);
				updateBtnText();
			}

			public void onDownloadComplete(RecommendBean bean) {
				bean.setDownSpeed(100);
				// 下载完成
				bean.setState(275);
				updateBtnText();
				Tools.installApk(RecommendDetailAct.this, bean);
			}
		});
		// 加载进度条
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		detailLayout = (LinearLayout) findViewById(R.id.page_layout);
		registerReceiver(downloadReceiver, new IntentFilter(
				"com.mirorix.zuanqian.receiver.DownloadReceiver"));

		// 获取详情信息
		getDetailInfo();

		// 加载大图标
		HorizontalScrollView hsv = (HorizontalScrollView) findViewById(R.id.recomdetails_scrollview);
		// The detail request is started before this lookup, but its result arrives through the
		// handler on the main thread, which cannot run until onCreate returns, so largeIconLayout
		// is set by then.
		largeIconLayout = (LinearLayout) hsv
				.findViewById(R.id.recomdetails_picture);
	}

	/**
	 * Runs after onCreate and on each return to the screen, so the button reflects installs done
	 * elsewhere.
	 */
	@Override
	protected void onResume() {
		updateBeanState();
		updateBtnText();
		super.onResume();
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.recomdetails_backbtn:
			btnBack();
			break;
		case R.id.recomdetails_btn:
			btnRecomDetail();
			break;
		}
	}

	/* ================================================ */
	/* 当点击返回键干的事情 */
	/* ================================================ */
	private void btnBack() {
		finish();
	}

	/* ================================================ */
	/* 当点击下载按钮干的事情 */
	/* ================================================ */
	private void btnRecomDetail() {
		// The action depends on the state last set by updateBeanState, the receiver or an earlier
		// click; the label is refreshed afterwards in every case.
		switch (recommendBean.getState()) {
		// 已安装
		case 273:
			try {
				startActivity(packageManager
						.getLaunchIntentForPackage(recommendBean
								.getPackageName()));

			} catch (Exception e) {
				Toast.makeText(RecommendDetailAct.this, "打开失败",
						Toast.LENGTH_SHORT).show();
			}
			break;

		// 下载完成
		case 275:
			// On failure the state falls back to needs-download and the stored APK, named by the
			// URL's last path segment (".../game.apk" gives "game.apk"), is deleted from the app's
			// files directory.
			boolean isSuccess = Tools.installApk(RecommendDetailAct.this,
					recommendBean);
			if (!isSuccess) {
				recommendBean.setState(274);
				Toast.makeText(RecommendDetailAct.this, "安装失败",
						Toast.LENGTH_SHORT).show();
				String apkurl = recommendBean.getApkUrl();
				String apkName = apkurl.substring(apkurl.lastIndexOf('/') + 1,
						apkurl.length());
				File file = RecommendDetailAct.this
						.getFileStreamPath(apkName);
				FileCache.deleteFile(file, true);
			}
			break;
		// 下载中
		case 276:
			// Clicks during a download do nothing.
			break;
		// 需要下载
		case 274:
		default:
			Tools.downLoadApk(RecommendDetailAct.this, recommendBean);
		}
		updateBtnText();

	}

	/* ================================================ */
	/* 从服务端获取数据 */
	/* ================================================ */
	private void getDetailInfo() {
		// Fetches on a worker thread and reports the boolean result as a handler message.
		new Thread() {
			@Override
			public void run() {
				if (RecommendAct.recommendOperator.getRecommendDetail(recommendBean)) {
					myHandler.sendEmptyMessage(MSG_RECOM_DETAIL_SUCCESS);
				} else {
					myHandler.sendEmptyMessage(MSG_RECOM_DETAIL_FAILED);
				}
			}
		}.start();
	}

	/* ================================================ */
	/* 当获取数据失败时 */
	/* ================================================ */
	private void handleRecomDetailFailed() {
		// Retries only while a connection is reported; without one nothing further is done.
		// detailRetries is incremented before the test, so failures 1 to 3 retry and the 4th
		// closes the screen, for up to four requests in all.
		if (Tools.checkConnect(RecommendDetailAct.this)) {
			if (++detailRetries <= 3) {
				getDetailInfo();
			} else {
				Toast.makeText(RecommendDetailAct.this, "数据获取异常",
						Toast.LENGTH_SHORT).show();
				finish();
			}
		}
	}

	/* ================================================ */
	/* 当获取数据成功时 */
	/* ================================================ */
	private void handleRecomDetailSuccess() {
		// 加载大图标
		final ArrayList<String> largeIcons = recommendBean.getLargeIcons();
		if (largeIcons != null && largeIcons.size() > 0) {
			// Starts from an empty container so only this bean's screenshots are shown.
			if (largeIconLayout.getChildCount() > 0) {
				largeIconLayout.removeAllViews();
			}
			int length = largeIcons.size();
			for (int i = 0; i < length; i++) {
				// Copied to a final local so the worker thread can read the same URL.
				final int idx = i;
				String imgUrl = largeIcons.get(i);
				Bitmap bmpFromSD = FileCache.getInstance(
						RecommendDetailAct.this).getBmp(imgUrl);
				final ImageView picture_ImageView = new ImageView(this);

				// A disk hit is shown at once; otherwise a spinning placeholder is shown and a
				// worker downloads the image, swaps it in on the main thread via myHandler, then
				// saves it to the disk cache. A failed download leaves the placeholder spinning.
				if (bmpFromSD != null) {
					picture_ImageView.setImageBitmap(bmpFromSD);
				} else {
					picture_ImageView.startAnimation(AnimationUtils
							.loadAnimation(RecommendDetailAct.this,
									R.anim.progress_rotate));
					picture_ImageView.setImageResource(R.drawable.progressbarbig);
					new Thread() {
						@Override
						public void run() {
							final Bitmap bmp = Tools
									.getImageFromUrl(largeIcons.get(idx));

							if (bmp != null) {
								myHandler.post(new Runnable() {
									public void run() {
										if (picture_ImageView.getAnimation() != null) {
											picture_ImageView.getAnimation()
													.cancel();
										}
										picture_ImageView.setImageBitmap(bmp);
									}
								});
								FileCache.getInstance(RecommendDetailAct.this)
										.savaBmpData(largeIcons.get(idx), bmp);
							}
						};
					}.start();

				}
				// Each screenshot takes half the screen width less its 14 px of side margins, at a
				// 2:3 aspect: on a 720 px screen w = 360 - 14 = 346 and h = 519, and 346 + 7 + 7 =
				// 360, so two fit per screen.
				int w = (SCREEN_W / 2) - 14;
				int h = (int) (w * 1.5f);

				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(w,
						h);
				picture_ImageView.setLayoutParams(lp);
				// The margins go on the same params object already attached to the view, so they
				// still apply.
				lp.setMargins(7, 0, 7, 0);
				largeIconLayout.addView(picture_ImageView);
			}
		}

		// getWidth is the width from the last layout pass; when it is below the screen width, a
		// negative scroll shifts the content right by half of it, e.g. a width of 300 scrolls to
		// -150.
		if (largeIconLayout.getWidth() < SCREEN_W) {
			largeIconLayout.scrollTo(-largeIconLayout.getWidth() / 2, 0);
		}
		tvIntroduce.setText(recommendBean.getDetailIntroduce());
		tvIntroduceRed.setText(recommendBean.getDetailIntroduceRed());
		tvApkSize.setText(recommendBean.getPackageSize());

		progressBar.setVisibility(View.GONE);
		detailLayout.setVisibility(View.VISIBLE);
	}

	/* ================================================ */
	/* 更新按钮的文字 */
	/* ================================================ */
	private void updateBtnText() {
		// Maps the bean's state to the button label; the downloading case also posts the detailed
		// progress text.
		String btnText;
		switch (recommendBean.getState()) {
		// 已安装
		case 273:
			btnText = "打开";
			break;

		// 下载完成
		case 275:
			btnText = "安装";
			break;
		// 下载中
		case 276:
			// updateDownloadText posts its text, so it runs after this method returns and replaces
			// the short label set at the end.
			updateDownloadText(recommendBean.getDownProgress(),
					recommendBean.getDownSpeed());
			btnText = "下载中:" + recommendBean.getDownProgress() + "%";
			break;
		// 需要下载
		case 274:
		default:
			btnText = "下载";
			break;
		}
		btnBottom.setText(btnText);
	}

	/* ================================================ */
	/* 更新下载过程中文字状态 */
	/* ================================================ */
	private void updateDownloadText(final int progress, int speed) {
		// 特殊的文字处理
		final SpannableStringBuilder sb = SpannableStringBuilder.valueOf("已下载:" + progress + "% ("
				+ Tools.parseSpeedToText(speed) + ")");
		// 处理特殊样式
		int textSize = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_SP, 14, displayMetrics);
		// The size span covers the whole text, so the label uses 14sp converted with this screen's
		// density.
		sb.setSpan(new AbsoluteSizeSpan(textSize), 0, sb.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		// Posted through the button so setText runs on the UI thread, whichever thread delivered
		// the progress.
		btnBottom.post(new Runnable() {
			public void run() {
				btnBottom.setText(sb);
			}
		});
	}

	/* ================================================ */
	/* 更新状态 */
	/* ================================================ */
	private void updateBeanState() {
		// Same rule as the list: installed wins, a running download (276) is kept, otherwise the
		// stored APK decides between downloaded and needs-download.
		if (Tools.isApkInstalled(RecommendDetailAct.this,
				recommendBean.getPackageName())) {
			// 已经安装了就显示为打开
			recommendBean.setState(273);
		} else {
			if (recommendBean.getState() != 276) {
				boolean isExist = FileCache.getInstance(
						RecommendDetailAct.this).isFileExist(
						RecommendDetailAct.this, recommendBean.getApkUrl());
				if (isExist) {
					recommendBean.setState(275);
				} else {
					recommendBean.setState(274);
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Null when onCreate finished early, before the receiver was created.
		if (downloadReceiver != null) {
			unregisterReceiver(downloadReceiver);
		}
		super.onDestroy();
	}
}
