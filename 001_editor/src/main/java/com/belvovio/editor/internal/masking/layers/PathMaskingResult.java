/*
 * Builds masking layers that each cut the origin image along a graphics path. create stores the
 * options, the origin image and a copy of the masking area. Each addPathLayer call appends a
 * PathLayer whose object number is its position in the list, so the numbers run 0, 1, 2 in the
 * order the paths were added. Each layer keeps a reference to its owner and builds its image or
 * mask on request from the owner's state, passing its path and isOpposite flag to MaskingUtils
 * unchanged.
 */
package com.belvovio.editor.internal.masking.layers;

import com.belvovio.editor.internal.c.a.i.GraphicsPath;
import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.imaging.masking.MaskingUtils;
import com.belvovio.editor.internal.c.a.i.masking.options.MaskingOptions;
import com.belvovio.editor.internal.lib.imaging.api.masking.result.IMaskingLayer;
import com.belvovio.editor.internal.lib.imaging.api.masking.result.MaskingResult;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public final class PathMaskingResult extends MaskingResult
{
    /**
     * A layer's position in this list is also its object number.
     */
    private final List<IMaskingLayer> layers = new List<IMaskingLayer>();

    @Override
    public IMaskingLayer[] getLayers() {
        return layers.toArray(new IMaskingLayer[0]);
    }

    private PathMaskingResult(MaskingOptions options, RasterImage image, Rectangle maskingArea)
    {
        super(options, image, maskingArea.Clone());
    }


    public static PathMaskingResult create(MaskingOptions options, RasterImage image, Rectangle maskingArea)
    {
        // The area is cloned here and cloned again in the constructor, so the result never holds
        // the caller's rectangle.
        return new PathMaskingResult(options, image, maskingArea.Clone());
    }


    public void addPathLayer(GraphicsPath path, boolean isOpposite)
    {
        layers.addItem(new PathLayer(this, layers.size(), path, isOpposite));
    }


    private static class PathLayer implements IMaskingLayer
    {
        private final PathMaskingResult owner;
        private final int index;
        private final GraphicsPath path;
        private final boolean isOpposite;


        public PathLayer(PathMaskingResult owner, int index, GraphicsPath path, boolean isOpposite)
        {
            this.owner = owner;
            this.index = index;
            this.path = path;
            this.isOpposite = isOpposite;
        }


        @Override
        public final int getObjectNumber()
        {
            return this.index;
        }


        @Override
        public final RasterImage getImage()
        {
            // Nothing is cached here: each call clips the owner's origin image to this path again,
            // using the owner's options and area.
            return (RasterImage) MaskingUtils.clipImageToPath(this.owner.MaskingOptions, this.owner.MaskingArea,
                    this.owner.OriginImage, this.path, this.isOpposite);
        }


        @Override
        public final RasterImage getMask()
        {
            // The mask gets its own options: TIFF export settings, the owner's area, and the
            // export source copied from the owner's options.
            MaskingOptions options = new MaskingOptions();
            options.setExportOptions(MaskingUtils.createTiffOptions());
            options.setMaskingArea(this.owner.MaskingArea);
            options.getExportOptions().setSource(this.owner.MaskingOptions.getExportOptions().getSource());
            return (RasterImage) MaskingUtils.createPathMask(options, this.path, this.isOpposite);
        }
    }
}
