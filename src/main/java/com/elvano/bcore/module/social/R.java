package com.elvano.bcore.module.social;

public final class R {
    public final static class string {
        public final static int app_name = 0x7f060000;
    }
}
