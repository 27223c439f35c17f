/*
 * Process-wide singleton that holds one Context. setContext keeps only the application context of
 * what it is given, so no Activity stays referenced. Both getters return null before setContext
 * runs.
 */
package com.yy.mobile.utils;

import android.content.Context;

public class ContextHolder {

    private static final ContextHolder INSTANCE = new ContextHolder();

    private Context mContext;

    public static ContextHolder getInstance() {
        return INSTANCE;
    }

    public void setContext(Context context) {
        mContext = context.getApplicationContext();
    }

    public Context getContext() {
        return mContext;
    }

    public Context getApplicationContext() {
        return mContext == null ? null : mContext.getApplicationContext();
    }
}
