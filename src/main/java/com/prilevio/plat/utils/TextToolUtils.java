/*
 * Two checks on user text: whether its length is within a range and whether its first character is
 * an ASCII letter; both reject null or empty text.
 */
package com.prilevio.plat.utils;

import android.text.TextUtils;

public class TextToolUtils {

  /***
   * 检查信息是否符合要求
   *
   * @param content
   * @param minLength
   * @param maxLength
   * @return
   */
  public static boolean isStringLimited(String content, int minLength, int maxLength) {
    if (TextUtils.isEmpty(content))
      return false;
    // minLength is inclusive and maxLength exclusive: with 6 and 20, a length of 6 passes and a
    // length of 20 fails.
    if (content.length() >= minLength && content.length() < maxLength) {
      return true;
    }
    return false;
  }

  /**
   * 判断首字符是否为英文字母
   *
   * @param content
   * @return
   */
  public static boolean isStringLimited(String content) {
    if (TextUtils.isEmpty(content))
      return false;

    char mchars[] = content.toCharArray();

    // Only A to Z and a to z pass, so a digit or an accented first letter fails.
    if ((mchars[0] > 64 && mchars[0] < 91) || (mchars[0] > 96 && mchars[0] < 123)) {
      return true;
    } else {
      return false;
    }
  }
}
