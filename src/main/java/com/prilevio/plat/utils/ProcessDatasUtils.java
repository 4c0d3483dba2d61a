package com.prilevio.plat.utils;

import com.prilevio.plat.bean.ConfigInfoBean;
import com.prilevio.plat.bean.PlatDataManager;

import java.util.ArrayList;

/**
 * Picks the screens' links out of the platform config tree by entry id: "1-1" shop and "1-2"
 * system info (each with its list of pages), "2" summary pages, "3" the customer-service menu
 * ("3-1" FAQ with its questions' pages, "3-2" ask, "3-3" online service).
 */
public class ProcessDatasUtils {

    public static ArrayList<ConfigInfoBean> getCsMenu() {
        return subList("3");
    }

    public static ArrayList<ConfigInfoBean> getCSSQAInfos() {
        return subList("3-1");
    }

    public static ConfigInfoBean getCsOnlineInfo() {
        // Each call searches the whole tree again, because nothing is cached.
        return find(PlatDataManager.getInstanse().getConfigInfos(), "3-3");
    }

    public static ConfigInfoBean getPersonShopInfo() {
        return find(PlatDataManager.getInstanse().getConfigInfos(), "1-1");
    }

    public static ConfigInfoBean getPersonSysEmailInfo() {
        return find(PlatDataManager.getInstanse().getConfigInfos(), "1-2");
    }

    public static ArrayList<ConfigInfoBean> getShopFunctions() {
        return subList("1-1");
    }

    public static ArrayList<ConfigInfoBean> getSysInfoFunctions() {
        return subList("1-2");
    }

    public static ArrayList<ConfigInfoBean> getSummaryFunctions() {
        return subList("2");
    }

    /**
     * The titles follow the order of getShopFunctions, so title i names page i.
     */
    public static String[] getShopTitles() {
        return titles(getShopFunctions());
    }

    public static String[] getSysInfoTitles() {
        return titles(getSysInfoFunctions());
    }

    private static ArrayList<ConfigInfoBean> subList(String id) {
        ConfigInfoBean bean = find(PlatDataManager.getInstanse().getConfigInfos(), id);
        // Gives null when the id is absent. The entry's own subList may also be null.
        return bean == null ? null : bean.getSubList();
    }

    /** The entry with this id anywhere in the tree, or null. */
    private static ConfigInfoBean find(ArrayList<ConfigInfoBean> beans, String id) {
        for (int i = 0; beans != null && i < beans.size(); i++) {
            ConfigInfoBean found = id.equals(beans.get(i).getId()) ? beans.get(i) : find(beans.get(i).getSubList(), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String[] titles(ArrayList<ConfigInfoBean> beans) {
        // A missing list gives an empty array, never null.
        String[] titles = new String[beans == null ? 0 : beans.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = beans.get(i).getName();
        }
        return titles;
    }
}
