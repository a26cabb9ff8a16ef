/*
 * Registers two named single-bit values for the header flags word, which readProfile keeps as an
 * unsigned long, so both can be set together.
 */
package com.belvovio.editor.internal.c.a.s.internal.icc3;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

final class ProfileFlags extends EnumBase {
    static {
        register(new FlagsInfo(ProfileFlags.class, Long.class) {
            {
                addConstant("EmbeddedProfile", 0x00000001L);
                addConstant("UseWithEmbeddedDataOnly", 0x00000002L);
            }
        });
    }

    private ProfileFlags() {
    }
}
