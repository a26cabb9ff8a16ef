/*
 * Strip-based TIFF region decoder that hands each decoded JPEG raster region to a raw-data loader
 * instead of producing pixels.
 */
package com.belvovio.editor.internal.c.a.i.internal.tiffrawdata;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialRawDataLoader;
import com.belvovio.editor.internal.c.a.i.RawDataSettings;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.fileformats.tiff.filemanagement.TiffStreamReader;
import com.belvovio.editor.internal.c.a.i.internal.jpeg.JpegRasterLoader;
import com.belvovio.editor.internal.tiff.decode.TiffTagLoader;

public class TiffRawDataStripLoader extends TiffRegionDecoder {
    /**
     * Raw-data format and loader given at construction and forwarded unchanged to every region.
     */
    private final RawDataSettings settings;
    private final IPartialRawDataLoader loader;

    public TiffRawDataStripLoader(TiffStreamReader reader, long imageFileDirectoryOffset, TiffTagLoader tiffTagLoader, RawDataSettings settings, IPartialRawDataLoader loader) {
        super(reader, imageFileDirectoryOffset, tiffTagLoader);
        this.settings = settings;
        this.loader = loader;
    }

    @Override
    protected void renderDecoded(JpegRasterLoader region, Rectangle absoluteTargetBounds) {
        // The region loads its raw data for the given absolute bounds straight into the stored
        // loader using the stored settings.
        region.loadRawData(absoluteTargetBounds, this.settings, this.loader);
    }
}
