package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bitstream;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RawDataProvider;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RegionProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RawDataSettings2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;

/**
 * Provides the pixels of a raster image to raster image loaders.
 */
public class WebpStaticRasterImage implements RawDataProvider {
    private final RasterImage4 pixelSource;

    public WebpStaticRasterImage(RasterImage4 source) {
        this.pixelSource = source;
    }

    /**
     * Gets a value indicating whether the raw data values are available. Always {@code false}.
     */
    @Override
    public final boolean isRawDataAvailable() {
        /*
         The WEBP decoder supports only Argb32 at the moment.
        */
        return false;
    }

    @Override
    public final RawDataSettings2 getRawDataSettings() {
        throw new NotSupportedException();
    }

    /**
     * Loads the Argb32 pixels of the specified area and passes them to the callback.
     *
     * @param area The area (region) to retrieve the pixels.
     * @param code The callback used to process the pixels.
     */
    @Override
    public void loadPartialArgb32Pixels(Rectangle2 area, ImageProcessor code) {
        Point2 locationTopLeft = new Point2(area.getLeft(), area.getTop());
        Point2 locationBottomRight = new Point2(area.getRight(), area.getBottom());
        if (this.pixelSource != null)
            code.process(area, this.pixelSource.loadArgb32Pixels(area), locationTopLeft, locationBottomRight);
    }

    /**
     * Retrieves new <c>byte</c>-based buffer using the raw data portion specified with <paramref name="area" /> parameter.
     *
     * @param area     The area (region) to retrieve the raw data.
     * @param settings The raw data settings.
     * @param code     The callback used to process the raw data bytes.
     * @throws NotSupportedException For this method.
     */
    @Override
    public final void loadRawData(Rectangle2 area, RawDataSettings2 settings, RegionProcessor code) {
        throw new NotSupportedException();
    }
}
