/*
 * Tile-by-tile counterpart of RawStreamImage: JpegTiledImage decodes each tile, and renderRegion
 * loads the region from it in the stored raw format.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering5;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg.RawDataImage;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.region.TiffTagImage;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RegionProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RawDataSettings2;
import com.belvovio.editor.internal.c.a.pd.internal.reader.DataReader;

public class RawTiledImage extends JpegTiledImage {
    private final RawDataSettings2 rawFormat;
    private final RegionProcessor rawSource;

    public RawTiledImage(DataReader containerRead, long offset, TiffTagImage tags, RawDataSettings2 rawFormat, RegionProcessor rawSource) {
        super(containerRead, offset, tags);
        this.rawFormat = rawFormat;
        this.rawSource = rawSource;
    }

    /**
     * The raw format and region processor given at construction are used unchanged for every tile.
     */
    @Override
    protected void renderRegion(RawDataImage rawImage, Rectangle2 region) {
        rawImage.loadRawData(region, this.rawFormat, this.rawSource);
    }
}
