/*
 * Static helpers for normalizing dates, checking for blank or Chinese-only text, giving relative
 * day text and decoding URL-encoded server text.
 */
package com.fentetix.android.fentetix.util;

import com.fentetix.android.fentetix.R;
import com.fentetix.android.fentetix.app.BaseApplication;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期与字符串工具
 */
public class BirthdayFormatter {

	/**
	 * 把 "1990-1-2" 之类的日期规整为 "1990-01-02"；空串或不是日期时返回 null
	 */
	public static String format(String date) {
		if (isBlank(date)) {
			return null;
		}
		SimpleDateFormat in = new SimpleDateFormat("yyyy-M-d", Locale.US);
		// Non-lenient parsing rejects impossible dates such as 1990-2-30. The M and d patterns
		// still accept padded input, so 1990-01-02 passes as well.
		in.setLenient(false);
		try {
			// parse reads from the start and ignores any trailing characters, so 1990-1-2x also
			// becomes 1990-01-02.
			return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(in.parse(date.trim()));
		} catch (ParseException e) {
			return null;
		}
	}

	/**
	 * 今天的日期，yyyy-MM-dd
	 */
	public static String formatToday() {
		return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
	}

	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	public static boolean isBlank(String s) {
		return s == null || s.trim().length() == 0;
	}

	/**
	 * 非空且全为汉字
	 */
	public static boolean isChineseOnly(String s) {
		// The + needs at least one character, so an empty string gives false.
		return s != null && s.matches("[\\u4e00-\\u9fa5]+");
	}

	/**
	 * 距今的天数：今天、N天前
	 */
	public static String formatTime(long time) {
		// Integer division truncates: 47 hours ago gives 1 day, and a time in the future gives 0
		// or less, which shows as today.
		long days = (System.currentTimeMillis() - time) / (24L * 60 * 60 * 1000);
		if (days <= 0) {
			return BaseApplication.appContext.getString(R.string.today);
		}
		return BaseApplication.appContext.getString(R.string.days_ago, days);
	}

	/**
	 * 服务器发来的文字（URL 编码）还原为可显示的文字；空时为 ""
	 */
	public static String toDisplayText(String text) {
		if (text == null) {
			return "";
		}
		try {
			// Also turns + into a space. A malformed % escape throws IllegalArgumentException, and
			// then the raw text is returned.
			return URLDecoder.decode(text, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return text;
		} catch (IllegalArgumentException e) {
			return text;
		}
	}
}
