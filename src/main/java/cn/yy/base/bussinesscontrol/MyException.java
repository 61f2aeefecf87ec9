/*
 * Checks that each string given to the constructor is non-null and non-empty. checkparams reports
 * the first blank one, by its 1-based position, to the listener and then throws
 * IllegalArgumentException.
 */
package cn.yy.base.bussinesscontrol;

// 自定义异常：校验参数不能为空，为空时通知listener并抛出异常
public class MyException extends Throwable {

	private static final long serialVersionUID = 1L;
	private String[] params;
	private HttpHelper.ResultListener<?> listener;

	public MyException(HttpHelper.ResultListener<?> listener, String... strs) {
		this.listener = listener;
		params = strs;
	}

	public void checkparams() {
		for (int i = 0; i < params.length; i++)
			if (params[i] == null || params[i].equals("")) {
				listener.onFailure("第" + (i + 1) + "个参数不能为空");

				throw new IllegalArgumentException("第" + (i + 1) + "个参数不能为空");
			}
	}
}
