/*
 * Converts the first three sample planes to three bytes per pixel. Each byte is looked up in a
 * table from TableCache at index base + Y + a chroma offset from YcbcrTables.
 */
package com.belvovio.editor.internal.c.a.s.internal.pixelwriters;

import com.belvovio.editor.internal.c.a.s.internal.jpeg4.IntMath;
import com.belvovio.editor.internal.c.a.s.internal.buffer2.DataBlock2;
import com.belvovio.editor.internal.presentation.internal.tables.TableCache;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;

public class YcckLookupPixelWriter extends PixelWriter {
    private final DataBlock2 table = TableCache.getTable();

    public YcckLookupPixelWriter(int width, int height, BufferedImage image) {
        super(width, height, image);
    }

    @Override
    protected void writeRows(byte[][] rows, int dataLength) {
        // Chroma offsets can be negative (cBc starts at -128), so indexes are taken relative to
        // this base.
        int dataOffset = this.table.getSize();
        byte[] data = this.table.getData();
        int lineSkip = dataLength - height;
        int pixelPos = 0;
        byte[] targetBuffer = ((DataBufferByte)this.image.getRaster().getDataBuffer()).getData();
        int targetIndex = 0;

        for (int column = 0; column < width; column++)
        {
            for (int line = 0; line < height; line++) {
                // & 0xff turns each signed byte into 0..255 before it indexes the tables.
                short y = (short) (rows[0][pixelPos] & 0xff);
                short cb = (short) (rows[1][pixelPos] & 0xff);
                short cr = (short) (rows[2][pixelPos] & 0xff);
                // Neutral chroma 128 gives a zero table entry, so with y = 100 both red and blue
                // read data[dataOffset + 100].
                targetBuffer[targetIndex++] = data[dataOffset + y + YcbcrTables.crToRed[cb]];
                targetBuffer[targetIndex++] = data[dataOffset + y + IntMath.shiftRight(YcbcrTables.cbToGreen[cb] + YcbcrTables.crToGreen[cr], 13)];
                targetBuffer[targetIndex++] = data[dataOffset + y + YcbcrTables.cbToBlue[cr]];
                pixelPos++;
            }
            pixelPos += lineSkip;
        }
    }
}
