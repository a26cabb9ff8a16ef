/*
 * Encodes a keyword and text pair as the TEXT type code, the keyword's bytes, one zero separator
 * byte, then the text's bytes.
 */
package com.belvovio.editor.internal.c.a.i.internal.pngchunks;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.ms.System.Buffer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;

public class PngChunkText extends ChunkData {
    private String text;
    private String keyword;

    public String getText() {
        return this.text;
    }

    public void setText(String value) {
        this.text = value;
    }

    public String getKeyword() {
        return this.keyword;
    }

    public void setKeyword(String value) {
        this.keyword = value;
    }

    @Override
    protected byte[] encode() {
        // Sizes count two bytes per char, matching the char arrays copied below. Keyword "Title"
        // and text "ab" give 4 + 10 + 1 + 4 = 19 bytes. A null keyword or text throws
        // NullPointerException here.
        int keywordSize = this.keyword.length() * 2;
        int textSize = this.text.length() * 2;
        byte[] rawData = new byte[4 + keywordSize + 1 + textSize];
        ByteConverter2.writeUInt32(PngChunkType.TEXT, rawData, 0);

        int offset = 4;

        Buffer.blockCopy(StringHelper.toCharArray(this.keyword), 0, rawData, offset, keywordSize);
        offset += keywordSize;

        rawData[offset] = 0;
        offset++;

        Buffer.blockCopy(StringHelper.toCharArray(this.text), 0, rawData, offset, textSize);
        return rawData;
    }
}
