/*
 * Registers named single-bit values for the header attributes word. Each name owns one bit, so
 * several can be set at once and tested with a bitwise AND.
 */
package com.belvovio.editor.internal.c.a.s.internal.icc3;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

final class MediaAttributes extends EnumBase {
    static {
        register(new FlagsInfo(MediaAttributes.class, Long.class) {
            {
                addConstant("Transparency", 0x00000001L);
                addConstant("Matte", 0x00000002L);
                addConstant("MediaNegative", 0x00000004L);
                addConstant("MediaBlackAndWhite", 0x00000008L);
            }
        });
    }

    private MediaAttributes() {
    }
}
