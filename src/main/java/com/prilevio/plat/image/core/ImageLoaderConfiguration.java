package com.prilevio.plat.image.core;

import android.content.Context;

import com.prilevio.plat.image.cache.disc.naming.Md5FileNameGenerator;
import com.prilevio.plat.image.core.assist.QueueProcessingType;

/**
 * Image loading settings (thread priority, disk cache, task order); ImageManager keeps no cache
 * and runs each load at once, so none of them is kept.
 */
public class ImageLoaderConfiguration {

    /**
     * Each setter returns this and stores nothing. Callers can keep chaining as before, but build
     * always yields an empty configuration.
     */
    public static class Builder {
        public Builder(Context context) {
        }

        public Builder threadPriority(int priority) {
            return this;
        }

        public Builder denyCacheImageMultipleSizesInMemory() {
            return this;
        }

        public Builder diskCacheFileNameGenerator(Md5FileNameGenerator generator) {
            return this;
        }

        public Builder diskCacheSize(int size) {
            return this;
        }

        public Builder tasksProcessingOrder(QueueProcessingType type) {
            return this;
        }

        public Builder writeDebugLogs() {
            return this;
        }

        /**
         * Returns a new, empty configuration on every call.
         */
        public ImageLoaderConfiguration build() {
            return new ImageLoaderConfiguration();
        }
    }
}
