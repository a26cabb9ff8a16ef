/*
 * Parses one fixed-layout bit-block-transfer record from a byte array and then replays it on an
 * EmfRecordContext. read walks a cursor over the fields in order and keeps the destination, raster
 * operation and an optional source bitmap in fields. It bounds-checks the bitmap's header and
 * pixel ranges before decoding them into a BmpImage2. processRecord must run after read: it draws
 * the bitmap with the stored raster operation when one was decoded, and otherwise maps four
 * specific raster-operation values to a clip or a composite fill.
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
import com.belvovio.editor.internal.graphics3.GraphicsRenderer;
import com.belvovio.editor.internal.c.a.s.internal.metafile.Metafile;
import com.belvovio.editor.internal.c.a.s.internal.emfrecords3.BaseRecord;

public final class BitBltRecord extends BaseRecord
{

   Rectangle bounds;
   Rectangle destRect;
   Point srcPoint;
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

      // Position and size are read separately, and a negative width or height is kept as is; only
      // the bitmap path in processRecord makes it positive, through normalize.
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

      // The four bitmap fields are offsets and byte counts measured from the record start, which
      // is why each offset is added to start rather than to the cursor.
      int offBmiSrc = ByteUtils.readInt(data, offset);
      offset += 4;

      int cbBmiSrc = ByteUtils.readInt(data, offset);
      offset += 4;

      int offBitsSrc = ByteUtils.readInt(data, offset);
      offset += 4;

      int cbBitsSrc = ByteUtils.readInt(data, offset);
      offset += 4;

      int bmiStart = start + offBmiSrc;

      // a record without a source bitmap only fills the destination
      if ( offBmiSrc != 0 )
      {
         // Both ranges are checked before any decoding, so a bad offset or count ends the read
         // with an IOException instead of reaching readDib.
         checkRange(data, start, offBmiSrc, cbBmiSrc);
         checkRange(data, start, offBitsSrc, cbBitsSrc);
         bitmap = new BmpImage2();
         bitmap.readDib(data, bmiStart, cbBmiSrc, start + offBitsSrc, cbBitsSrc);
      }
   }

   private static void checkRange( byte[] data, int start, int off, int cb )
         throws IOException
   {
      // Widening to long keeps start plus off from wrapping; for example, start 100, off 40 and cb
      // 60 against a 180-byte array give 140 + 60 = 200, past the end, so it throws.
      long from = (long) start + off;
      if ( off < 0 || cb < 0 || from < 0 || from + cb > data.length )
         throw new IOException("Bitmap data lies outside the record");
   }

   @Override
   public int getRecordType()
   {
      return 76;
   }

   @Override
   public void processRecord( EmfRecordContext g2d, Metafile metafile, int index )
         throws RenderException
   {
      BufferedImage image = null;
      // The fill branches below use destRect as read, not normalized, and with no bitmap any other
      // rop value draws nothing.
      if ( bitmap != null )
      {
         image = bitmap.getImage();
         Rectangle dstRect = normalize(destRect);
         g2d.drawRasterOp(rop, image, dstRect, null);
      }
      else if ( rop == 0xF00021 )
         g2d.clipToShape(destRect);
      else if ( rop == 0x5A0049 )
         g2d.fillShapeWithComposite(GraphicsRenderer.OUT_COMPOSITE, destRect);
      else if ( rop == 0xA000C9 )
         g2d.fillShapeWithComposite(GraphicsRenderer.OVER_COMPOSITE, destRect);
      else if ( rop == 0xAA0029 )
         g2d.fillShapeWithComposite(GraphicsRenderer.LIGHTEN_COMPOSITE, destRect);
   }

   /**
    * Moves the origin back by any negative extent and makes that extent positive, so the same area
    * is described; a rectangle with no negative extent is returned as the same object. Example:
    * (10, 20, -30, -40) becomes (-20, -20, 30, 40).
    */
   private Rectangle normalize( Rectangle dstRect )
   {
      int dstHeight = dstRect.height;
      int dstWidth = dstRect.width;

      if ( dstHeight >= 0 && dstWidth >= 0 )
         return dstRect;

      int x = dstRect.x;
      int y = dstRect.y;
      if ( dstHeight < 0 )
      {
         dstHeight = -dstHeight;
         y -= dstHeight;
      }
      if ( dstWidth < 0 )
      {
         dstWidth = -dstWidth;
         x -= dstWidth;
      }

      return new Rectangle(x, y, dstWidth, dstHeight);
   }
}
