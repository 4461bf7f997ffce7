/*
 * Process-wide singleton for runtime permissions. When a request is denied it can offer a dialog
 * that leads to the app's system settings page. requestPermissions stores the callback, then
 * either calls it at once or asks the system with request code 100. The activity must forward its
 * onRequestPermissionsResult here, which then calls onGranted or shows the dialog. The callback
 * and dialog fields are shared by all callers, so each new request replaces the previous callback.
 */
package com.evvemex.scan.future.imageloader;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.evvemex.scan.future.R;

import java.util.ArrayList;
import java.util.List;

public final class PermissionHelper {

    /**
     * Static switch: when false, a denial is ignored silently with no dialog.
     */
    public static boolean showDialogOnDenied = true;

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static PermissionHelper instance = null;
    /**
     * Null whenever no settings dialog is alive, which lets the next denial build a new one.
     */
    AlertDialog dialog;
    /**
     * Set by every requestPermissions call and used by onRequestPermissionsResult.
     */
    public PermissionCallback callback;

    /**
     * 请求权限返回CODE;下面的Activity.onRequestPermissionsResult需要该值;
     */
    private final int requestCode = 100;

    private PermissionHelper() {
    }

    public static PermissionHelper getInstance() {
        if (instance == null) {
            instance = new PermissionHelper();
        }

        return instance;
    }

    /**
     * Called only when every requested permission is held or granted, or on pre-M devices.
     */
    public interface PermissionCallback {
        void onGranted();
    }

    /**
     * Does nothing for a finishing activity. The dialog is built once and reused until it is
     * dismissed (a button, back or a tap outside), so it keeps the activity and package name from
     * when it was built.
     */
    private void showSettingsDialog(final Activity activity) {
        if (activity.isFinishing()) {
            return;
        }
        final String packageName = activity.getPackageName();
        if (dialog == null) {
            dialog = new AlertDialog.Builder(activity)
                    .setMessage(R.string.permissions_title)
                    .setPositiveButton(R.string.setting, new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface dialog, int which) {
                            // The field is cleared before leaving, so a later denial builds a new
                            // dialog for whatever activity is current then.
                            if (PermissionHelper.this.dialog != null) {
                                PermissionHelper.this.dialog.cancel();
                                PermissionHelper.this.dialog = null;
                            }
                            // A "package:" URI opens this app's details page in system settings,
                            // and the current activity is then finished.
                            Uri packageURI = Uri.parse("package:" + packageName);
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                            activity.startActivity(intent);
                            activity.finish();

                        }
                    })
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface dialog, int which) {
                            if (PermissionHelper.this.dialog != null) {
                                PermissionHelper.this.dialog.cancel();
                                PermissionHelper.this.dialog = null;
                            }
                            if (callback != null)
                                ;
                        }
                    })
                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public final void onDismiss(DialogInterface dismissed) {
                            // Compares by identity, so dismissing an older dialog cannot clear a
                            // newer one stored in the field.
                            if (PermissionHelper.this.dialog == dismissed) {
                                PermissionHelper.this.dialog = null;
                            }
                        }
                    })
                    .create();
        }
        dialog.show();
    }

    /**
     * 该方法需要在Activity的onRequestPermissionsResult中调用
     */
    public final void onRequestPermissionsResult(final Activity activity, int requestCode, int[] grantResults) {
        // A single denial counts as refusal. An empty grantResults is an interrupted request and
        // neither refuses nor grants.
        if (this.requestCode == requestCode) {
            // Results with any other request code are ignored, so an activity can forward all its
            // results here.
            boolean isRefuse = false;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    isRefuse = true;
                }
            }
            if (isRefuse) {
                if (showDialogOnDenied) showSettingsDialog(activity);
            } else if (grantResults.length > 0) {
                callback.onGranted();
            }
        }
    }

    /**
     * Before Android M, permissions are granted at install time, so the callback runs at once.
     */
    public final void requestPermissions(Activity activity, String[] permissions, PermissionCallback callback) {
        this.callback = callback;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            callback.onGranted();
        } else {
            List<String> missingPermissions = new ArrayList<String>();
            for (int i = 0; i < permissions.length; i++) {
                int permissionState = ContextCompat.checkSelfPermission(activity, permissions[i]);
                if (permissionState != PackageManager.PERMISSION_GRANTED) {
                    // 先判断有没有权限 ，没有就在这里进行权限的申请
                    missingPermissions.add(permissions[i]);
                }
            }
            if (missingPermissions.size() > 0) {
                // The whole permissions array is requested, not only the missing ones, so
                // grantResults covers every permission passed in.
                ActivityCompat.requestPermissions(activity, permissions, this.requestCode);
            } else {
                callback.onGranted();
            }
        }
    }
}
