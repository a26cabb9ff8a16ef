/*
 * Builds a tEXt chunk body from a keyword and a text string: the type, the keyword's chars, a zero
 * separator byte, then the text's chars. Each char takes two bytes, copied from the char arrays
 * with Buffer.blockCopy.
 */
package com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.fileformats.png.chunks;

import com.belvovio.editor.internal.c.a.e.system.Array;
import com.belvovio.editor.internal.c.a.ms.System.Buffer;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ByteConverter;

public class TextChunk extends PngChunk {

    private String _data;
    private String _keyword;


    public String getData() {
        return _data;
    }

    public void setData(String value) {
        _data = value;
    }

    public String getKeyword() {
        return _keyword;
    }

    public void setKeyword(String value) {
        _keyword = value;
    }

    @Override
    protected byte[] getChunkData() {
        int keywordLength = _keyword.length() * 2;
        int dataLength = _data.length() * 2;
        // Keyword "Title" (5 chars) and data "ab" give 4 + 10 + 1 + 4 = 19 bytes; a null keyword
        // or data throws NullPointerException at the length calls.
        byte[] data = new byte[4 + keywordLength + 1 + dataLength];

        ByteConverter.writeBigEndianBytesUInt32(PngChunkType.tEXt, data, 0);
        int offset = 4;

        Buffer.blockCopy(Array.boxing(StringExtensions.toCharArray(_keyword)), 0, Array.boxing(data), offset, keywordLength);

        offset += keywordLength;
        // The separator sits right after the keyword bytes, so the data starts at offset 4 +
        // keywordLength + 1.
        data[offset++] = 0;

        Buffer.blockCopy(Array.boxing(StringExtensions.toCharArray(_data)), 0, Array.boxing(data), offset, dataLength);

        return data;
    }

}
