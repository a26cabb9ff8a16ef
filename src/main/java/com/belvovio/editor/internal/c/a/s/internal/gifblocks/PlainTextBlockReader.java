/*
 * Recognises and parses a GIF plain text extension, which places text in a character-cell grid.
 * canRead tests for 0x21 then 0x01. createReader reads the fixed header, checks the introducer,
 * the label and the size 12, and unpacks the grid geometry and colour indices. It then collects
 * the raw text sub-blocks into a LayoutRecord.
 */
package com.belvovio.editor.internal.c.a.s.internal.gifblocks;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.exceptions.FormatException2;
import com.belvovio.editor.internal.c.a.s.internal.gif2.GifBlock2;
import com.belvovio.editor.internal.c.a.s.internal.gif2.GifStreams;
import com.belvovio.editor.internal.c.a.s.internal.gif4.LayoutRecord;
import com.belvovio.editor.internal.c.a.s.internal.imaging3.SubStream;
import com.belvovio.editor.internal.c.a.s.internal.pixels.IndexMapping;
import com.belvovio.editor.internal.dotnet.System2.ByteConverter2;

public class PlainTextBlockReader extends GifBlockReader {
    @Override
    public boolean canRead(SubStream streamContainer) {
        if (streamContainer == null) {
            throw new ArgumentNullException("streamContainer");
        }

        boolean canRead = false;
        byte[] checkBuffer = new byte[2];
        // Reads up to two bytes; a short read returns false.
        int readCount = streamContainer.readBuffer(checkBuffer);
        if (readCount == checkBuffer.length) {
            canRead = TypeHelper.toInt( checkBuffer[0], 6) == TypeHelper.toInt( (byte) (33), 6) && TypeHelper.toInt( checkBuffer[1], 6) == TypeHelper.toInt( (byte) (1), 6);
        }

        return canRead;
    }

    @Override
    public GifBlock2 createReader(SubStream streamContainer, IndexMapping globalPalette) {
        // The header length comes from LayoutRecord.typeCode; the indexing below reaches offset
        // 14, so this read must yield at least 15 bytes.
        byte[] block = GifStreams.readBytes( streamContainer, TypeHelper.toInt( LayoutRecord.typeCode, 6));
        if (TypeHelper.toInt( block[0], 6) != TypeHelper.toInt( (byte) (33), 6)) {
            throw new FormatException2("Extension introducer is unexpected for plain text extension block.");
        }

        if (TypeHelper.toInt( block[1], 6) != TypeHelper.toInt( (byte) (1), 6)) {
            throw new FormatException2("Extension label is unexpected for plain text extension block.");
        }

        // Size 12 covers the four 16-bit grid values, the two cell dimensions and the two colour
        // indices between offsets 3 and 14.
        if (TypeHelper.toInt( block[2], 6) != TypeHelper.toInt( (byte) (12), 6)) {
            throw new FormatException2("Extension block size is unexpected for plain text extension block.");
        }

        // Grid left, top, width and height occupy offsets 3, 5, 7 and 9, two bytes each.
        int x = ByteConverter2.getUInt16(block, 3);
        int y = ByteConverter2.getUInt16(block, 5);
        int width = ByteConverter2.getUInt16(block, 7);
        int height = ByteConverter2.getUInt16(block, 9);
        byte cellWidth = block[11];
        byte cellHeight = block[12];
        // Foreground and background are single-byte palette indices, passed on without being
        // resolved against any palette.
        byte foregroundColor = block[13];
        byte backgroundColor = block[14];

        // The text data is kept as raw bytes rather than decoded to a string as the comment reader
        // does.
        byte[] information = GifStreams.readSubBlocks( streamContainer);

        return new LayoutRecord(x, y, width, height, cellWidth, cellHeight, foregroundColor, backgroundColor, information);
    }
}
