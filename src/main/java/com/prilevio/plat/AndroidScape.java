/*
 * Groups the R resource ids into nested classes by kind (ids, layouts, drawables, dimensions,
 * animations), so code reads them as E_id.grid_listview and the like.
 */
package com.prilevio.plat;

import android.content.Context;

import com.prilevio.sdk.R;

/**
 * Resource ids of the user centre, under the names of their R fields.
 */
public class AndroidScape {

    /**
     * The fields are public static but not final: they take R's values when the class loads but
     * can be reassigned.
     */
    public static class E_id {
        /**
         * Each nested class initialises on first use, copying the R values then.
         */
        public static int grid_listview = R.id.grid_listview, paging_listview = R.id.paging_listview,
                ratingbar_grade_question = R.id.ratingbar_grade_question, txt_grade_question = R.id.txt_grade_question;
    }

    public static class E_layout {
        public static int efun_pd_cs_reply_grade_dialog = R.layout.efun_pd_cs_reply_grade_dialog;
    }

    public static class E_drawable {
        public static int efun_pd_default_round_user_boy_icon = R.drawable.efun_pd_default_round_user_boy_icon,
                efun_pd_default_round_user_girl_icon = R.drawable.efun_pd_default_round_user_girl_icon;
    }

    public static class E_dimens {
        public static int e_corners_radius_80 = R.dimen.e_corners_radius_80;
    }

    public static class E_anim {
        public static int efun_pd_enter_go = R.anim.efun_pd_enter_go, efun_pd_enter_back = R.anim.efun_pd_enter_back,
                efun_pd_exit_go = R.anim.efun_pd_exit_go, efun_pd_exit_back = R.anim.efun_pd_exit_back;
    }

    /** The ids are R's own: nothing depends on the context. */
    public static void setContext(Context context) {
    }
}
