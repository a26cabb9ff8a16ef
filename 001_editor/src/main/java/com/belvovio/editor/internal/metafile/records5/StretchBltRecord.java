/*
 * Parses a stretching block-transfer record and replays it by drawing the decoded bitmap from a
 * source rectangle into a destination rectangle with the record's raster operation. read walks the
 * fixed fields in order. The source rectangle is assembled from a position read just after the
 * raster operation and a size read after the four bitmap offset/count fields. Both bitmap ranges
 * are bounds-checked before decoding, and processRecord relies on read having set bitmap.
 */
package com.belvovio.editor.internal.metafile.records5;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.IOException;

import com.belvovio.editor.internal.c.a.s.internal.bmp.BmpImage2;
import com.belvovio.editor.internal.codec3.ByteUtils;
import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.graphics3.EmfRecordContext;
import com.belvovio.editor.internal.c.a.s.internal.metafile.Metafile;
import com.belvovio.editor.internal.c.a.s.internal.emfrecords3.BaseRecord;

public final class StretchBltRecord extends BaseRecord
{

   Rectangle bounds;
   Rectangle destRect;
   Rectangle srcRect;
   int rop;

   Color bkColor;
   int usageSrc;
   AffineTransform transform;
   BmpImage2 bitmap;

   @Override
   public void read( byte[] data, int offset, int cbRecSize )
         throws RenderException, IOException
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

      Point srcPos = ByteUtils.readPoint(data, offset);
      offset += 8;

      transform = ByteUtils.readAffineTransform(data, offset);
      offset += 24;

      bkColor = ByteUtils.readColor(data, offset);
      offset += 4;

      usageSrc = ByteUtils.readInt(data, offset);
      offset += 4;

      int offBmiSrc = ByteUtils.readInt(data, offset);
      offset += 4;

      int cbBmiSrc = ByteUtils.readInt(data, offset);
      offset += 4;

      int offBitsSrc = ByteUtils.readInt(data, offset);
      offset += 4;

      int cbBitsSrc = ByteUtils.readInt(data, offset);
      offset += 4;

      // The local size is reused for the source extent; destRect already copied the earlier width
      // and height, so reassigning the local does not change it.
      size = ByteUtils.readDimension(data, offset);
      offset += 8;
      srcRect = new Rectangle(srcPos, size);

      checkRange(data, start, offBmiSrc, cbBmiSrc);
      checkRange(data, start, offBitsSrc, cbBitsSrc);

      int bmiStart = start + offBmiSrc;
      bitmap = new BmpImage2();
      bitmap.readDib(data, bmiStart, cbBmiSrc, start + offBitsSrc, cbBitsSrc);
   }

   private static void checkRange( byte[] data, int start, int off, int cb )
         throws IOException
   {
      // With start 0, off 2147483600 and cb 100, int arithmetic would wrap past 2147483647 to a
      // negative sum; in long it stays 2147483700, larger than any array length, so the check
      // throws.
      long from = (long) start + off;
      if ( off < 0 || cb < 0 || from < 0 || from + cb > data.length )
         throw new IOException("Bitmap data lies outside the record");
   }

   @Override
   public int getRecordType()
   {
      return 77;
   }

   @Override
   protected void processRecord( EmfRecordContext g2d, Metafile metafile, int index )
         throws RenderException
   {
      BufferedImage image = bitmap.getImage();
      // destRect is passed as read, so a negative width or height reaches drawRasterOp unchanged.
      g2d.drawRasterOp(rop, image, destRect, srcRect);
   }

}
