/*
 * Home tab that offers four feature cards, plays a bundled intro video and lists quizzes in a
 * horizontal row. Card clicks open the matching guide activity. The future-looks card opens
 * CameraActivity through permissionCallback, but only once the storage and camera permissions are
 * held; permission results are routed through onRequestPermissionsResult to PermissionHelper.
 * initData starts an encrypted POST to the home list endpoint, and a successful response appends
 * quizzes to quizList and refreshes the adapter. Tapping a quiz comes back through onProgress with
 * its position.
 */
package com.evvemex.scan.future.ui.main;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evvemex.scan.future.R;
import com.evvemex.scan.future.adapter.HomeQuizAdapter;
import com.evvemex.scan.future.callback.ProgressListener;
import com.evvemex.scan.future.model.HomeQuizData;
import com.evvemex.scan.future.network.ApiCallback;
import com.evvemex.scan.future.network.ApiClient;
import com.evvemex.scan.future.network.model.EBody;
import com.evvemex.scan.future.ui.BaseFragment;
import com.evvemex.scan.future.ui.baby.BabyGuideActivity;
import com.evvemex.scan.future.ui.camera.CameraActivity;
import com.evvemex.scan.future.ui.cartoon.CartoonGActivity;
import com.evvemex.scan.future.ui.palmistry.PalmistryGuideActivity;
import com.evvemex.scan.future.ui.quiz.QuizDetailActivity;
import com.evvemex.scan.future.imageloader.PermissionHelper;
import com.evvemex.scan.future.view.VideoPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HotFragment extends BaseFragment implements ProgressListener {
    @BindView(R.id.future_looks_card)
    CardView futureLooksCard;

    @BindView(R.id.palm_reading_card)
    CardView palmReadingCard;

    @BindView(R.id.baby_face_card)
    CardView babyFaceCard;

    @BindView(R.id.cartoon_card)
    CardView cartoon_card;

    @BindView(R.id.recycler_quiz)
    RecyclerView recyclerQuiz;

    @BindView(R.id.future_looks_video_player)
    VideoPlayer future_looks_video_player;

    /**
     * The adapter and this field share one list instance, so appending to quizList and calling
     * notifyDataSetChanged is enough to show new items.
     */
    HomeQuizAdapter quizAdapter;
    List<HomeQuizData.QuizBean> quizList;

    @OnClick({R.id.future_looks_card, R.id.palm_reading_card, R.id.baby_face_card, R.id.cartoon_card})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.baby_face_card:
                startActivity(new Intent(getContext(), BabyGuideActivity.class));
                break;
            case R.id.palm_reading_card:
                startActivity(new Intent(getContext(), PalmistryGuideActivity.class));
                break;
            case R.id.cartoon_card:
                startActivity(new Intent(getContext(), CartoonGActivity.class));
                break;
            case R.id.future_looks_card: {
                PermissionHelper helper = PermissionHelper.getInstance();
                FragmentActivity activity = getActivity();
                // The callback is stored on the shared helper before any request, so a later
                // permission result can reach it.
                helper.callback = permissionCallback;
                // runtime permissions only exist from API 23 on
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    permissionCallback.onGranted();
                    break;
                }
                // Collects the permissions not yet granted. If any are missing, the whole
                // permissions array is requested; otherwise the camera opens at once.
                List<String> denied = new ArrayList<>();
                for (String permission : permissions) {
                    if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                        denied.add(permission);
                    }
                }
                if (denied.size() > 0) {
                    // Request code 100 is passed on unchanged to PermissionHelper in
                    // onRequestPermissionsResult.
                    requestPermissions(permissions, 100);
                    break;
                }
                permissionCallback.onGranted();
                break;
            }
            default:
                break;
        }
    }

    //-----------------------------------------Permissions-Start------
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to the shared helper, which decides whether to call the callback set
        // in onClick.
        PermissionHelper.getInstance().onRequestPermissionsResult(getActivity(), requestCode, grantResults);
    }

    private String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    PermissionHelper.PermissionCallback permissionCallback = new PermissionHelper.PermissionCallback() {
        @Override
        public final void onGranted() {
            Intent intent = new Intent(getActivity(), CameraActivity.class);
            intent.putExtra("camera_type", 1);
            startActivity(intent);
        }
    };
    //-----------------------------------------Permissions-End------


    @Override
    public final int getLayoutId() {
        return R.layout.fragment_hot;
    }

    @Override
    public final void onProgress(int pos) {
        // pos indexes quizList, the list the adapter displays; the third quiz card reports pos 2
        // and sends that quiz's id and topic.
        Intent intent = new Intent(getActivity(), QuizDetailActivity.class);
        intent.putExtra("quiz_id", quizList.get(pos).getId());
        intent.putExtra("quiz_title", quizList.get(pos).getTopic());
        startActivity(intent);
    }

    @Override
    public final void initData() {
        // The android.resource URI points at the raw video packaged in this app, built from the
        // runtime package name.
        future_looks_video_player.setVideoUri(Uri.parse(
                "android.resource://" + getContext().getPackageName() + "/" + R.raw.future_looks_video));


        //quiz recyclerView
        quizList = new ArrayList<>();
        quizAdapter = new HomeQuizAdapter(getActivity(), quizList, this);
        recyclerQuiz.setAdapter(quizAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerQuiz.setLayoutManager(linearLayoutManager);
        ApiClient client = ApiClient.getInstance();
        // onFailure and onError are empty, so a failed request leaves the quiz row empty with no
        // message shown.
        ApiCallback callback = new ApiCallback() {
            @Override
            public final void onFailure() {
            }

            @Override
            public final void onError(int code, String msg) {
            }

            @Override
            public final void onSuccess(Object data) {
                HomeQuizData model = (HomeQuizData) data;
                // Appends rather than replaces, so each successful response adds its quizzes after
                // any already present.
                quizList.addAll(model.getQuiz());
                quizAdapter.notifyDataSetChanged();

            }
        };
        // Both version and minor_version are sent as the string "1".
        Map<String, String> params = new HashMap<>();
        params.put("version", "1");
        params.put("minor_version", "1");
        // The same path is given to encryptBody and newResponseCallback; keep the two strings equal when
        // changing the endpoint.
        EBody body = client.encryptBody("/v1/list/home", "POST", params, null);
        client.api.postEntry(ApiClient.getHeaders(), body)
                .enqueue(client.newResponseCallback("/v1/list/home", callback, HomeQuizData.class));
    }
}
