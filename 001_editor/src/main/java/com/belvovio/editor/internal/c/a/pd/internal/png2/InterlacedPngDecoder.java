package com.belvovio.editor.internal.c.a.pd.internal.png2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ColorSettings;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.RenderSettings;
import com.belvovio.editor.internal.c.a.pd.internal.io.BigEndianStream;
import com.belvovio.editor.internal.c.a.pd.internal.io.PngSettings;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.ImageDataException;
import com.belvovio.editor.internal.c.a.pd.internal.filters.FilterRowDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.codec3.ScanlineDecoder;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.errors4.NotSupportedException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.NotSupportedException3;

/**
 * Handles png image data that is either not interlaced or Adam7 interlaced.
 */
public class InterlacedPngDecoder implements ScanlineDecoder
{
   private final PngSettings imageInfo;
   private final CompressedRowSink pixelDecoder;

   /**
    * Creates new instance of the <see cref="InterlacedPngDecoder"/> class.
    *
    * @param stream The stream of the png image data.
    * @param imageInfo Describes the png image.
    */
   public InterlacedPngDecoder(BigEndianStream stream, PngSettings imageInfo)
   {
      this.imageInfo = imageInfo;
      pixelDecoder = new CompressedRowSink(stream, imageInfo.getCompressionMethod());
   }

   /**
    * Gets a value describing the image.
    */
   public PngSettings getImageInfo()
   {
      return this.imageInfo;
   }

   /**
    * Not supported.
    */
   public boolean canRead()
   {
      throw new NotSupportedException3();
   }

   /**
    * Not supported.
    */
   public RenderSettings getPalette()
   {
      throw new NotSupportedException3();
   }

   /**
    * Handles the image pixels of the given portion of the image according to the interlace mode.
    *
    * @param rect Portion of the image.
    * @param row Image pixels.
    */
   @Override
   public void decodeRow(Rectangle2 rect, byte[] row, Point2 offset, Point2 dstPoint)
   {
      switch (imageInfo.getInterlace())
      {
         // not interlaced
         case 0:
            FilterRowDecoder inner =
               new FilterRowDecoder(
                  pixelDecoder,
                  imageInfo.getBytesPerRow(TypeHelper.castToInt32(Long.valueOf(imageInfo.getWidth()), 10)),
                  TypeHelper.castToInt32(imageInfo.getHeight(), 10),
                  imageInfo.getBytesPerPixel(),
                  imageInfo.getFilterMethod());

            if (TypeHelper.castToInt32(imageInfo.getBitDepth(), 6) < 8)
               new BitPackingRowWriter(this.imageInfo, inner).decodeRow(rect.copy(), row, offset.copy(), dstPoint.copy());
            else
               inner.decodeRow(rect.copy(), row, offset.copy(), dstPoint.copy());
            break;

         // Adam7 interlacing
         case 1:
            Adam7PassSplitter writer = new Adam7PassSplitter(pixelDecoder, imageInfo);

            writer.decodeRow(rect.copy(), row, offset.copy(), dstPoint.copy());
            break;

         default:
            throw new ImageDataException("Unsupported png interlace mode.", new NotSupportedException2());
      }
   }

   /**
    * Not supported.
    */
   @Override
   public void decodeRow(Rectangle2 rect, byte[] row, Point2 offset, Point2 dstPoint, ColorSettings settings)
   {
      throw new NotSupportedException3();
   }

   /**
    * Finishes the row sink.
    */
   public void release()
   {
      pixelDecoder.finish();
   }
}
