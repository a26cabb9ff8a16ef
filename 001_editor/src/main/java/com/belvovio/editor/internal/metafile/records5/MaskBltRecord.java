/*
 * Parses a block-transfer record that carries both a source bitmap and a mask bitmap. read
 * advances a cursor through the fixed fields in order, storing destination, raster operation,
 * source point, transform, background colour, and the mask's point and usage value. All four
 * offset/count pairs are validated against the array before either DIB is decoded, so an
 * out-of-range mask ends the read before the source bitmap is built.
 */
package com.belvovio.editor.internal.metafile.records5;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.io.IOException;

import com.belvovio.editor.internal.c.a.s.internal.bmp.BmpImage2;
import com.belvovio.editor.internal.codec3.ByteUtils;
import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.c.a.s.internal.emfrecords3.BaseRecord;

public final class MaskBltRecord extends BaseRecord
{

   Rectangle bounds;

   Rectangle destRect;
   int rop;
   Point srcPoint;
   Color bkColor;

   int usageSrc;

   AffineTransform transform;
   BmpImage2 bitmap;
   int maskUsage;
   Point maskPoint;

   BmpImage2 maskBitmap;


   @Override
   public void read( byte[] data, int offset, int cbRecSize )	throws RenderException, IOException
   {
      // record start, before the 8-byte type and size header
      int start = offset - 8;
      bounds = ByteUtils.readRectangle(data, offset);
      offset += 16;

      Point position = ByteUtils.readPoint(data, offset);
      offset += 8;

      Dimension size = ByteUtils.readDimension(data, offset);
      offset += 8;

      destRect = new Rectangle(position, size);

      rop = ByteUtils.readInt(data, offset);
      offset += 4;

      srcPoint = ByteUtils.readPoint(data, offset);
      offset += 8;

      transform = ByteUtils.readAffineTransform(data, offset);
      offset += 24;

      bkColor = ByteUtils.readColor(data, offset);
      offset += 4;

      usageSrc = ByteUtils.readInt(data, offset);
      offset += 4;

      int offBmSrc = ByteUtils.readInt(data, offset);
      offset += 4;

      int cbBmSrc = ByteUtils.readInt(data, offset);
      offset += 4;

      int offBitsSrc = ByteUtils.readInt(data, offset);
      offset += 4;

      int cbBitsSrc = ByteUtils.readInt(data, offset);
      offset += 4;
      // The mask block follows the source bitmap fields directly: an 8-byte point, a usage value,
      // then its own header and pixel offset/count pairs.
      maskPoint = ByteUtils.readPoint(data, offset);
      offset += 8;

      maskUsage = ByteUtils.readInt(data, offset);
      offset += 4;

      int offMaskSrc = ByteUtils.readInt(data, offset);
      offset += 4;

      int cbMaskSrc = ByteUtils.readInt(data, offset);
      offset += 4;

      int offBitsMaskSrc = ByteUtils.readInt(data, offset);
      offset += 4;

      int cbMaskBitsSrc = ByteUtils.readInt(data, offset);
      offset += 4;

      // No zero-offset case is made here: both bitmaps are always decoded, so each pair must
      // describe a range that lies inside data.
      checkRange(data, start, offBmSrc, cbBmSrc);
      checkRange(data, start, offBitsSrc, cbBitsSrc);
      checkRange(data, start, offMaskSrc, cbMaskSrc);
      checkRange(data, start, offBitsMaskSrc, cbMaskBitsSrc);

      int bmStart = start + offBmSrc;
      bitmap = new BmpImage2();
      bitmap.readDib(data, bmStart, cbBmSrc, start + offBitsSrc, cbBitsSrc);

      int maskStart = start + offMaskSrc;
      maskBitmap = new BmpImage2();
      maskBitmap.readDib(data, maskStart, cbMaskSrc, start + offBitsMaskSrc,
              cbMaskBitsSrc);
   }

   private static void checkRange( byte[] data, int start, int off, int cb )
         throws IOException
   {
      // The sum is done in long so that start plus off cannot overflow, and a negative off or cb
      // is rejected on its own even when the sum would land inside the array.
      long from = (long) start + off;
      if ( off < 0 || cb < 0 || from < 0 || from + cb > data.length )
         throw new IOException("Bitmap data lies outside the record");
   }

   @Override
   public int getRecordType()
   {
      return 78;
   }
}
