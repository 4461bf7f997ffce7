/*
 * Shows a fixed-size dialog with four choices and reports the picked one to a listener as a number
 * from 1 to 4. Clicks reach onClick through the ButterKnife binding set up in the constructor.
 */
package com.evvemex.scan.future.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvemex.scan.future.R;

public class CategroyChooseDialog extends Dialog {

    public CategroyChooseDialog(Context context) {
        super(context, R.style.dialog_style);
        setContentView(R.layout.dialog_baby_categroy);
        ButterKnife.bind(this);

        Window window = getWindow();
        // With a transparent window background only the layout's own background is visible, and
        // the size comes from fixed dimens, not from the content.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = context.getResources().getDimensionPixelOffset(R.dimen.dp_315);
        lp.height = context.getResources().getDimensionPixelOffset(R.dimen.dp_345);
        window.setAttributes(lp);
    }

    /**
     * Set by the caller; while it is null a click only closes the dialog.
     */
    public CategoryChooseListener listener;

    @OnClick({R.id.baby_categroy_white, R.id.baby_categroy_yellow, R.id.baby_categroy_black, R.id.baby_categroy_latin})
    public void onClick(View view) {
        // The dialog is dismissed on every choice, whether or not a listener is set.
        dismiss();
        if (listener == null) return;
        // white maps to 1, yellow to 2, black to 3 and latin to 4; any other id reports nothing.
        switch (view.getId()) {
            case R.id.baby_categroy_white:
                listener.onCategroyChoosed(1);
                break;
            case R.id.baby_categroy_yellow:
                listener.onCategroyChoosed(2);
                break;
            case R.id.baby_categroy_black:
                listener.onCategroyChoosed(3);
                break;
            case R.id.baby_categroy_latin:
                listener.onCategroyChoosed(4);
                break;
        }
    }

    public interface CategoryChooseListener {
        void onCategroyChoosed(int category);
    }
}
