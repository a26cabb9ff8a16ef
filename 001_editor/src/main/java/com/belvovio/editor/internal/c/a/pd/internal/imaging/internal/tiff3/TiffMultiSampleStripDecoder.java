package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiff3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rasterizers.RawRegionRasterizer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rawdata.RawDataConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.region.TileRegionRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RawDataSettings2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RegionProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.CodedException;
import com.belvovio.editor.internal.c.a.pd.internal.reader.DataReader;

/**
 * Reads the raw bytes of a region of an uncompressed strip image whose samples are stored as
 * separate planes: the strips of every plane are interleaved into chunky rows, the raw converter
 * of the image undoes the predictor / min-is-white in place, and the region's bytes are copied
 * out. In recovery mode the rows of a corrupt strip are left zero.
 */
public class TiffMultiSampleStripDecoder extends RawRegionRasterizer
{
    private final TileRegionRenderer image;
    private final PlanarStripSource source;
    private final int rowBytes;

    public TiffMultiSampleStripDecoder(TileRegionRenderer image, DataReader dataReader, RawDataSettings2 settings, RegionProcessor processor, Rectangle2 region)
    {
        super(dataReader, settings, processor, image);
        this.image = image;
        boolean upsampling = getColorSpaceParams().photometric == 6 && image.getCompression() != 7 && image.getCompression() != 6;
        this.source = new PlanarStripSource(image, dataReader, getColorSpaceParams().bitsPerSampleArray,
                getColorSpaceParams().samplesPerPixel, upsampling);
        this.rowBytes = (image.getWidth() * getColorSpaceParams().bitsPerSample + 7) / 8;
    }

    @Override
    protected byte[] readRegionBytes(Rectangle2 region)
    {
        byte[] result = createRegionBuffer(region);
        int bitsPerPixel = getColorSpaceParams().bitsPerSample;
        int regionRowBytes = (bitsPerPixel * region.getWidth() + 7) / 8;
        int rowsPerStrip = this.source.getRowsPerStrip();
        int pixelCount = region.getWidth() * region.getHeight();
        for (int strip = region.getTop() / rowsPerStrip; strip * rowsPerStrip < region.getBottom()
                && strip * rowsPerStrip < this.image.getHeight(); strip++)
        {
            int stripTop = strip * rowsPerStrip;
            byte[] composite = this.source.readStrip(strip);
            if (this.source.getError() != null)
            {
                if (this.options == null || this.options.getDataRecoveryMode() == 0)
                {
                    throw new CodedException(this.source.getError());
                }

                continue;
            }

            // The converter works from the strip's first row, so a predictor sees whole rows.
            RawDataConverter converter = this.image.createConverter(this.sourceSettings, getColorSpaceParams(), region.Clone());
            converter.seek(stripTop);
            converter.decode(composite, composite.length, pixelCount, new int[] {0});
            int first = Math.max(stripTop, region.getTop());
            int last = Math.min(stripTop + rowsPerStrip, region.getBottom());
            for (int y = first; y < last; y++)
            {
                copyRow(composite, (y - stripTop) * this.rowBytes, (long) region.getLeft() * bitsPerPixel,
                        result, (y - region.getTop()) * regionRowBytes, regionRowBytes);
            }
        }

        return result;
    }

    /** Copies count bytes' worth of bits starting at bit offset bits of the source row. */
    private static void copyRow(byte[] source, int rowStart, long bits, byte[] target, int targetIndex, int count)
    {
        int start = rowStart + (int) (bits / 8);
        int shift = (int) (bits % 8);
        for (int i = 0; i < count && targetIndex + i < target.length; i++)
        {
            int high = start + i < source.length ? source[start + i] & 0xff : 0;
            int low = shift != 0 && start + i + 1 < source.length ? source[start + i + 1] & 0xff : 0;
            target[targetIndex + i] = (byte) ((high << shift) | (low >>> (8 - shift)));
        }
    }
}
