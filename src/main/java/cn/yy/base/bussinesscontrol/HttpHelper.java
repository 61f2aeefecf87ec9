/*
 * Sends a POST with the given body through xUtils and turns the string reply into an object of the
 * requested class with Gson. The caller's ResultListener then gets onSuccess with the parsed
 * object, or onFailure with the network error message or the JSON parse error message. Each call
 * builds its own HttpUtils with two retries and uses Constants.TIME_OUT for both the connect and
 * socket timeouts. getData4UpdateUserIcon runs the same pipeline under another name.
 */
package cn.yy.base.bussinesscontrol;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import config.Constants;

import cn.yy.utils.HLog;

public class HttpHelper {
	/**
	 * Log tag for every request and response line written below.
	 */
	private static String TAG = HttpHelper.class.getSimpleName();

	/**
	 * Callback contract shared by HttpHelper and MyException. onFailure receives a plain message
	 * string, whether it comes from the network layer, from JSON parsing or from argument
	 * checking.
	 */
	public interface ResultListener<T> {
		void onSuccess(T result);

		void onFailure(String result);
	}

	/**
	 * 以POST方式请求接口，并用Gson将返回结果解析为businessClass
	 * 
	 * @param businessClass
	 * @param url
	 * @param params
	 * @param listener
	 */
	public static <T> void getData(final Class<T> businessClass,
			final String url, RequestParams params,
			final ResultListener<T> listener) {
		// A new client per request, so configuration set here never leaks between calls.
		HttpUtils http = new HttpUtils();
		http.configRequestRetryCount(2); // 配置发生 HttpException 时的重试次数
		http.configTimeout(Constants.TIME_OUT); // 设置访问网络超时的时间
		http.configSoTimeout(Constants.TIME_OUT); // 设置访问网络Socket超时的时间

		// The request runs asynchronously; getData returns before either callback fires.
		http.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException exception, String message) {
						HLog.d(TAG, "new 网络请求失败----------------------------------- ");
						HLog.d(TAG, "new HttpException--->>>" + exception);
						HLog.d(TAG, "new HttpException--->>>" + message);
						HLog.d(TAG, "new url--->>>" + url);
						// Passes only the message text on; the HttpException itself is just
						// logged.
						listener.onFailure(message);
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						HLog.d(TAG, "new 网络请求成功++++++++++++++++++++++++++++++++++ ");
						HLog.d(TAG, "new url--->>>" + url);
						HLog.d(TAG, "new responseInfo--->>>" + responseInfo.result);
						// A body that isn't JSON for businessClass goes to onFailure.
						T obj;
						try {
							// Malformed JSON is also caught here, because Gson's
							// JsonSyntaxException is a subclass of JsonParseException.
							obj = HttpHelper.parse(businessClass,
									responseInfo.result);
						} catch (JsonParseException e) {
							listener.onFailure(e.getMessage());
							return;
						}
						// Runs only when parsing did not throw, so each reply triggers one
						// listener call or the other.
						listener.onSuccess(obj);
					}
				});
	}

	/**
	 * Creates a new Gson for each call and maps JSON fields onto same-named fields of
	 * businessClass. A null or empty body yields null rather than an exception.
	 */
	public static <T> T parse(Class<T> businessClass, String json) {
		Gson gson = new Gson();
		return gson.fromJson(json, businessClass);
	}

	/**
	 * 更新用户头像传参用
	 * 
	 * @param businessClass
	 * @param url
	 * @param params
	 * @param listener
	 */

	public static <T> void getData4UpdateUserIcon(final Class<T> businessClass,
			final String url, RequestParams params,
			final ResultListener<T> listener) {
		// Same retry count, timeouts, parsing and parse-failure handling as getData.
		HttpUtils http = new HttpUtils();
		http.configRequestRetryCount(2); // 配置发生 HttpException 时的重试次数
		http.configTimeout(Constants.TIME_OUT); // 设置访问网络超时的时间
		http.configSoTimeout(Constants.TIME_OUT); // 设置访问网络Socket超时的时间
		// Same POST pipeline as getData; callers differ only in the URL and the result class they
		// pass.
		http.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException exception, String message) {
						HLog.d(TAG, "new 网络请求失败----------------------------------- ");
						HLog.d(TAG, "new HttpException--->>>" + exception);
						HLog.d(TAG, "new HttpException--->>>" + message);
						HLog.d(TAG, "new url--->>>" + url);
						listener.onFailure(message);
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						HLog.d(TAG, "new 网络请求成功++++++++++++++++++++++++++++++++++ ");
						HLog.d(TAG, "new url--->>>" + url);
						HLog.d(TAG, "new responseInfo--->>>" + responseInfo.result);
						T obj;
						try {
							obj = HttpHelper.parse(businessClass,
									responseInfo.result);
						} catch (JsonParseException e) {
							listener.onFailure(e.getMessage());
							return;
						}
						listener.onSuccess(obj);
					}
				});
	}
}
