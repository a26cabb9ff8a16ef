/*
 * Works like ProcessedImage, but hands region data in a caller-chosen raw format to a region
 * processor instead of producing ARGB pixels. The JPEG is loaded once, through JpegStreamLoader,
 * on the first request.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering5;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.region.TiffTagImage;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RegionProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RawDataSettings2;
import com.belvovio.editor.internal.c.a.pd.internal.reader.DataReader;

public class RawStreamImage extends TiledImageBase {
    private final RawDataSettings2 rawFormat;
    private final RegionProcessor rawSource;

    public RawStreamImage(DataReader containerRead, long offset, TiffTagImage image, RawDataSettings2 rawFormat, RegionProcessor rawSource) {
        super(containerRead, offset, image);
        this.rawFormat = rawFormat;
        this.rawSource = rawSource;
    }

    private JpegStreamLoader loader;

    /**
     * Loading waits for the first region, so construction reads nothing, and a failed load leaves
     * loader null to be retried on the next call.
     */
    @Override
    public void handleRegion(Rectangle2 region) {
        if (loader == null)
            loader = JpegStreamLoader.create(image, this.index, this.offset);

        loader.getImage().loadRawData(region.Clone(), rawFormat, rawSource);
    }

    @Override
    public long getBytesPerPixel() {
        return 4;
    }

    /**
     * The loader is nulled after disposal so that a repeated release skips it.
     */
    @Override
    protected void releaseManagedResources() {
        if (loader != null) {
            loader.dispose();
            loader = null;
        }
        super.releaseManagedResources();
    }
}
