/*
 * Blends a source raster into an output raster, pixel by pixel, over the area where the source and
 * destination bounds overlap. Each pixel is read through the source or destination color model as
 * a packed ARGB int, and the result is written back through the destination model. The inherited
 * antialias flag chooses one of two blend rules. Pixels a rule skips are never written, so the
 * output keeps whatever it held there.
 */
package com.belvovio.editor.internal.core.awt.imaging.internal.composite;

import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.image.ColorModel;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;

/**
 * Composite context that blends source pixels over the destination.
 */
public final class AlphaBlendContext extends AbstractBlendContext {

    public AlphaBlendContext(ColorModel srcModel, ColorModel dstModel,
            RenderingHints hints) {
        super(srcModel, dstModel, hints);
    }

    @Override
    public void compose(Raster src, Raster dst, WritableRaster out) {
        Rectangle srcBounds = src.getBounds();
        Rectangle dstBounds = dst.getBounds();
        // Only the overlap is visited, and the same absolute x and y address src, dst and out, so
        // all three rasters must share one coordinate space.
        Rectangle area = srcBounds.intersection(dstBounds);

        // A null argument makes the color model allocate a pixel buffer of its transfer type. Each
        // buffer is then reused for every read and write instead of allocating one per pixel.
        Object srcObj = srcModel.getDataElements(0, null);
        Object dstObj = dstModel.getDataElements(0, null);

        int xMax = area.x + area.width;
        int yMax = area.y + area.height;

        if (antialias) {
            for (int x = area.x; x < xMax; x++) {
                for (int y = area.y; y < yMax; y++) {
                    int srcRGBA = srcModel.getRGB(src.getDataElements(x, y, srcObj));
                    int srcA = (srcRGBA >> 24) & 0xFF;
                    // Source pixels with alpha below 128 are skipped, and the output at that
                    // position is left untouched.
                    if (srcA >= 128) {
                        int dstRGBA = dstModel.getRGB(dst.getDataElements(x, y, dstObj));
                        int dstA = (dstRGBA >> 24) & 0xFF;
                        int rgba;
                        // A destination alpha above 25 takes the bitwise rule. Otherwise the pixel
                        // becomes white, with alpha taken from the inverted average of the source
                        // RGB.
                        if (dstA > 25) {
                            // destination has color: combine it with the inverted source
                            rgba = dstRGBA | 0xFF000000 | ~srcRGBA;
                        } else {
                            // alpha from the inverted average of the source RGB
                            rgba = 0xFFFFFF | (0xFF & ~((((srcRGBA & 0xFF0000) >> 16) + ((srcRGBA & 0xFF00) >> 8) + (srcRGBA & 0xFF)) / 3)) << 24;
                        }
                        // Worked example for the second case: source RGB (30,60,90) has average
                        // 60, and 0xFF & ~60 = 195, so 0xC3FFFFFF is written.
                        out.setDataElements(x, y, dstModel.getDataElements(rgba, dstObj));
                    }
                }
            }
        } else {

            for (int x = area.x; x < xMax; x++) {
                for (int y = area.y; y < yMax; y++) {
                    int srcRGBA = srcModel.getRGB(src.getDataElements(x, y, srcObj));
                    int srcA = (srcRGBA >> 24) & 0xFF;

                    // Fully transparent source pixels leave the output unwritten.
                    if (srcA == 0) {
                        continue;
                    }

                    int dstRGBA = dstModel.getRGB(dst.getDataElements(x, y, dstObj));
                    int dstA = (dstRGBA >> 24) & 0xFF;
                    int rgba;

                    // At a destination alpha of 25 or less, the inverted average is multiplied by
                    // srcA / 255 using integer division. For example, average 60 and srcA 128 give
                    // 195 × 128 / 255 = 97 as the alpha of a white pixel.
                    if (dstA > 25) {
                        // complex compositing
                        rgba = dstRGBA | ~srcRGBA;

                        // Only the RGB bytes of the combined value are used; they are
                        // premultiplied by the alpha of the original source pixel.
                        float alphaOut;
                        float srcAplha = srcA / 255f;
                        float srcAplhaRed = ((rgba & 0XFF0000) >> 16) / 255f * srcAplha;
                        float srcAplhaGreen = ((rgba & 0X00FF00) >> 8) / 255f * srcAplha;
                        float srcAplhaBlue = ((rgba & 0X0000FF)) / 255f * srcAplha;

                        float dstAlpha = dstA / 255f;
                        float dstAplhaRed = ((dstRGBA & 0XFF0000) >> 16) / 255f * dstAlpha;
                        float dstAplhaGreen = ((dstRGBA & 0X00FF00) >> 8) / 255f * dstAlpha;
                        float dstAplhaBlue = ((dstRGBA & 0X0000FF)) / 255f * dstAlpha;

                        /// Source Over blending
                        float comAlpha = 1f - srcAplha;

                        //// Src + Dst*(1-Src.alpha)
                        float red = srcAplhaRed + (dstAplhaRed * comAlpha);
                        float green = srcAplhaGreen + (dstAplhaGreen * comAlpha);
                        float blue = srcAplhaBlue + (dstAplhaBlue * comAlpha);
                        // srcA is at least 1 here, so alphaOut is at least 1/255 and the divisions
                        // below cannot divide by zero.
                        alphaOut = srcAplha + (dstAlpha * comAlpha);

                        // Dividing by the combined alpha turns the premultiplied sums back into
                        // straight color. For example, srcA 128 over dstA 255 gives alphaOut 0.502
                        // + 1 × 0.498 = 1.0.
                        red = red / alphaOut;
                        green = green / alphaOut;
                        blue = blue / alphaOut;

                        // Rounding and clamping keep float error from pushing a channel past one
                        // byte.
                        alphaOut = Math.min(255, Math.round(alphaOut * 255));
                        red = Math.min(255, Math.round(red * 255));
                        green = Math.min(255, Math.round(green * 255));
                        blue = Math.min(255, Math.round(blue * 255));

                        rgba = ((int) (red) << 16) + ((int) (green) << 8) + ((int) (blue)) + ((int) (alphaOut) << 24);
                    } else {
                        // alpha from the inverted average of the source RGB, scaled by the source alpha
                        rgba = 0xFFFFFF | (0xFF & ~((((srcRGBA & 0xFF0000) >> 16) + ((srcRGBA & 0xFF00) >> 8) + (srcRGBA & 0xFF)) / 3)) * srcA / 255 << 24;

                    }
                    out.setDataElements(x, y, dstModel.getDataElements(rgba, dstObj));
                }
            }
        }
    }
}
