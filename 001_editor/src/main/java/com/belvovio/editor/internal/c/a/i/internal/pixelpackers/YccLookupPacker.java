/*
 * Converts planar Y, Cb and Cr samples into interleaved three-byte pixels in the target image's
 * byte buffer, written blue, green, red. Each byte comes from a shared lookup array, indexed by
 * the luma sample plus a chroma offset taken from YccTables.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixelpackers;

import com.belvovio.editor.internal.c.a.i.internal.jpeg.encoding.JpegScanDecoder;
import com.belvovio.editor.internal.c.a.i.internal.jpeg3.DecoderState;
import com.belvovio.editor.internal.c.a.i.internal.mathutils.FixedPointMath;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;

public class YccLookupPacker extends PackerBase {
    /**
     * Lookup state fetched once from the scan decoder; it supplies both the table and the base
     * offset added to every index.
     */
    private final DecoderState tables;

    public YccLookupPacker(int width, int height, BufferedImage target) {
        super(width, height, target);
        tables = JpegScanDecoder.getDefaultLookup();
    }

    // YCbCr to RGB through precomputed tables and a clamping lookup.
    @Override
    protected void packRows(byte[][] pixels, int lineStride) {
        // Chroma offsets go as low as -179 for red at Cr 0, so the base must be large enough to
        // keep negative sums inside the table.
        int j = tables.getBase();
        byte[] lookup = tables.getTable();

        byte[] scan = ((DataBufferByte) target.getRaster().getDataBuffer()).getData();
        int m = 0;
        int n = 0;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                short y_ = (short) (pixels[0][m] & 0xFF);
                short cb = (short) (pixels[1][m] & 0xFF);
                short cr = (short) (pixels[2][m] & 0xFF);

                scan[n++] = lookup[j + y_ + YccTables.blueTable[cb]];
                scan[n++] = lookup[j + y_ + (FixedPointMath.shiftRight((YccTables.greenCbTable[cb] + YccTables.greenCrTable[cr]), YccTables.FIXED_SHIFT))];
                scan[n++] = lookup[j + y_ + YccTables.redTable[cr]];
                m++;
            }
            // Skips the unused tail of each source row; with lineStride 10 and width 8, two
            // samples are skipped.
            m += lineStride - width;
        }
    }
}
