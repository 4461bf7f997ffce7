/*
 * A lazily created, process-wide singleton holds the palm categories and the current scan result.
 * getCategories reads the category JSON from assets through AssetImageLoader, parses it with Gson
 * and caches the list once it holds at least one category. scanResult is a plain public field that
 * callers set and read.
 */
package com.evvemex.scan.future.facescan;

import android.text.TextUtils;

import com.evvemex.scan.future.FaceScanApplication;
import com.evvemex.scan.future.imageloader.AssetImageLoader;
import com.evvemex.scan.future.model.palm.Category;
import com.evvemex.scan.future.model.palm.ScanResult;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Palm reading data kept for the life of the process: the four question categories (life 1,
 * heart 2, marriage 3, head 4) from assets palm/category_<type>.json, and the scan texts that
 * PalmistryResultActivity loads into scanResult.
 */
public class PalmDataManager {
    private static PalmDataManager instance;

    private List<Category> categories;

    public ScanResult scanResult;

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check keeps two threads from both creating it.
     */
    public static PalmDataManager getInstance() {
        if (instance == null) {
            synchronized (PalmDataManager.class) {
                if (instance == null) {
                    instance = new PalmDataManager();
                }
            }
        }
        return instance;
    }

    /**
     * Read on first use; a missing category file is left out. Null while no file can be read, and
     * then the next call tries again.
     */
    public final List<Category> getCategories() {
        if (categories == null) {
            List<Category> list = new ArrayList<>();
            Gson gson = new Gson();
            // Each type number names one file; for example, type 2 reads palm/category_2.json.
            for (int type = Category.LIFE; type <= Category.HEAD; type++) {
                String json = AssetImageLoader.readString(FaceScanApplication.getInstance(), "palm/category_" + type + ".json");
                if (!TextUtils.isEmpty(json)) {
                    list.add(gson.fromJson(json, Category.class));
                }
            }
            if (!list.isEmpty()) {
                categories = list;
            }
        }
        return categories;
    }
}
