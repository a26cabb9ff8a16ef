/*
 * Recognizes and reads a GIF plain text extension (introducer 0x21, label 0x01). isMatch tests the
 * first two bytes and returns false on a short read. readBlock reads the fixed header, checks the
 * introducer, the label and the size byte 12, and unpacks the text grid position and size plus
 * four single-byte settings. It then gathers the following text sub-blocks into a DrawingRecord.
 * The stream must be back at the block's first byte before readBlock, because it reads the
 * introducer again.
 */
package com.belvovio.editor.internal.c.a.pd.internal.gif4;

import com.belvovio.editor.internal.c.a.pd.internal.drawing6.SubStream;
import com.belvovio.editor.internal.c.a.pd.internal.errors.FormatException2;
import com.belvovio.editor.internal.c.a.pd.internal.gif2.DrawingRecord;
import com.belvovio.editor.internal.c.a.pd.internal.gif3.Block;
import com.belvovio.editor.internal.c.a.pd.internal.gif3.GifBlockIO;
import com.belvovio.editor.internal.c.a.pd.internal.codec3.PixelPalette;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.BitConverter2;

public class PlainTextReader extends BlockReader {
    @Override
    public boolean isMatch(SubStream streamContainer) {
        if (streamContainer == null) {
            throw new ArgumentNullException2("streamContainer");
        }

        boolean match = false;
        byte[] data = new byte[2];

        if (streamContainer.read(data) == data.length) {
            match = TypeHelper.castToInt(Byte.valueOf(data[0]), 6) == TypeHelper.castToInt(Byte.valueOf((byte) 33), 6) &&
                    TypeHelper.castToInt(Byte.valueOf(data[1]), 6) == TypeHelper.castToInt(Byte.valueOf((byte) 1), 6);
        }

        return match;
    }

    @Override
    public Block readBlock(SubStream streamContainer, PixelPalette globalPalette) {
        // The header length comes from DrawingRecord.HEADER_CODE. The fields below reach offset
        // 14, so it must cover at least 15 bytes: three leading bytes plus 12 data bytes.
        byte[] headerBytes = GifBlockIO.readBytes(streamContainer, TypeHelper.castToInt(DrawingRecord.HEADER_CODE, 6));

        if (TypeHelper.castToInt(Byte.valueOf(headerBytes[0]), 6) != TypeHelper.castToInt(Byte.valueOf((byte) 33), 6)) {
            throw new FormatException2("Extension introducer is unexpected for plain text extension block.");
        }
        if (TypeHelper.castToInt(Byte.valueOf(headerBytes[1]), 6) != TypeHelper.castToInt(Byte.valueOf((byte) 1), 6)) {
            throw new FormatException2("Extension label is unexpected for plain text extension block.");
        }
        if (TypeHelper.castToInt(Byte.valueOf(headerBytes[2]), 6) != TypeHelper.castToInt(Byte.valueOf((byte) 12), 6)) {
            throw new FormatException2("Extension block size is unexpected for plain text extension block.");
        }

        // The grid values are unsigned 16-bit at offsets 3, 5, 7 and 9, giving left, top, width
        // and height.
        int leftTextGrid = BitConverter2.toUInt16(headerBytes, 3);
        int topTextGrid = BitConverter2.toUInt16(headerBytes, 5);
        int widthTextGrid = BitConverter2.toUInt16(headerBytes, 7);
        int heightTextGrid = BitConverter2.toUInt16(headerBytes, 9);
        // The single bytes at offsets 11 to 14 are passed to DrawingRecord in the order they are
        // read.
        byte foregroundColorIndex = headerBytes[11];
        byte backgroundColorIndex = headerBytes[12];
        byte characterWidth = headerBytes[13];
        byte characterHeight = headerBytes[14];

        // The text is kept as raw bytes and is not decoded here, unlike in the comment reader.
        byte[] textData = GifBlockIO.readSubBlocks(streamContainer);

        return new DrawingRecord(
                leftTextGrid, topTextGrid,
                widthTextGrid, heightTextGrid,
                foregroundColorIndex, backgroundColorIndex,
                characterWidth, characterHeight,
                textData);
    }

}
