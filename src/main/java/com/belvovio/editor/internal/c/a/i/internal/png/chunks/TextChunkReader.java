/*
 * Decodes a text chunk into a keyword and a text value, split at the first zero byte, both decoded
 * with the default text encoding.
 */
package com.belvovio.editor.internal.c.a.i.internal.png.chunks;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.c.a.i.internal.pngchunks.ChunkData;
import com.belvovio.editor.internal.c.a.i.internal.pngchunks.PngChunkText;
import com.belvovio.editor.internal.c.a.i.internal.pngsettings.PngDataStream;

class TextChunkReader extends PngChunkReader {
    @Override
    public int getChunkType() {
        return 0x74455874;
    }

    @Override
    protected ChunkData readData(PngDataStream pngDataStream, int chunkLength) {
        PngChunkText t = new PngChunkText();

        byte[] buffer = new byte[chunkLength];
        pngDataStream.read(buffer, 0, buffer.length);

        // find the zero byte separating keyword and text
        int zeroIndex;
        // If no zero byte exists, zeroIndex ends equal to the buffer length.
        for (zeroIndex = 0; zeroIndex < buffer.length && (buffer[zeroIndex] & 0xff) != 0; zeroIndex++) {
        }

        // An empty payload is handled on its own because the split below would ask for text of
        // length -1 starting past the buffer.
        if (chunkLength == 0) {
            t.setKeyword(StringHelper.EMPTY);
            t.setText(StringHelper.EMPTY);
        } else {
            t.setKeyword(TextEncodings.getDefault().getString(buffer, 0, zeroIndex));
            // For the 8-byte payload 'Title', 0, 'Hi', zeroIndex is 5, so the keyword is bytes 0
            // to 4 and the text starts at 6 with length 8 - 5 - 1 = 2.
            t.setText(TextEncodings.getDefault().getString(buffer, zeroIndex + 1, buffer.length - zeroIndex - 1));
        }

        return t;
    }
}
