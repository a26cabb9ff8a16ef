/*
 * Renders each page into an in-memory bitmap and hands it to subclasses to write out. beginPage
 * works out the pixel size and resolution from the device options, then creates a new bitmap and a
 * graphics object that draws into it. Subclasses read the bitmap through getCurrentBitmap in
 * endPage and flush, so beginPage must run before them for each page. The device, graphics and
 * bitmap live in fields that are shared with subclasses, and disposeResources releases them.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imagerendering;

import com.belvovio.editor.internal.c.a.pd.internal.common.ConvertUtilCore;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiExposed;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiNonVirtual;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiVirtual;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AbstractMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc1;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.UnitType;
import com.belvovio.editor.internal.c.a.ms.System.Drawing.Bitmap;
import com.belvovio.editor.internal.c.a.pd.internal.instances.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.instances.Graphics2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.ImageFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.GC;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.UnsupportedFormatException;
import com.belvovio.editor.internal.html.rendering.ImageOptions;
import com.belvovio.editor.internal.html.rendering.image.ImageDevice;

/**
 * Abstract base for the image strategies: subclasses give getConfiguration and may override
 * endPage, flush and disposeResources, while the drawing setup stays here.
 */
@AbstractMarker
@ApiType
@DocReference(fullname = "T:Aspose.Html.Rendering.Image.RenderingStrategies.ImageRenderingStrategy")
public abstract class ImageRenderingStrategy implements Disposable {

   /**
    * Gets the ImageOptions.
    */
   @ApiExposed
   @AbstractMarker
   @ApiType
   @DocReference(fullname = "P:Aspose.Html.Rendering.Image.RenderingStrategies.ImageRenderingStrategy.Configuration")
   public abstract ImageOptions getConfiguration();

   /**
    * Private, so the device is set only by the constructor and is cleared to null by
    * disposeResources; any call to getDevice after disposal returns null.
    */
   @ApiExposed
   @ApiMember
   @DocReference(fullname = "P:Aspose.Html.Rendering.Image.RenderingStrategies.ImageRenderingStrategy.Device")
   private void setDevice(ImageDevice value) {
      this.device = value;
   }

   /**
    * The device the pages are rendered for.
    */
   private ImageDevice device;

   @ApiExposed
   @ApiMember
   @DocReference(fullname = "P:Aspose.Html.Rendering.Image.RenderingStrategies.ImageRenderingStrategy.Device")
   protected final ImageDevice getDevice() {
      return this.device;
   }

   /**
    * Replaced on every beginPage with a graphics object bound to the new bitmap; null until the
    * first page starts.
    */
   private Graphics2 graphics;

   /**
    * Gets or sets current Graphics2.
    * @return Instance of Graphics2.
    */
   @ApiExposed
   @ApiType
   @ApiMember
   @DocReference(fullname = "P:Aspose.Html.Rendering.Image.RenderingStrategies.ImageRenderingStrategy.Graphics")
   public final Graphics2 getGraphics() {
      return this.graphics;
   }

   @ApiExposed
   @ApiType
   @ApiMember
   @DocReference(fullname = "P:Aspose.Html.Rendering.Image.RenderingStrategies.ImageRenderingStrategy.Graphics")
   protected final void setGraphics(Graphics2 value) {
      this.graphics = value;
   }

   /**
    * Holds the bitmap for the page being drawn; each beginPage call replaces it with a fresh one.
    */
   private Bitmap currentBitmap;

   /**
    * The Bitmap currently applied to the Graphics2.
    * @return Instance of the Bitmap.
    */
   @ApiExposed
   @ApiType
   @DocReference(fullname = "P:Aspose.Html.Rendering.Image.RenderingStrategies.ImageRenderingStrategy.CurrentBitmap")
   public final Bitmap getCurrentBitmap() {
      return this.currentBitmap;
   }

   @ApiExposed
   @ApiType
   @DocReference(fullname = "P:Aspose.Html.Rendering.Image.RenderingStrategies.ImageRenderingStrategy.CurrentBitmap")
   public final void setCurrentBitmap(Bitmap value) {
      this.currentBitmap = value;
   }

   @ApiType
   @DocReference(fullname = "M:Aspose.Html.Rendering.Image.RenderingStrategies.ImageRenderingStrategy.#ctor(ImageDevice)")
   public ImageRenderingStrategy(ImageDevice device) {
      setDevice(device);
   }

   /**
    * Called before device starts to draw page.
    * @param size The page size.
    */
   @ApiType
   @ApiVirtual
   @DocReference(fullname = "M:Aspose.Html.Rendering.Image.RenderingStrategies.ImageRenderingStrategy.BeginPage(SizeF)")
   public void beginPage(Size2 size) {
      // The resolution is 96 when the page width is given in Px, otherwise it is the horizontal
      // resolution in dpi; vRes does the same for height with the vertical resolution.
      final float hRes = UnitType.op_Equality(getDevice().getOptions().getPageSetup().getAnyPage().getSize().getWidth().getUnitType(), UnitType.Px) ? 96.0f : (float)getDevice().getOptions().getHorizontalResolution().getValue(UnitType.Dpi);
      final float vRes = UnitType.op_Equality(getDevice().getOptions().getPageSetup().getAnyPage().getSize().getHeight().getUnitType(), UnitType.Px) ? 96.0f : (float)getDevice().getOptions().getVerticalResolution().getValue(UnitType.Dpi);
      // The scale is the ratio to 96, so 192 dpi gives a scale of 2 and a 100-point width is
      // converted as 200 points; at 96 dpi the scale is 1.
      final float hScale = hRes / 96.0f;
      final float vScale = vRes / 96.0f;
      // Replaces a zero size by one.
      AsyncFunc1<Integer, Integer> toPixels = new AsyncFunc1<Integer, Integer>() {

         @Override
         public Integer invoke(Integer val) {
            return val == 0 ? 1 : val;
         }
      };
      // A size that converts to zero pixels becomes 1, so the bitmap is never zero-sized; each
      // side is then capped at 65535.
      int widthPx = MathHelper.min(65535, toPixels.invoke(ConvertUtilCore.pointToPixelInt(size.getWidth() * hScale)));
      int heightPx = MathHelper.min(65535, toPixels.invoke(ConvertUtilCore.pointToPixelInt(size.getHeight() * vScale)));
      // If the area exceeds the limit, only the width shrinks: a 65535 by 65535 page gives
      // 4294836225, so the width becomes 536848900 / 65535 = 8191. The long cast keeps the product
      // from overflowing int, and heightPx is at least 1, so the division is defined.
      if ((long) widthPx * heightPx > 536848900L)
         widthPx = 536848900 / heightPx;

      setCurrentBitmap(new Bitmap(widthPx, heightPx));
      // The bitmap carries the same resolution that was used to size it, so its pixel size and dpi
      // agree.
      getCurrentBitmap().setResolution(hRes, vRes);
      setGraphics(Graphics2.fromImage(getCurrentBitmap()));
      getGraphics().setCompositingQuality(3);
      getGraphics().setPageScale(1.0f);
      getGraphics().setSmoothingMode(getDevice().getOptions().getSmoothingMode());
      getGraphics().setTextRenderingHint(getDevice().getOptions().getText().getTextRenderingHint());
      // The new bitmap is cleared to transparent for every format code except 2 and 5, which
      // convertFormat maps to Gif and Tiff.
      if (isAlphaNotSupported(getDevice().getOptions().getFormat()))
         getGraphics().clear(Color2.getTransparent().toColor());
   }

   /**
    * Called when device draws page contents.
    */
   @ApiType
   @ApiVirtual
   @DocReference(fullname = "M:Aspose.Html.Rendering.Image.RenderingStrategies.ImageRenderingStrategy.EndPage()")
   public void endPage() {
   }

   /**
    * Called when page is completed and device should store rendered content.
    */
   @ApiType
   @ApiVirtual
   @DocReference(fullname = "M:Aspose.Html.Rendering.Image.RenderingStrategies.ImageRenderingStrategy.Flush()")
   public void flush() {
   }

   @ApiField
   @DocReference(fullname = "M:Aspose.Html.Rendering.Image.RenderingStrategies.ImageRenderingStrategy.IsAlphaNotSupported(ImageFormat)")
   private boolean isAlphaNotSupported(int format) {
      // Format codes 2 and 5 return false; any other value, including unknown codes, returns true.
      switch (format) {
         case 2:
            return false;
         case 5:
            return false;
         default:
            return true;
      }
   }

   @ApiMember
   @DocReference(fullname = "M:Aspose.Html.Rendering.Image.RenderingStrategies.ImageRenderingStrategy.ConvertFormat(ImageFormat)")
   protected final ImageFormat2 convertFormat(int format) {
      // Maps the format codes 1 to 5 onto Bmp, Gif, Jpeg, Png and Tiff; any other code, such as
      // the 0 that TiffRenderingStrategy configures, throws UnsupportedFormatException.
      switch (format) {
         case 1:
            return ImageFormat2.getBmp();
         case 2:
            return ImageFormat2.getGif();
         case 3:
            return ImageFormat2.getJpeg();
         case 4:
            return ImageFormat2.getPng();
         case 5:
            return ImageFormat2.getTiff();
         default:
            throw new UnsupportedFormatException();
      }
   }

   @Override
   @ApiNonVirtual
   @DocReference(fullname = "M:Aspose.Html.Rendering.Image.RenderingStrategies.ImageRenderingStrategy.Dispose()")
   public final void dispose() {
      // Releases resources through the overridable disposeResources before suppressing
      // finalization, so subclass overrides take part in dispose.
      disposeResources(true);
      GC.suppressFinalize(this);
   }

   @ApiType
   @ApiVirtual
   @DocReference(fullname = "M:Aspose.Html.Rendering.Image.RenderingStrategies.ImageRenderingStrategy.Dispose(bool)")
   public void disposeResources(boolean disposing) {
      // With disposing false nothing is released; with true the device is cleared and the graphics
      // and bitmap are disposed if they are set.
      if (disposing) {
         setDevice(null);
         if (getGraphics() != null)
            getGraphics().dispose();
         if (getCurrentBitmap() != null)
            getCurrentBitmap().dispose();
      }
   }
}
