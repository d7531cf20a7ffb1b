package com.android.maintain.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.android.maintain.model.network.ApiRequest;
import com.android.maintain.preference.PreferenceHelper;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.utils.AsyncRun;

import java.io.File;
import java.util.Random;

import org.json.JSONObject;

public class QiniuUploader {
	private UploadManager uploadManager;
	private String uploadHost;

	/**
	 * The holder class creates the uploader on first use, and class loading makes that
	 * thread-safe.
	 */
	private static class SingletonHolder {
		private static final QiniuUploader INSTANCE = new QiniuUploader();
	}

	private QiniuUploader() {
	}

	/**
	 * The upload manager for the setting's host, read at each upload as ApiRequest reads it; it is
	 * built again when the setting has changed.
	 */
	private UploadManager uploadManager() {
		String host = ApiRequest.host(null);
		if (uploadManager != null && TextUtils.equals(host, uploadHost)) {
			return uploadManager;
		}
		uploadHost = host;
		// Files above 1 MB are sent in 512 KB chunks; smaller files go in a single put.
		// The upload host is the setting's host when one is set, else Qiniu's own zone lookup.
		Configuration config = new Configuration.Builder()
				.zone(host == null ? null : new FixedZone(new String[]{Uri.parse(host).getEncodedAuthority()}))
				// 分片大小
				.chunkSize(512 * 1024)
				// 分片上传时，启用putThreshold以上尺寸的文件采用分片上传
				.putThreshhold(1024 * 1024)
				// 连接超时
				.connectTimeout(10)
				// 响应超时
				.responseTimeout(5)
				.build();

		uploadManager = new UploadManager(config);
		return uploadManager;
	}

	/**
	 * 单例
	 */
	public static QiniuUploader getInstance() {
		return SingletonHolder.INSTANCE;
	}

	/**
	 * 上传
	 * 
	 * @param callback
	 *            监听
	 * @param token
	 *            token
	 * @param file
	 *            文件
	 * @param type
	 *            上传类型
	 * @param context
	 *            上下文
	 */

	public void upload(final UploadCallback callback, String token,
			final File file, int type, Context context) {

		// For type 1 the key is "avatar/" plus uid, "_", a random number from 0 to 99999, the
		// current millis and the extension. For example, uid 42, random 7 and millis 1000 give
		// "avatar/42_71000.jpg". Any other type gives only the extension.
		String key = generateKey(type, context, file);
		uploadManager().put(file, key, token, new UpCompletionHandler() {
			@Override
			public void complete(String key, ResponseInfo info, JSONObject res) {
				if (info.isOK()) {
					// The success URL is built from the stored key, so it matches the key sent by
					// the put call.
					if (callback != null) {
						callback.onUploadSuccess(file,
								ApiRequest.host("http://img.upload.example/") + key);
						LogUtil.logDebug("onSuccess:" + ApiRequest.host("http://img.upload.example/")
								+ key);
					}
				} else {
					LogUtil.logDebug("onFail");
					if (callback != null) {
						// Qiniu answers a failed request on its network thread (a success on the
						// main thread); the callback shows a toast, so it is handed to the main thread.
						AsyncRun.runInMain(new Runnable() {
							@Override
							public void run() {
								callback.onUploadFailure("上传失败！");
							}
						});
					}
				}
			}
		}, null);
	}

	/**
	 * 生成key
	 */
	public String generateKey(int type, Context context, File file) {
		Random random = new Random();
		String uid = PreferenceHelper.getInstance().getUid(context);
		StringBuilder sb = new StringBuilder();

		if (type == 1) {// 头像
			sb.append("avatar/");
		}
		sb.append(uid);
		sb.append("_");
		sb.append(Math.abs(random.nextInt(100000)));
		sb.append(System.currentTimeMillis());


		sb.append(getFileExtension(file));

		return sb.toString();
	}

	/**
	 * 获取文件后缀
	 */
	public String getFileExtension(File file) {
		// The extension keeps its leading dot; a name with no dot has none.
		int dot = file.getName().lastIndexOf(".");
		return dot < 0 ? "" : file.getName().substring(dot);
	}

	public interface UploadCallback {
		void onUploadSuccess(File file, String url);

		void onUploadFailure(String msg);
	}

}
