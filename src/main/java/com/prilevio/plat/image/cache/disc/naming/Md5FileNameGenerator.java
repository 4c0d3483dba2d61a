package com.prilevio.plat.image.cache.disc.naming;

/**
 * The disk cache's file naming (MD5 of the URL); ImageManager keeps no disk cache.
 */
public class Md5FileNameGenerator {
}
