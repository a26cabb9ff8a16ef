/*
 * Recognizes and reads a GIF comment extension (introducer 0x21, label 0xFE). isMatch tests the
 * first two bytes and returns false when fewer than two can be read. readBlock re-reads and checks
 * those same two bytes, so the stream must be rewound to the block start between the two calls. It
 * then reads the comment sub-blocks and decodes them into one string held by a CommentRecord.
 */
package com.belvovio.editor.internal.c.a.pd.internal.gif4;

import com.belvovio.editor.internal.c.a.pd.internal.drawing6.SubStream;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.errors.FormatException2;
import com.belvovio.editor.internal.c.a.pd.internal.gif2.CommentRecord;
import com.belvovio.editor.internal.c.a.pd.internal.gif3.Block;
import com.belvovio.editor.internal.c.a.pd.internal.gif3.GifBlockIO;
import com.belvovio.editor.internal.c.a.pd.internal.codec3.PixelPalette;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;

public class CommentExtensionReader extends BlockReader {

    @Override
    public boolean isMatch(SubStream streamContainer) {
        if (streamContainer == null) {
            throw new ArgumentNullException2("streamContainer");
        }

        boolean match = false;
        byte[] data = new byte[2];

        if (streamContainer.read(data) == data.length) {
            match = TypeHelper.castToInt(Byte.valueOf(data[0]), 6) == TypeHelper.castToInt(Byte.valueOf((byte) 33), 6) &&
                    TypeHelper.castToInt(Byte.valueOf(data[1]), 6) == TypeHelper.castToInt(Byte.valueOf((byte) -2), 6);
        }

        return match;
    }

    @Override
    public Block readBlock(SubStream streamContainer, PixelPalette globalPalette) {
        // Unlike the application and plain text extensions, a comment has no fixed-size block
        // after the label, so only the introducer and label are read before the sub-blocks.
        byte[] headerBytes = GifBlockIO.readBytes(streamContainer, 2);
        if (TypeHelper.castToInt(Byte.valueOf(headerBytes[0]), 6) != TypeHelper.castToInt(Byte.valueOf((byte) 33), 6)) {
            throw new FormatException2("Extension introducer is unexpected for gif comment block.");
        }
        if (TypeHelper.castToInt(Byte.valueOf(headerBytes[1]), 6) != TypeHelper.castToInt(Byte.valueOf((byte) -2), 6)) {
            throw new FormatException2("Extension label is unexpected for gif comment block.");
        }

        byte[] data = GifBlockIO.readSubBlocks(streamContainer);

        // The bytes from all sub-blocks are decoded in one call with the default text encoding,
        // not sub-block by sub-block.
        return new CommentRecord(TextEncoding.getDefault().getString(data, 0, data.length));
    }

}
