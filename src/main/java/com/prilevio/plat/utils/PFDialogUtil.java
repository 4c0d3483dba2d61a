/*
 * Builds Dialog objects with the PF no-title theme and returns them unshown, so the caller must
 * show them and later dismiss them. The overloads differ in where the content view comes from,
 * whether the back key or an outside touch closes the dialog, and whether the content fills the
 * window or wraps its size.
 */
package com.prilevio.plat.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilevio.sdk.R;

public class PFDialogUtil {

  public static Dialog createLoadingDialog(Context context, String text) {

    LayoutInflater inflater = LayoutInflater.from(context);
    // Inflating with a null parent drops the layout root's own layout params, and the ones passed
    // to setContentView below take their place.
    View v = inflater.inflate(R.layout.pf_loading, null); // 加载布局

    TextView msgTv = (TextView) v.findViewById(R.id.pf_dialog_loading_text);
    msgTv.setText(text);// 加载文本

    Dialog loadingDialog =
        new Dialog(context, R.style.PF_Theme_AppCompat_Dialog_NoTitle);// 创建自定义样式dialog

    // setCancelable is not called here, so the back key still closes this dialog under the Dialog
    // default.
    loadingDialog.setCanceledOnTouchOutside(false);//当点击屏幕时,不消失
    loadingDialog.setContentView(v, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
        LinearLayout.LayoutParams.FILL_PARENT));// 设置布局
    return loadingDialog;

  }


  public static Dialog createDialog(Context context, int layoutId) {
    LayoutInflater inflater = LayoutInflater.from(context);
    View v = inflater.inflate(layoutId, null); // 加载布局
    Dialog loadingDialog =
        new Dialog(context, R.style.PF_Theme_AppCompat_Dialog_NoTitle);// 创建自定义样式dialog
    // Neither the back key nor an outside touch closes this dialog, so the code that shows it must
    // dismiss it.
    loadingDialog.setCancelable(false);
    loadingDialog.setCanceledOnTouchOutside(false);
    loadingDialog.setContentView(v, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
        LinearLayout.LayoutParams.FILL_PARENT));// 设置布局
    return loadingDialog;
  }

  public static Dialog createDialog(Context context, View contentView) {
    Dialog loadingDialog =
        new Dialog(context, R.style.PF_Theme_AppCompat_Dialog_NoTitle);// 创建自定义样式dialog
    loadingDialog.setCancelable(false);
    loadingDialog.setCanceledOnTouchOutside(false);
    loadingDialog.setContentView(contentView, new LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.FILL_PARENT,
        LinearLayout.LayoutParams.FILL_PARENT));// 设置布局
    return loadingDialog;
  }

  /**
   * Unlike the other overloads, the caller chooses both cancel rules, and the content wraps its
   * size instead of filling the window.
   */
  public static Dialog createDialog(Context context, View contentView, boolean cancelable, boolean onCanceledTouch) {
    Dialog loadingDialog =
        new Dialog(context, R.style.PF_Theme_AppCompat_Dialog_NoTitle);// 创建自定义样式dialog
    loadingDialog.setCancelable(cancelable);
    loadingDialog.setCanceledOnTouchOutside(onCanceledTouch);
    loadingDialog.setContentView(contentView, new LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.WRAP_CONTENT,
        LinearLayout.LayoutParams.WRAP_CONTENT));// 设置布局
    return loadingDialog;
  }
}
