package com.belvovio.editor.internal.c.a.i.internal.pixel;

import com.belvovio.editor.internal.c.a.i.internal.bitmaplock.DecoderOptions;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.Imaging.JavaImageHelper;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;

/**
 * Base for lockers that write expanded 16-bit samples.
 */
public abstract class AbstractByteConverter extends PixelLocker {
  protected AbstractByteConverter(Bitmap2 bitmap, DecoderOptions decoderOptions) {
    super(bitmap, decoderOptions);
  }

  /**
   * Expands the provided 8-bit sample to 16 bits and returns it as an array of bytes.
   *
   * The return value is a 2-byte array in little-endian order, with the
   * least-significant byte stored at index 0.
   *
   * @param sample The 8bit sample to expand.
   * @return A 2-byte array representing the expanded sample.
   */
  protected byte[] toBytes(byte sample) {
    byte[] buffer = new byte[2];
    int converted = JavaImageHelper.as64BitColorComponent(sample);
    // Both branches put the low byte at index 0. 0x1234 gives {0x34, 0x12}, and values up to 255
    // get a high byte of 0, so 200 gives {0xC8, 0}.
    if (converted > 255) {
      buffer[0] = (byte) (converted & 0xff);
      buffer[1] = (byte) ((converted >> 8) & 0xff);
    } else {
      buffer[0] = (byte) (converted & 0xff);
      buffer[1] = 0;
    }
    return buffer;
  }

  /**
   * Returns the provided index unchanged.
   *
   * @param index The index to lookup.
   * @return The provided index.
   */
  @Override
  protected int lookupColor(int index) {
    return index;	
  }
}
