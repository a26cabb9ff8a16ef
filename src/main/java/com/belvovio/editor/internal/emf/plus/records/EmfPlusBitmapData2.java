/*
 * Serializes a PNG-compressed bitmap as five 4-byte header values, then the image bytes
 * zero-padded to a 4-byte boundary. getSize and write compute the same total, so enclosing records
 * can declare their sizes before writing.
 */
package com.belvovio.editor.internal.emf.plus.records;

import com.belvovio.editor.internal.vendor.graphics.export.vector.emf.io.EmfWriter;

import java.io.IOException;

public class EmfPlusBitmapData2 extends EmfPlusImageDataBase {
    private int width;
    private int height;
    private int pixelFormat;
    private boolean compressed = false;
    byte[] data;

    public EmfPlusBitmapData2(byte[] png) {
        this.compressed = true;
        this.data = png;
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public int getSize() {
        // Padding rounds up to a multiple of 4. A 13-byte PNG gets 3 pad bytes, giving 20 + 13 + 3
        // = 36; a 12-byte PNG gets none.
        return 20 + this.data.length + ((4 - this.data.length % 4) % 4);
    }

    @Override
    public int write(EmfWriter writer) throws IOException {
        writer.writeInt(this.width);
        writer.writeInt(this.height);
        writer.writeInt(this.compressed ? 0 : ((this.pixelFormat >> 19) & 0x1F) * this.width);
        writer.writeInt(this.pixelFormat);
        writer.writeInt(this.compressed ? 1 : 0);

        writer.writeBytes(this.data);

        int pad = (4 - this.data.length % 4) % 4;
        while (pad-- > 0) {
            writer.writePadding(0x00);
        }

        return 20 + this.data.length + ((4 - this.data.length % 4) % 4);
    }
}
