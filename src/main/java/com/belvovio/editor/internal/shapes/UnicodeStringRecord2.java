/*
 * Builds record 1072, whose data has a 4-byte header starting with 0x08, the character count in 2
 * bytes at offset 4, and the Unicode text bytes from offset 6.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.ms.System.Text.Encoding;

import com.belvovio.editor.internal.shapes.runtime.system.ByteConverter2;

class UnicodeStringRecord2 extends BaseRecord
{
    UnicodeStringRecord2(String text)
    {
        this.recordId = 1072;
        data = new byte[4 + text.length() * 2 + 2];
        data[0] = 0x08;
        int pos = 4;
        System.arraycopy(ByteConverter2.getBytes(text.length()), 0, data,
                pos, 2);
        pos += 2;
        byte[] unicode = Encoding.getUnicode().getBytes(text);
        System.arraycopy(unicode, 0, data, pos,
                unicode.length);
    }
}
