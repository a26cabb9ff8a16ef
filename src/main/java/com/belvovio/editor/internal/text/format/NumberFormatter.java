/*
 * Formats an int as a fixed-width string of digits.
 */
package com.belvovio.editor.internal.text.format;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class NumberFormatter {
  public static String formatPadded(int value, int digits) {
    assert digits > 0;
    final String s = Integer.toString(value);
    return padLeft(s, digits);
  }
  /**
   * Shorter strings get leading zeros and longer ones keep only their last len characters: 42 with
   * 5 digits gives 00042, 12345 with 3 gives 345.
   */
  private static String padLeft(final String s, final int len) {
    final int slen = s.length();
    if (slen == len) {
      return s;
    } else if (slen < len) {
      final StringBuilder sb = new StringBuilder().append(StringHelper.repeat('0', len - slen));
      sb.append(s);
      return sb.toString();
    } else {
      return s.substring(slen - len, slen);
    }
  }
}
