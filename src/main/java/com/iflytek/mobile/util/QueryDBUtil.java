/*
 * Answers at once, in the caller's thread, by calling onSuccess with CODE_FROM_DB and the fixed
 * text json; eduId is ignored.
 */
package com.iflytek.mobile.util;

import com.iflytek.elpmobile.utils.asynhttp.IStringRequestCallback;

public class QueryDBUtil {

    public static final int CODE_FROM_DB = 99999;

    public static void getClassList(final String eduId, final IStringRequestCallback callback) {
        callback.onSuccess(CODE_FROM_DB, "json");
    }
}
