/*
 * Parses a record that copies DIB pixels to a destination rectangle, then replays it. The
 * destination position comes right after the bounds, followed by the source rectangle. The
 * destination size is read last, after the bitmap offsets, bitmapOffset and usage. Both bitmap
 * ranges are checked before decoding, and processRecord, which needs read to have run first, draws
 * the image from srcRect into destRect.
 */
package com.belvovio.editor.internal.metafile.records5;

import java.awt.Point;
import java.awt.Rectangle;
import java.io.IOException;

import com.belvovio.editor.internal.c.a.s.internal.bmp.BmpImage2;
import com.belvovio.editor.internal.codec3.ByteUtils;
import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.graphics3.EmfRecordContext;
import com.belvovio.editor.internal.c.a.s.internal.metafile.Metafile;
import com.belvovio.editor.internal.c.a.s.internal.emfrecords3.BaseRecord;

public final class SetDibitsToDeviceRecord extends BaseRecord
{

   Rectangle bounds;
   Rectangle destRect;
   Rectangle srcRect;
   int bitmapOffset;
   int usage;
   BmpImage2 bitmap;

   @Override
   public void read( byte[] data, int offset, int cbRecSize )	throws RenderException, IOException
   {
      // record start, before the 8-byte type and size header
      int start = offset - 8;

      bounds = ByteUtils.readRectangle(data, offset);
      offset += 16;

      Point position = ByteUtils.readPoint(data, offset);
      offset += 8;

      // Source point and size are read in one step from offset and offset + 8, so the cursor then
      // skips all 16 bytes.
      srcRect = new Rectangle(ByteUtils.readPoint(data, offset), ByteUtils.readDimension(data, offset + 8));
      offset += 16;

      int offBmih = ByteUtils.readInt(data, offset);
      offset += 4;

      int cbBmi = ByteUtils.readInt(data, offset);
      offset += 4;

      int offBits = ByteUtils.readInt(data, offset);
      offset += 4;

      int cbBits = ByteUtils.readInt(data, offset);
      offset += 4;

      bitmapOffset = ByteUtils.readInt(data, offset);
      offset += 4;

      usage = ByteUtils.readInt(data, offset);
      offset += 4;

      // The destination size sits at the end of the fixed fields, so destRect is only complete
      // here, not where its position was read.
      destRect = new Rectangle(position, ByteUtils.readDimension(data, offset));
      offset += 8;

      checkRange(data, start, offBmih, cbBmi);
      checkRange(data, start, offBits, cbBits);

      int bmiStart = start + offBmih;
      bitmap = new BmpImage2();
      bitmap.readDib(data, bmiStart, cbBmi, start + offBits, cbBits);
   }

   private static void checkRange( byte[] data, int start, int off, int cb )
         throws IOException
   {
      long from = (long) start + off;
      if ( off < 0 || cb < 0 || from < 0 || from + cb > data.length )
         throw new IOException("Bitmap data lies outside the record");
   }

   @Override
   public int getRecordType()
   {
      return 81;
   }

   @Override
   protected void processRecord( EmfRecordContext g2d, Metafile metafile, int index )
         throws RenderException
   {
      // drawRasterOp receives usage as its first argument, since this record keeps no separate
      // raster-operation field.
      g2d.drawRasterOp(usage, bitmap.getImage(), destRect, srcRect);
   }
}
