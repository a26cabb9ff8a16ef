package com.belvovio.editor.internal.imaging.adjustments;

import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.shared.libs.imaging.internal.jpegexceptions.InvalidValueException;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ColoredResource;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.ResourceBlock;
import com.belvovio.editor.internal.c.a.i.internal.psdlayers.PsdHeader;
import com.belvovio.editor.internal.external.vendor.imaging.internal.lang.TypeHelper;
import com.belvovio.editor.internal.imaging.pixels.Pair;

/**  
 Photo Filter Adjustment Layer  - Add color cast to an image. 
  
 ##Transformation Algorithm
 1. Calculate "Strength" as the layer's effective opacity * density.
 2. Multiply every pixel by the filter color.
 3. If luminosity is not preserved, go to step 5.
 4. Otherwise restore the luminosity of the initial pixels in the multiplied colors.
 5. Blend the new colors with the initial colors by the "Strength" parameter.
  
 **/
public class PhotoFilterLayer extends RasterLayerBase {
    /**
     * Set only by resolveResource; after construction it is never null, or the constructor has
     * already thrown.
     */
    private ColoredResource resource;

    PhotoFilterLayer(PsdHeader header, ResourceBlock[] resources) {
        super(header, null, resources);
        applyResources(resources);
        // Must run after the base constructor so a failed lookup can dispose the partly built
        // layer before throwing.
        resolveResource(resources);
    }

    public static PhotoFilterLayer create(PsdHeader header, ResourceBlock[] resources) {
        return new PhotoFilterLayer(header, resources);
    }

    /**
     Gets Filter color. This is the color that will be used in this layer calculations.
     
     @return The color
     */
    public final Color getColor() {
        return this.resource.getColor();
    }

    public final void setColor(Color value) {
        // A null value throws here, because Clone() is called on it.
        this.resource.setColor(value.Clone());
    }

    /**
     Gets density of the effect applied by this layer. 
     If density is 0, the layer has no effect.
     If density is 100, the layer has maximum effect that it can have.
     This value is multiplied by the layer's effective opacity, when transformed.
     */
    public final int getDensity() {
        // Density is kept in the resource's opacity field.
        return this.resource.getOpacity();
    }

    public final void setDensity(int value) {
        // Both 0 and 100 are allowed; an out-of-range value throws before the resource is touched.
        if (value < 0 || value > 100)
            throw new ArgumentOutOfRangeException("Density must be in range from 0 to 100");
        this.resource.setOpacity(value);
    }

    /**
     Gets a value indicating whether this layer preserves luminosity.
     */
    public final boolean isPreserveLuminosity() {
        // The preserve-luminosity flag is kept in the resource's visible field.
        return resource.isVisible();
    }

    /**
     Sets a value indicating whether this layer preserves luminosity.
     */
    public final void setPreserveLuminosity(boolean value) {
        this.resource.setVisible(value);
    }

    @Override
    public Pair<int[], Rectangle> transformRegion(Rectangle imageRectangle, int[] updateRegion, Point pixelsOffset, Point updateRegionPosition) {

        setLeft(pixelsOffset.getX());
        setTop(pixelsOffset.getY());
        setRight(updateRegionPosition.getX());
        setBottom(updateRegionPosition.getY());
        saveArgb32Pixels(imageRectangle, updateRegion);

        // Only the RGB of the filter color matters: multiplyPixels keeps the alpha of the image
        // pixel.
        int color = getColor().toArgb() & 0x00FFFFFF;
        color |= 0xFF000000;
        int[] multipliedPixels = new int[updateRegion.length];

        int opacity = getEffectiveOpacity() & 0xFF;
        // Strength in 0..1 for density 0..100, e.g. opacity 255 and density 50 give 0.5; opacity
        // 128 and density 100 give about 0.502.
        double r_opacity = ((double) (opacity) / 255) * (getDensity() / (double) 100);

        // Results go to a separate array because the luminosity and blend steps still need the
        // untouched pixels in updateRegion.
        for (int z = 0; z < updateRegion.length; z++) {
            multipliedPixels[z] = multiplyPixels(updateRegion[z], color);
        }

        if (isPreserveLuminosity())
            for (int z = 0; z < updateRegion.length; z++) {
                // The target luminosity comes from the original pixel, not the multiplied one.
                double luminosity = luminance(updateRegion[z]);
                multipliedPixels[z] = applyLuminosity(luminosity, multipliedPixels[z]);
            }

        for (int z = 0; z < updateRegion.length; z++) {
            // The only place updateRegion is overwritten; a strength of 0 leaves every pixel as it
            // was.
            updateRegion[z] = blendPixel(updateRegion[z], multipliedPixels[z], r_opacity);
        }

        return new Pair<>(updateRegion, imageRectangle.Clone());
    }

    /**
     * Yields 0..255, since the weights sum to 1.
     */
    private static double luminance(int argb) {
        int r = (byte) (argb >>> 16) & 0xFF;
        int g = (byte) (argb >>> 8) & 0xFF;
        int b = (byte) (argb) & 0xFF;

        return 0.299 * r + 0.587 * g + 0.114 * b;
    }

    private static int blendPixel(int bottom, int top, double opacity) {
        // The bottom pixel's alpha is kept as is.
        int a = bottom & 0xFF000000;

        int r = (bottom >> 16) & 0xFF;
        int g = (bottom >> 8) & 0xFF;
        int b = bottom & 0xFF;

        int r_top = (top >> 16) & 0xFF;
        int g_top = (top >> 8) & 0xFF;
        int b_top = top & 0xFF;

        // e.g. r=200, r_top=100, opacity 0.25 gives 200*0.75+100*0.25 = 175.
        r = TypeHelper.roundToInt(r * (1.0 - opacity) + r_top * opacity) & 0xFF;
        g = TypeHelper.roundToInt(g * (1.0 - opacity) + g_top * opacity) & 0xFF;
        b = TypeHelper.roundToInt(b * (1.0 - opacity) + b_top * opacity) & 0xFF;

        return a | (r << 16) | (g << 8) | b;
    }

    private static int multiplyPixels(int pixel1, int pixel2) {
        int a1 = pixel1 & 0xFF000000;

        int r1 = (pixel1 >> 16) & 0xFF;
        int g1 = (pixel1 >> 8) & 0xFF;
        int b1 = pixel1 & 0xFF;

        int r2 = (pixel2 >> 16) & 0xFF;
        int g2 = (pixel2 >> 8) & 0xFF;
        int b2 = pixel2 & 0xFF;

        // Integer division truncates, e.g. 200*128/255 = 100; a filter channel of 255 leaves the
        // channel unchanged.
        r1 = r1 * r2 / 255 & 0xFF;
        g1 = g1 * g2 / 255 & 0xFF;
        b1 = b1 * b2 / 255 & 0xFF;

        return a1 | (r1 << 16) | (g1 << 8) | b1;
    }

    /**
     * These weights sum to about 1, so adding the same delta to all three channels moves this
     * weighted luminosity by that delta.
     */
    private final double[] weights = new double[]{0.297361d, 0.627355d, 0.075285d};

    private int applyLuminosity(double luminosity, int color) {
        double[] rgb = {(byte) (color >> 16) & 0xFF, (byte) (color >> 8) & 0xFF, (byte) color & 0xFF};
        final double oldLuminosity = weights[0] * (rgb[0]) + weights[1] * (rgb[1]) + weights[2] * (rgb[2]);

        // Shift all channels to the target luminosity
        rgb[0] += luminosity - oldLuminosity;
        rgb[1] += luminosity - oldLuminosity;
        rgb[2] += luminosity - oldLuminosity;

        // This is the luminosity the final clamp to 255 would throw away.
        double spilledLuminosity = MathUtils.max(0, rgb[0] - 255) * weights[0] +
                MathUtils.max(0, rgb[1] - 255) * weights[1] +
                MathUtils.max(0, rgb[2] - 255) * weights[2];

        // Redistribute the luminosity clipped above 255 to the channels that still have room
        for (int z = 0; z < 3; z++) {
            // At most three passes; a spill of 1 or less is accepted as loss.
            if (spilledLuminosity <= 1) {
                break;
            }
            // Counts channels still below 255. If none are, this is 0; the double division raises
            // no exception and no channel changes.
            double divider = 3d;
            for (double component : rgb) {
                if (component >= 255d) {
                    divider--;
                }
            }

            double s = spilledLuminosity / divider;
            for (int i = 0; i < rgb.length; i++) {
                if (rgb[i] >= 255d) {
                    continue;
                }

                // Raising channel i by s/weight adds exactly s to its weighted luminosity.
                double incr = s / weights[i];
                rgb[i] += incr;
                // Only the part of the increase that stays within 255 is taken off the spill.
                spilledLuminosity -= ((incr - MathUtils.max(0, rgb[i] - 255)) * weights[i]);
            }
        }

        // Channels pushed below 0 by a downward shift are clamped to 0 here.
        return 0xFF000000 |
                (HexParser.toInt(MathUtils.min(255d, MathUtils.max(0d, rgb[0]))) & 0xFF) << 16 |
                (HexParser.toInt(MathUtils.min(255d, MathUtils.max(0d, rgb[1]))) & 0xFF) << 8 |
                HexParser.toInt(MathUtils.min(255d, MathUtils.max(0d, rgb[2]))) & 0xFF;
    }


    private void resolveResource(ResourceBlock[] resources)
    {
        // If several ColoredResource blocks are present, the last one wins.
        for (ResourceBlock resourceBlock : resources){
            if (TypeHelper.isInstance(resourceBlock, ColoredResource.class)){
                this.resource = (ColoredResource) resourceBlock;
            }
        }

        if (this.resource == null) {
            this.dispose();
            throw new InvalidValueException("Can not create PhotoFilter Adjustment Layer without PhflResource");
        }
    }
}
