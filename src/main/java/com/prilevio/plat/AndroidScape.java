package com.prilevio.plat;

import android.content.Context;

import com.prilevio.sdk.R;

import java.lang.reflect.Field;

/**
 * Resource ids of the user centre by name; setContext fills every field from the R class of the
 * same type and name.
 */
public class AndroidScape {

    public static class E_id {
        public static int grid_listview, paging_listview, ratingbar_grade_question, txt_grade_question;
    }

    public static class E_layout {
        public static int efun_pd_cs_reply_grade_dialog;
    }

    public static class E_drawable {
        public static int efun_pd_default_round_user_boy_icon, efun_pd_default_round_user_girl_icon;
    }

    public static class E_dimens {
        public static int e_corners_radius_80;
    }

    public static class E_anim {
        public static int efun_pd_enter_go, efun_pd_enter_back, efun_pd_exit_go, efun_pd_exit_back;
    }

    public static void setContext(Context context) {
        Class<?>[] kinds = {E_id.class, E_layout.class, E_drawable.class, E_dimens.class, E_anim.class};
        String[] types = {"id", "layout", "drawable", "dimen", "anim"};
        for (int i = 0; i < kinds.length; i++) {
            for (Field field : kinds[i].getFields()) {
                try {
                    field.setInt(null, Class.forName(R.class.getName() + "$" + types[i]).getField(field.getName()).getInt(null));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
