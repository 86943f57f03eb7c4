/*
 * Shows a dialog with a date picker and a 24-hour time picker, preset from a starting time string.
 * On confirm, it writes the chosen moment into a TextView in the same pattern and then notifies
 * the caller through IClickResult. Cancel closes the dialog without touching the TextView or
 * calling back.
 */
package com.iflytek.voc_edu_cloud.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.iflytek.vocation_edu_cloud.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期时间选择对话框，选定后把时间写入目标TextView（格式同初始时间）
 */
@SuppressLint("SimpleDateFormat")
public class DateTimePickDialogUtil {

	/** 初始时间与结果的格式 */
	private static final String DATE_TIME_FORMAT = "yyyy年MM月dd日  HH:mm";

	private Activity mActivity;
	private String mInitDateTime;
	private IClickResult mClickResult;

	/**
	 * Called after the TextView has been updated, so the callback can read the new text.
	 */
	public interface IClickResult {
		void onDatePickerClick();
	}

	public DateTimePickDialogUtil(Activity activity, String initDateTime, IClickResult clickResult) {
		mActivity = activity;
		mInitDateTime = initDateTime;
		mClickResult = clickResult;
	}

	public void dateTimePicKDialog(final TextView inputDate) {
		View dateTimeLayout = mActivity.getLayoutInflater().inflate(R.layout.common_datetime, null);
		final DatePicker datePicker = (DatePicker) dateTimeLayout.findViewById(R.id.datepicker);
		final TimePicker timePicker = (TimePicker) dateTimeLayout.findViewById(R.id.timepicker);
		timePicker.setIs24HourView(true);

		Calendar calendar = Calendar.getInstance();
		try {
			calendar.setTime(new SimpleDateFormat(DATE_TIME_FORMAT).parse(mInitDateTime));
		} catch (Exception e) {
			// 初始时间无法解析时用当前时间
		}
		// Calendar months and DatePicker months are both zero-based, so the value passes through
		// unchanged.
		datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH), null);
		timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
		timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));

		new AlertDialog.Builder(mActivity)
				.setTitle(mInitDateTime)
				.setView(dateTimeLayout)
				.setPositiveButton("设置", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						Calendar chosen = Calendar.getInstance();
						// Seconds and milliseconds keep the values from getInstance, but the
						// output pattern stops at minutes, so they never show.
						chosen.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
								timePicker.getCurrentHour(), timePicker.getCurrentMinute());
						Date date = chosen.getTime();
						inputDate.setText(new SimpleDateFormat(DATE_TIME_FORMAT).format(date));
						// Makes the target visible in case it was hidden before a time was picked.
						inputDate.setVisibility(View.VISIBLE);
						mClickResult.onDatePickerClick();
					}
				})
				.setNegativeButton("取消", null)
				.show();
	}
}
