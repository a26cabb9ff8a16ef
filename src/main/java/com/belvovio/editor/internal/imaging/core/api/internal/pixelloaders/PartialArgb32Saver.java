package com.belvovio.editor.internal.imaging.core.api.internal.pixelloaders;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb32PixelLoader;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;

/**
 The colour data loader, which redirects the call to the saveArgb32Pixels method of the
    current image.
 */
public class PartialArgb32Saver implements IPartialArgb32PixelLoader {
    private final RasterImage image;

    /**
     Takes the image, to which colour data should be loaded.

     @param image The base image.
     */
    public PartialArgb32Saver(RasterImage image) {
        this.image = image;
    }

    /**
     Loads colour data directly to the container image.

     @param area     The image area to which the colour data is saved.
     @param argbData The ARGB colour data.
     */
    @Override
    public final void process(Rectangle area, int[] argbData, Point localCorner, Point externalCorner) {
        // The corner points are ignored. The pixels are written at the area's own coordinates, so
        // argbData must cover that whole area.
        this.image.saveArgb32Pixels(area, argbData);
    }
}
