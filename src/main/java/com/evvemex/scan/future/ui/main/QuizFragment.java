/*
 * Shows the quiz home screen: a swipeable banner pager with a row of page-indicator dots above a
 * two-column grid of quiz categories. initData first binds any page JSON cached in preferences,
 * then posts an encrypted request; on success it re-caches and rebinds the response, so bindData
 * can run twice per load. bindData fills the banners, dots and category list together. The
 * page-change and touch listeners share currentPage, so a tap opens the banner being shown.
 * Tapping a category calls back into onProgress, which opens that category's quiz list.
 */
package com.evvemex.scan.future.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.evvemex.scan.future.R;
import com.evvemex.scan.future.adapter.BannerPagerAdapter;
import com.evvemex.scan.future.adapter.ClassifyAdapter;
import com.evvemex.scan.future.prefs.PrefsHelper;
import com.evvemex.scan.future.callback.ProgressListener;
import com.evvemex.scan.future.model.QuizPagerModel;
import com.evvemex.scan.future.model.QuizPagerModel.BannerBean;
import com.evvemex.scan.future.model.QuizPagerModel.QuizBean;
import com.evvemex.scan.future.network.ApiCallback;
import com.evvemex.scan.future.network.ApiClient;
import com.evvemex.scan.future.network.model.EBody;
import com.evvemex.scan.future.ui.BaseFragment;
import com.evvemex.scan.future.ui.quiz.QuizDetailActivity;
import com.evvemex.scan.future.ui.quiz.QuizListActivity;
import com.evvemex.scan.future.imageloader.DensityUtils;
import com.evvemex.scan.future.imageloader.SpacingItemDecoration;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuizFragment extends BaseFragment implements ProgressListener {

    @BindView(R.id.banner_pager)
    ViewPager banner_pager;
    @BindView(R.id.ll_container)
    LinearLayout ll_container;
    @BindView(R.id.recycler_classify)
    RecyclerView recycler_classify;
    @BindView(R.id.categroy_title)
    TextView categroy_title;

    private ClassifyAdapter classifyAdapter;


    /**
     * Null until the first successful bindData; updateDots and the banner tap handler read it.
     */
    private List<BannerBean> banners;
    /**
     * Same list instance handed to ClassifyAdapter in initData, so it is refilled in place rather
     * than replaced.
     */
    private List<QuizBean> quizzes;
    /**
     * Index of the banner page on screen, written by the page-change listener and read by the tap
     * handler to pick which banner to open.
     */
    private int currentPage;

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_quiz;
    }

    @Override
    public final void onProgress(int position) {
        Intent intent = new Intent(getActivity(), QuizListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("quizs", (Serializable) quizzes.get(position).getData());
        intent.putExtras(bundle);
        intent.putExtra("classify_title", quizzes.get(position).getType());
        startActivity(intent);
    }

    @Override
    public final void initData() {
        quizzes = new ArrayList<>();
        classifyAdapter = new ClassifyAdapter(getActivity(), quizzes, this);

        recycler_classify.setAdapter(classifyAdapter);
        // Two columns, with 15 dp of spacing between grid items.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        recycler_classify.addItemDecoration(new SpacingItemDecoration(DensityUtils.dpToPx(15)));
        recycler_classify.setLayoutManager(layoutManager);
        recycler_classify.setFocusable(false);

        // 首先加载缓存的json数据，然后向服务器发起请求并更新数据
        String jsonString = PrefsHelper.getInstance(getActivity()).getString("quiz_pager_data", "");
        Gson gson = new Gson();
        // An empty or missing cache skips straight to the network request, leaving the category
        // title hidden until a response binds.
        if (!TextUtils.isEmpty(jsonString)) {
            QuizPagerModel pagerModel = gson.fromJson(jsonString, QuizPagerModel.class);
            bindData(pagerModel);
        }

        ApiClient apiClient = ApiClient.getInstance();
        ApiCallback callback = new ApiCallback() {
            @Override
            public void onFailure() {

            }

            @Override
            public void onError(int code, String message) {

            }

            @Override
            public void onSuccess(Object result) {
                QuizPagerModel pagerModel = (QuizPagerModel) result;
                // The response is turned back into JSON so the next initData can show it from the
                // cache before the request completes.
                final String jsonString = gson.toJson(pagerModel);
                // A fragment detached before the response arrives has no activity, so the result
                // is neither cached nor bound.
                if (getActivity() != null) {
                    PrefsHelper.getInstance(getActivity()).putString("quiz_pager_data", jsonString);
                    bindData(pagerModel);
                }
            }
        };
        Map<String, String> params = new HashMap<>();
        params.put("version", "1");
        params.put("minor_version", "1");
        // Request parameters go into an encrypted body tied to the endpoint path and method; the
        // response is parsed as QuizPagerModel before onSuccess receives it.
        EBody body = apiClient.encryptBody("/v1/list/quiz", "POST", params, null);
        apiClient.api.postEntry(ApiClient.getHeaders(), body)
                .enqueue(apiClient.newResponseCallback("/v1/list/quiz", callback, QuizPagerModel.class));

    }

    private void bindData(QuizPagerModel pagerModel) {
        // Both lists must be non-empty; a page with banners but no categories, or the reverse,
        // leaves the current display and cached fields unchanged.
        if (pagerModel != null && pagerModel.getBanner().size() > 0 && pagerModel.getQuiz().size() > 0) {
            categroy_title.setVisibility(View.VISIBLE);
            banners = pagerModel.getBanner();
            // a new adapter shows its first page
            currentPage = 0;
            updateDots();
            setupBanner();

            // clear then addAll keeps the adapter's list reference valid; notifyDataSetChanged
            // redraws the whole grid.
            quizzes.clear();
            quizzes.addAll(pagerModel.getQuiz());
            classifyAdapter.notifyDataSetChanged();
        }
    }

    private void updateDots() {
        // Old dots are removed first so a second bind, for example from cache then network, does
        // not double them.
        ll_container.removeAllViews();
        for (int index = 0; index < banners.size(); index++) {
            ImageView ivDot = new ImageView(getContext());
            // With 3 banners and currentPage 0, dot 0 gets dot_select and dots 1 and 2 get
            // dot_normal.
            int drawableId = index == currentPage ? R.drawable.dot_select : R.drawable.dot_normal;
            ivDot.setImageResource(drawableId);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Only dots after the first get a 6 dp left margin, so the spacing sits between dots
            // and not before the row.
            if (index > 0) {
                params.leftMargin = DensityUtils.dpToPx(6);
            }
            ivDot.setLayoutParams(params);
            ll_container.addView(ivDot);
        }
    }

    private void setupBanner() {
        BannerPagerAdapter pagerAdapter = new BannerPagerAdapter(getActivity(), getFragmentManager(), banners);
        banner_pager.setAdapter(pagerAdapter);
        banner_pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public final void onPageSelected(int position) {
                currentPage = position;
                // Only the drawables are swapped here, relying on ll_container holding exactly one
                // ImageView per banner in page order.
                for (int index = 0; index < ll_container.getChildCount(); index++) {
                    ImageView ivDot = (ImageView) ll_container.getChildAt(index);
                    int drawableId = index == position ? R.drawable.dot_select : R.drawable.dot_normal;
                    ivDot.setImageResource(drawableId);
                }
            }

            @Override
            public final void onPageScrollStateChanged(int state) {

            }
        });
        // The pager has no click of its own, so a tap is detected from the down and up events.
        banner_pager.setOnTouchListener(new View.OnTouchListener() {

            private long downTime;
            private int downX;

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = (int) motionEvent.getX();
                        downTime = System.currentTimeMillis();
                        break;
                    case MotionEvent.ACTION_UP:
                        long time = System.currentTimeMillis() - downTime;
                        float dx = Math.abs(downX - motionEvent.getX());
                        // A tap is a release under 500 ms after the press with under 30 px
                        // horizontal travel; pressing at x=100 and releasing at x=120 after 300 ms
                        // gives dx=20 and opens the current banner's detail.
                        if (time < 500 && dx < 30.0F) {
                            Intent intent = new Intent(getActivity(), QuizDetailActivity.class);
                            intent.putExtra("quiz_id", banners.get(currentPage).getId());
                            intent.putExtra("quiz_title", banners.get(currentPage).getTopic());
                            startActivity(intent);
                        }
                        break;
                }
                // Returning false lets the ViewPager still receive the events, so swiping keeps
                // working.
                return false;
            }
        });
    }
}
