/*
 * Fragment activity whose back key either pops the child stack of the fragment tagged "stack" or
 * finishes the activity; callers can switch back handling off.
 */
package com.prilevio.plat.base;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

public class BaseFragmentActivity extends FragmentActivity {

    private FragmentManager manager;

    /**
     * When false, onBackPressed ignores the key entirely, neither popping nor finishing.
     */
    private boolean isCanOnBack=true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        manager = getSupportFragmentManager();
    }

    @Override
    public void onBackPressed() {
        if(isCanOnBack) {
            // Pops when the summary or u_info root exists but is not visible, for example because
            // another child covers it. With the u_info root visible, back finishes the activity
            // instead.
            if (isHidden("summary") || isHidden("u_info")){
                getCurrentStackFragment().goBack();
            } else {
                finish();
            }
        }
    }


    public boolean isCanOnBack() {
        return isCanOnBack;
    }

    public void setCanOnBack(boolean canOnBack) {
        isCanOnBack = canOnBack;
    }

    /**
     * True only when a child with that tag exists in the "stack" fragment and is not visible; an
     * absent child counts as not hidden. Expects a fragment tagged "stack" to be present.
     */
    private boolean isHidden(String from){
        return ((StackFragment)manager.findFragmentByTag("stack")).getChildFragmentManager().findFragmentByTag(from) != null ? (!((StackFragment)manager.findFragmentByTag("stack")).getChildFragmentManager().findFragmentByTag(from).isVisible()) : false;
    }


    /**
     * 获取前台显示的StackFragment。
     * @return StackFragment对象，如果之前没有添加过StackFragment则返回null。
     */
    public StackFragment getCurrentStackFragment() {
        return (StackFragment)manager.findFragmentByTag("stack");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
