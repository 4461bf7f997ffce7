/*
 * Palm-reading tab with no data of its own. The icon opens the palmistry guide, and each of the
 * four line cards opens the category screen for the matching Category. Categories are read from
 * PalmDataManager at click time. openCategory finds the first entry whose type matches and passes
 * it as the Category extra.
 */
package com.evvemex.scan.future.ui.main;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.evvemex.scan.future.R;
import com.evvemex.scan.future.facescan.PalmDataManager;
import com.evvemex.scan.future.model.palm.Category;
import com.evvemex.scan.future.ui.BaseFragment;
import com.evvemex.scan.future.ui.palmistry.PalmistryCategoryActivity;
import com.evvemex.scan.future.ui.palmistry.PalmistryGuideActivity;

import java.util.List;

public class PalmFragment extends BaseFragment {

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_palm;
    }

    @Override
    public final void initData() {

    }

    @OnClick(R.id.img_ic)
    public void onClickPalmistry() {
        Intent intent = new Intent(getContext(), PalmistryGuideActivity.class);
        startActivity(intent);
    }

    @OnClick({R.id.life_card, R.id.heart_card, R.id.marriage_card, R.id.head_card})
    public void onClickCategory(View view) {
        switch (view.getId()) {
            case R.id.life_card:
                openCategory(Category.LIFE);
                break;
            case R.id.heart_card:
                openCategory(Category.HEART);
                break;
            case R.id.marriage_card:
                openCategory(Category.MARRIAGE);
                break;
            case R.id.head_card:
                openCategory(Category.HEAD);
                break;
            default:
        }
    }

    /**
     * If the list is null or no entry has the requested type, the tap does nothing. With duplicate
     * types, only the first match opens.
     */
    private void openCategory(int type) {
        List<Category> list = PalmDataManager.getInstance().getCategories();
        if (list == null) {
            return;
        }
        for (Category item : list) {
            if (item.type == type) {
                Intent intent = new Intent(getContext(), PalmistryCategoryActivity.class);
                // Passing the object through putExtra compiles only because Category is
                // Serializable or Parcelable, so it is copied into the Intent.
                intent.putExtra("Category", item);
                startActivity(intent);
                break;
            }
        }
    }
}
