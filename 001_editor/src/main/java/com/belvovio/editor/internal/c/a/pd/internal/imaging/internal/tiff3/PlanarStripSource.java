/*
 * The constructor checks that the strip offset and byte count arrays split evenly into planes, and
 * works out the row size of each plane. readStrip then reads one strip from every plane, expands
 * the chroma planes through a Predictor when upsampling, and interleaves the planes sample by
 * sample. The error text it sets stays until the next readStrip call. The failed plane stays until
 * a later read fails.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiff3;

import com.belvovio.editor.internal.c.a.pd.internal.exceptions.CodedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.predictors.Predictor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.IntUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.region.TileRegionRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.reader.DataReader;

/**
 * Reads the uncompressed strips of an image whose samples are stored as separate planes and
 * interleaves them into chunky rows (one byte per sample, or byte pairs when every sample has 16
 * bits). YCbCr chroma planes (1 and 2) are read subsampled and expanded to full resolution.
 */
final class PlanarStripSource
{
    private final TileRegionRenderer image;
    private final DataReader reader;
    private final int planes;
    private final int stripsPerPlane;
    private final int rowsPerStrip;
    /**
     * Bytes in one row of each plane, rounded up to whole bytes: a width of 10 at 12 bits gives
     * (120 + 7) / 8 = 15.
     */
    private final int[] planeRowBytes;
    private final boolean all16BitSamples;
    private final boolean upsampling;
    private String error;
    /**
     * Set only together with error, at the first short plane; a read that fills every plane leaves
     * the old value in place.
     */
    private int failedPlane;

    PlanarStripSource(TileRegionRenderer image, DataReader reader, int[] bitsPerSample, int samplesPerPixel, boolean upsampling)
    {
        this.image = image;
        this.reader = reader;
        // Read as an unsigned 16-bit value, so a negative count turns large rather than negative.
        this.planes = samplesPerPixel & 0xffff;
        if (this.planes == 0)
        {
            throw new CodedException(StringUtils.concat(new String[] {"Invalid samples count ", IntUtils.formatInt(this.planes)}));
        }

        long[] offsets = image.getStripOffsets();
        // Every plane needs the same number of strips: 6 offsets with 3 planes gives 2 strips per
        // plane, while 7 offsets throws.
        if (offsets.length % this.planes != 0 || image.getStripByteCounts().length % this.planes != 0)
        {
            throw new CodedException(StringUtils.concat(new String[] {"Invalid strip offsets value ",
                    IntUtils.formatInt(offsets.length), " for samples count ", IntUtils.formatInt(this.planes)}));
        }

        this.stripsPerPlane = offsets.length / this.planes;
        this.rowsPerStrip = image.getRowsPerStrip();
        this.planeRowBytes = new int[this.planes];
        boolean all16 = true;
        for (int plane = 0; plane < this.planes; plane++)
        {
            // When bitsPerSample has fewer entries than there are planes, its last entry serves
            // the remaining planes.
            int bits = bitsPerSample[Math.min(plane, bitsPerSample.length - 1)] & 0xffff;
            this.planeRowBytes[plane] = (image.getWidth() * bits + 7) / 8;
            all16 &= bits == 16;
        }

        this.all16BitSamples = all16;
        this.upsampling = upsampling;
    }

    int getRowsPerStrip()
    {
        return this.rowsPerStrip;
    }

    /** Gets the text of the last short read (null when the strip was read whole). */
    String getError()
    {
        return this.error;
    }

    /**
     * Reads strip of every plane and returns its rows interleaved; a short read leaves zeros and
     * sets getError.
     */
    byte[] readStrip(int strip)
    {
        int stripTop = strip * this.rowsPerStrip;
        // The last strip may be short: with a height of 100 and 32 rows per strip, strip 3 starts
        // at row 96 and holds 4 rows.
        int rows = Math.min(this.rowsPerStrip, this.image.getHeight() - stripTop);
        Predictor chroma = this.upsampling ? new Predictor(this.image.getInfo(), this.image.getWidth(), rows) : null;
        long[] offsets = this.image.getStripOffsets();
        long[] counts = this.image.getStripByteCounts();
        byte[][] planeData = new byte[this.planes][];
        int sampleBytes = 0;
        this.error = null;
        for (int plane = 0; plane < this.planes; plane++)
        {
            boolean subsampled = chroma != null && (plane == 1 || plane == 2);
            int length = subsampled ? chroma.getPlaneSize() : rows * this.planeRowBytes[plane];
            byte[] data = new byte[length];
            // Offsets are ordered plane by plane, so strip s of plane p sits at p * stripsPerPlane
            // + s.
            int index = plane * this.stripsPerPlane + strip;
            // Reads no more than the buffer holds and no more than the strip's byte count, which
            // is taken as unsigned 32-bit.
            long available = Math.min(length, counts[index] & 0xffffffffL);
            long read = this.reader.readInto(data, 0, offsets[index] & 0xffffffffL, available);
            // Only the first short plane is recorded; later short planes keep the first message.
            if (read < length && this.error == null)
            {
                this.failedPlane = plane;
                this.error = StringUtils.concat(new String[] {"The strip ", IntUtils.formatInt(strip), " in ",
                        IntUtils.formatInt(plane), " colour plane has corrupt data and cannot be decoded. Error: ",
                        IntUtils.formatInt((int) read), " of ", IntUtils.formatInt(length), " bytes"});
            }

            planeData[plane] = subsampled ? chroma.decodeBytes(data) : data;
            sampleBytes += rows * this.planeRowBytes[plane];
        }

        byte[] composite = new byte[sampleBytes];
        int target = 0;
        int step = this.all16BitSamples ? 2 : 1;
        // Interleaving walks the row bytes of plane 0, and any plane whose data ends before index
        // i contributes zeros.
        int length = rows * this.planeRowBytes[0];
        // With 16-bit samples, the two bytes of each sample stay together: for three planes the
        // output runs R0 R1 G0 G1 B0 B1.
        for (int i = 0; i + step <= length; i += step)
        {
            for (int plane = 0; plane < this.planes; plane++)
            {
                for (int k = 0; k < step; k++)
                {
                    composite[target++] = i + k < planeData[plane].length ? planeData[plane][i + k] : 0;
                }
            }
        }

        return composite;
    }

    int getFailedPlane()
    {
        return this.failedPlane;
    }
}
