// Stands in for xUtils 2.x (com.lidroid.xutils), which no registry here serves: only what HttpHelper uses.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 在工作线程中发送表单请求（UTF-8），失败时按重试次数重试，回调投递到主线程。
 */
public class HttpUtils {
	private int retryCount = 0;
	private int connectTimeout = 15000;
	private int soTimeout = 15000;

	public void configRequestRetryCount(int count) {
		retryCount = count;
	}

	public void configTimeout(int timeout) {
		connectTimeout = timeout;
	}

	public void configSoTimeout(int timeout) {
		soTimeout = timeout;
	}

	/**
	 * Returns nothing in this stub, unlike xUtils 2.x, which returns an HttpHandler that can
	 * cancel the request; here each call starts a bare thread that tries once plus retryCount more
	 * times, treating non-2xx statuses as failures too.
	 */
	public <T> void send(final HttpRequest.HttpMethod method, final String url,
			final RequestParams params, final RequestCallBack<T> callBack) {
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				HttpException error = null;
				for (int i = 0; i <= retryCount; i++) {
					try {
						@SuppressWarnings("unchecked")
						final T body = (T) request(method, url, params);
						handler.post(new Runnable() {
							@Override
							public void run() {
								callBack.onSuccess(new ResponseInfo<T>(body));
							}
						});
						return;
					} catch (HttpException e) {
						error = e;
					}
				}
				final HttpException e = error;
				handler.post(new Runnable() {
					@Override
					public void run() {
						callBack.onFailure(e, e.getMessage());
					}
				});
			}
		}).start();
	}

	private String request(HttpRequest.HttpMethod method, String url, RequestParams params) throws HttpException {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(connectTimeout);
			conn.setReadTimeout(soTimeout);
			conn.setRequestMethod(method.name());
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			byte[] data = (params == null ? "" : params.toFormBody()).getBytes("UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(data);
			out.close();
			int code = conn.getResponseCode();
			if (code < 200 || code >= 300) {
				throw new HttpException(code, code + " " + conn.getResponseMessage(), null);
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				bos.write(buf, 0, n);
			}
			in.close();
			return new String(bos.toByteArray(), "UTF-8");
		} catch (HttpException e) {
			throw e;
		} catch (Exception e) {
			throw new HttpException(0, e.toString(), e);
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
