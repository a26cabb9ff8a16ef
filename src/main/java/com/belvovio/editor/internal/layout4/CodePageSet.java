/*
 * Builds a byte array of code-page flags, starting from the given bytes or from 24 zero bytes.
 * setCodePage finds a code page's position in a fixed list and sets the matching bit, counting
 * from byte 16.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ArrayUtil2;
import com.belvovio.editor.internal.binary.EncodingDetector;
import com.belvovio.editor.internal.support.internal.MapUtil;

final class CodePageSet {
  private static int[] physCodePages = new int[]{1252, 1250, 1251, 1253, 1254,
      1255, 1256, 1257, 1258, 0, 0, 0, 0, 0, 0, 0, 874, 932, 936, 949, 950,
      1361, 0, 0, 0, 0, 0, 0, 0, 0, 0, 2, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
      0, 0, 0, 0, 869, 866, 865, 864, 863, 862, 861, 860, 857, 855, 852, 775,
      737, 708, 850, 437};
  private byte[] ulCodePageRange;

  CodePageSet(final byte[] bytes) {
    ulCodePageRange = (bytes == null) ? new byte[24] : bytes;
  }

  final void setCodePage(final int codePage) {

    // The values -1 and 1 are ignored and leave the array unchanged.
    if (codePage == 0xFFFFFFFF) {
      return;
    }
    if (codePage == 0x00000001) {
      return;
    }
    final int idx = indexOfCodePage(codePage);
    // A code page not in the list gives a negative index and sets nothing.
    if (idx >= 0) {
      setBitAt(16, idx);
    }
  }

  private void setBitAt(final int offset, final int nbit) {
    int x, xd, bit;
    // Bit n goes to byte 16 + n / 8 at bit n % 8, so index 17 sets bit 1 of byte 18.
    xd = nbit / 8;
    bit = nbit % 8;
    xd += 16;

    x = ulCodePageRange[xd] & 0xFF;
    ulCodePageRange[xd] = (byte) MapUtil.setBits(x, (byte) (1 << bit) & 0xFF, true);
  }

  final byte[] getData() {
    return ulCodePageRange;
  }

  private static int indexOfCodePage(final int codePage) {
    // Code page 2 maps straight to index 31, and any other first goes through codePageOrDefault
    // with 1252 as the fallback.
    if (codePage == 2) {
      return 31;
    }
    final int x = EncodingDetector.codePageOrDefault(codePage, 1252);
    return ArrayUtil2.indexOf(physCodePages, x, 0,
        physCodePages.length);
  }

}
