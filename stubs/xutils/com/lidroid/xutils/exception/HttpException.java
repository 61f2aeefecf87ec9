// Stands in for xUtils 2.x (com.lidroid.xutils), which no registry here serves: only what HttpHelper uses.
package com.lidroid.xutils.exception;

public class HttpException extends Exception {
	private int exceptionCode;

	public HttpException(int exceptionCode, String message, Throwable cause) {
		super(message, cause);
		this.exceptionCode = exceptionCode;
	}

	/** HTTP 状态码，连接失败时为 0 */
	public int getExceptionCode() {
		return exceptionCode;
	}
}
