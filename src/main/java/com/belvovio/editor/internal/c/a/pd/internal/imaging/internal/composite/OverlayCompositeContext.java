package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite;

import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.image.ColorModel;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;

/**
 * A compositing context that exclusive-ors the source colour with the destination colour (the XOR raster operation) and blends the
 * result over the destination with the source alpha.
 */
public final class OverlayCompositeContext extends BaseCompositeContext {

  public OverlayCompositeContext(ColorModel srcColorModel, ColorModel dstColorModel, RenderingHints renderingHints) {
    super(srcColorModel, dstColorModel, renderingHints);
  }

  /**
   * Composites the source colour, exclusive-ored with the destination colour, over dstIn, and writes the result to dstOut.
   */
  @Override
  public void compose(Raster src, Raster dstIn, WritableRaster dstOut) {
    // Only the overlap of the two rasters is visited; pixels of dstOut outside it are left
    // untouched.
    Rectangle intersection = src.getBounds().intersection(dstIn.getBounds());
    int bx = intersection.x + intersection.width;
    int by = intersection.y + intersection.height;

    // Reusable pixel buffers, so the loops below allocate no array per pixel.
    Object inPixel = srcColorModel.getDataElements(0, null);
    Object dstPixel = dstColorModel.getDataElements(0, null);

    if(binaryAlpha) {
      // binary alpha: source pixels with alpha of at least 128 replace the destination as opaque
      for (int x = intersection.x; x < bx; x++) {
        for (int y = intersection.y; y < by; y++) {
          int srcPixelRGB = srcColorModel.getRGB(src.getDataElements(x, y, inPixel));
          // The shift binds before the mask, so this is (rgb >> 24) & 0xFF, and the mask drops the
          // sign extension of an opaque pixel.
          int alpha = srcPixelRGB >> 24 & 0xFF;
          if (alpha >= 128) {
            int dstPixelRGB = dstColorModel.getRGB(dstIn.getDataElements(x, y, dstPixel));
            int result = (srcPixelRGB ^ dstPixelRGB) | 0xff000000;
            dstOut.setDataElements(x, y, dstColorModel.getDataElements(result, dstPixel));
          }
        }
      }
    } // end of special case

    else for (int x = intersection.x; x < bx; x++) {
      for (int y = intersection.y; y < by; y++) {
        int srcPixel = srcColorModel.getRGB(src.getDataElements(x, y, inPixel));
        int alpha = srcPixel >> 24 & 0xFF;
        if (alpha != 0) {
          int dstPixelRGB = dstColorModel.getRGB(dstIn.getDataElements(x, y, dstPixel));
          // Alpha was read before this step; the top byte it changes is not used below.
          srcPixel ^= dstPixelRGB;

          // colors
          float dstAlpha = (dstPixelRGB >> 24 & 0xFF) / 255f;
          float dstRed = ((dstPixelRGB & 0x00FF0000) >> 16) / 255f * dstAlpha;
          float dstGreen = ((dstPixelRGB & 0x0000FF00) >> 8) / 255f * dstAlpha;
          float dstBlue = ((dstPixelRGB & 0x000000FF)) / 255f * dstAlpha;

          float alphaFrac = alpha / 255f;
          float red = ((srcPixel & 0x00FF0000) >> 16) / 255f * alphaFrac;
          float green = ((srcPixel & 0x0000FF00) >> 8) / 255f * alphaFrac;
          float blue = (srcPixel & 0x000000FF) / 255f * alphaFrac;

          // comp:
          float preComp2 = 1 - alphaFrac;
          // Example: source alpha 128 over an opaque destination gives 0.502 + 1.0 * 0.498 = 1.0,
          // so finalAlpha is 255.
          float comp1Alpha = alphaFrac + dstAlpha * preComp2;
          float comp1Red = red + dstRed * preComp2;
          float comp1Green = green + dstGreen * preComp2;
          float comp1Blue = blue + dstBlue * preComp2;

          //clamp
          int finalAlpha = Math.min(255, Math.round(comp1Alpha * 255));
          // The alpha != 0 check keeps alphaFrac and comp1Alpha above zero, so this division never
          // divides by zero.
          int finalRed = Math.min(255, Math.round((comp1Red / comp1Alpha) * 255));
          int finalGreen = Math.min(255, Math.round((comp1Green / comp1Alpha) * 255));
          int finalBlue = Math.min(255, Math.round((comp1Blue / comp1Alpha) * 255));

          // compose result
          int finalPixel = (finalAlpha << 24) + (finalRed << 16) + (finalGreen << 8) + finalBlue;
          dstOut.setDataElements(x, y, dstColorModel.getDataElements(finalPixel, dstPixel));
        }
      }
    }
  }
}
