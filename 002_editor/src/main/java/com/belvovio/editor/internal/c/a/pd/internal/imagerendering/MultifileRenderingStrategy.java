/*
 * Writes each page as its own image: endPage saves the current bitmap to the device's source image
 * in the format the options name. It then disposes the page's graphics and bitmap. beginPage must
 * therefore run again before the next page.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imagerendering;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiExposed;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiNonVirtual;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.UnitType;
import com.belvovio.editor.internal.html.rendering.ImageOptions;
import com.belvovio.editor.internal.html.rendering.image.ImageDevice;

@ApiType
@DocReference(fullname = "T:Aspose.Html.Rendering.Image.RenderingStrategies.MultifileRenderingStrategy")
public class MultifileRenderingStrategy extends ImageRenderingStrategy {

   @Override
   @ApiExposed
   @ApiType
   @ApiMethod
   @DocReference(fullname = "P:Aspose.Html.Rendering.Image.RenderingStrategies.MultifileRenderingStrategy.Configuration")
   public ImageOptions getConfiguration() {
      // Returns a new options object on each call, with format 1, which convertFormat maps to Bmp.
      ImageOptions cfg = new ImageOptions();
      cfg.setFormat(1);
      return cfg;
   }

   @ApiNonVirtual
   @DocReference(fullname = "M:Aspose.Html.Rendering.Image.RenderingStrategies.MultifileRenderingStrategy.#ctor(ImageDevice)")
   public MultifileRenderingStrategy(ImageDevice device) {
      super(device);
   }

   /**
    * Called when device draws page contents.
    */
   @Override
   @ApiType
   @ApiMethod
   @DocReference(fullname = "M:Aspose.Html.Rendering.Image.RenderingStrategies.MultifileRenderingStrategy.EndPage()")
   public void endPage() {
      // When either page dimension is in Px, beginPage gave the bitmap 96 dpi; this sets it to the
      // configured resolutions before saving.
      if (UnitType.op_Equality(getDevice().getOptions().getPageSetup().getAnyPage().getSize().getWidth().getUnitType(), UnitType.Px) || UnitType.op_Equality(getDevice().getOptions().getPageSetup().getAnyPage().getSize().getHeight().getUnitType(), UnitType.Px))
         getCurrentBitmap().setResolution((float)getDevice().getOptions().getHorizontalResolution().getValue(UnitType.Dpi), (float)getDevice().getOptions().getVerticalResolution().getValue(UnitType.Dpi));
      // convertFormat throws for a format code outside 1 to 5, so the page is not saved in that
      // case.
      getCurrentBitmap().save(getDevice().getSourceImage(), convertFormat(getDevice().getOptions().getFormat()));
      // Both objects are disposed here, so this page's bitmap cannot be used after endPage.
      getGraphics().dispose();
      getCurrentBitmap().dispose();
   }
}
