/*
 * Composites a source raster onto a destination raster over the area the two share, writing the
 * results into dstOut. The colour drawn is the bitwise inverse of the source colour ANDed with the
 * destination colour. In alphaMode each pixel is either written fully opaque or skipped; otherwise
 * the inverted colour is blended source-over, using the source alpha.
 */
package com.belvovio.editor.internal.c.a.s.internal.blend;

import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.image.ColorModel;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;

public final class AlphaBlender extends BlendBase {
  public AlphaBlender(ColorModel srcModel, ColorModel dstModel, RenderingHints hints) {
     super(srcModel, dstModel, hints);
  }

  @Override
  public void compose(Raster src, Raster dstIn, WritableRaster dstOut) {
     Rectangle bounds = src.getBounds().intersection(dstIn.getBounds());
     // Scratch pixel buffers, one for each colour model, that are reused by every getDataElements
     // call in the loops.
     Object srcPixel = this.sourceModel.getDataElements(0, null);
     Object dstPixel = this.destModel.getDataElements(0, null);
     int right = bounds.x + bounds.width;
     int bottom = bounds.y + bounds.height;
     if (alphaMode) {
        // Pixels are either drawn fully opaque or skipped.
        for (int x = bounds.x; x < right; ++x) {
           for (int y = bounds.y; y < bottom; ++y) {
              int srcRgb = this.sourceModel.getRGB(src.getDataElements(x, y, srcPixel));
              if ((srcRgb >> 24 & 255) >= 128) {
                 // Example: a source red of 0xFF and a destination red of 0x0F give 0x0F after AND
                 // and 0xF0 after inversion. The alpha byte is then forced to 0xFF.
                 int combined = ~(srcRgb & this.destModel.getRGB(dstIn.getDataElements(x, y, dstPixel)));
                 dstOut.setDataElements(x, y, this.destModel.getDataElements(combined | 0xff000000, dstPixel));
              }
           }
        }
     } else {
        for (int x = bounds.x; x < right; ++x) {
           for (int y = bounds.y; y < bottom; ++y) {
              int srcRgb = this.sourceModel.getRGB(src.getDataElements(x, y, srcPixel));
              int srcAlpha = srcRgb >> 24 & 255;
              // Fully transparent source pixels are skipped, so dstOut is not written at those
              // positions.
              if (srcAlpha != 0) {
                 int dstRgb = this.destModel.getRGB(dstIn.getDataElements(x, y, dstPixel));
                 int combined = ~(srcRgb & dstRgb);
                 int dstAlpha = dstRgb >> 24 & 255;
                 float srcA = srcAlpha / 255.0F;
                 float srcR = ((combined & 0xff0000) >> 16) / 255.0F * srcA;
                 float srcG = ((combined & 0xff00) >> 8) / 255.0F * srcA;
                 float srcB = (combined & 0xff) / 255.0F * srcA;
                 float dstA = dstAlpha / 255.0F;
                 float dstR = ((dstRgb & 0xff0000) >> 16) / 255.0F * dstA;
                 float dstG = ((dstRgb & 0xff00) >> 8) / 255.0F * dstA;
                 float dstB = (dstRgb & 0xff) / 255.0F * dstA;
                 float inverseSrcA = 1.0F - srcA;
                 // Example: source alpha 128 (about 0.502) over an opaque destination gives outA =
                 // 0.502 + 1 × 0.498 = 1. outA cannot be zero here because srcAlpha is at least 1.
                 // Each channel is divided by outA to undo the premultiplication and is then
                 // capped at 255.
                 float outA = srcA + dstA * inverseSrcA;
                 int argb = (Math.min(255, Math.round(outA * 255.0F)) << 24)
                         + (Math.min(255, Math.round((srcR + dstR * inverseSrcA) / outA * 255.0F)) << 16)
                         + (Math.min(255, Math.round((srcG + dstG * inverseSrcA) / outA * 255.0F)) << 8)
                         + Math.min(255, Math.round((srcB + dstB * inverseSrcA) / outA * 255.0F));
                 dstOut.setDataElements(x, y, this.destModel.getDataElements(argb, dstPixel));
              }
           }
        }
     }

  }
}
