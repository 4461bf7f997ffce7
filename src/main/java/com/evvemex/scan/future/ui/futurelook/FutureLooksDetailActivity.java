/*
 * Shows face images fetched for one photo: four face buttons, one main image, a looping demo video
 * and a result list built from a per-language JSON asset. initData reads the launch extras, picks
 * face drawables and the demo video by gender and ethnicity, loads or reuses the cached face list,
 * then calls showInitialImage. Pro users see the placeholder image unblurred and fetch the faces
 * for buttons 2 to 4 from ApiClient.detectAge on demand, caching each decoded bitmap. Other users
 * see a blurred placeholder and are sent to PlusActivity on any face click; after 2000 ms a loop
 * alternates the video with the image while the button highlight cycles. The plusPurchased flag,
 * set by a pro event or by onDestroy, stops that loop at its next check.
 */
package com.evvemex.scan.future.ui.futurelook;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evvemex.scan.future.FaceScanApplication;
import com.evvemex.scan.future.R;
import com.evvemex.scan.future.adapter.FutureLooksResultAdapter;
import com.evvemex.scan.future.facescan.FaceResultHolder;
import com.evvemex.scan.future.facescan.UserProManager;
import com.evvemex.scan.future.imageloader.AssetImageLoader;
import com.evvemex.scan.future.model.FaceResultModel;
import com.evvemex.scan.future.model.event.BecomePlusMessage;
import com.evvemex.scan.future.network.ApiCallback;
import com.evvemex.scan.future.network.ApiClient;
import com.evvemex.scan.future.prefs.PrefsHelper;
import com.evvemex.scan.future.ui.BaseActivity;
import com.evvemex.scan.future.ui.PlusActivity;
import com.evvemex.scan.future.view.VideoPlayer;
import com.evvemex.scan.future.view.loading.ResultLoadingView;
import com.google.gson.Gson;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import imageblur.lib.core.BlurRequestBuilder;
import imageblur.lib.core.BlurRequestBuilder.BlurTask.BlurReadyListener;

public class FutureLooksDetailActivity extends BaseActivity {

    @BindView(R.id.btn_scan)
    LinearLayout btn_scan;
    @BindView(R.id.toolbar)
    ConstraintLayout mToolbar;
    @BindView(R.id.btn_nav_back)
    Button mBtnNavBack;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.card_view)
    CardView mCardView;
    @BindView(R.id.future_img)
    ImageView mFutureImg;
    @BindView(R.id.future_video_player)
    VideoPlayer future_video_player;

    @BindView(R.id.loading_view)
    ResultLoadingView loading_view;

    @BindView(R.id.btn_bg1)
    View btn_bg1;
    @BindView(R.id.btn_bg2)
    View btn_bg2;
    @BindView(R.id.btn_bg3)
    View btn_bg3;
    @BindView(R.id.btn_bg4)
    View btn_bg4;

    @BindView(R.id.future_recycler)
    RecyclerView mFutureRecycler;

    @BindView(R.id.btn_text1)
    TextView mBtnText1;
    @BindView(R.id.btn_text2)
    TextView mBtnText2;
    @BindView(R.id.btn_text3)
    TextView mBtnText3;
    @BindView(R.id.btn_text4)
    TextView mBtnText4;

    @BindView(R.id.btn_face1)
    Button mBtnFace1;
    @BindView(R.id.btn_face2)
    Button mBtnFace2;
    @BindView(R.id.btn_face3)
    Button mBtnFace3;
    @BindView(R.id.btn_face4)
    Button mBtnFace4;

    @BindView(R.id.rela_face1)
    RelativeLayout mRelaFace1;
    @BindView(R.id.rela_face2)
    RelativeLayout mRelaFace2;
    @BindView(R.id.rela_face3)
    RelativeLayout mRelaFace3;
    @BindView(R.id.rela_face4)
    RelativeLayout mRelaFace4;
    /**
     * Copied from the launching intent in initData. gender and ethnicity are dereferenced there
     * without a null check, so both extras must be present.
     */
    private String gender;
    private String ethnicity;
    private String rectangle;
    private String imageUrl;

    /**
     * Built once in initData from the FaceResultHolder model, which may be null;
     * onBecomePlusMessage only notifies it, so its rows rebind with the same model after the user
     * turns pro.
     */
    private FutureLooksResultAdapter resultAdapter;

    /**
     * Results for buttons 2, 3 and 4, filled by loadFaceImage with index 0, 1 and 2. Null means
     * not fetched, which onClick takes as the cue to request; a reply BitmapFactory cannot decode
     * is stored as null and is requested again on the next click.
     */
    private Bitmap face1Bitmap;
    private Bitmap face2Bitmap;
    private Bitmap face3Bitmap;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_future_looks_detail;
    }


    /**
     * Package-private so the ChainStepListeners can start them. Each button has a ToActive
     * animator (textColorNavy to textColorWhite) and a ToInactive one (the reverse); each
     * background has a fade-in (alpha 0 to 1) and a fade-out.
     */
    ObjectAnimator text1ToInactiveAnimator, text1ToActiveAnimator;
    ObjectAnimator text2ToInactiveAnimator, text2ToActiveAnimator;
    ObjectAnimator text3ToInactiveAnimator, text3ToActiveAnimator;
    ObjectAnimator text4ToInactiveAnimator, text4ToActiveAnimator;

    ObjectAnimator fadeInBg1Animator, fadeOutBg1Animator;
    ObjectAnimator fadeInBg2Animator, fadeOutBg2Animator;
    ObjectAnimator fadeInBg3Animator, fadeOutBg3Animator;
    ObjectAnimator fadeInBg4Animator, fadeOutBg4Animator;

    /**
     * The two ends of every text color change: the highlighted button's text is textColorWhite and
     * the other three are textColorNavy, both in selectFace and in the animators.
     */
    private int textColorWhite = Color.WHITE;
    private int textColorNavy = Color.parseColor("#003062");

    @Override
    public final void initData() {
        EventBus.getDefault().register(this);
        // rectangle and imageUrl are read on this screen only to pass them on to detectAge.
        ethnicity = getIntent().getStringExtra("ethnicity");
        gender = getIntent().getStringExtra("gender");
        rectangle = getIntent().getStringExtra("rectangle");
        imageUrl = getIntent().getStringExtra("imageUrl");

        // Only the exact string "Female" selects the girl drawables and videos; any other value,
        // including another casing, takes the boy branch. gender is also sent unchanged to
        // detectAge.
        if (gender.equals("Female")) {

            mBtnFace1.setBackgroundResource(R.drawable.ic_girl1);
            mBtnFace2.setBackgroundResource(R.drawable.ic_girl2);
            mBtnFace3.setBackgroundResource(R.drawable.ic_girl3);
            mBtnFace4.setBackgroundResource(R.drawable.ic_girl4);


            if (ethnicity.equals("ASIAN")) {

                videoUri = Uri.parse("android.resource://" +
                        getPackageName() + "/" + R.raw.asian_girl);


            } else if (ethnicity.equals("WHITE")) {

                videoUri = Uri.parse("android.resource://" +
                        getPackageName() + "/" + R.raw.white_girl);

            } else if (ethnicity.equals("BLACK")) {

                videoUri = Uri.parse("android.resource://" +
                        getPackageName() + "/" + R.raw.black_girl);

            }




        } else {

            mBtnFace1.setBackgroundResource(R.drawable.ic_boy1);
            mBtnFace2.setBackgroundResource(R.drawable.ic_boy2);
            mBtnFace3.setBackgroundResource(R.drawable.ic_boy3);
            mBtnFace4.setBackgroundResource(R.drawable.ic_boy4);


            if (ethnicity.equals("ASIAN")) {

                videoUri = Uri.parse("android.resource://" +
                        getPackageName() + "/" + R.raw.asian_boy);


            } else if (ethnicity.equals("WHITE")) {

                videoUri = Uri.parse("android.resource://" +
                        getPackageName() + "/" + R.raw.white_boy);


            } else if (ethnicity.equals("BLACK")) {
                videoUri = Uri.parse("android.resource://" +
                        getPackageName() + "/" + R.raw.black_boy);


            }

        }

        // Starts on button 1 with the placeholder in mFutureImg; showInitialImage then decides
        // whether it is shown unblurred or blurred.
        selectFace(0);


        // Four captions handed to the loading view that loadFaceImage starts while a face is being
        // fetched.
        loading_view.setTitles(new String[]{
                getResources().getString(R.string.processing_eyes),
                getResources().getString(R.string.processing_mouth),
                getResources().getString(R.string.processing_nose),
                getResources().getString(R.string.processing_face)});

        FaceResultHolder faceResultHolder = FaceResultHolder.getInstance();

        // The parsed list lives in the FaceResultHolder singleton, so the asset is read only while
        // result is still null; later openings in the same process reuse it even if the device
        // language has changed since.
        if (faceResultHolder.result == null) {
            // The language comes from the application context's configuration, not from this
            // activity's.
            Context context = FaceScanApplication.getInstance();

            String json = null;
            String language;
            // From API 24 the configuration holds a locale list and its first, preferred entry is
            // used; older releases expose a single locale field.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Locale locale = context.getResources().getConfiguration().getLocales().get(0);
                language = locale.getLanguage();
            } else {
                Locale locale = context.getResources().getConfiguration().locale;
                language = locale.getLanguage();
            }

            String path;
            // Only the bare language code is matched, so region variants share a file: zh-CN and
            // zh-TW both read facelist_zh_hant.json, and an unlisted language such as ru falls
            // back to English.
            switch (language) {
                case "da":
                    path = "face_json/facelist_da.json";
                    break;
                case "de":
                    path = "face_json/facelist_de.json";
                    break;
                case "en":
                    path = "face_json/facelist_en.json";
                    break;
                case "es":
                    path = "face_json/facelist_es.json";
                    break;
                case "fr":
                    path = "face_json/facelist_fr.json";
                    break;
                case "it":
                    path = "face_json/facelist_it.json";
                    break;
                case "ja":
                    path = "face_json/facelist_ja.json";
                    break;
                case "ms":
                    path = "face_json/facelist_ms.json";
                    break;
                case "ko":
                    path = "face_json/facelist_ko.json";
                    break;

                case "pt":
                    path = "face_json/facelist_pt.json";
                    break;
                case "sv":
                    path = "face_json/facelist_sv.json";
                    break;
                case "th":
                    path = "face_json/facelist_th.json";
                    break;
                case "zh":
                    path = "face_json/facelist_zh_hant.json";
                    break;
                case "ar":
                    path = "face_json/facelist_ar.json";
                    break;
                default:
                    path = "face_json/facelist_en.json";
                    break;
            }

            json = AssetImageLoader.readString(context, path);
            // If the read yields null or an empty string, result stays null: the adapter below
            // receives null, and the next opening of the screen tries the asset again.
            if (!TextUtils.isEmpty(json)) {
                faceResultHolder.result = new Gson().fromJson(json, FaceResultModel.class);
            }
        }
        FaceResultModel faceResults = faceResultHolder.result;
        resultAdapter = new FutureLooksResultAdapter(this, faceResults);
        mFutureRecycler.setAdapter(resultAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        mFutureRecycler.setLayoutManager(manager);
        mFutureRecycler.setFocusable(false);
        showInitialImage();
    }

    @Override
    public void onDestroy() {
        // The free-user demo stops with the screen: its chain, fades and delayed steps check this.
        plusPurchased = true;
        super.onDestroy();
        // Balances the register in initData so the event bus does not keep this finished activity.
        EventBus.getDefault().unregister(this);
    }


    /**
     * Runs on the main thread for each BecomePlusMessage posted while this screen is registered;
     * the message's fields are not read, and the current UserProManager state decides what
     * happens.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBecomePlusMessage(BecomePlusMessage message) {
        if (!UserProManager.getInstance().isPro()) {
            return;
        }
        // Set before any cancel: Animator.cancel() and Animation.cancel() report an end to their
        // listeners, and the chain and image fade listeners must see the flag then or they would
        // start the next step.
        plusPurchased = true;

        // These animators exist only after startAnimations has run, so they are null for a user
        // who was pro when the screen opened or who turns pro within its first 2000 ms.
        if (text1ToInactiveAnimator != null && text1ToInactiveAnimator.isRunning()) {
            text1ToInactiveAnimator.cancel();
        }
        if (text2ToActiveAnimator != null && text2ToActiveAnimator.isRunning()) {
            text2ToActiveAnimator.cancel();
        }
        if (text2ToInactiveAnimator != null && text2ToInactiveAnimator.isRunning()) {
            text2ToInactiveAnimator.cancel();
        }
        if (text3ToActiveAnimator != null && text3ToActiveAnimator.isRunning()) {
            text3ToActiveAnimator.cancel();
        }
        if (text3ToInactiveAnimator != null && text3ToInactiveAnimator.isRunning()) {
            text3ToInactiveAnimator.cancel();
        }
        if (text4ToActiveAnimator != null && text4ToActiveAnimator.isRunning()) {
            text4ToActiveAnimator.cancel();
        }
        if (text4ToInactiveAnimator != null && text4ToInactiveAnimator.isRunning()) {
            text4ToInactiveAnimator.cancel();
        }
        if (text1ToActiveAnimator != null && text1ToActiveAnimator.isRunning()) {
            text1ToActiveAnimator.cancel();
        }
        if (fadeOutBg1Animator != null && fadeOutBg1Animator.isRunning()) {
            fadeOutBg1Animator.cancel();
        }
        if (fadeInBg2Animator != null && fadeInBg2Animator.isRunning()) {
            fadeInBg2Animator.cancel();
        }
        if (fadeOutBg2Animator != null && fadeOutBg2Animator.isRunning()) {
            fadeOutBg2Animator.cancel();
        }
        if (fadeInBg3Animator != null && fadeInBg3Animator.isRunning()) {
            fadeInBg3Animator.cancel();
        }
        if (fadeOutBg3Animator != null && fadeOutBg3Animator.isRunning()) {
            fadeOutBg3Animator.cancel();
        }
        if (fadeInBg4Animator != null && fadeInBg4Animator.isRunning()) {
            fadeInBg4Animator.cancel();
        }
        if (fadeOutBg4Animator != null && fadeOutBg4Animator.isRunning()) {
            fadeOutBg4Animator.cancel();
        }
        if (fadeInBg1Animator != null && fadeInBg1Animator.isRunning()) {
            fadeInBg1Animator.cancel();
        }
        // Cancelling both fade objects and then clearing both views drops a fade in progress on
        // either view, and clearAnimation also removes the alpha that setFillAfter left applied.
        if (imageFadeOutAnimation != null) {
            imageFadeOutAnimation.cancel();
        }
        if (imageFadeInAnimation != null) {
            imageFadeInAnimation.cancel();
        }

        future_video_player.clearAnimation();
        mFutureImg.clearAnimation();

        // Back to button 1 and the placeholder; isPro is true here, so showInitialImage takes its
        // pro branch, hiding the scan button and video player and showing the image unblurred.
        selectFace(0);
        showInitialImage();
        resultAdapter.notifyDataSetChanged();
    }


    /**
     * Called from initData and, once the user turns pro, from onBecomePlusMessage, so the free
     * branch runs only once, at screen start.
     */
    private void showInitialImage() {
        if (UserProManager.getInstance().isPro()) {
            mFutureImg.setVisibility(View.VISIBLE);
            mFutureImg.setImageBitmap(PrefsHelper.getInstance(this).placeholderBitmap);
            btn_scan.setVisibility(View.GONE);
            future_video_player.setVisibility(View.GONE);
        } else {
            btn_scan.setVisibility(View.VISIBLE);
            future_video_player.setVisibility(View.GONE);
            // The placeholder is handed to BlurRequestBuilder with radius 14, sampling 8 and a
            // white placeholder color at alpha 100; the listener puts the returned drawable into
            // mFutureImg, and initImageFade then schedules the demo.
            BlurRequestBuilder.with(this).radius(14)
                    .sampling(8)
                    .placeholder(Color.argb(100, 255, 255, 255))
                    .listener(new BlurReadyListener() {
                        @Override
                        public void onImageReady(BitmapDrawable drawable) {
                            mFutureImg.setImageDrawable(drawable);
                        }
                    }).load(PrefsHelper.getInstance(this).placeholderBitmap).into(mFutureImg);
            initImageFade();
        }
    }

    /**
     * Fetches the face for index 0, 1 or 2 (buttons 2, 3 and 4) and shows it only when the loading
     * view started here calls its completion listener.
     */
    private void loadFaceImage(int index) {
        loading_view.start();
        // Ethnicity is sent in title case, e.g. "BLACK" becomes "black" and then "Black";
        // Locale.ROOT keeps the lowercasing independent of device rules such as the Turkish
        // handling of I.
        ApiClient.getInstance().detectAge(imageUrl, gender, rectangle, capitalize(ethnicity.toLowerCase(Locale.ROOT)), index, new ApiCallback() {

            @Override
            public void onSuccess(Object data) {
                // A reply that comes after the screen is closed finds its views unbound and is
                // dropped.
                if (isDestroyed()) {
                    return;
                }
                final String encoded = (String) data;

                // The reply is not shown yet: onFaceLoaded is deferred to the loading view's
                // completion callback, and data is cast to a String holding Base64 image bytes.
                loading_view.setOnCompletionListener(() -> onFaceLoaded(index, encoded));
            }

            @Override
            public void onFailure() {
                if (isDestroyed()) {
                    return;
                }
                // Clearing the completion listener means nothing is shown and the face slot stays
                // null, so the next click on that button requests it again.
                loading_view.setOnCompletionListener(null);
            }

            @Override
            public void onError(int errorCode, String message) {
                if (isDestroyed()) {
                    return;
                }
                loading_view.setOnCompletionListener(null);
            }

            // selectFace must run first, because it puts placeholderBitmap back into mFutureImg
            // and the fetched bitmap then replaces it. Index n highlights button n + 1, e.g. index
            // 2 selects button 4 and fills face3Bitmap.
            private void onFaceLoaded(int index, String encoded) {
                selectFace(index + 1);
                byte[] imageBytes = Base64.decode(encoded, Base64.DEFAULT);
                Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
                mFutureImg.setImageBitmap(bitmap);
                // Any index other than 0 or 1 lands in face3Bitmap; onClick passes only 0, 1 or 2.
                if (index == 0) {
                    face1Bitmap = bitmap;
                } else if (index == 1) {
                    face2Bitmap = bitmap;
                } else {
                    face3Bitmap = bitmap;
                }
            }
        });
    }


    /**
     * Chosen in initData from gender and ethnicity, and loaded into the video player at the start
     * of every demo round.
     */
    private Uri videoUri;
    /**
     * Delay from the start of a demo round until showImageFrame; the 2300 ms crossfade back to the
     * image then ends the round, so one round lasts about 9300 ms.
     */
    private static final int DISPLAY_MS = 7000;

    /**
     * Shared by mFutureImg and the video player: each half of a round fades one view out and the
     * other in with these same two objects, and only the fade-out has a listener.
     */
    private AlphaAnimation imageFadeOutAnimation, imageFadeInAnimation;
    /**
     * Once true (a purchase, or the screen closing), the demo loop and the button highlight chain
     * stop at their next step, and a demo not yet started never starts. Package-private because
     * the ChainStepListeners read it.
     */
    boolean plusPurchased;

    /**
     * Second half of a demo round, run DISPLAY_MS after the video appeared. Skipping it when
     * plusPurchased is set ends the loop, because the next round starts only from the end of this
     * fade-out.
     */
    private void showImageFrame() {
        if (!plusPurchased) {
            mFutureImg.startAnimation(imageFadeInAnimation);
            mFutureImg.setVisibility(View.VISIBLE);

            future_video_player.startAnimation(imageFadeOutAnimation);
            future_video_player.setVisibility(View.GONE);
        }

    }

    /**
     * Builds all sixteen animators, runs the first highlight step and starts the first demo round;
     * its only caller is the delayed post in initImageFade, so it runs at most once per screen.
     */
    private void startAnimations() {
        // ofInt drives the textColor property through setTextColor(int); without the ArgbEvaluator
        // set below, the packed color int would be interpolated as one number and pass through
        // unrelated colors.
        text1ToInactiveAnimator = ObjectAnimator.ofInt(mBtnText1, "textColor", textColorWhite, textColorNavy);
        text2ToActiveAnimator = ObjectAnimator.ofInt(mBtnText2, "textColor", textColorNavy, textColorWhite);
        text2ToInactiveAnimator = ObjectAnimator.ofInt(mBtnText2, "textColor", textColorWhite, textColorNavy);
        text3ToActiveAnimator = ObjectAnimator.ofInt(mBtnText3, "textColor", textColorNavy, textColorWhite);
        text3ToInactiveAnimator = ObjectAnimator.ofInt(mBtnText3, "textColor", textColorWhite, textColorNavy);
        text4ToActiveAnimator = ObjectAnimator.ofInt(mBtnText4, "textColor", textColorNavy, textColorWhite);
        text4ToInactiveAnimator = ObjectAnimator.ofInt(mBtnText4, "textColor", textColorWhite, textColorNavy);
        text1ToActiveAnimator = ObjectAnimator.ofInt(mBtnText1, "textColor", textColorNavy, textColorWhite);

        // 渐变效果的动画
        fadeOutBg1Animator = ObjectAnimator.ofFloat(btn_bg1, "alpha", 1f, 0f);
        // selectFace leaves one background at alpha 1 and the rest at 0, which matches the start
        // values of these fades.
        fadeInBg2Animator = ObjectAnimator.ofFloat(btn_bg2, "alpha", 0f, 1f);
        fadeOutBg2Animator = ObjectAnimator.ofFloat(btn_bg2, "alpha", 1f, 0f);
        fadeInBg3Animator = ObjectAnimator.ofFloat(btn_bg3, "alpha", 0f, 1f);
        fadeOutBg3Animator = ObjectAnimator.ofFloat(btn_bg3, "alpha", 1f, 0f);
        fadeInBg4Animator = ObjectAnimator.ofFloat(btn_bg4, "alpha", 0f, 1f);
        fadeOutBg4Animator = ObjectAnimator.ofFloat(btn_bg4, "alpha", 1f, 0f);
        fadeInBg1Animator = ObjectAnimator.ofFloat(btn_bg1, "alpha", 0f, 1f);

        // 设置颜色动画的估值器为ArgbEvaluator
        text1ToInactiveAnimator.setEvaluator(new ArgbEvaluator());
        text2ToActiveAnimator.setEvaluator(new ArgbEvaluator());
        text2ToInactiveAnimator.setEvaluator(new ArgbEvaluator());
        text3ToActiveAnimator.setEvaluator(new ArgbEvaluator());
        text3ToInactiveAnimator.setEvaluator(new ArgbEvaluator());
        text4ToActiveAnimator.setEvaluator(new ArgbEvaluator());
        text4ToInactiveAnimator.setEvaluator(new ArgbEvaluator());
        text1ToActiveAnimator.setEvaluator(new ArgbEvaluator());

        // Every text and background animator lasts 2325 ms, so each highlight step takes 2325 ms
        // and the four-step cycle takes 9300 ms, about the length of one demo round.
        final int duration = 2325;
        text1ToInactiveAnimator.setDuration(duration);
        text2ToActiveAnimator.setDuration(duration);
        text2ToInactiveAnimator.setDuration(duration);
        text3ToActiveAnimator.setDuration(duration);
        text3ToInactiveAnimator.setDuration(duration);
        text4ToActiveAnimator.setDuration(duration);
        text4ToInactiveAnimator.setDuration(duration);
        text1ToActiveAnimator.setDuration(duration);
        fadeOutBg1Animator.setDuration(duration);
        fadeInBg2Animator.setDuration(duration);
        fadeOutBg2Animator.setDuration(duration);
        fadeInBg3Animator.setDuration(duration);
        fadeOutBg3Animator.setDuration(duration);
        fadeInBg4Animator.setDuration(duration);
        fadeOutBg4Animator.setDuration(duration);
        fadeInBg1Animator.setDuration(duration);

        // Only the four ToInactive animators carry listeners. The end of each one starts the next
        // step, so the steps form a 1→2→3→4→1 loop.
        text1ToInactiveAnimator.addListener(new ChainStepListener1(this));
        text2ToInactiveAnimator.addListener(new ChainStepListener2(this));
        text3ToInactiveAnimator.addListener(new ChainStepListener3(this));
        text4ToInactiveAnimator.addListener(new ChainStepListener4(this));
        // Step one, button 1 to button 2, is started by hand here; the listeners carry on from its
        // end.
        text1ToInactiveAnimator.start();

        text2ToActiveAnimator.start();
        fadeOutBg1Animator.start();
        fadeInBg2Animator.start();

        // First demo round: the image fades out (INVISIBLE keeps its layout space) and the player
        // fades in with videoUri. The end of this fade-out starts no new round, because the player
        // is VISIBLE by then.
        mFutureImg.startAnimation(imageFadeOutAnimation);
        mFutureImg.setVisibility(View.INVISIBLE);
        future_video_player.startAnimation(imageFadeInAnimation);
        future_video_player.setVisibility(View.VISIBLE);
        future_video_player.setVideoUri(videoUri);
        // The post is never removed; after onDestroy it still runs, and the plusPurchased check in
        // showImageFrame keeps it from acting.
        future_video_player.postDelayed(() -> {
            showImageFrame();
        }, DISPLAY_MS);
    }

    /**
     * Highlights button faceIndex + 1 instantly: its background goes to alpha 1 and its text to
     * textColorWhite, the other three to 0 and textColorNavy. Every call, even with an index
     * outside 0 to 3 that changes no button, puts placeholderBitmap back into mFutureImg, so a
     * fetched face must be set after it.
     */
    private void selectFace(int faceIndex) {
        switch (faceIndex) {
            case 0:
                // Button 1 selected, update background and text
                btn_bg1.setAlpha(1f);
                mBtnText1.setTextColor(textColorWhite);

                btn_bg2.setAlpha(0f);
                mBtnText2.setTextColor(textColorNavy);

                btn_bg3.setAlpha(0f);
                mBtnText3.setTextColor(textColorNavy);

                btn_bg4.setAlpha(0f);
                mBtnText4.setTextColor(textColorNavy);
                break;
            case 1:
                // Button 2 selected, update background and text
                btn_bg1.setAlpha(0f);
                mBtnText2.setTextColor(textColorWhite);

                btn_bg2.setAlpha(1f);
                mBtnText1.setTextColor(textColorNavy);

                btn_bg3.setAlpha(0f);
                mBtnText3.setTextColor(textColorNavy);

                btn_bg4.setAlpha(0f);
                mBtnText4.setTextColor(textColorNavy);
                break;
            case 2:
                // Button 3 selected, update background and text
                btn_bg1.setAlpha(0f);
                mBtnText3.setTextColor(textColorWhite);

                btn_bg2.setAlpha(0f);
                mBtnText1.setTextColor(textColorNavy);

                btn_bg3.setAlpha(1f);
                mBtnText2.setTextColor(textColorNavy);

                btn_bg4.setAlpha(0f);
                mBtnText4.setTextColor(textColorNavy);
                break;
            case 3:
                // Button 4 selected, update background and text
                btn_bg1.setAlpha(0f);
                mBtnText4.setTextColor(textColorWhite);

                btn_bg2.setAlpha(0f);
                mBtnText1.setTextColor(textColorNavy);

                btn_bg3.setAlpha(0f);
                mBtnText3.setTextColor(textColorNavy);

                btn_bg4.setAlpha(1f);
                mBtnText2.setTextColor(textColorNavy);
                break;
        }
        mFutureImg.setImageBitmap(PrefsHelper.getInstance(this).placeholderBitmap);
    }

    /**
     * The three controls of a row (rela_faceN, btn_faceN, btn_textN) act alike. Free users are
     * sent to PlusActivity from any face and from btn_scan; pro users get the placeholder for
     * button 1 or, for buttons 2 to 4, a cached face or a new request.
     */
    @OnClick({R.id.btn_face1, R.id.btn_nav_back, R.id.btn_face2, R.id.btn_face3, R.id.btn_face4,
            R.id.rela_face1, R.id.rela_face2, R.id.rela_face3, R.id.rela_face4,
            R.id.btn_text1, R.id.btn_text2, R.id.btn_text3, R.id.btn_text4,
            R.id.btn_scan
    })
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_nav_back:
                finish();
                break;
            case R.id.rela_face1:
            case R.id.btn_face1:
            case R.id.btn_text1:

                if (!UserProManager.getInstance().isPro()) {
                    PlusActivity.start(this, 3);
                    return;
                }

                selectFace(0);
                mFutureImg.setImageBitmap(PrefsHelper.getInstance(this).placeholderBitmap);
                break;
            case R.id.rela_face2:
            case R.id.btn_face2:
            case R.id.btn_text2:
                if (!UserProManager.getInstance().isPro()) {
                    PlusActivity.start(this, 3);
                    return;
                }
                // Button 2 maps to face1Bitmap and request index 0; buttons 3 and 4 keep the same
                // offset of one.
                if (face1Bitmap == null) {
                    loadFaceImage(0);
                } else {
                    selectFace(1);
                    mFutureImg.setImageBitmap(face1Bitmap);
                }
                break;
            case R.id.rela_face3:
            case R.id.btn_face3:
            case R.id.btn_text3:
                if (!UserProManager.getInstance().isPro()) {
                    PlusActivity.start(this, 3);
                    return;
                }
                if (face2Bitmap == null) {
                    loadFaceImage(1);
                } else {
                    selectFace(2);
                    mFutureImg.setImageBitmap(face2Bitmap);
                }
                break;
            case R.id.rela_face4:
            case R.id.btn_face4:
            case R.id.btn_text4:
                if (!UserProManager.getInstance().isPro()) {
                    PlusActivity.start(this, 3);
                    return;
                }
                if (face3Bitmap == null) {
                    loadFaceImage(2);
                } else {
                    selectFace(3);
                    mFutureImg.setImageBitmap(face3Bitmap);
                }
                break;

            case R.id.btn_scan:
                PlusActivity.start(this, 3);
                break;
        }
    }

    /**
     * Uppercases the first character and keeps the rest, e.g. "asian" becomes "Asian";
     * toUpperCase() uses the default locale, and an empty input makes substring(0, 1) throw
     * StringIndexOutOfBoundsException.
     */
    private static String capitalize(String input) {
        String firstChar = input.substring(0, 1);
        String remainingChars = input.substring(1);
        return firstChar.toUpperCase() + remainingChars;
    }

    /**
     * Builds the two 2300 ms view fades shared by every demo round and schedules the first round.
     */
    private void initImageFade() {
        imageFadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
        // setFillAfter keeps a view at the fade's final alpha after it ends, alongside the
        // visibility each caller sets.
        imageFadeOutAnimation.setFillAfter(true);
        imageFadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
        imageFadeInAnimation.setFillAfter(true);
        imageFadeInAnimation.setDuration(2300);
        imageFadeOutAnimation.setDuration(2300);
        imageFadeOutAnimation.setAnimationListener(new AlphaAnimation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The same fade-out ends on the image at a round's start (player VISIBLE) and on
                // the player at a round's end (player GONE), so the GONE check picks the end of a
                // round; with the flag clear, the next round repeats what startAnimations did for
                // the first.
                if (!plusPurchased && future_video_player.getVisibility() == View.GONE) {
                    mFutureImg.startAnimation(imageFadeOutAnimation);
                    mFutureImg.setVisibility(View.INVISIBLE);
                    future_video_player.startAnimation(imageFadeInAnimation);
                    future_video_player.setVisibility(View.VISIBLE);
                    future_video_player.setVideoUri(videoUri);
                    future_video_player.postDelayed(() -> {
                        showImageFrame();
                    }, DISPLAY_MS);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // Delays the first video and highlight step by 2000 ms after the blurred placeholder is
        // set, unless the user has become pro or left by then.
        mFutureImg.postDelayed(() -> {
            if (!plusPurchased) {
                startAnimations();
            }
        }, 2000);
    }
}
