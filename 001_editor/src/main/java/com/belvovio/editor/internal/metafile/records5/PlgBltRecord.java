/*
 * Parses a parallelogram block-transfer record and draws its bitmap through three mapped points.
 * read takes three points straight after the bounds, then the destination rectangle, transform,
 * and the source and mask bitmap fields, validating every offset/count pair before decoding both
 * DIBs. It finishes by deriving three corners from destRect and mapping them through the record's
 * transform. processRecord depends on read having run, since it passes the decoded image, the
 * three read points and those mapped corners to drawImageWithPoints.
 */
package com.belvovio.editor.internal.metafile.records5;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.io.IOException;

import com.belvovio.editor.internal.c.a.s.internal.bmp.BmpImage2;
import com.belvovio.editor.internal.codec3.ByteUtils;
import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.graphics3.EmfRecordContext;
import com.belvovio.editor.internal.c.a.s.internal.metafile.Metafile;
import com.belvovio.editor.internal.c.a.s.internal.emfrecords3.BaseRecord;

public final class PlgBltRecord extends BaseRecord
{

   /**
    * The array is created once per instance and filled in order by read, so a second read
    * overwrites the same three slots.
    */
   Point[] points = new Point[3];

   Rectangle bounds;
   Rectangle destRect;
   Point srcPoint;

   Point2D[] dstPoints;

   Color bkColor;
   int usageSrc;
   int srcUsage;
   AffineTransform transform;
   BmpImage2 bitmap;
   BmpImage2 maskBitmap;

   @Override
   public void read( byte[] data, int offset, int cbRecSize )
           throws RenderException, IOException
   {
      // record start, before the 8-byte type and size header
      int start = offset - 8;
      bounds = ByteUtils.readRectangle(data, offset);
      offset += 16;

      // Each point takes 8 bytes, so the loop consumes 24 bytes before the destination position.
      for ( int i = 0; i < 3; i++ )
      {
         points[i] = ByteUtils.readPoint(data, offset);
         offset += 8;
      }

      Point position = ByteUtils.readPoint(data, offset);
      offset += 8;

      Dimension size = ByteUtils.readDimension(data, offset);
      offset += 8;

      destRect = new Rectangle(position, size);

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

      srcPoint = ByteUtils.readPoint(data, offset);
      offset += 8;

      srcUsage = ByteUtils.readInt(data, offset);
      offset += 4;

      int offMaskSrc = ByteUtils.readInt(data, offset);
      offset += 4;

      int cbMaskSrc = ByteUtils.readInt(data, offset);
      offset += 4;

      int offBitsMaskSrc = ByteUtils.readInt(data, offset);
      offset += 4;

      int cbBitsMaskSrc = ByteUtils.readInt(data, offset);
      offset += 4;

      checkRange(data, start, offBmSrc, cbBmSrc);
      checkRange(data, start, offBitsSrc, cbBitsSrc);
      checkRange(data, start, offMaskSrc, cbMaskSrc);
      checkRange(data, start, offBitsMaskSrc, cbBitsMaskSrc);

      int bmStart = start + offBmSrc;
      bitmap = new BmpImage2();
      bitmap.readDib(data, bmStart, cbBmSrc, start + offBitsSrc, cbBitsSrc);

      int maskStart = start + offMaskSrc;
      maskBitmap = new BmpImage2();
      maskBitmap.readDib(data, maskStart, cbMaskSrc, start + offBitsMaskSrc,
              cbBitsMaskSrc);

      // The corners are the top-left, top-right and bottom-left of destRect, and three points are
      // enough to fix a parallelogram; for example, destRect (10, 20, 100, 50) gives (10, 20),
      // (110, 20) and (10, 70).
      dstPoints = new Point2D[] {
              new Point2D.Float(destRect.x, destRect.y),
              new Point2D.Float(destRect.x + destRect.width, destRect.y),
              new Point2D.Float(destRect.x, destRect.y + destRect.height) };

      // The transform is applied in place on the same array, so after read dstPoints holds the
      // transformed corners; an identity transform leaves the example corners unchanged.
      transform.transform(dstPoints, 0, dstPoints, 0, 3);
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
      return 79;
   }

   @Override
   protected void processRecord( EmfRecordContext g2d, Metafile metafile, int index )
         throws RenderException
   {
      BufferedImage image = bitmap.getImage();
      g2d.drawImageWithPoints(image, points, dstPoints);
   }
}
