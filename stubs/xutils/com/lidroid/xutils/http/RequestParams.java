// Stands in for xUtils 2.x (com.lidroid.xutils), which no registry here serves: only what HttpHelper uses.
package com.lidroid.xutils.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {
	private final List<String[]> bodyParams = new ArrayList<String[]>();

	/** 值为 null 的参数不发送 */
	public void addBodyParameter(String name, String value) {
		if (value != null) {
			bodyParams.add(new String[] { name, value });
		}
	}

	/** application/x-www-form-urlencoded 请求体（UTF-8） */
	public String toFormBody() throws UnsupportedEncodingException {
		StringBuilder sb = new StringBuilder();
		for (String[] p : bodyParams) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(URLEncoder.encode(p[0], "UTF-8")).append('=').append(URLEncoder.encode(p[1], "UTF-8"));
		}
		return sb.toString();
	}
}
