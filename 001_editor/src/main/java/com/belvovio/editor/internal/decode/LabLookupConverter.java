package com.belvovio.editor.internal.decode;

import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.Imaging.JavaImageHelper;
import com.belvovio.editor.internal.c.a.e.internal.rendering.RasterBitmap;
import com.belvovio.editor.internal.thirdparty.graphics.core.internal.locking.LockInfo;
import com.belvovio.editor.internal.raster2.ByteCursor;

/**
 * Writes each color channel of an ARGB pixel through a lookup table indexed by
 * channel and alpha, followed by the scaled alpha.
 */
public class LabLookupConverter extends ReorderedInt8Converter {

  public LabLookupConverter(RasterBitmap image, LockInfo info) {
    super(image, info);
  }

  @Override
  protected void writePixel(int argb, ByteCursor targer) {
    // Extract channels
    int a = (argb >> 24) & 0xff;
    int r = (argb >> 16) & 0xff;
    int g = (argb >> 8) & 0xff;
    int b = (argb) & 0xff;
    // Look up each color channel and write data
    writeLookup(targer, b, a);
    writeLookup(targer, g, a);
    writeLookup(targer, r, a);
    // Calculate alpha
    int alpha = (a & 0xff) << 5;
    // Same split as in LabPackedConverter: alpha 200 gives 6400, written as 25 then 25.
    targer.writeByte((byte) (alpha % 255));
    targer.writeByte((byte) ((alpha / 255) & 0xff));
  }

  private void writeLookup(ByteCursor targer, int value, int alpha) {
    int[] lookup = JavaImageHelper.getMap8to64p();
    // The channel value fills the high byte of the index and alpha the low byte, so value 3 with
    // alpha 255 gives 0x03FF. The table entry is written high byte first.
    int lookupIndex = (value << 8) | alpha;
    int l = lookup[lookupIndex & 0xFFFF];
    targer.writeByte((byte) ((l >> 8) & 0xff));
    targer.writeByte((byte) (l & 0xff));
  }
}
