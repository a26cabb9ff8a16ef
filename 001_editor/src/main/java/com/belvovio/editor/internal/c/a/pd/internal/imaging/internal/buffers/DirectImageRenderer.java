/*
 * Renderer variant that hands the caller's callback straight to Argb32Loader for both plain and
 * settings-based loads. Unlike the base ImageRenderer it applies no license-dependent wrapping and
 * disposes nothing afterwards. The image is read from the inherited weak reference on each call.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RawDataProvider;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RegionProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RawDataSettings2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;

public final class DirectImageRenderer extends ImageRenderer {
    public DirectImageRenderer(RasterImage4 image, RawDataProvider rawData) {
        super(image, rawData);
    }

    @Override
    public void render(Rectangle2 range, ImageProcessor action) {
        // The image is fetched from the weak reference at call time and may be null once it has
        // been collected.
        Argb32Loader.load(range, new PixelSource(this.rawData, action), this.image.get());
    }

    @Override
    public void renderWithSettings(Rectangle2 range, RawDataSettings2 settings,
                                   RegionProcessor action) {
        Argb32Loader.load(range, new RegionRenderSource(rawData, action, settings),
                this.image.get());
    }

}
