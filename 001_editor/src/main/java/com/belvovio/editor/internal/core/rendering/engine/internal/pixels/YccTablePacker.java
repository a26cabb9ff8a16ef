/*
 * Turns three planar Y, Cb and Cr component arrays into interleaved three-byte pixels in the
 * image's byte buffer, writing blue, green and red for each pixel. Chroma offsets come from
 * YccLookupTables, and every output byte is read from the shared table that ScanDecoder supplies.
 */
package com.belvovio.editor.internal.core.rendering.engine.internal.pixels;

import com.belvovio.editor.internal.c.a.e.internal.jpeg.encoder.ScanDecoder;
import com.belvovio.editor.internal.vendor.graphics.imaging.internal.jpegutils.BitMath;
import com.belvovio.editor.internal.jpeg.RawSegment;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;

public class YccTablePacker extends PixelConverter {

    private final RawSegment colorTable;

    public YccTablePacker(int width, int height, BufferedImage image) {
        super(width, height, image);
        this.colorTable = ScanDecoder.getSharedTable();
    }

    @Override
    protected void convertRows(byte[][] components, int step) {

        short y, cb, cr;

        // Indices start at the table length so that negative offsets still land inside the table;
        // cbToBlue reaches -227 for cb = 0. With cb = 128 the blue offset is 0, so blue is
        // table[shift + y].
        int shift = this.colorTable.getLength();
        byte[] table = this.colorTable.getData();
        byte[] tableTemp = ((DataBufferByte)image.getRaster().getDataBuffer()).getData();

        int source = 0;
        int target = 0;

        for (int i = 0; i < height; i++, source += step - width) {
            for (int j = 0; j < width; j++, source++) {

                y = (short)(components[0][source] & 0xff);
                cb = (short)(components[1][source] & 0xff);
                cr = (short)(components[2][source] & 0xff);

                tableTemp[target++] = table[shift + y + YccLookupTables.cbToBlue[cb]];

                int greenTemp = YccLookupTables.cbToGreen[cb] + YccLookupTables.crToGreen[cr];
                // The green tables hold values still scaled by 8192, so their sum is shifted by 13
                // here. cbToGreen already carries the rounding half.
                tableTemp[target++] = table[shift + y + BitMath.shiftRight(greenTemp, 13)];

                tableTemp[target++] = table[shift + y + YccLookupTables.crToRed[cr]];
            }
        }
    }
}
