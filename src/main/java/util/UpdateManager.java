/*
 * Checks the server for a newer version and installs it. isUpdate posts the server's version info
 * to the caller's handler. The caller compares versions and, if the server's is newer, calls
 * checkUpdate, which shows a prompt whose confirm button opens a progress dialog and starts a
 * background download. The download thread writes the file and reports to MyHandler with progress,
 * finish or failure messages, and a finish message opens the system installer. The dialog code and
 * the download thread share updateInfo, progress, apkFile and cancelUpdate.
 */
package util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.lidroid.xutils.http.RequestParams;

import cn.yy.R;
import cn.yy.base.Contant;
import cn.yy.base.bean.appupdateinfo.UpdateInfo;
import cn.yy.base.bussinesscontrol.HttpHelper;
import config.Constants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 版本检测与更新：isUpdate 取服务端版本信息，checkUpdate 提示更新并下载安装包，下载完成后打开安装器。
 */
public class UpdateManager {
	/* 下载中 */
	private static final int DOWNLOAD = 1;
	/* 下载结束 */
	private static final int DOWNLOAD_FINISH = 2;
	/* 下载失败 */
	private static final int DOWNLOAD_FAIL = 3;

	private Context mContext;
	/* 当前版本号 */
	private String versionCode;
	/* 服务端版本信息，isUpdate 成功后才有 */
	private UpdateInfo updateInfo;
	/* 安装包文件 */
	private File apkFile;
	/* 下载进度（百分比） */
	private int progress;
	/* 是否取消下载 */
	private boolean cancelUpdate = false;

	private ProgressBar mProgress;
	private Dialog mDownloadDialog;

	/**
	 * MyHandler binds to the looper of the thread that constructs this manager, so construction
	 * must happen on the main thread, where the dialogs and the progress bar are updated.
	 */
	private MyHandler mHandler = new MyHandler(this);

	private static class MyHandler extends Handler {
		/**
		 * A weak reference keeps queued messages from holding the manager and its context alive;
		 * messages that arrive after it is collected are dropped.
		 */
		WeakReference<UpdateManager> mManagerReference;

		MyHandler(UpdateManager manager) {
			mManagerReference = new WeakReference<UpdateManager>(manager);
		}

		@Override
		public void handleMessage(Message msg) {
			final UpdateManager manager = mManagerReference.get();
			if (manager != null) {
				switch (msg.what) {
				case DOWNLOAD:
					// Reads progress, which the download thread wrote just before sending this
					// message.
					manager.mProgress.setProgress(manager.progress);
					break;
				case DOWNLOAD_FINISH:
					manager.mDownloadDialog.dismiss();
					manager.installApk();
					break;
				case DOWNLOAD_FAIL:
					manager.mDownloadDialog.dismiss();
					Toast.makeText(manager.mContext, "下载失败，请稍后再试", Toast.LENGTH_SHORT).show();
					break;
				default:
					break;
				}
			}
		}
	}

	/**
	 * @param context 用来弹出对话框，须是Activity
	 * @param versionCode 当前版本号
	 * @param versionName 未使用
	 */
	public UpdateManager(Context context, String versionCode, String versionName) {
		this.mContext = context;
		this.versionCode = versionCode;
	}

	/**
	 * 向服务端查询最新版本，结果以what发给handler：obj为UpdateInfo，失败时obj为null
	 */
	public void isUpdate(final Handler handler, final int what) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("token", Constants.token);
		HttpHelper.getData(UpdateInfo.class, Constants.URL_VERSION, params,
				new HttpHelper.ResultListener<UpdateInfo>() {
					@Override
					public void onSuccess(UpdateInfo result) {
						// Only status "0" counts; anything else goes out as a failure (null obj).
						if (result != null && Contant.ResStatus.OK.equals(result.getStatus())) {
							updateInfo = result;
						}
						Message msg = Message.obtain();
						msg.what = what;
						msg.obj = updateInfo;
						handler.sendMessage(msg);
					}

					@Override
					public void onFailure(String result) {
						// A failure always sends a message without obj, which the caller reads as
						// null.
						handler.sendEmptyMessage(what);
					}
				});
	}

	/**
	 * 提示有新版本（由调用方判断版本较新后调用）
	 */
	public void checkUpdate() {
		// updateInfo must already be set, meaning isUpdate must have delivered a non-null result
		// first.
		String message = "当前版本：" + versionCode + "\n最新版本：" + updateInfo.getVersion();
		if (updateInfo.getDescription() != null) {
			message += "\n" + updateInfo.getDescription();
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle("发现新版本");
		builder.setMessage(message);
		builder.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				showDownloadDialog();
			}
		});
		builder.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	/**
	 * 下载进度对话框，并开始下载
	 */
	private void showDownloadDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle("正在更新");
		View v = LayoutInflater.from(mContext).inflate(R.layout.softupdate_progress, null);
		mProgress = (ProgressBar) v.findViewById(R.id.update_progress);
		builder.setView(v);
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// The download loop checks this flag before each read, stops, and then sends
				// neither a finish nor a failure message.
				cancelUpdate = true;
			}
		});
		mDownloadDialog = builder.create();
		mDownloadDialog.show();
		new Thread(new DownloadApkThread()).start();
	}

	/**
	 * 下载安装包到应用的外部文件目录（没有时用缓存目录）
	 */
	private class DownloadApkThread implements Runnable {
		@Override
		public void run() {
			try {
				HttpURLConnection conn = (HttpURLConnection) new URL(updateInfo.getApkUrl()).openConnection();
				conn.setConnectTimeout(Constants.TIME_OUT);
				conn.setReadTimeout(Constants.TIME_OUT);
				// This is -1 when the server sends no length; progress is then never updated and
				// the bar does not advance.
				int length = conn.getContentLength();
				InputStream is = conn.getInputStream();
				File dir = mContext.getExternalFilesDir(null);
				if (dir == null) {
					dir = mContext.getCacheDir();
				}
				// The name is fixed, so each download overwrites the previous file.
				apkFile = new File(dir, "update.apk");
				FileOutputStream fos = new FileOutputStream(apkFile);
				int count = 0;
				byte[] buf = new byte[1024];
				int numread;
				while (!cancelUpdate && (numread = is.read(buf)) != -1) {
					fos.write(buf, 0, numread);
					count += numread;
					if (length > 0) {
						// Long arithmetic avoids int overflow past about 21 MB; for example,
						// 512000 of 2048000 bytes gives 25.
						progress = (int) (count * 100L / length);
						mHandler.sendEmptyMessage(DOWNLOAD);
					}
				}
				fos.close();
				is.close();
				conn.disconnect();
				if (!cancelUpdate) {
					mHandler.sendEmptyMessage(DOWNLOAD_FINISH);
				}
			} catch (IOException e) {
				e.printStackTrace();
				if (!cancelUpdate) {
					mHandler.sendEmptyMessage(DOWNLOAD_FAIL);
				}
			}
		}
	}

	/**
	 * 打开安装器安装下载的安装包
	 */
	private void installApk() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
		// NEW_TASK lets the installer start even when mContext is not an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent);
	}
}
