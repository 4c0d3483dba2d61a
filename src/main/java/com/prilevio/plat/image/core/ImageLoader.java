package com.prilevio.plat.image.core;

/**
 * The image loader set up at start; ImageManager loads each picture as it is asked for, so the
 * settings change nothing.
 */
public class ImageLoader {
    private static final ImageLoader instance = new ImageLoader();

    public static ImageLoader getInstance() {
        return instance;
    }

    /**
     * Ignores the configuration, so it may be called any number of times.
     */
    public void init(ImageLoaderConfiguration configuration) {
    }
}
