/*
 * Turns bytes into a String, either through a Charset or through a char table that maps each byte
 * to exactly one char.
 */
package com.belvovio.editor.internal.codec3;

import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;

public class StringDecoder {
    Charset charset = null;
    char[] charTable = null;
    int decodeFlags = 1;

    public StringDecoder(Charset cs) throws RenderException {
        this.charset = cs;
    }

    public StringDecoder(char[] charTable) throws RenderException {
        this.charTable = charTable;
    }

    public String decode(byte[] data) {
        // Each constructor sets only one of the two sources, so the charset path is taken exactly
        // when the Charset constructor was used.
        if (this.charset != null) {
            ByteBuffer bb = ByteBuffer.wrap(data, 0, data.length);
            CharBuffer cb = this.charset.decode(bb);
            return cb.toString();
        } else {
            char[] buf = new char[data.length];
            for (int i = 0; i < data.length; i++)
                buf[i] = this.charTable[0xFF & data[i]];
            return new String(buf);
        }
    }

    public int getDecodeFlags() {
        return this.decodeFlags;
    }

    public void setDecodeFlags(int decodeFlags) {
        this.decodeFlags = decodeFlags;
    }

}
