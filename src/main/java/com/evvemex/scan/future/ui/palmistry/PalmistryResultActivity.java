/*
 * Shows palm reading results in a vertical list, in one of two modes chosen by the "type" extra.
 * Type 2 shows the single Result passed in the intent. Any other value, 1 when the extra is
 * missing, builds four random readings from a ScanResult that is loaded from a language-specific
 * JSON asset and cached on PalmDataManager. Rows report through onProgress, which opens the plus
 * screen, and an EventBus message refreshes the list once the user is pro. Registration with
 * EventBus happens in initData and is undone in onDestroy.
 */
package com.evvemex.scan.future.ui.palmistry;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evvemex.scan.future.FaceScanApplication;
import com.evvemex.scan.future.R;
import com.evvemex.scan.future.adapter.PalmResultAdapter;
import com.evvemex.scan.future.callback.ProgressListener;
import com.evvemex.scan.future.facescan.PalmDataManager;
import com.evvemex.scan.future.facescan.UserProManager;
import com.evvemex.scan.future.imageloader.AssetImageLoader;
import com.evvemex.scan.future.model.event.BecomePlusMessage;
import com.evvemex.scan.future.model.palm.Result;
import com.evvemex.scan.future.model.palm.ScanResult;
import com.evvemex.scan.future.ui.BaseActivity;
import com.evvemex.scan.future.ui.PlusActivity;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PalmistryResultActivity extends BaseActivity implements ProgressListener {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private PalmResultAdapter adapter;
    private List<Result> results;
    private int type;

    @OnClick(R.id.navigation_back)
    public void onClickBack() {
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData, so the finished screen no longer receives
        // events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_palmistry_result;
    }

    @Override
    public final void initData() {
        // Registered before either early finish below, so onDestroy still has a matching
        // registration to remove.
        EventBus.getDefault().register(this);

        // Any value other than 2, including the default of 1, takes the random reading path.
        type = getIntent().getIntExtra("type", 1);
        results = new ArrayList<>();

        if (type == 2) {
            Result result = getIntent().getParcelableExtra("Result");

            // Without a passed result there is nothing to show, so the screen closes.
            if (null == result) {
                finish();
                return;
            }
            results.add(result);
            adapter = new PalmResultAdapter(this, 2, results, this);
        } else {
            PalmDataManager palmDataManager = PalmDataManager.getInstance();
            // The parsed texts are cached on the shared manager, so the asset is read only while
            // nothing is cached yet.
            if (null == palmDataManager.scanResult) {
                Context context = FaceScanApplication.getInstance();
                // Takes the first configured locale on API 24 and up and the legacy single locale
                // field below that, always from the application context's configuration.
                Locale locale = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                        ? context.getResources().getConfiguration().getLocales().get(0)
                        : context.getResources().getConfiguration().locale;
                // Localized palm texts; unlisted languages use English
                String assetPath;
                switch (locale.getLanguage()) {
                    case "ar":
                        assetPath = "palm_scan/palm_scan_ar.json";
                        break;
                    case "da":
                        assetPath = "palm_scan/palm_scan_da.json";
                        break;
                    case "de":
                        assetPath = "palm_scan/palm_scan_de.json";
                        break;
                    case "es":
                        assetPath = "palm_scan/palm_scan_es.json";
                        break;
                    case "fr":
                        assetPath = "palm_scan/palm_scan_fr.json";
                        break;
                    case "it":
                        assetPath = "palm_scan/palm_scan_it.json";
                        break;
                    case "ja":
                        assetPath = "palm_scan/palm_scan_ja.json";
                        break;
                    case "ms":
                        assetPath = "palm_scan/palm_scan_ms.json";
                        break;
                    case "ko":
                        assetPath = "palm_scan/palm_scan_ko.json";
                        break;
                    case "pt":
                        assetPath = "palm_scan/palm_scan_pt.json";
                        break;
                    case "sv":
                        assetPath = "palm_scan/palm_scan_sv.json";
                        break;
                    case "th":
                        assetPath = "palm_scan/palm_scan_th.json";
                        break;
                    // Every Chinese locale, whatever its script or region, gets the traditional
                    // text file.
                    case "zh":
                        assetPath = "palm_scan/palm_scan_zh_hant.json";
                        break;
                    default:
                        assetPath = "palm_scan/palm_scan_en.json";
                        break;
                }
                String json = AssetImageLoader.readString(context, assetPath);
                // An empty asset leaves scanResult null, so list stays null and the screen closes
                // below.
                if (!TextUtils.isEmpty(json)) {
                    palmDataManager.scanResult = new Gson().fromJson(json, ScanResult.class);
                }
            }
            ScanResult scanResult = palmDataManager.scanResult;
            List<Result> list = null;
            if (null != scanResult) {
                list = new ArrayList<>();
                Result love = new Result();
                love.imageRes = R.drawable.palm_result_love;
                love.title = getResources().getString(R.string.palm_result_love);
                // (int)(Math.random() * 10000.0) is 0 to 9999, and the modulo turns it into an
                // index, so each of the four arrays must be non-null and non-empty; for example
                // 0.12345 gives 1234, and with 5 texts the index is 1234 % 5 = 4.
                love.content = scanResult.love[(int) (Math.random() * 10000.0) % scanResult.love.length];
                // Age ranges per row: love 15 to 22, wealth 33 to 44, child 22 to 34, talent 8 to
                // 14; for example 1234 % 8 = 2, so the love age is 17.
                love.age = (int) (Math.random() * 10000.0) % 8 + 15;
                list.add(love);
                Result wealth = new Result();
                wealth.imageRes = R.drawable.palm_result_wealthy;
                wealth.title = getResources().getString(R.string.palm_result_wealth);
                wealth.content = scanResult.wealth[(int) (Math.random() * 10000.0) % scanResult.wealth.length];
                wealth.age = (int) (Math.random() * 10000.0) % 12 + 33;
                list.add(wealth);
                Result child = new Result();
                child.imageRes = R.drawable.palm_result_child;
                child.title = getResources().getString(R.string.palm_result_child);
                // The child row takes its text from the family array.
                child.content = scanResult.family[(int) (Math.random() * 10000.0) % scanResult.family.length];
                child.age = (int) (Math.random() * 10000.0) % 13 + 22;
                list.add(child);
                Result talent = new Result();
                talent.imageRes = R.drawable.palm_result_talent;
                talent.title = getResources().getString(R.string.palm_result_talent);
                talent.content = scanResult.talent[(int) (Math.random() * 10000.0) % scanResult.talent.length];
                talent.age = (int) (Math.random() * 10000.0) % 7 + 8;
                list.add(talent);
            }
            if (null == list) {
                finish();
                return;
            }
            results.addAll(list);
            // Mode 1 here and mode 2 in the single-result branch match the type chosen above.
            adapter = new PalmResultAdapter(this, 1, results, this);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        PalmResultAdapter.SpacingDecoration itemDecoration = new PalmResultAdapter.SpacingDecoration(this);
        mRecyclerView.addItemDecoration(itemDecoration);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onProgress(int position) {
        // The position is ignored: every call opens the plus screen with this activity and the
        // value 8.
        PlusActivity.start(this, 8);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBecomePlusMessage(BecomePlusMessage message) {
        // Runs on the main thread. Only a user who is now pro triggers a rebind of the list;
        // adapter is null if the screen closed during setup.
        if (UserProManager.getInstance().isPro()) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } else {
            return;
        }
    }
}
