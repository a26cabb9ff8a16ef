/*
 * Splits a text chunk body into keyword and text at the first zero byte, decoding both with
 * TextEncoding.getDefault().
 */
package com.belvovio.editor.internal.c.a.pd.internal.chunkreaders;

import com.belvovio.editor.internal.c.a.pd.internal.png4.ChunkWriter;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.io.BigEndianStream;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class TextChunk2 extends ChunkReader {
    @Override
    public int getType() {
        return 0x74455874; // "tEXt"
    }

    @Override
    protected ChunkWriter parseBody(BigEndianStream stream) {
        com.belvovio.editor.internal.c.a.pd.internal.png4.TextChunk2 tc = new com.belvovio.editor.internal.c.a.pd.internal.png4.TextChunk2();
        byte[] buff = new byte[this.chunkLength];
        stream.read(buff, 0, buff.length);
        int nullPosition = 0;
        // This finds the first zero byte. For "Title\0Hi" (8 bytes) it stops at 5: the keyword is
        // bytes 0–4, and the text starts at 6 and is 2 bytes long.
        while (nullPosition < buff.length && TypeHelper.toInt(buff[nullPosition], 6) != 0) {
            nullPosition++;
        }

        tc.setKeyword(TextEncoding.getDefault().getString(buff, 0, nullPosition));
        // The +1 and -1 skip the separator byte itself.
        tc.setText(TextEncoding.getDefault().getString(buff, nullPosition + 1, buff.length - nullPosition - 1));
        return tc;
    }
}
