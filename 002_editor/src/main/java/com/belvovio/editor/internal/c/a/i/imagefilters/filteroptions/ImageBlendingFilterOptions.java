/*
 * Holds the settings for blending a raster image: the image, its position, a blending mode and an
 * opacity. Nothing is validated. The image and blending mode stay null and the opacity stays 0
 * until they are set.
 */
package com.belvovio.editor.internal.c.a.i.imagefilters.filteroptions;

import com.belvovio.editor.internal.core.api.imaging.imagefilters.filteroptions.FilterOptionsBase;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.c.a.i.RasterImage;

public class ImageBlendingFilterOptions extends FilterOptionsBase {
    private RasterImage image;
    /**
     * Starts as a default-constructed Point, so getPosition works before any set.
     */
    private Point position = new Point();
    private BlendingMode blendingMode;
    private float opacity;

    public final RasterImage getImage() {
        return this.image;
    }

    public final void setImage(RasterImage value) {
        this.image = value;
    }

    public final Point getPosition() {
        return this.position.Clone();
    }

    public final void setPosition(Point value) {
        // Calls Clone on the argument, so passing null throws NullPointerException.
        this.position = value.Clone();
    }

    public final BlendingMode getBlendingMode() {
        return this.blendingMode;
    }

    public final void setBlendingMode(BlendingMode value) {
        this.blendingMode = value;
    }

    public final float getOpacity() {
        return this.opacity;
    }

    public final void setOpacity(float value) {
        this.opacity = value;
    }
}
