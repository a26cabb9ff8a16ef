/*
 * Reads a GIF plain text extension. A fixed header gives the text grid position and size, the
 * character cell size and the foreground and background colour indexes. Text data sub-blocks
 * follow, and everything is packed into a PlainTextExtension.
 */
package com.belvovio.editor.internal.gifreaders;

import com.belvovio.editor.internal.imaging.OffsetStream;
import com.belvovio.editor.internal.gif.blocks.GifBlock2;
import com.belvovio.editor.internal.c.a.e.internal.conversion.TypeConverter;
import com.belvovio.editor.internal.ported.imaging.core.internal.tifferrors.TiffDataException;
import com.belvovio.editor.internal.c.a.e.internal.codec2.FilterSource;
import com.belvovio.editor.internal.gif.blocks.GifStreamUtil;
import com.belvovio.editor.internal.c.a.e.internal.gif.blocks.PlainTextExtension;
import com.belvovio.editor.internal.c.a.e.system.BitConverter;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

public class PlainTextExtensionReader extends BlockReader {

    @Override
    public boolean canRead(OffsetStream streamContainer) {
        if (streamContainer == null) {
            throw new ArgumentNullException("streamContainer");
        } else {
            boolean canRead = false;

            byte[] buffer = new byte[2];
            // Returns false when fewer than two bytes are available; the bytes are consumed, so
            // readBlock expects the stream to be back at the block start.
            if (streamContainer.read(buffer) == buffer.length) {
                // 0x21: extension introducer, 0x01: plain text extension label
                canRead = buffer[0] == (byte) 33 && buffer[1] == (byte) 0x01;
            }

            return canRead;
        }
    }

    @Override
    public GifBlock2 readBlock(OffsetStream streamContainer, FilterSource src) {
        // The header length comes from PlainTextExtension.BLOCK_SIZE; the parsing below reads up
        // to byte 14, so that constant must cover at least 15 bytes.
        byte[] buffer = GifStreamUtil.readBytes(streamContainer, TypeConverter.toInt(Byte.valueOf(PlainTextExtension.BLOCK_SIZE), 6));

        if (buffer[0] != (byte) 33) {
            throw new TiffDataException("Extension introducer is unexpected for plain text extension block.");
        }

        if (buffer[1] != (byte) 0x01) {
            throw new TiffDataException("Extension label is unexpected for plain text extension block.");
        }

        // 0x0C is 12: four 16-bit grid values (8 bytes) plus four single-byte cell and colour
        // fields.
        if (buffer[2] != 0x0C) {
            throw new TiffDataException("Extension block size is unexpected for plain text extension block.");
        }

        int left = (BitConverter.toUInt16(buffer, 3));
        int top = (BitConverter.toUInt16(buffer, 5));
        int width = (BitConverter.toUInt16(buffer, 7));
        int height = (BitConverter.toUInt16(buffer, 9));

        // These four fields are kept as raw bytes, without conversion to unsigned ints.
        byte cellWidth = buffer[11];
        byte cellHeight = buffer[12];
        byte textForegroundColorIndex = buffer[13];
        byte textBackgroundColorIndex = buffer[14];

        // The text follows the header as sub-blocks.
        byte[] textData = GifStreamUtil.readDataBlocks(streamContainer);

        return new PlainTextExtension(left, top, width, height, cellWidth, cellHeight, textForegroundColorIndex, textBackgroundColorIndex, textData);
    }
}
