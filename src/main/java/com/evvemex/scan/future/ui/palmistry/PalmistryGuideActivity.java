/*
 * Shows the palm scan instructions. Tapping scan asks for camera and storage permissions, and the
 * scan screen opens only from the granted callback. The system's permission result is handed on to
 * PermissionHelper, the same helper that made the request.
 */
package com.evvemex.scan.future.ui.palmistry;

import android.Manifest;
import android.content.Intent;

import androidx.annotation.NonNull;

import butterknife.OnClick;

import com.evvemex.scan.future.R;
import com.evvemex.scan.future.imageloader.PermissionHelper;
import com.evvemex.scan.future.ui.BaseActivity;

public class PalmistryGuideActivity extends BaseActivity {

    private String[] permissions = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Only the granted case is handled here, and this screen stays open beneath the scan screen.
     */
    PermissionHelper.PermissionCallback permissionCallback = new PermissionHelper.PermissionCallback() {
        @Override
        public void onGranted() {
            Intent intent = new Intent(PalmistryGuideActivity.this, PalmistryScanActivity.class);
            startActivity(intent);
        }
    };

    @OnClick(R.id.navigation_back)
    public void onClickBack() {
        finish();
    }

    @OnClick(R.id.scan_now)
    public void onClickScanNow() {
        PermissionHelper.getInstance().requestPermissions(this, permissions, permissionCallback);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the outcome to the helper that issued the request, together with this activity
        // and the request code.
        PermissionHelper.getInstance().onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_palmistry_guide;
    }

    @Override
    public final void initData() {
    }

}
