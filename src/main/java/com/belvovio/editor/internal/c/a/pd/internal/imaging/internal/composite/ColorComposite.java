/*
 * Paints a fixed colour through the source's alpha. createContext makes a fresh inner context per
 * call, and that context reads the enclosing composite's rgb. compose visits only the overlap of
 * src and dstIn. In binary-alpha mode it writes the colour opaque where source alpha is at least
 * 128. Otherwise it blends the colour over the destination with premultiplied math and divides by
 * the result alpha.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite;

import java.awt.Color;
import java.awt.Composite;
import java.awt.CompositeContext;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.image.ColorModel;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;

/**
 * A composite that paints one fixed colour wherever the source covers the destination (the
 * BLACK and WHITE raster operations): the source supplies only its alpha as coverage.
 */
public final class ColorComposite implements Composite {
  private final int rgb;

  public ColorComposite(Color color) {
    // getRGB includes the colour's own alpha, but compose never uses those bits: it masks the
    // channels out or overwrites them with 0xff000000.
    this.rgb = color.getRGB();
  }

  @Override
  public CompositeContext createContext(ColorModel srcColorModel, ColorModel dstColorModel, RenderingHints hints) {
    return new ColorCompositeContext(srcColorModel, dstColorModel, hints);
  }

  private final class ColorCompositeContext extends BaseCompositeContext {

    ColorCompositeContext(ColorModel srcColorModel, ColorModel dstColorModel, RenderingHints renderingHints) {
      super(srcColorModel, dstColorModel, renderingHints);
    }

    @Override
    public void compose(Raster src, Raster dstIn, WritableRaster dstOut) {
      Rectangle intersection = src.getBounds().intersection(dstIn.getBounds());
      int bx = intersection.x + intersection.width;
      int by = intersection.y + intersection.height;

      Object inPixel = srcColorModel.getDataElements(0, null);
      Object dstPixel = dstColorModel.getDataElements(0, null);

      for (int x = intersection.x; x < bx; x++) {
        for (int y = intersection.y; y < by; y++) {
          int alpha = srcColorModel.getRGB(src.getDataElements(x, y, inPixel)) >> 24 & 0xFF;
          if (binaryAlpha) {
            // binary alpha: covered pixels take the colour as opaque
            if (alpha >= 128) {
              dstOut.setDataElements(x, y, dstColorModel.getDataElements(rgb | 0xff000000, dstPixel));
            }
            continue;
          }
          // Skipping zero coverage leaves the destination pixel untouched and keeps compAlpha
          // above zero for the divisions below.
          if (alpha == 0) {
            continue;
          }
          int dstPixelRGB = dstColorModel.getRGB(dstIn.getDataElements(x, y, dstPixel));
          float dstAlpha = (dstPixelRGB >> 24 & 0xFF) / 255f;
          float alphaFrac = alpha / 255f;
          float preComp2 = 1 - alphaFrac;
          float compAlpha = alphaFrac + dstAlpha * preComp2;
          // Example: pure red at source alpha 128 over opaque black gives compRed 1.0 * 0.502 + 0
          // = 0.502, with compAlpha 1.0, so the red channel becomes 128.
          float compRed = ((rgb & 0x00FF0000) >> 16) / 255f * alphaFrac + ((dstPixelRGB & 0x00FF0000) >> 16) / 255f * dstAlpha * preComp2;
          float compGreen = ((rgb & 0x0000FF00) >> 8) / 255f * alphaFrac + ((dstPixelRGB & 0x0000FF00) >> 8) / 255f * dstAlpha * preComp2;
          float compBlue = (rgb & 0x000000FF) / 255f * alphaFrac + (dstPixelRGB & 0x000000FF) / 255f * dstAlpha * preComp2;

          // Dividing by compAlpha undoes the premultiplication. Math.min caps rounding at 255, so
          // each channel stays in its own byte and the additions act as ORs.
          int finalPixel = (Math.min(255, Math.round(compAlpha * 255)) << 24)
              + (Math.min(255, Math.round((compRed / compAlpha) * 255)) << 16)
              + (Math.min(255, Math.round((compGreen / compAlpha) * 255)) << 8)
              + Math.min(255, Math.round((compBlue / compAlpha) * 255));
          dstOut.setDataElements(x, y, dstColorModel.getDataElements(finalPixel, dstPixel));
        }
      }
    }
  }
}
