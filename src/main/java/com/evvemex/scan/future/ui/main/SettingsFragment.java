/*
 * Settings screen that shows the app version and routes taps on its rows to a feedback email, a
 * terms page, a privacy page and the upgrade screen. Click handling is wired to the four row ids,
 * so onClick branches on the clicked view's id.
 */
package com.evvemex.scan.future.ui.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.evvemex.scan.future.FaceScanApplication;
import com.evvemex.scan.future.R;
import com.evvemex.scan.future.ui.BaseFragment;
import com.evvemex.scan.future.ui.PlusActivity;
import com.evvemex.scan.future.ui.url.UrlActivity;
import com.evvemex.scan.future.imageloader.AppUtils;

public class SettingsFragment extends BaseFragment {

    @BindView(R.id.ll_feedback)
    LinearLayout llFeedBack;

    @BindView(R.id.ll_terms)
    LinearLayout llTerms;

    @BindView(R.id.ll_privacy)
    LinearLayout llPrivacy;

    @BindView(R.id.tv_version)
    TextView tvVersion;

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_settings;
    }

    @Override
    public final void initData() {
        // The version name comes from AppUtils and is shown as is.
        String version = AppUtils.getVersionName(getActivity());
        tvVersion.setText(version);
    }

    @OnClick({R.id.ll_feedback, R.id.ll_terms, R.id.ll_privacy, R.id.layout_plus})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_feedback:
                try {
                    // ACTION_SENDTO with a mailto URI opens only email apps, prefilled with a
                    // subject built from the app label and a body listing version, device model,
                    // OS release and the app's device id.
                    Intent data = new Intent(Intent.ACTION_SENDTO);
                    data.setData(Uri.parse("mailto:support@contact.example"));
                    data.putExtra(Intent.EXTRA_SUBJECT, String.format("[%s]Feedback", AppUtils.getAppLabel(getActivity(), getActivity().getPackageName())));
                    data.putExtra(Intent.EXTRA_TEXT, "version:" + AppUtils.getVersionName(getActivity()) + "\n" +
                            "model:" + Build.MODEL + "\n" +
                            "sdk:" + Build.VERSION.RELEASE + "\n" +
                            "uid:" + FaceScanApplication.getInstance().getAppDeviceId() + "\n\n");
                    startActivity(data);
                } catch (Exception e) {
                    String msg = String.format("No mail client found, please contact us at %s", "support@contact.example");
                    Toast.makeText(getActivity(), msg ,Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.ll_terms:
                // Terms and privacy both open UrlActivity with a localized title and a fixed page
                // address.
                UrlActivity.start(getActivity(), getActivity().getResources().getString(R.string.settings_terms), "https://policies.example/terms-of-service");
                break;
            case R.id.ll_privacy:
                UrlActivity.start(getActivity(), getActivity().getResources().getString(R.string.settings_privacy), "https://policies.example/privacy-policy");
                break;
            case R.id.layout_plus:
                PlusActivity.start(getActivity(),1);

                break;

        }
    }

}
