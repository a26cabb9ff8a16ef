/*
 * Builds, in its static initializer, a SimpleEnum descriptor tied to this class and to Byte. It
 * adds four named constants with the values 3, 1, 0 and 2, then passes the descriptor to the base
 * Enum class; the private constructor means no instances are made.
 */
package com.belvovio.editor.internal.mail;

final class ByteValueEnum extends com.belvovio.editor.internal.c.a.e.system.Enum
{
    private ByteValueEnum() {
    }
    
    static {
        com.belvovio.editor.internal.c.a.e.system.Enum.a(new com.belvovio.editor.internal.c.a.e.system.Enum.SimpleEnum(ByteValueEnum.class, Byte.class) {
            {
                this.addConstant(StringDecoder.decode(new byte[] {}), 3L);
                this.addConstant(StringDecoder.decode(new byte[] {}), 1L);
                this.addConstant(StringDecoder.decode(new byte[] {}), 0L);
                this.addConstant(StringDecoder.decode(new byte[] {}), 2L);
            }
        });
    }
}
