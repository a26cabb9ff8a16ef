/*
 * Gathers all rendered pages into one TIFF image. On page index 1, endPage encodes the bitmap as
 * TIFF in memory, loads it into an image reader and saves it to the device's source image with the
 * configured compression. Each later page is encoded the same way and appended to that reader.
 * flush then saves the final parameters and releases the reader. The page at index 1 must
 * therefore be ended before any other page, since later pages and flush depend on the reader it
 * creates.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imagerendering;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiExposed;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiNonVirtual;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.UnitType;
import com.belvovio.editor.internal.c.a.pd.internal.instances.ImageReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.ColorSpace2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.EncoderInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.EncoderParameter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.EncoderParameters2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.ImageFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.html.rendering.Device;
import com.belvovio.editor.internal.html.rendering.ImageOptions;
import com.belvovio.editor.internal.html.rendering.image.ImageDevice;

@ApiType
@DocReference(fullname = "T:Aspose.Html.Rendering.Image.RenderingStrategies.TiffRenderingStrategy")
public class TiffRenderingStrategy extends ImageRenderingStrategy {

   @Override
   @ApiExposed
   @ApiType
   @ApiMethod
   @DocReference(fullname = "P:Aspose.Html.Rendering.Image.RenderingStrategies.TiffRenderingStrategy.Configuration")
   public ImageOptions getConfiguration() {
      ImageOptions cfg = new ImageOptions();
      cfg.setFormat(0);
      return cfg;
   }

   /**
    * Set when the page at index 1 ends and kept across pages until flush or disposal; later pages
    * are appended to it.
    */
   @ApiField
   @DocReference(fullname = "F:Aspose.Html.Rendering.Image.RenderingStrategies.TiffRenderingStrategy._tiff")
   private ImageReader tiff;

   @ApiNonVirtual
   @DocReference(fullname = "M:Aspose.Html.Rendering.Image.RenderingStrategies.TiffRenderingStrategy.#ctor(ImageDevice)")
   public TiffRenderingStrategy(ImageDevice device) {
      super(device);
   }

   @Override
   @ApiType
   @ApiMethod
   @DocReference(fullname = "M:Aspose.Html.Rendering.Image.RenderingStrategies.TiffRenderingStrategy.Dispose(bool)")
   public void disposeResources(boolean disposing) {
      // The reader is disposed only when disposing is true and it is still set, that is, when
      // flush has not already released it and set it to null.
      if (disposing)
         if (tiff != null)
         tiff.dispose();

      super.disposeResources(disposing);
   }

   /**
    * Called when device draws page contents.
    */
   @Override
   @ApiType
   @ApiMethod
   @DocReference(fullname = "M:Aspose.Html.Rendering.Image.RenderingStrategies.TiffRenderingStrategy.EndPage()")
   public void endPage() {
      // When either page dimension is in Px, beginPage set 96 dpi; this applies the configured dpi
      // before the bitmap is encoded.
      if (UnitType.op_Equality(getDevice().getOptions().getPageSetup().getAnyPage().getSize().getWidth().getUnitType(), UnitType.Px) || UnitType.op_Equality(getDevice().getOptions().getPageSetup().getAnyPage().getSize().getHeight().getUnitType(), UnitType.Px))
         getCurrentBitmap().setResolution((float)getDevice().getOptions().getHorizontalResolution().getValue(UnitType.Dpi), (float)getDevice().getOptions().getVerticalResolution().getValue(UnitType.Dpi));
      // The page at index 1 starts the multi-page image, and every other index takes the append
      // branch, which needs the reader created here.
      if (Device.DeviceHelper.getPageIndex(getDevice()) == 1) {
         MemoryStream2 stream = new MemoryStream2();
         getCurrentBitmap().save(stream, ImageFormat2.getTiff());
         tiff = ImageReader.fromStream(stream);
         // getEncoderInfo returns null when no encoder has this MIME type, and the null is passed
         // to save as it is.
         final EncoderInfo2 codec = getEncoderInfo("image/tiff");
         final EncoderParameters2 encoderParams = new EncoderParameters2(2);
         encoderParams.getParams()[0] = new EncoderParameter2(ColorSpace2.COMPRESSION, getDevice().getOptions().getCompression());
         // Save flag 18 is used for the first frame, 23 for appended frames and 20 in flush.
         encoderParams.getParams()[1] = new EncoderParameter2(ColorSpace2.SAVE_FLAG, 18);
         tiff.save(getDevice().getSourceImage(), codec, encoderParams);
      }
      else {
         // Each later page gets its own in-memory TIFF and reader, which is disposed in the
         // finally block even when append fails.
         int fl = 23;
         EncoderParameters2 disposition = new EncoderParameters2(2);
         disposition.getParams()[0] = new EncoderParameter2(ColorSpace2.COMPRESSION, getDevice().getOptions().getCompression());
         disposition.getParams()[1] = new EncoderParameter2(ColorSpace2.SAVE_FLAG, fl);
         MemoryStream2 stream = new MemoryStream2();
         getCurrentBitmap().save(stream, ImageFormat2.getTiff());
         ImageReader imageReader = ImageReader.fromStream(stream);
         try {
            tiff.append(imageReader, disposition);
         }
         finally {
            if (imageReader != null)
               imageReader.dispose();
         }
      }
      // Released after every page, as in the multifile strategy, so beginPage must create new ones
      // for the next page.
      getGraphics().dispose();
      getCurrentBitmap().dispose();
   }

   /**
    * Called when page is completed and device should store rendered content.
    */
   @Override
   @ApiType
   @ApiMethod
   @DocReference(fullname = "M:Aspose.Html.Rendering.Image.RenderingStrategies.TiffRenderingStrategy.Flush()")
   public void flush() {
      // Does nothing if no page has ended yet. Otherwise it saves with flag 20, disposes the
      // reader and clears it, so a second flush or a later disposal does not touch the reader
      // again.
      if (tiff != null) {
         final EncoderParameters2 encoderParams = new EncoderParameters2(1);
         encoderParams.getParams()[0] = new EncoderParameter2(ColorSpace2.SAVE_FLAG, 20);
         tiff.saveParams(encoderParams);
         tiff.dispose();
         tiff = null;
      }
   }

   /**
    * Finds the encoder for the given MIME type.
    * @param mimeType The MIME type to look for.
    * @return The matching encoder, or null if there is none.
    */
   @ApiField
   @DocReference(fullname = "M:Aspose.Html.Rendering.Image.RenderingStrategies.TiffRenderingStrategy.GetEncoderInfo(string)")
   private EncoderInfo2 getEncoderInfo(String mimeType) {
      // Returns the first encoder whose MIME type matches exactly, or null once the list is
      // exhausted.
      for(EncoderInfo2 encoder : EncoderInfo2.getEncoders())
      {
         if (Strings.equals(encoder.getMimeType(), mimeType))
            return encoder;
      }
      return null;
   }
}
