/*
 * Reads exactly four raw bytes that follow the signature and reserved word.
 */
package com.belvovio.editor.internal.c.a.s.internal.icc2;

import com.belvovio.editor.internal.c.a.s.internal.errors4.ConfigException;
import com.belvovio.editor.internal.c.a.s.internal.icc3.IccReader;

class TextTag extends IccTag {

    /**
     * Stored as raw bytes; no character decoding is done.
     */
    private byte[] textBytes;

    public void read(IccReader reader) {
        signature = (int)reader.readUInt32();
        checkSignature();
        reserved = reader.readUInt32();
        textBytes = reader.readBytes(4);
    }

    @Override
    protected void checkSignature() {
        if (signature != 0x73696720) {
            throw new ConfigException();
        }
    }
}
