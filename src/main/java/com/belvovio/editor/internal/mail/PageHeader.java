/*
 * Decodes a page header: a holder built from offset 0, the root offset from bytes 6–9 and the
 * table offset from bytes 18–21.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.e.system.BitConverter;

class PageHeader {
    public SecondByteHolder magic;
    public long rootOffset;
    public long tableOffset;

    public PageHeader(byte[] buffer) {
        magic = new SecondByteHolder(buffer, 0);
        rootOffset = BitConverter.toUInt32(buffer, 6);
        tableOffset = BitConverter.toUInt32(buffer, 18);
    }

}
