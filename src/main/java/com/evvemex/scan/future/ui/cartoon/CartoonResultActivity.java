/*
 * Takes the bitmap left on PrefsHelper by the picker screen and hosts a PictureViewerFragment that
 * renders it with the filter picked in a horizontal list. Only pro users can save the result,
 * after a storage permission request. For other users, each finished render is captured from the
 * preview area, blurred, and shown as a cover image once the loading animation completes. Save and
 * try-for-free then lead to PlusActivity instead. A BecomePlusMessage arriving over EventBus hides
 * the cover once the user is pro. EventBus registration is made at the end of initData and
 * released in onDestroy.
 */
package com.evvemex.scan.future.ui.cartoon;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ajscape.pixatoon.lib.FilterManager;
import com.ajscape.pixatoon.lib.FilterType;
import com.ajscape.pixatoon.lib.Native;
import com.ajscape.pixatoon.ui.fragments.PictureViewerFragment;
import com.evvemex.scan.future.R;
import com.evvemex.scan.future.facescan.UserProManager;
import com.evvemex.scan.future.imageloader.ImageUtils;
import com.evvemex.scan.future.imageloader.PermissionHelper;
import com.evvemex.scan.future.model.event.BecomePlusMessage;
import com.evvemex.scan.future.callback.CompletionCallback;
import com.evvemex.scan.future.prefs.PrefsHelper;
import com.evvemex.scan.future.ui.BaseActivity;
import com.evvemex.scan.future.ui.PlusActivity;
import com.evvemex.scan.future.ui.cartoon.view.CartoonFilterAdapter;
import com.evvemex.scan.future.ui.palmistry.view.loading.LoadingView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CartoonResultActivity extends BaseActivity
        implements PictureViewerFragment.OnProcessedListener, CartoonFilterAdapter.OnFilterChangeListener {

    /**
     * These are the storage permissions requested before the result is written to the gallery.
     */
    private static final String[] storagePermissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.loading_view)
    LoadingView mLoadingView;
    @BindView(R.id.cartoon_preview_container)
    View mPreviewContainerView;
    @BindView(R.id.cartoon_cover_bg)
    ImageView mImgCoverBg;
    @BindView(R.id.cartoon_preview_cover)
    LinearLayout mCartoonCover;
    CartoonFilterAdapter filterAdapter;
    PictureViewerFragment cartoonProcessor;
    /**
     * The source image is kept so the unblurred original can be shown again when the filter is
     * cleared.
     */
    Bitmap originalBitmap;
    /**
     * Runs through PermissionHelper once the storage permissions are granted;
     * onRequestPermissionsResult forwards the system answer to it.
     */
    PermissionHelper.PermissionCallback saveCallback = new PermissionHelper.PermissionCallback() {
        @Override
        public final void onGranted() {
            Bitmap output;
            // With an active filter the filtered render is saved; with none, the unfiltered bitmap
            // is saved.
            if (cartoonProcessor.filterManager.getCurrentFilter() != null) {
                cartoonProcessor.pictureView.setVisibility(View.INVISIBLE);
                output = cartoonProcessor.filteredBitmap;
                // When the processor marks its input as rotated, the output is turned back by -90
                // degrees, so a 480x640 render is saved as 640x480.
                if (cartoonProcessor.inputRotated) {
                    Matrix matrix = new Matrix();
                    matrix.postRotate(-90);
                    output = Bitmap.createBitmap(output, 0, 0, output.getWidth(), output.getHeight(), matrix, true);
                }
                cartoonProcessor.pictureView.setVisibility(View.VISIBLE);
            } else {
                output = cartoonProcessor.unfilteredBitmap;
            }

            // The success toast appears only when saveToGallery returns without throwing; a failed
            // save says so.
            try {
                // Any exception from the save is caught, so a failed write shows the failure toast
                // instead of ending the activity.
                ImageUtils.saveToGallery(CartoonResultActivity.this, output);
                Toast.makeText(CartoonResultActivity.this, R.string.saved_success, Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(CartoonResultActivity.this, R.string.saved_failed, Toast.LENGTH_SHORT).show();
            }

        }
    };

    /**
     * The drawable is delivered only when a callback is given; a null callback drops it silently.
     */
    private static void dispatchDrawable(CompletionCallback completionCallback, BitmapDrawable drawable) {
        if (completionCallback != null) {
            completionCallback.onCompletion(drawable);
        }
    }

    /**
     * Nothing is shown right away; the cover appears only when the loading view reports
     * completion, and the argument must be a BitmapDrawable for the cast to work.
     */
    private void loadCover(Object coverDrawable) {
        mLoadingView.setCompletionListener(result -> {
            mImgCoverBg.setImageDrawable((BitmapDrawable) coverDrawable);
            mCartoonCover.setVisibility(UserProManager.getInstance().isPro() ? View.INVISIBLE : View.VISIBLE);
        });
    }

    /**
     * Delivered on the main thread because it changes views; while the user is still not pro, the
     * message is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBecomePlusMessage(BecomePlusMessage message) {
        if (!UserProManager.getInstance().isPro()) {
            return;
        }
        mCartoonCover.setVisibility(UserProManager.getInstance().isPro() ? View.INVISIBLE : View.VISIBLE);
        mImgCoverBg.setVisibility(UserProManager.getInstance().isPro() ? View.INVISIBLE : View.VISIBLE);
    }

    @OnClick({R.id.navigation_back, R.id.navigation_save, R.id.try_for_free})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.navigation_back:
                finish();
                break;
            case R.id.navigation_save:
                // Only pro users reach the permission request and save; others are sent to
                // PlusActivity with the same request value as try-for-free.
                if (UserProManager.getInstance().isPro()) {
                    PermissionHelper.getInstance().requestPermissions(this, storagePermissions, saveCallback);
                } else {
                    PlusActivity.start(this, 10);
                }
                break;
            case R.id.try_for_free:
                PlusActivity.start(this, 10);
                break;
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionHelper.getInstance().onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_cartoon_result;
    }

    @Override
    public final void initData() {
        // A null bitmap, which the picker leaves when the file is missing, ends the screen before
        // any native or filter setup.
        originalBitmap = PrefsHelper.getInstance(this).sourceBitmap;
        if (originalBitmap == null) {
            finish();
            return;
        }

        Native.init(this);
        // The current filter is held by a shared FilterManager, so it is reset here so that the
        // first render is unfiltered.
        FilterManager.getInstance().setCurrentFilter(null);

        cartoonProcessor = new PictureViewerFragment();
        // The fragment's input and listener are set before the transaction adds it, so they are in
        // place for its first render.
        cartoonProcessor.inputBitmap = originalBitmap;
        // The activity receives the processor's callbacks through its onProcessed(filter) override below.
        cartoonProcessor.listener = this;
        getSupportFragmentManager().beginTransaction()
                .add(R.id.cartoon_preview_container, cartoonProcessor)
                .commit();

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        CartoonFilterAdapter.SpacingItemDecoration itemDecoration = new CartoonFilterAdapter.SpacingItemDecoration(this);
        mRecyclerView.addItemDecoration(itemDecoration);
        filterAdapter = new CartoonFilterAdapter(this);
        filterAdapter.listener = this;
        mRecyclerView.setAdapter(filterAdapter);

        // Non-pro users start with the original image visible as the cover background.
        mImgCoverBg.setVisibility(UserProManager.getInstance().isPro() ? View.INVISIBLE : View.VISIBLE);
        if (!UserProManager.getInstance().isPro()) {
            mImgCoverBg.setImageBitmap(originalBitmap);
        }
        // Registration happens only after a successful setup; an early finish above skips it.
        EventBus.getDefault().register(this);
    }

    @Override
    public final void onProcessed(FilterType filter) {
        // Pro users get the render as it is; others get a blurred snapshot of the preview
        // container as the cover.
        if (!UserProManager.getInstance().isPro()) {
            Bitmap bitmap = ImageUtils.captureViewCache(mPreviewContainerView);
            imageblur.lib.core.BlurRequestBuilder.with(this)
                    .radius(9)
                    .sampling(9)
                    .placeholder(Color.argb(100, 255, 255, 255))
                    .listener(bitmapDrawable -> dispatchDrawable(coverDrawable -> loadCover(coverDrawable), bitmapDrawable))
                    .load(bitmap)
                    .into(mImgCoverBg);
        }
    }

    @Override
    public final void onFilterSelected(FilterType filter) {
        // The filter is set before updatePicture so the fragment renders with the new choice, and
        // onProcessed follows when it is done.
        FilterManager.getInstance().setCurrentFilter(filter);
        cartoonProcessor.updatePicture();
        if (!UserProManager.getInstance().isPro()) {
            // For non-pro users the loading view runs with a single message; its completion shows
            // the cover prepared in onProcessed.
            mLoadingView.startLoading(new String[]{getResources().getString(R.string.generating) + "..."});
        }
    }

    @Override
    public final void onFilterCleared() {
        FilterManager.getInstance().setCurrentFilter(null);
        cartoonProcessor.updatePicture();
        // Clearing the filter shows the original image again without the cover layout, even for
        // non-pro users.
        if (!UserProManager.getInstance().isPro()) {
            mImgCoverBg.setImageBitmap(originalBitmap);
            mCartoonCover.setVisibility(View.INVISIBLE);
            mImgCoverBg.setVisibility(View.VISIBLE);
        }
    }

}
