/*
 * Swaps which of two views is shown, playing an exit animation on the view being hidden and an
 * enter animation on the view being shown; the go and back methods differ only in which pair of
 * animation resources they load.
 */
package com.prilevio.plat.utils;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.prilevio.plat.AndroidScape;

public class AnimUtils {

	/**
	 * Each view's visibility is set right after its animation starts, so the shown and hidden
	 * state is in place at once.
	 */
	public static void actAnimation_go(Context mContext, View hide, View show) {
		Animation mAnim = AnimationUtils.loadAnimation(mContext, AndroidScape.E_anim.efun_pd_exit_go);
		hide.startAnimation(mAnim);
		hide.setVisibility(View.GONE);

		mAnim = AnimationUtils.loadAnimation(mContext, AndroidScape.E_anim.efun_pd_enter_go);
		show.startAnimation(mAnim);
		show.setVisibility(View.VISIBLE);
	}

	public static void actAnimation_back(Context mContext, View hide, View show) {
		Animation mAnim = AnimationUtils.loadAnimation(mContext, AndroidScape.E_anim.efun_pd_exit_back);
		hide.startAnimation(mAnim);
		hide.setVisibility(View.GONE);

		mAnim = AnimationUtils.loadAnimation(mContext, AndroidScape.E_anim.efun_pd_enter_back);
		show.startAnimation(mAnim);
		show.setVisibility(View.VISIBLE);
	}
}
