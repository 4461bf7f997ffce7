/*
 * Shows a predicted baby picture, gender and caption for the category passed in the Intent.
 * initData picks a random gender index and caption index once, starts the loading animation, and
 * then branches. Non-pro users get a blurred stock image and a blurred caption behind an upgrade
 * button after three seconds. Pro users get a face generated from the stored mother bitmap.
 * Because the screen is registered on EventBus, a BecomePlusMessage received while it is open
 * reruns the pro path with the same indices.
 */
package com.evvemex.scan.future.ui.baby;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.evvemex.scan.future.R;
import com.evvemex.scan.future.prefs.PrefsHelper;
import com.evvemex.scan.future.facescan.BabyImages;
import com.evvemex.scan.future.facescan.UserProManager;
import com.evvemex.scan.future.imageloader.ImageUtils;
import com.evvemex.scan.future.model.event.BecomePlusMessage;
import com.evvemex.scan.future.ui.BaseActivity;
import com.evvemex.scan.future.ui.PlusActivity;
import com.evvemex.scan.future.view.loading.BabyResultLoadingView;

import imageblur.lib.core.BlurRequestBuilder;

import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BabyResultActivity extends BaseActivity {
    @BindView(R.id.btn_nav_back)
    Button btn_nav_back;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.toolbar)
    ConstraintLayout toolbar;
    @BindView(R.id.baby_img)
    ImageView baby_img;
    @BindView(R.id.card_view)
    CardView card_view;
    @BindView(R.id.baby_result)
    TextView baby_result;
    @BindView(R.id.loading_view)
    BabyResultLoadingView loading_view;
    @BindView(R.id.sex_who_tv)
    TextView sex_who_tv;
    @BindView(R.id.sex_tv)
    TextView sex_tv;
    @BindView(R.id.card_result_cover)
    CardView card_result_cover;
    @BindView(R.id.btn_scan)
    LinearLayout btn_scan;
    @BindView(R.id.result_cover)
    ImageView result_cover;
    /**
     * Read from the "categroy" extra, defaulting to 0; together with sexIndex it selects both the
     * image and the gender text.
     */
    private int categoryId;
    /**
     * sexIndex is 0 to 2 from nextInt(3), and resultIndex is 0 to 9 from nextInt(10). resultIndex
     * indexes BabyImages.getBabyList, so that list needs at least ten entries.
     */
    private int sexIndex;
    private int resultIndex;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_baby_result;
    }

    @Override
    public final void initData() {
        // This registration pairs with unregister in onDestroy.
        EventBus.getDefault().register(this);
        categoryId = getIntent().getIntExtra("categroy", 0);
        // Drawn once per screen, so the preview and a later pro result after upgrading share the
        // same gender and caption.
        sexIndex = new Random().nextInt(3);
        resultIndex = new Random().nextInt(10);
        // Posted so show() runs after the loading view has been attached and laid out.
        loading_view.post(this::startLoadingAnimation);
        // Non-pro users get a blurred preview after a short delay
        if (!UserProManager.getInstance().isPro()) {
            loading_view.postDelayed(this::showResult, 3000);
        } else {
            loadResultBitmap();
        }
    }

    private void loadResultBitmap() {
        // Only the mother bitmap is passed in. The callback may arrive later, and onBitmapLoaded
        // handles both a result and null.
        BabyImages.createBabyFace(this, PrefsHelper.getInstance(this).motherBitmap, categoryId, sexIndex, this::onBitmapLoaded);
    }

    private void showResultCover() {
        // The caption's current pixels are captured before it is made invisible below, and the
        // blurred copy goes into result_cover.
        Bitmap resultTextSnapshot = ImageUtils.captureViewCache(baby_result);
        // The listener also sets the blurred drawable on result_cover. The placeholder is a
        // translucent white with alpha 100 out of 255.
        BlurRequestBuilder.with(this).radius(5).sampling(8).placeholder(Color.argb(100, 255, 255, 255)).listener(new BlurRequestBuilder.BlurTask.BlurReadyListener() {
            @Override
            public void onImageReady(BitmapDrawable bitmapDrawable) {
                result_cover.setImageDrawable(bitmapDrawable);
            }
        }).load(resultTextSnapshot).into(result_cover);
        // Shows the upgrade button and cover card, then hides the real caption while keeping its
        // layout space, since it is set to INVISIBLE rather than GONE.
        btn_scan.setVisibility(View.VISIBLE);
        card_result_cover.setVisibility(View.VISIBLE);
        baby_result.setVisibility(View.INVISIBLE);
    }

    private void startLoadingAnimation() {
        loading_view.show();
    }

    private void showResult() {
        // A preview that comes due after the screen is closed finds its views unbound and is
        // dropped.
        if (isDestroyed()) {
            return;
        }
        loading_view.fadeOut();
        updateSexText();
        List<String> babyList = BabyImages.getBabyList();
        // The caption text is set here so that showResultCover snapshots the chosen line.
        baby_result.setText(babyList.get(resultIndex));
        Bitmap babyImg = BabyImages.loadBabyImage(this, categoryId, sexIndex);
        BlurRequestBuilder.with(this).radius(8).sampling(8).placeholder(Color.argb(100, 255, 255, 255)).listener(new BlurRequestBuilder.BlurTask.BlurReadyListener() {
            @Override
            public void onImageReady(BitmapDrawable bitmapDrawable) {
                baby_img.setImageDrawable(bitmapDrawable);
            }
        }).load(babyImg).into(baby_img);
        // Posted so the new caption text is laid out before it is snapshotted.
        baby_result.post(this::showResultCover);
    }

    /**
     * The result arrives as an Object and is cast to Bitmap; null means generation produced
     * nothing.
     */
    private void onBitmapLoaded(Object babyFace) {
        // A reply that comes after the screen is closed is dropped likewise.
        if (isDestroyed()) {
            return;
        }
        loading_view.fadeOut();
        if (babyFace != null) {
            // Undoes the non-pro cover, since this can follow an upgrade after the blurred preview
            // was shown.
            btn_scan.setVisibility(View.GONE);
            card_result_cover.setVisibility(View.GONE);
            baby_result.setVisibility(View.VISIBLE);
            updateSexText();
            baby_img.setImageBitmap((Bitmap) babyFace);
            List<String> babyList = BabyImages.getBabyList();
            baby_result.setText(babyList.get(resultIndex));
        } else {
            Toast.makeText(this, R.string.loading_failed, Toast.LENGTH_SHORT).show();
            // On failure the screen closes instead of falling back to the blurred preview.
            finish();
        }
    }

    private void updateSexText() {
        int sexTextId;
        // Only a value of 1 gives "he is"/boy; any other value, such as 0 or 2, gives "she
        // is"/girl.
        int babyGender = BabyImages.babyGender(categoryId, sexIndex);
        if (babyGender == 1) {
            sex_who_tv.setText(getResources().getString(R.string.he_is) + " ");
            sexTextId = R.string.boy;
        } else {
            sex_who_tv.setText(getResources().getString(R.string.she_is) + " ");
            sexTextId = R.string.girl;
        }
        sex_tv.setText(getResources().getString(sexTextId));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.btn_nav_back, R.id.btn_scan})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_nav_back:
                finish();
                break;
            case R.id.btn_scan:
                PlusActivity.start(this, 4);
                break;
        }
    }

    /**
     * Delivered on the main thread so it can touch views. It is ignored unless UserProManager now
     * reports pro, in which case it restarts the loading animation and face generation.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBecomePlusMessage(BecomePlusMessage event) {
        if (!UserProManager.getInstance().isPro()) {
            return;
        }
        loading_view.show();
        loadResultBitmap();
    }
}
