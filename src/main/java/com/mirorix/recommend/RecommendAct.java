/*
 * Shows a scrollable list of recommended apps taken from the static recommendOperator, and drives
 * each app's button through four states: installed, downloaded, downloading and needs-download.
 * onCreate wires a download broadcast receiver and builds the list adapter, then either fetches
 * the list on a worker thread or reuses a preloaded one. Background work and broadcast callbacks
 * report back by sending MSG_RECOM_SUCCESS, which the handler turns into a list redraw that also
 * hides the loading bar; MSG_RECOM_FAILED shows an error and closes the screen. Each redraw
 * recomputes a bean's state from what is installed and what is stored.
 */
package com.mirorix.recommend;

import android.app.Activity;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.mirorix.bubble.R;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * 应用推荐页面
 * 
 */
public class RecommendAct extends Activity {

	/**
	 * Shared list source for this screen and RecommendDetailAct; the adapter, the download
	 * receiver and the fetch all read it, and onCreate finishes the activity when it is null.
	 */
	public static RecommendOperator recommendOperator;

	// 获取推荐信息成功消息
	private static final int MSG_RECOM_SUCCESS = 0x111;
	// 获取推荐信息失败消息
	private static final int MSG_RECOM_FAILED = 0x112;

	// 用的是弱引用的handler，防止内存泄露
	private MyHandler handler = new MyHandler(this);

	/**
	 * Routes the two message codes back to the activity; a message that arrives after the activity
	 * has been collected is dropped.
	 */
	private static class MyHandler extends Handler {
		WeakReference<RecommendAct> mActivity;

		public MyHandler(RecommendAct act) {
			mActivity = new WeakReference<RecommendAct>(act);
		}

		public void handleMessage(Message msg) {
			RecommendAct recommendAct = mActivity.get();
			if (recommendAct == null) {
				return;
			}
			switch (msg.what) {
			case MSG_RECOM_SUCCESS:
				recommendAct.handleRecomSuccess();
				break;
			case MSG_RECOM_FAILED:
				recommendAct.handleRecomFailed();
				break;
			}
		}
	}

	// 应用推荐列表
	private ListView lvRecomList;
	// 加载进度条
	private ProgressBar prgLoading;
	// 返回键
	private ImageButton btnBack;

	// 包管理器
	private PackageManager packageManager;
	// 下载广播接收者
	private DownloadReceiver downloadReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.act_recom);

		// 实例化缓存机制
		FileCache.getInstance(this);
		// 注册下载广播接收者
		downloadReceiver = new DownloadReceiver(recommendOperator);
		// The callbacks only update the bean and request a redraw; the button label and click
		// action are derived later in getView from the bean's state and progress.
		downloadReceiver.setOnDownloadListener(new OnDownloadListener() {
			public void onDownloadProgress(RecommendBean bean, int progress,
					int speed) {
				bean.setDownProgress(progress);
				bean.setDownSpeed(speed);
				// 下载中
				bean.setState(276);
				handler.sendEmptyMessage(MSG_RECOM_SUCCESS);
			}

			public void onDownloadFailed(RecommendBean bean) {
				// 需要下载
				bean.setState(274);
				handler.sendEmptyMessage(MSG_RECOM_SUCCESS);
			}

			public void onDownloadComplete(RecommendBean bean) {
				// On completion the bean is marked downloaded (275) and the list is refreshed,
				// then installation is started right away.
				bean.setDownSpeed(100);
				// 下载完成
				bean.setState(275);
				handler.sendEmptyMessage(MSG_RECOM_SUCCESS);
				Tools.installApk(RecommendAct.this, bean);
			}
		});
		// Uses the same action string as RecommendDetailAct's receiver, so both screens get the
		// same download broadcasts while registered.
		registerReceiver(downloadReceiver, new IntentFilter(
				"com.mirorix.zuanqian.receiver.DownloadReceiver"));

		// 包管理器
		packageManager = getPackageManager();

		// 实例化列表
		lvRecomList = (ListView) findViewById(R.id.lv_recom_list);
		// The adapter reads recommendOperator on every call instead of holding a copy, so
		// notifyDataSetChanged reflects any change in its list or in bean states.
		lvRecomList.setAdapter(new BaseAdapter() {

			@Override
			public View getView(int position, View convertView,
					ViewGroup parent) {
				// Rows are recycled: a view is inflated only once, and every field below,
				// listeners included, is reset for the bean at this position.
				if (convertView == null) {
					LayoutInflater mInflater = LayoutInflater
							.from(RecommendAct.this);
					convertView = mInflater.inflate(R.layout.item_recom, null);
					convertView.setClickable(true);
				}
				// 获取数据信息
				final RecommendBean bean = recommendOperator.getBeanDatas()
						.get(position);
				// 点击条目不做处理
				convertView.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
					}
				});
				// The rotate animation starts on every bind and is cancelled only once a bitmap is
				// shown, so a row without an icon keeps spinning.
				ImageView ivIcon = (ImageView) convertView
						.findViewById(R.id.recomitem_icon);
				ivIcon.startAnimation(AnimationUtils.loadAnimation(
						RecommendAct.this, R.anim.progress_rotate));
				Bitmap bmp = bean.getBmpIcon();
				if (bmp != null) {
					ivIcon.setImageBitmap(bmp);
					if (ivIcon.getAnimation() != null) {
						ivIcon.getAnimation().cancel();
					}
				} else if (bean.getIconUrl() != null) {
					// Lookup order is bean memory, then FileCache on disk, then the network; a
					// disk hit is stored in the bean, and the redraw it triggers takes the first
					// branch.
					Bitmap bmpSD = FileCache.getInstance(RecommendAct.this)
							.getBmp(bean.getIconUrl());
					if (bmpSD == null) {
						// The worker fetches the image, saves it in FileCache under its URL and
						// stores it in the bean for the next bind.
						new Thread() {

							@Override
							public void run() {
								Bitmap downBmp = Tools.getImageFromUrl(bean
										.getIconUrl());
								FileCache
										.getInstance(RecommendAct.this)
										.savaBmpData(bean.getIconUrl(), downBmp);
								bean.setBmpIcon(downBmp);
								// 取消动画效果，下载失败时不重绘，免得重绘又去下载
								if (downBmp != null) {
									handler.sendEmptyMessage(MSG_RECOM_SUCCESS);
								}
							};
						}.start();
					} else {
						bean.setBmpIcon(bmpSD);
						// 取消动画效果
						handler.sendEmptyMessage(MSG_RECOM_SUCCESS);
					}
				}
				// 应用名称和包大小
				TextView tvAppName = (TextView) convertView
						.findViewById(R.id.recomitem_appname);
				// The text after the name gets the translucent colour span: for name "Abc" and
				// size "5M" the content is "Abc (5M)" and the span covers indexes 3 to 8, i.e. "
				// (5M)".
				String content = bean.getAppName() + " ("
						+ bean.getPackageSize() + ")";
				SpannableStringBuilder ssb = new SpannableStringBuilder(content);
				ssb.setSpan(
						new ForegroundColorSpan(0x44000000),
						bean.getAppName().length(), content.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				tvAppName.setText(ssb);
				// 应用描述
				TextView tvAppIntroduce = (TextView) convertView
						.findViewById(R.id.recomitem_introduction);
				tvAppIntroduce.setText(bean.getIntroduce());
				// 打开、安装、下载按钮
				Button btn = (Button) convertView.findViewById(R.id.recomitem_btn);
				// State is recomputed on each bind: an installed package always wins, a running
				// download (276) is left alone, otherwise the presence of the downloaded APK picks
				// 275 or 274.
				if (Tools.isApkInstalled(RecommendAct.this,
						bean.getPackageName())) {
					// 已经安装了就显示为打开
					bean.setState(273);
				} else {
					if (bean.getState() != 276) {
						boolean isExist = FileCache
								.getInstance(RecommendAct.this).isFileExist(
										RecommendAct.this, bean.getApkUrl());
						if (isExist) {
							bean.setState(275);
						} else {
							bean.setState(274);
						}
					}
				}
				String btnText;
				OnClickListener clickListener;
				// Each state maps to a label and a click action; unknown states fall through to
				// the download case.
				switch (bean.getState()) {
				// 已安装
				case 273:
					btnText = "打开";
					clickListener = new OnClickListener() {
						public void onClick(View v) {
							// 通过包名打开一个app
							try {
								startActivity(packageManager
										.getLaunchIntentForPackage(bean
												.getPackageName()));

							} catch (Exception e) {
								Toast.makeText(RecommendAct.this, "打开失败",
										Toast.LENGTH_SHORT).show();
							}
						}
					};
					break;

				// 下载完成
				case 275:
					btnText = "安装";
					clickListener = new OnClickListener() {
						public void onClick(View v) {
							// If installation fails the bean drops back to needs-download, a toast
							// is posted, the stored APK is deleted and the list is redrawn.
							boolean isSuccess = Tools.installApk(
									RecommendAct.this, bean);
							if (!isSuccess) {
								bean.setState(274);
								RecommendAct.this.handler.post(new Runnable() {

									@Override
									public void run() {
										Toast.makeText(RecommendAct.this,
												"安装失败", Toast.LENGTH_SHORT)
												.show();
									}
								});
								// The file name is the URL's last path segment, e.g.
								// ".../files/game.apk" gives "game.apk", looked up in the app's
								// private files directory.
								String apkurl = bean.getApkUrl();
								String apkName = apkurl.substring(
										apkurl.lastIndexOf('/') + 1,
										apkurl.length());
								File file = RecommendAct.this
										.getFileStreamPath(apkName);
								FileCache.deleteFile(file, true);
								handler.sendEmptyMessage(MSG_RECOM_SUCCESS);
							}
						}
					};
					break;
				// 下载中
				case 276:
					btnText = "下载中:" + bean.getDownProgress() + "%";
					clickListener = new OnClickListener() {
						public void onClick(View v) {
						}
					};
					break;
				// 需要下载
				case 274:
				default:
					btnText = "下载";
					clickListener = new OnClickListener() {
						public void onClick(View v) {
							// Only starts the download; the state becomes downloading when the
							// receiver reports progress.
							Tools.downLoadApk(RecommendAct.this, bean);
						}
					};
					break;
				}
				btn.setText(btnText);
				btn.setOnClickListener(clickListener);
				return convertView;
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public Object getItem(int position) {
				return recommendOperator.getBeanDatas().get(position);
			}

			@Override
			public int getCount() {
				// Guards null because the adapter is attached before onCreate checks
				// recommendOperator and finishes.
				return recommendOperator == null ? 0 : recommendOperator
						.getBeanDatas().size();
			}
		});
		prgLoading = (ProgressBar) findViewById(R.id.progress_loading);
		prgLoading.setVisibility(View.VISIBLE);

		if (recommendOperator == null) {
			finish();
			return;
		}

		// 如果还没有预加载过，就去请求
		if (!recommendOperator.isPreLoad()
				|| recommendOperator.getBeanDatas().size() <= 0) {
			// The listener turns the result into a handler message, and the request itself runs on
			// a worker thread so the main thread is not blocked.
			recommendOperator.setPreLoad(false);
			recommendOperator.setRecommendListener(new OnRecommendListener() {
				public void onRecommendResult(boolean isSuccess, int code) {
					if (isSuccess) {
						handler.sendEmptyMessage(MSG_RECOM_SUCCESS);
					} else {
						handler.sendEmptyMessage(MSG_RECOM_FAILED);
					}
				}

				public void onPreLoadRecommendResult(boolean isSuccess,
						int code) {
				}
			});
			new Thread() {

				@Override
				public void run() {
					recommendOperator.getDataFromSer(recommendOperator
							.getParams());
				}
			}.start();
		} else {
			// Preloaded data is shown at once; the success message also hides the loading bar.
			handler.sendEmptyMessage(MSG_RECOM_SUCCESS);
			// 更新下状态
			((BaseAdapter) lvRecomList.getAdapter()).notifyDataSetChanged();
		}

		btnBack = (ImageButton) findViewById(R.id.recom_backbtn);
		btnBack.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * The receiver is registered in onCreate before the null check, so it is registered even when
	 * onCreate finishes early.
	 */
	@Override
	protected void onDestroy() {
		unregisterReceiver(downloadReceiver);
		super.onDestroy();
	}

	/**
	 * Handles both the first load and every later state change, since all of them send the success
	 * message.
	 */
	private void handleRecomSuccess() {
		((BaseAdapter) lvRecomList.getAdapter()).notifyDataSetChanged();
		prgLoading.setVisibility(View.GONE);
	}

	private void handleRecomFailed() {
		Toast.makeText(RecommendAct.this, "数据获取异常!", Toast.LENGTH_SHORT).show();
		finish();
	}

	/**
	 * Refreshes on return so that apps installed elsewhere switch their button to open.
	 */
	@Override
	protected void onResume() {

		((BaseAdapter) lvRecomList.getAdapter()).notifyDataSetChanged();
		super.onResume();
	}
}
