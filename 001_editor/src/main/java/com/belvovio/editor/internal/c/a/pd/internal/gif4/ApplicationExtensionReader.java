/*
 * Recognizes and parses a GIF application extension block (introducer 0x21, label 0xFF). isMatch
 * inspects the first two bytes and gives false instead of throwing when fewer than two can be
 * read. readBlock reads the fixed 14-byte header, checks its three leading bytes, splits out the
 * identifier and authentication code, and wraps them with the trailing data sub-blocks in a
 * LabeledDataRecord. isMatch consumes the bytes it inspects, and readBlock checks the introducer
 * again, so the stream must be back at the block's first byte before readBlock is called.
 */
package com.belvovio.editor.internal.c.a.pd.internal.gif4;

import com.belvovio.editor.internal.c.a.pd.internal.drawing6.SubStream;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.errors.FormatException2;
import com.belvovio.editor.internal.c.a.pd.internal.gif2.LabeledDataRecord;
import com.belvovio.editor.internal.c.a.pd.internal.gif3.Block;
import com.belvovio.editor.internal.c.a.pd.internal.gif3.GifBlockIO;
import com.belvovio.editor.internal.c.a.pd.internal.codec3.PixelPalette;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.dotnet.System.Array2;

public class ApplicationExtensionReader extends BlockReader {
    @Override
    public boolean isMatch(SubStream streamContainer) {
        if (streamContainer == null) {
            throw new ArgumentNullException2("streamContainer");
        }

        boolean match = false;
        byte[] data = new byte[2];

        if (streamContainer.read(data) == data.length) {
            match = TypeHelper.castToInt(Byte.valueOf(data[0]), 6) == TypeHelper.castToInt(Byte.valueOf((byte) 33), 6) &&
                    TypeHelper.castToInt(Byte.valueOf(data[1]), 6) == TypeHelper.castToInt(Byte.valueOf((byte) -1), 6);
        }

        return match;
    }

    @Override
    public Block readBlock(SubStream streamContainer, PixelPalette globalPalette) {
        // Header layout: introducer, label, size byte 11, then 8 identifier bytes at offsets 3 to
        // 10 and 3 authentication-code bytes at offsets 11 to 13, giving 3 + 11 = 14 bytes.
        byte[] headerBytes = GifBlockIO.readBytes(streamContainer, 3 + 11);

        if (TypeHelper.castToInt(Byte.valueOf(headerBytes[0]), 6) != TypeHelper.castToInt(Byte.valueOf((byte) 33), 6)) {
            throw new FormatException2("Extension introducer is unexpected for gif application extension block.");
        }
        if (TypeHelper.castToInt(Byte.valueOf(headerBytes[1]), 6) != TypeHelper.castToInt(Byte.valueOf((byte) -1), 6)) {
            throw new FormatException2("Extension label is unexpected for gif application extension block.");
        }
        if (TypeHelper.castToInt(Byte.valueOf(headerBytes[2]), 6) != TypeHelper.castToInt(Byte.valueOf((byte) 11), 6)) {
            throw new FormatException2("Block size is incorrect for gif application extension block.");
        }

        // Only the 8 identifier bytes are decoded as text; the authentication code stays as raw
        // bytes.
        String applicationIdentifier = TextEncoding.getDefault().getString(headerBytes, 3, 8);

        byte[] authCode = new byte[3];
        Array2.copyElements(Array2.wrap(headerBytes), 11, Array2.wrap(authCode), 0, 3);

        // The application data after the fixed header is gathered by GifBlockIO.readSubBlocks and
        // stored in the record without parsing.
        byte[] binData = GifBlockIO.readSubBlocks(streamContainer);

        return new LabeledDataRecord(applicationIdentifier, authCode, binData);
    }

}
