/*
 * Binds HotFragment's views and routes clicks on the four cards to its onClick. Each card view is
 * looked up once, cast into its field and also kept in a private field here, so unbind can remove
 * the listener set on it. The recycler and the video player are bound without listeners. unbind
 * nulls the fragment's fields first, then detaches and drops each stored card view.
 */
package com.evvemex.scan.future.ui.main;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvemex.scan.future.R;
import com.evvemex.scan.future.view.VideoPlayer;

public class HotFragment_ViewBinding implements Unbinder {
    private HotFragment target;

    private View palmReading;
    private View futureLooks;

    public HotFragment_ViewBinding(final HotFragment target, View source) {
        this.target = target;
        // The description string appears in the exception thrown when the id is missing from the
        // layout, naming both the field and the method that need it.
        View futureLooksView = Utils.findRequiredView(source, R.id.future_looks_card, "field 'futureLooksCard' and method 'onClick'");
        // castView throws if the view found under this id is not a CardView.
        target.futureLooksCard = Utils.castView(futureLooksView, R.id.future_looks_card, "field 'futureLooksCard'", CardView.class);
        this.futureLooks = futureLooksView;
        // ButterKnife's debouncing listener ignores rapid repeat taps after the first, so a double
        // tap starts one activity.
        futureLooksView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.onClick(p0);
            }
        });

        View palmReadingView = Utils.findRequiredView(source, R.id.palm_reading_card, "field 'palmReadingCard' and method 'onClick'");
        target.palmReadingCard = Utils.castView(palmReadingView, R.id.palm_reading_card, "field 'palmReadingCard'", CardView.class);
        this.palmReading = palmReadingView;
        palmReadingView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.onClick(p0);
            }
        });

        View babyFaceView = Utils.findRequiredView(source, R.id.baby_face_card, "field 'babyFaceCard' and method 'onClick'");
        target.babyFaceCard = Utils.castView(babyFaceView, R.id.baby_face_card, "field 'babyFaceCard'", CardView.class);
        this.babyFace = babyFaceView;
        babyFaceView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.onClick(p0);
            }
        });

        View cartoonView = Utils.findRequiredView(source, R.id.cartoon_card, "field 'cartoon_card' and method 'onClick'");
        target.cartoon_card = Utils.castView(cartoonView, R.id.cartoon_card, "field 'cartoon_card'", CardView.class);
        this.cartoon = cartoonView;
        cartoonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.onClick(p0);
            }
        });


        target.recyclerQuiz = Utils.findRequiredViewAsType(source, R.id.recycler_quiz, "field 'recyclerQuiz'", RecyclerView.class);

        target.future_looks_video_player = Utils.findRequiredViewAsType(source, R.id.future_looks_video_player, "field 'future_looks_video_player'", VideoPlayer.class);
    }

    /**
     * These two fields are declared after the constructor but are assigned there, like futureLooks
     * and palmReading, and unbind clears all four.
     */
    private View cartoon;
    private View babyFace;

    @Override
    public void unbind() {
        HotFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.futureLooksCard = null;
        target.palmReadingCard = null;
        target.babyFaceCard = null;
        target.cartoon_card = null;
        target.recyclerQuiz = null;
        target.future_looks_video_player = null;

        // Removing the listeners means the views no longer reach the fragment through the captured
        // target.
        futureLooks.setOnClickListener(null);
        this.futureLooks = null;
        palmReading.setOnClickListener(null);
        this.palmReading = null;
        babyFace.setOnClickListener(null);
        this.babyFace = null;
        cartoon.setOnClickListener(null);
        this.cartoon = null;
    }
}
