/*
 * Lookups about the running app through PackageManager and ActivityManager. Each package lookup
 * catches any exception, prints it and returns null instead of throwing.
 */
package com.evvemex.scan.future.imageloader;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public final class AppUtils {

    public static String getVersionName(Context context) {
        return getVersionNameForPackage(context, context.getPackageName());
    }

    /**
     * Returns the user-visible app name of any installed package. Returns null when the package is
     * not found.
     */
    public static String getAppLabel(Context context, String packageName) {
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo ai = pm.getPackageInfo(packageName, 0).applicationInfo;
            return ai.loadLabel(pm).toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Finds this process's name by matching its pid among the running app processes. Returns null
     * when no entry matches.
     */
    public static String getCurrentProcessName(Context context) {
        String processName = null;
        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
            try {
                if (info.pid == pid) {
                    processName = info.processName;
                    break;
                }
            } catch (Exception e) {

            }
        }
        return processName;
    }

    private static String getVersionNameForPackage(Context context, String packageName) {
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(packageName, 0);
            return pi.versionName;
        } catch(Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
