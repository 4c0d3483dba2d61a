/*
 * Holds a Facebook login profile for Gson to write out. Fields have setters but no getters, so
 * Gson reads them by reflection.
 */
package com.mellerel.forgama;

/**
 * A Facebook login's profile, written by Gson as {"data":{...}}.
 */
public class FbLoginBean {
    /**
     * Stays null until setData is called, and by default Gson then leaves the data key out.
     */
    private DataBean data;

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String birthday;
        private String fb;
        private String gender;
        private String headURLStr;
        private String name;

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public void setFb(String fb) {
            this.fb = fb;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public void setHeadURLStr(String headURLStr) {
            this.headURLStr = headURLStr;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
