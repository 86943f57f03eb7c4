/*
 * Static string helpers for emptiness and equality, joining and literal splitting, dates, stream
 * reading, ids, duration text and SQL IN lists. The private constructor prevents instances,
 * nothing is shared between calls, and each date method builds its own SimpleDateFormat.
 */
package com.iflytek.elpmobile.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * 字符串工具类
 */
public final class StringUtils {

    private static final String DEFAULT_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    private StringUtils() {
    }

    /**
     * null 或 "" 都算空
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * 比较两个字符串，两个都为 null 时相等
     */
    public static boolean isEqual(String a, String b) {
        if (a == null) {
            return b == null;
        }
        return a.equals(b);
    }

    /**
     * 用分隔符把列表连成一个字符串，例如 [a, b] 和 "," 得到 "a,b"
     */
    public static String join(List<String> list, String separator) {
        // A null list gives ""; null elements are appended as the text "null".
        if (list == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) {
                sb.append(separator);
            }
            sb.append(list.get(i));
        }
        return sb.toString();
    }

    /**
     * 按分隔符拆分，null 或 "" 得到空列表；分隔符按字面比较，不是正则
     */
    public static ArrayList<String> split(String str, String separator) {
        ArrayList<String> list = new ArrayList<String>();
        if (isEmpty(str)) {
            return list;
        }
        int start = 0;
        int index;
        // Example: "a,,b" with "," gives [a, "", b]; a trailing separator adds a final "", and a
        // string without the separator gives a one-element list.
        while ((index = str.indexOf(separator, start)) >= 0) {
            list.add(str.substring(start, index));
            start = index + separator.length();
        }
        list.add(str.substring(start));
        return list;
    }

    public static String date2String(Date date, String format) {
        // A new formatter is built on each call, using the device's default locale.
        return new SimpleDateFormat(format, Locale.getDefault()).format(date);
    }

    /**
     * 解析 "yyyy-MM-dd HH:mm:ss" 或 "yyyy-MM-dd"；空串或格式不对时返回 null
     */
    public static Date parseDate(String str) {
        if (isEmpty(str)) {
            return null;
        }
        String[] formats = {DEFAULT_DATE_FORMAT, "yyyy-MM-dd"};
        for (String format : formats) {
            try {
                // The full pattern is tried first because parse also accepts a leading match, so
                // the date-only pattern alone would take a full timestamp and drop its time.
                return new SimpleDateFormat(format, Locale.getDefault()).parse(str);
            } catch (ParseException e) {
                // 试下一个格式
            }
        }
        return null;
    }

    /**
     * 把输入流按给定编码读成字符串，读完关闭流
     */
    public static String changeInputStream(InputStream in, String charset) throws IOException {
        if (in == null) {
            return null;
        }
        // Everything is read into memory before decoding, so a multi-byte character split across
        // 4096-byte chunks is still decoded whole.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len;
        try {
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } finally {
            // The stream is closed even when a read fails, and the IOException still reaches the
            // caller.
            in.close();
        }
        return new String(out.toByteArray(), charset);
    }

    /**
     * 32 位的唯一 id（去掉横线的 UUID）
     */
    public static String uniqueId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * 毫秒数转成 "mm:ss"
     */
    public static String getTime(long ms) {
        long seconds = ms / 1000;
        // Minutes are not capped at 60; for example 3723000 ms is 3723 s, which gives "62:03".
        return String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * 秒数转成用时文字：125 得到 "2M5S"，120 得到 "2Min"，45 得到 "45Sec"
     */
    public static String getTimeString(int useTime) {
        int min = useTime / 60;
        int sec = useTime % 60;
        // The branch depends on which parts are non-zero; 0 seconds falls through to "0Sec".
        if (min > 0 && sec > 0) {
            return String.format(Locale.getDefault(), "%dM%dS", min, sec);
        } else if (min > 0) {
            return String.format(Locale.getDefault(), "%dMin", min);
        }
        return String.format(Locale.getDefault(), "%dSec", sec);
    }

    /**
     * 拼 SQL 的 IN 列表内容：["a", "b"]、","、"'" 得到 "'a','b'"；值里的引号写两遍
     */
    public static String getListCommand(List<String> list, String separator, String quote) {
        if (list == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) {
                sb.append(separator);
            }
            // For example the value it's with quote ' becomes 'it''s', so the quote inside the
            // value cannot end the literal.
            sb.append(quote).append(list.get(i).replace(quote, quote + quote)).append(quote);
        }
        return sb.toString();
    }
}
