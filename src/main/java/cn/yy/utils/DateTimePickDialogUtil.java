/*
 * Builds and shows a dialog holding a date picker and a 24-hour time picker, prefilled by parsing
 * initDateTime. The positive button writes the choice back to the EditText in the same text form
 * that getCalendarByInintData parses, so the result can be used as the next initial text. The
 * negative button and a back-press or outside-tap cancel each call the SetOffLineTime callback.
 * dateTimePicKDialog needs the two-argument constructor, since the no-argument one leaves the
 * activity and initial text null.
 */
package cn.yy.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import cn.yy.R;

import java.util.Calendar;

/**
 * 日期时间选择对话框。时间文本的格式为 "2026年12月17日 9:7"（月份从 1 开始，分钟不补零）。
 */
public class DateTimePickDialogUtil {

	/** 对话框取消时回调 */
	public interface SetOffLineTime {
		void setCancle();
	}

	private Activity activity;
	private String initDateTime;

	public DateTimePickDialogUtil() {
	}

	public DateTimePickDialogUtil(Activity activity, String initDateTime) {
		this.activity = activity;
		this.initDateTime = initDateTime;
	}

	/**
	 * 弹出对话框，确定后把所选时间写入 inputDate
	 */
	public AlertDialog dateTimePicKDialog(final EditText inputDate, final SetOffLineTime setOffLineTime) {
		LinearLayout dateTimeLayout = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.common_datetime, null);
		final DatePicker datePicker = (DatePicker) dateTimeLayout.findViewById(R.id.datepicker);
		final TimePicker timePicker = (TimePicker) dateTimeLayout.findViewById(R.id.timepicker);

		// Parsing happens before the dialog is built, so text without five numbers throws here and
		// no dialog is shown.
		Calendar calendar = getCalendarByInintData(initDateTime);
		// Calendar months are 0-based, the same as DatePicker expects, so no adjustment is needed
		// here.
		datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH), null);
		timePicker.setIs24HourView(true);
		timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
		timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));

		AlertDialog dialog = new AlertDialog.Builder(activity)
				.setTitle(initDateTime)
				.setView(dateTimeLayout)
				.setPositiveButton("设置", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						// Month index 0, day 5, 14:30 of 2025 becomes "2025年1月5日 14:30"; the month
						// is shifted to 1-based to match what the parser expects.
						inputDate.setText(datePicker.getYear() + "年" + (datePicker.getMonth() + 1) + "月"
								+ datePicker.getDayOfMonth() + "日 " + timePicker.getCurrentHour() + ":"
								+ timePicker.getCurrentMinute());
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					// A button click dismisses the dialog without firing the cancel listener, so
					// each path calls setCancle once.
					public void onClick(DialogInterface dialog, int whichButton) {
						setOffLineTime.setCancle();
					}
				})
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					public void onCancel(DialogInterface dialog) {
						setOffLineTime.setCancle();
					}
				})
				.show();
		return dialog;
	}

	/**
	 * 把 "2026年12月17日 9:7" 形式的文本转为 Calendar（秒为 0）
	 */
	public Calendar getCalendarByInintData(String initDateTime) {
		// Splitting on runs of non-digits turns "2025年1月5日 14:30" into 2025, 1, 5, 14, 30. Text
		// starting with a non-digit yields an empty first part and a parse error, and numbers
		// after the fifth are ignored.
		String[] n = initDateTime.trim().split("\\D+");
		Calendar calendar = Calendar.getInstance();
		// clear() drops the seconds and milliseconds that getInstance filled in, so the result has
		// 0 seconds.
		calendar.clear();
		calendar.set(Integer.parseInt(n[0]), Integer.parseInt(n[1]) - 1, Integer.parseInt(n[2]),
				Integer.parseInt(n[3]), Integer.parseInt(n[4]));
		return calendar;
	}
}
