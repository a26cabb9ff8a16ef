/*
 * Fills a fixed-size byte array from the front in successive chunks and reports when the last byte
 * has been written.
 */
package com.belvovio.editor.internal.c.a.e.internal.state;

import com.belvovio.editor.internal.vendor.shared.graphics.internal.errors.EditorException;
import com.belvovio.editor.internal.globalization.ArrayCopier;
import com.belvovio.editor.internal.c.a.e.system.Array;

public final class FixedBuffer {
  /**
   * Sized once in the constructor; getData returns this same array, so callers see the bytes
   * written so far.
   */
  private final byte[] data;
  private int position;

  public FixedBuffer(int bufferSize) {
    data = new byte[bufferSize];

    position = 0;
  }

  public final byte[] getData() {
    return data;
  }

  /**
   * Copies d at the current position and advances it; returns true only when this call fills the
   * buffer exactly. E.g. size 8: appending 5 bytes returns false, then 3 returns true, and any
   * later call throws.
   */
  public final boolean append(byte[] d) {
    // A zero-size buffer fails here on the first call.
    if (position >= data.length) {
      throw new EditorException("Buffer is filled yet.");
    }

    // Checked before copying, so a rejected chunk leaves data and position unchanged; a null d
    // throws here.
    if (position + d.length > data.length) {
      throw new EditorException("Too much data.");
    }

    ArrayCopier.copy(Array.wrap(d), 0, Array.wrap(data), position, d.length);

    position += d.length;

    return position == data.length;
  }
}
