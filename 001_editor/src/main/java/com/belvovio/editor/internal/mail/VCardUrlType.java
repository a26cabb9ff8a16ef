/*
 * Registers an Integer-backed enum with the values 0, 1 and 2. VCardUrl treats 0 as no type, so it
 * writes only 1 or 2.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class VCardUrlType extends Enum {
    static {
        Enum.register(new Enum.SimpleEnum(VCardUrlType.class, Integer.class) { {
            addConstant(StringDecoder.decode(new byte[]{}), 0L);
            addConstant(StringDecoder.decode(new byte[]{}), 0x1L);
            addConstant(StringDecoder.decode(new byte[]{}), 0x2L);
        }});
    }
}
