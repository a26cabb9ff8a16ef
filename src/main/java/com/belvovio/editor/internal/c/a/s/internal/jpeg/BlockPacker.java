/*
 * Static helpers that convert 64-entry blocks of shorts into and out of an 8-entry form, and trim
 * or pad short arrays. Only positions 0, 8, 16, ..., 56 of a 64-entry block survive packing, so
 * packing succeeds only when every other entry is zero. unpackBlock writes those 8 values back to
 * the same positions. trimTrailingZeros and copyPadded change the length of a coefficient array
 * without reordering it.
 */
package com.belvovio.editor.internal.c.a.s.internal.jpeg;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.compat.base.net.internal.diagnostics.Debug2;
import com.belvovio.editor.internal.c.a.s.internal.xmperrors.XmpException2;

public class BlockPacker {
  /**
   * The result is passed back through result[0], which is cleared first. With 64 entries, entry i
   * goes to slot i >> 3 when i is a multiple of 8, so index 56 lands in slot 7. The method returns
   * false for any other length or when any other entry is nonzero.
   */
  public static boolean packBlock(short[] datum, short[][] result) {
    result[0] = null;
    if (datum == null) {
      throw new ArgumentNullException("data");
    }
    if (datum.length != 64) {
      return false;
    }
    result[0] = new short[8];
    for (int i = 0; i < 64; i++) {
      if ((i & 7) == 0) {
        result[0][i >> 3] = datum[i];
      } else if (datum[i] != 0) {
        return false;
      }
    }
    return true;
  }

  /**
   * Each packed value i is written to result[i * 8], and the other 56 entries are not written. The
   * caller must therefore pass a zeroed 64-entry array to get a full block. The method returns
   * false unless exactly 8 values are given.
   */
  public static boolean unpackBlock(short[] datum, short[] result) {
    if (datum == null) {
      throw new ArgumentNullException("packedData");
    }
    if (datum.length != 8) {
      return false;
    }
    Debug2.assertCondition(result.length == 64);
    for (int i = 0; i < datum.length; i++) {
      result[i << 3] = (short) datum[i];
    }
    return true;
  }

  /**
   * Arrays of length 0 or 1 are copied as they are. The scan stops at index 0, so at least one
   * value is always kept: {5, 0, 0} gives {5}, and {0, 0, 0} gives {0}.
   */
  public static short[] trimTrailingZeros(short[] datum) {
    if (datum == null) {
      throw new ArgumentNullException("data");
    }
    short[] tmp = new short[0];
    if (datum.length < 2) {
      if (datum.length == 1) {
        tmp = new short[1];
        tmp[0] = (short) datum[0];
      }
      return tmp;
    }
    int index = datum.length - 1;
    int totalIndex = 0;
    while (index != 0 && datum[index] == 0) {
      totalIndex++;
      index--;
    }
    short[] tmp2 = new short[datum.length - totalIndex];
    for (int i = 0; i < tmp2.length; i++) {
      tmp2[i] = (short) datum[i];
    }
    return tmp2;
  }

  /**
   * Copies datum into the front of result, which must be unpackedLength long. Entries past
   * datum.length keep whatever result already holds.
   */
  public static void copyPadded(short[] datum, int unpackedLength, short[] result) {
    if (datum == null) {
      throw new ArgumentNullException("data");
    }
    if (datum.length > unpackedLength) {
      throw new XmpException2("Data length is greater than unpacked length");
    }
    Debug2.assertCondition(result.length == unpackedLength);
    for (int i = 0; i < datum.length; i++) {
      result[i] = (short) datum[i];
    }
  }
}
