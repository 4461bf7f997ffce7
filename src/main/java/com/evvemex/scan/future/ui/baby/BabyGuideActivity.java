/*
 * Collects a father photo and a mother photo through a camera screen, then lets the user pick a
 * category and opens the result screen. Tapping a parent panel records which camera mode and
 * request code to use and asks for camera and storage permission. Once permission is granted, the
 * callback starts the camera for a result under that code. onActivityResult reads the matching
 * bitmap back from PrefsHelper rather than from the returned Intent, and then shows that parent's
 * card. The start button proceeds only once both bitmaps are set.
 */
package com.evvemex.scan.future.ui.baby;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvemex.scan.future.R;
import com.evvemex.scan.future.prefs.PrefsHelper;
import com.evvemex.scan.future.imageloader.PermissionHelper;
import com.evvemex.scan.future.ui.camera.CameraActivity;
import com.evvemex.scan.future.view.CategroyChooseDialog;

public class BabyGuideActivity extends AppCompatActivity {
    @BindView(R.id.navigation_back)
    Button navigation_back;
    @BindView(R.id.title_view)
    LinearLayout title_view;
    @BindView(R.id.father_add)
    ImageView father_add;
    @BindView(R.id.img_father)
    ImageView img_father;
    @BindView(R.id.card_father)
    CardView card_father;
    @BindView(R.id.constr_father)
    ConstraintLayout constr_father;
    @BindView(R.id.mother_add)
    ImageView mother_add;
    @BindView(R.id.img_mother)
    ImageView img_mother;
    @BindView(R.id.card_mother)
    CardView card_mother;
    @BindView(R.id.constr_mother)
    ConstraintLayout constr_mother;
    @BindView(R.id.constr_top)
    ConstraintLayout constr_top;
    @BindView(R.id.baby_placeholder_img)
    ImageView baby_placeholder_img;
    @BindView(R.id.start_now)
    Button start_now;

    /**
     * requestCode and cameraType are written by onClick just before the permission request and
     * read later by permissionCallback, so they carry the most recently tapped parent's choice
     * across the asynchronous permission step.
     */
    private int requestCode;
    private int cameraType;
    /**
     * Both bitmaps stay null until the camera round trip yields a non-null image for that parent,
     * and start_now checks both.
     */
    private Bitmap motherBitmap;
    private Bitmap fatherBitmap;
    private String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Uses whatever cameraType and requestCode the last tap set; for example, a father tap gives
     * type 3 and code 998, so the result lands in the father branch below.
     */
    PermissionHelper.PermissionCallback permissionCallback = new PermissionHelper.PermissionCallback() {

        @Override
        public void onGranted() {
            Intent intent = new Intent(BabyGuideActivity.this, CameraActivity.class);
            intent.putExtra("camera_type", cameraType);
            startActivityForResult(intent, requestCode);
        }
    };

    // 998 returns the father's photo, 999 the mother's
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == 998) {
                // The photo comes from the PrefsHelper singleton field, not from the Intent data.
                // A null value clears fatherBitmap and leaves the card as it was, so start_now
                // still refuses to proceed.
                fatherBitmap = PrefsHelper.getInstance(this).fatherBitmap;
                if (fatherBitmap != null) {
                    card_father.setVisibility(View.VISIBLE);
                    img_father.setImageBitmap(fatherBitmap);
                }
            } else if (requestCode == 999) {
                motherBitmap = PrefsHelper.getInstance(this).motherBitmap;
                if (motherBitmap != null) {
                    card_mother.setVisibility(View.VISIBLE);
                    img_mother.setImageBitmap(motherBitmap);
                }
            }
        }
        // Passed on for every result, including cancelled ones and unrelated request codes.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick({R.id.navigation_back, R.id.constr_father, R.id.constr_mother, R.id.start_now})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.navigation_back:
                finish();
                break;
            case R.id.constr_father:
                cameraType = 3;
                requestCode = 998;
                PermissionHelper.getInstance().requestPermissions(this, permissions, permissionCallback);
                break;
            case R.id.constr_mother:
                cameraType = 2;
                requestCode = 999;
                PermissionHelper.getInstance().requestPermissions(this, permissions, permissionCallback);
                break;
            case R.id.start_now:
                // Both photos are required; for example, with only the father picked, the user
                // gets a toast and nothing else happens.
                if (fatherBitmap == null || motherBitmap == null) {
                    Toast.makeText(this, R.string.baby_bitmap_empty, Toast.LENGTH_SHORT).show();
                } else {
                    CategroyChooseDialog categroyChooseDialog = new CategroyChooseDialog(this);
                    // The dialog calls back with the chosen category, which startBabyResult
                    // forwards to the result screen.
                    categroyChooseDialog.listener = this::startBabyResult;
                    categroyChooseDialog.show();
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baby_guide);
        // Binding must follow setContentView because it looks up views in the inflated layout, and
        // it is also what routes clicks to onClick.
        ButterKnife.bind(this);
    }

    private void startBabyResult(int category) {
        Intent intent = new Intent(this, BabyResultActivity.class);
        // The key is spelled "categroy" and must match the read in BabyResultActivity.initData, or
        // the category falls back to 0 there.
        intent.putExtra("categroy", category);
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the grant results to PermissionHelper, which decides whether to invoke
        // permissionCallback.
        PermissionHelper.getInstance().onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
