package com.prilevio.plat.support.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilevio.plat.support.callback.OnEfunItemClickListener;

/** A row of five stars: tappable ones that report the tapped star's 0-based index, or read-only. */
public class RatingBarView extends LinearLayout {
    /**
     * The stars are children 0 to 4. Both the click wiring and the light loop depend on this
     * count.
     */
    private static final int STARS = 5;

    public RatingBarView(Context context) {
        super(context);
    }

    public RatingBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Grey stars; with a listener, a tap lights the stars up to the tapped one and reports it. */
    public void createdStarBar(final OnEfunItemClickListener listener) {
        createStars(0);
        // Without a listener the stars stay grey and cannot be tapped.
        if (listener == null) {
            return;
        }
        for (int i = 0; i < STARS; i++) {
            final int index = i;
            getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping index 2 lights three stars (0, 1 and 2) and reports 2 to the
                    // listener.
                    light(index + 1);
                    listener.onItemClick(index);
                }
            });
        }
    }

    /** Read-only stars, count of them lit. */
    public void createdStarBarWidthGrey(int count) {
        createStars(count);
    }

    private void createStars(int lit) {
        // Old stars are removed first, so calling either creator again gives five stars, not ten.
        removeAllViews();
        setOrientation(HORIZONTAL);
        for (int i = 0; i < STARS; i++) {
            TextView star = new TextView(getContext());
            star.setText("\u2605");
            star.setTextSize(24);
            star.setPadding(4, 0, 4, 0);
            addView(star);
        }
        light(lit);
    }

    /**
     * Stars below count are lit. A count of 0 leaves all grey, and any count above five lights all
     * five.
     */
    private void light(int count) {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i < count ? Color.rgb(0xff, 0xb4, 0x00) : Color.LTGRAY);
        }
    }
}
