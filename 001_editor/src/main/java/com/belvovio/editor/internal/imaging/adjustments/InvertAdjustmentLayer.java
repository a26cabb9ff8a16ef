/*
 * Inverts the red, green and blue channels of ARGB pixels and keeps alpha unchanged. The
 * constructor requires an EmptyResource among the resource blocks, picking the last one found, and
 * disposes the layer and throws if there is none. transformRegion records the offsets, saves the
 * incoming pixels for the region, then inverts the same array in place and returns it with a copy
 * of the region.
 */
package com.belvovio.editor.internal.imaging.adjustments;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.internal.curves2.EmptyResource;
import com.belvovio.editor.internal.shared.libs.imaging.internal.jpegexceptions.InvalidValueException;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.ColorConverter2;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.ResourceBlock;
import com.belvovio.editor.internal.c.a.i.internal.psdlayers.PsdHeader;
import com.belvovio.editor.internal.imaging.pixels.Pair;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Class that provides access to the NVRT resource block and applies it to the Underlying layers.
 */
public class InvertAdjustmentLayer extends RasterLayerBase {
    // <summary>
    // Resource block, that requires to apply Inversion functionality
    // </summary>
    private EmptyResource nvrtResource;

    /**
     * findResource runs after the base constructor so that, on failure, dispose can be called on
     * an already built base layer.
     */
    public InvertAdjustmentLayer(PsdHeader header, ResourceBlock[] resource_blocks) {
        super(header, null, resource_blocks);
        loadResources(resource_blocks);
        findResource(resource_blocks);
    }

    @Override
    public Pair<int[], Rectangle> transformRegion(Rectangle region, int[] pixels, Point mask_offset,
            Point original_offset) {
        setRight(original_offset.getX());
        setLeft(mask_offset.getX());
        setTop(mask_offset.getY());
        setBottom(original_offset.getY());

        // The pixels are saved before inversion, into a rectangle at origin 0,0 sized to the
        // region, so the stored copy holds the uninverted values.
        saveArgb32Pixels(new Rectangle(0, 0, region.getWidth(), region.getHeight()), pixels);
        invert(pixels);

        return new Pair<int[], Rectangle>(pixels, region.Clone());

    }

    public static void invert(int[] pixels) {
        // Single-element arrays act as out parameters for splitArgb and are reused for every pixel
        // rather than reallocated.
        byte[] r = {
                0
        }, g = {
                0
        }, b = {
                0
        }, a = {
                0
        };

        for (int i = 0; i < pixels.length; i++) {
            ColorConverter2.splitArgb(pixels[i], r, g, b, a);
            // Each channel becomes 255 minus its value, e.g. 0x30 becomes 0xCF, while a[0] is
            // passed through unchanged.
            pixels[i] = ColorConverter2.packArgb((byte)(0xff & ~(0xff & r[0])), (byte)(0xff & ~(0xff & g[0])),
                    (byte)(0xff & ~(0xff & b[0])), a[0]);
        }
    }

    // finds resource block
    private void findResource(ResourceBlock[] resource_blocks) {
        // search for resource
        for (ResourceBlock resourceBlock : resource_blocks) {
            if (TypeHelper.isInstanceOf(resourceBlock, EmptyResource.class)) {
                nvrtResource = (EmptyResource)resourceBlock;
                // no break: the last matching block is used
            }
        }

        // check existence of resource
        if (nvrtResource == null) {
            // The half-built layer is disposed before the exception leaves the constructor, since
            // the caller never receives the instance.
            dispose();
            throw new InvalidValueException(
                    "Cannot create an Invert Adjustment Layer without NvrtResource");
        }
    }
}
