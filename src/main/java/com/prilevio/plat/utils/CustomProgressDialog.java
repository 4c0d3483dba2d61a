/*
 * Builds, in code, a white vertical panel with the animated logo centred above one line of text.
 * Because the panel is clickable, it takes the touches that would otherwise reach the views
 * beneath it. setContent swaps the text later, for example from the loading text to an error
 * message, without rebuilding the panel.
 */
package com.prilevio.plat.utils;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.core.base.utils.ResUtil;
import com.prilevio.sdk.R;

/**
 * Loading overlay over a page: a turning logo and a text (the loading or the error message).
 */
public class CustomProgressDialog extends LinearLayout {
    private TextView textView;

    public CustomProgressDialog(Context context, String text, int animId) {
        super(context);
        init(text, animId);
    }

    public CustomProgressDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The XML constructor finds its default text and animation by resource name through
        // ResUtil, rather than taking them as arguments.
        init(ResUtil.findStringByName(context, "efun_pd_loading"), ResUtil.findAnimIdByName(context, "frame"));
    }

    private void init(String text, int animId) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.WHITE);
        setClickable(true);
        ImageView logo = new ImageView(getContext());
        logo.setImageResource(R.drawable.efun_function_logo_icon);
        addView(logo);
        // The animation is started once here, and this class never stops it.
        logo.startAnimation(AnimationUtils.loadAnimation(getContext(), animId));
        textView = new TextView(getContext());
        textView.setTextColor(Color.BLACK);
        addView(textView);
        // setContent writes to textView, so it can only run after the text view is created just
        // above.
        setContent(text);
    }

    public void setContent(String text) {
        textView.setText(text);
    }
}
