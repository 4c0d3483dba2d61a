/*
 * Saves event start and end times in a private preferences file and reports one usage event
 * through an asynchronous request task. The event is built from the session values held by
 * PlatDataManager. setEventStartTime must run before reportEvent with the flag true for a duration
 * to be sent.
 */
package com.prilevio.plat.utils;

import android.content.Context;

import com.core.base.utils.SPUtil;
import com.prilevio.plat.bean.PlatDataManager;
import com.prilevio.plat.http.EventRequestAsyncTask;
import com.prilevio.plat.http.request.EventRequestBean;

public class EventUtil {
  public static final String PLAT_EVENT_FILE = "plat_event_file.xml";
  public static final String PLAT_EVENT_START_TIME = "PLAT_EVENT_START_TIME";
  public static final String PLAT_EVENT_END_TIME = "PLAT_EVENT_END_TIME";

  public static void setEventStartTime(Context mContext, long startTime) {
    SPUtil.saveSimpleInfo(mContext, PLAT_EVENT_FILE, PLAT_EVENT_START_TIME, startTime);
  }

  public static void setEventEndTime(Context mContext, long endTime) {
    SPUtil.saveSimpleInfo(mContext, PLAT_EVENT_FILE, PLAT_EVENT_END_TIME, endTime);
  }

  public static long getEventStartTime(Context mContext) {
    return SPUtil.getSimpleLong(mContext, PLAT_EVENT_FILE, PLAT_EVENT_START_TIME);
  }

  public static long getEventEndTime(Context mContext) {
    return SPUtil.getSimpleLong(mContext, PLAT_EVENT_FILE, PLAT_EVENT_END_TIME);
  }

  /**
   * 上报事件, mFlag 表示是否需要计算时长
   *
   * @param mContext
   * @param mFlag
   */
  public static void reportEvent(Context mContext, boolean mFlag) {
    EventRequestBean mBean = new EventRequestBean();
    mBean.setGameCode(PlatDataManager.getInstanse().getGameCode());
    mBean.setSign(PlatDataManager.getInstanse().getSign());
    mBean.setTimestamp(PlatDataManager.getInstanse().getTimestamp());
    mBean.setUserId(PlatDataManager.getInstanse().getUid());
    mBean.setRoleId(PlatDataManager.getInstanse().getRoleId());
    mBean.setServerCode(PlatDataManager.getInstanse().getServerCode());
    // Action name and type come from the current float item bean; when none is set they stay
    // unset.
    if (PlatDataManager.getInstanse().getCurrentFloatItemBean() != null) {
      mBean.setActionName(PlatDataManager.getInstanse().getCurrentFloatItemBean().getItemName());
      mBean.setActionType(PlatDataManager.getInstanse().getCurrentFloatItemBean().getItemType());
    }
    long mStartTime = EventUtil.getEventStartTime(mContext);
    // The start time is sent even when no duration is wanted.
    mBean.setStartTime(mStartTime + "");
    if (mFlag) {
      // The end time sent is the current clock, not the value saved by setEventEndTime.
      long mEndTime = System.currentTimeMillis();
      mBean.setEndTime(mEndTime + "");
      //时长
      if (mStartTime != 0 && mEndTime != 0) {
        if (mEndTime - mStartTime > 0) {
          long mDuration = mEndTime - mStartTime;
          String time = Math.round(mDuration) + "";
          mBean.setDuration(time);
        }
      }
    }
    EventRequestAsyncTask mTask = new EventRequestAsyncTask(mContext, mBean);
    mTask.asyncExcute();
  }

}
