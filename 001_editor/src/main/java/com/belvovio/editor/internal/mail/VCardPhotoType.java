/*
 * Registers VCardPhotoType with the Enum registry as an Integer-backed enum of sixteen constants
 * valued 0 through 15. The name for value 9 is given as a literal, and the other names are decoded
 * when the class initializes.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class VCardPhotoType extends Enum {
    static {
        // The constants exist only after this static initializer has run, that is, once the class
        // is loaded.
        Enum.register(new Enum.SimpleEnum(VCardPhotoType.class, Integer.class) { {
            addConstant(StringDecoder.decode(new byte[]{}), 0L);
            addConstant(StringDecoder.decode(new byte[]{}), 0x1L);
            addConstant(StringDecoder.decode(new byte[]{}), 0x2L);
            addConstant(StringDecoder.decode(new byte[]{}), 0x3L);
            addConstant(StringDecoder.decode(new byte[]{}), 0x4L);
            addConstant(StringDecoder.decode(new byte[]{}), 0x5L);
            addConstant(StringDecoder.decode(new byte[]{}), 0x6L);
            addConstant(StringDecoder.decode(new byte[]{}), 0x7L);
            addConstant(StringDecoder.decode(new byte[]{}), 0x8L);
            addConstant("", 0x9L);
            addConstant(StringDecoder.decode(new byte[]{}), 0xAL);
            addConstant(StringDecoder.decode(new byte[]{}), 0xBL);
            addConstant(StringDecoder.decode(new byte[]{}), 0xCL);
            addConstant(StringDecoder.decode(new byte[]{}), 0xDL);
            addConstant(StringDecoder.decode(new byte[]{}), 0xEL);
            addConstant(StringDecoder.decode(new byte[]{}), 0xFL);
        }});
    }
}
