/*
 * Inverts the red, green and blue channels of an ARGB32 buffer in place and keeps alpha. The
 * constructor requires an EmptyResource among the resource blocks. computePixels records the
 * selection edges and hands the buffer to saveArgb32Pixels, then calls the static invertPixels,
 * which also works on any pixel array by itself.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustment;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.EmptyResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ColorConverter3;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ResourceBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixels.PixelResult;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.psd.PsdHeader;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.imaging.internal.jpeg.ImageException2;

public class InvertAdjustmentLayer extends ImageAdjustmentLayer {

    private EmptyResource invertResource;

    public InvertAdjustmentLayer(PsdHeader psdHeader, ResourceBlock[] resourceBlocks) {
        super(psdHeader, null, resourceBlocks);
        setResources(resourceBlocks);
        bindResource(resourceBlocks);
    }

    @Override
    public PixelResult<int[], Rectangle2> computePixels(Rectangle2 itemBounds,
                                                        int[] argb32Pixels,
                                                        Point2 clipLayerBottom,
                                                        Point2 canvasBottom) {
        //calculate selection
        setRight(canvasBottom.getX());
        // Left and top come from clipLayerBottom; right, set just before, and bottom come from
        // canvasBottom.
        setLeft(clipLayerBottom.getX());
        setTop(clipLayerBottom.getY());
        setBottom(canvasBottom.getY());

        //place data in a common structure
        saveArgb32Pixels(new Rectangle2(0, 0, itemBounds.getWidth(), itemBounds.getHeight()), argb32Pixels);

        //do invert
        invertPixels(argb32Pixels);

        // Returns the input array, now inverted, with a clone of the bounds.
        return new PixelResult<>(argb32Pixels, itemBounds.Clone());
    }

    /**
     * Works in place on every element, and an empty array is left as is. Each color byte becomes
     * 255 minus its value, because the byte cast keeps only the low eight bits of the complement:
     * 48 becomes 207. Inverting twice restores the original pixels.
     */
    public static void invertPixels(int[] toInvert) {
        //init RGB components
        byte r = 0;
        byte g = 0;
        byte b = 0;
        byte a = 0;

        //iterate through array of pixels
        for (int i = 0; i < toInvert.length; i++) {
            //getting RGBA values
            byte[] red = {r};
            byte[] green = {g};
            byte[] blue = {b};
            byte[] alpha = {a};
            ColorConverter3.splitArgb(toInvert[i], red, green, blue, alpha);
            r = red[0];
            g = green[0];
            b = blue[0];
            a = alpha[0];

            //invert RGB values
            //r
            r = (byte) (~(r & 0xFF));
            //g
            g = (byte) (~(g & 0xFF));
            //b
            b = (byte) (~(b & 0xFF));

            //pack data in common pixel
            toInvert[i] = ColorConverter3.packArgb(r, g, b, a);
        }
    }

    /**
     * The last matching EmptyResource is kept; with none, the layer is disposed and
     * ImageException2 is thrown.
     */
    private void bindResource(ResourceBlock[] resources){
        for(ResourceBlock resourceBlock: resources){
            if(TypeHelper.isInstance(resourceBlock, EmptyResource.class)) this.invertResource = (EmptyResource) resourceBlock;
        }
        if(this.invertResource == null){
            this.dispose();
            throw new ImageException2("Cannot create an Invert Adjustment Layer without NvrtResource");
        }
    }
}
