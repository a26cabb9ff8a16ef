/*
 * Blends each pixel of an image region against a fixed background of red, green and blue 255 with
 * alpha 0, then saves the result into the target image. process unpacks every 32-bit ARGB value
 * and mixes its channels according to the configured color. It repacks them and hands the array to
 * saveArgb32Pixels for the same rectangle. The color's alpha component picks the blend mode, 0 or
 * 1, and its blue component supplies an opacity byte; any other alpha value saves nothing.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics;

import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.ArgbColor2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.mathutils.IntMath;

public class PixelBlender implements ImageProcessor {
    private final RasterImage4 image;
    /**
     * Never drawn as a color: its alpha selects the mode and its blue byte the opacity.
     */
    private final ArgbColor2 color;

    public PixelBlender(RasterImage4 banner, ArgbColor2 argbColor) {
        this.image = banner;
        this.color = argbColor;
    }

    @Override
    public void process(Rectangle2 region, int[] pixels, Point2 queue, Point2 oldTilePosition) {
        // result stays null for unsupported modes, which skips the final save.
        int[] result = null;
        // regionCenter holds the region height and blockSize its width; pixels is read row by row
        // and must hold at least width times height values.
        int regionCenter = region.getHeight();
        int blockSize = region.getWidth();
        switch (this.color.getAlpha()) {
            case 0:
                // A blue byte of 255 means full opacity, so mode 0 passes the input array through
                // unchanged.
                if ((this.color.getBlue() & 0xFF) == 0xFF)
                    result = pixels;
                else {
                    result = new int[blockSize * regionCenter];
                    int destPixel = 0;
                    // Opacity as a fraction
                    float opacityB = (float)(this.color.getBlue() & 0xFF) / (float)255;
                    int red;
                    int green;
                    int blue;
                    int alpha;
                    int resultPos = 0;
                    // resultPos indexes both pixels and result, walking the region row by row.
                    for (int y = 0; y < regionCenter; y++) {
                        for (int x = 0; x < blockSize; x++) {
                            int destRed = 255;
                            int destGreen = 255;
                            int destBlue = 255;
                            int destAlpha = 0;
                            // Split the source pixel into channels
                            int pixel = pixels[resultPos];
                            blue = pixel & 0xff;
                            green = (pixel >> 8) & 0xff;
                            red = (pixel >> 16) & 0xff;
                            alpha = (pixel >> 24) & 0xff;

                            // Mix with the destination by opacity
                            red = ((IntMath.toInt(red * opacityB + destRed * (1.0 - opacityB))) & 0xff);
                            // The background alpha is 0, so the output alpha is the source alpha
                            // scaled by the opacity. For example an opacity byte of 128 gives
                            // about 0.502, so source red 0 becomes about 127 and source alpha 200
                            // about 100.
                            green = ((IntMath.toInt(green * opacityB + destGreen * (1.0 - opacityB))) & 0xff);
                            blue = ((IntMath.toInt(blue * opacityB + destBlue * (1.0 - opacityB))) & 0xff);
                            alpha = ((IntMath.toInt(alpha * opacityB + destAlpha * (1.0 - opacityB))) & 0xff);

                            // Repacks as ARGB with alpha in the top byte, matching the unpacking
                            // shifts.
                            destPixel = (alpha << 24) | (red << 16) | (green << 8) | blue;
                            result[resultPos++] = destPixel;
                        }
                    }
                }
                break;
            case 1:
                result = new int[blockSize * regionCenter];

                // At full opacity, mode 1 composites the source over the background. Each channel
                // gains (1 - alpha/255) times 255 and alpha stays the same, because the background
                // alpha is 0. For example red 100 with alpha 128 becomes about 100 + 0.498 × 255 ≈
                // 227.
                if ((this.color.getBlue() & 0xFF) == 0xFF) {
                    int red;
                    int green;
                    int blue;
                    int alpha;
                    int resultPos = 0;
                    for (int y = 0; y < regionCenter; y++) {
                        for (int x = 0; x < blockSize; x++) {
                            int destRed = 255;
                            int destGreen = 255;
                            int destBlue = 255;
                            int destAlpha = 0;
                            // Split the source pixel into channels
                            int pixel = pixels[resultPos];
                            blue = pixel & 0xff;
                            green = (pixel >> 8) & 0xff;
                            red = (pixel >> 16) & 0xff;
                            alpha = (pixel >> 24) & 0xff;
                            // Get source alpha mask
                            float alphaMask = (float)(alpha) / (float)255;
                            // The & 0xff mask keeps only the low eight bits of each sum, so a
                            // result above 255 wraps instead of saturating.
                            red = ((IntMath.toInt((red) + ((1.0 - alphaMask) * destRed))) & 0xff);
                            green = ((IntMath.toInt((green) + ((1.0 - alphaMask) * destGreen))) & 0xff);
                            blue = ((IntMath.toInt((blue) + ((1.0 - alphaMask) * destBlue))) & 0xff);
                            alpha = ((IntMath.toInt((alpha) + ((1.0 - alphaMask) * destAlpha))) & 0xff);

                            result[resultPos++] = (alpha << 24) | (red << 16) | (green << 8) | blue;
                        }
                    }

                } else {
                    // Opacity as a fraction
                    float opacityB = (float)(this.color.getBlue() & 0xff) / (float)255;
                    int red;
                    int green;
                    int blue;
                    int alpha;
                    int resultPos = 0;
                    for (int y = 0; y < regionCenter; y++) {
                        for (int x = 0; x < blockSize; x++) {
                            int destRed = 255;
                            int destGreen = 255;
                            int destBlue = 255;
                            int destAlpha = 0;
                            // Split the source pixel into channels
                            int pixel = pixels[resultPos];
                            blue = pixel & 0xff;
                            green = (pixel >> 8) & 0xff;
                            red = (pixel >> 16) & 0xff;
                            alpha = (pixel >> 24) & 0xff;

                            // Scale channels by opacity
                            red = IntMath.toInt(red * opacityB) & 0xff;
                            green = IntMath.toInt(green * opacityB) & 0xff;
                            blue = IntMath.toInt(blue * opacityB) & 0xff;
                            alpha = IntMath.toInt(alpha * opacityB) & 0xff;

                            // Get source alpha mask
                            float alphaMask = (float)(alpha) / (float)255;
                            // This pass uses the alpha already scaled by the opacity, so partial
                            // opacity both darkens the source channels and lets more background
                            // through. With an opacity byte of 128, red 200 and alpha 255 become
                            // red about 100 and alpha 128, then red about 100 + 0.498 × 255 ≈ 227
                            // with alpha 128.
                            red = ((IntMath.toInt((red) + ((1.0 - alphaMask) * destRed))) & 0xff);
                            green = ((IntMath.toInt((green) + ((1.0 - alphaMask) * destGreen))) & 0xff);
                            blue = ((IntMath.toInt((blue) + ((1.0 - alphaMask) * destBlue))) & 0xff);
                            alpha = ((IntMath.toInt((alpha) + ((1.0 - alphaMask) * destAlpha))) & 0xff);

                            result[resultPos++] = (alpha << 24) | (red << 16) | (green << 8) | blue;
                        }
                    }
                }
                break;
            // Any other alpha value leaves result null, so nothing is saved.
            default:
                break;
        }
        // In mode 0 at full opacity this saves the caller's own pixels array.
        if (result != null)
            this.image.saveArgb32Pixels(region, result);
    }
}
