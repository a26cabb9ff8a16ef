/*
 * Registers names for the 32-bit platform codes that readProfile stores, masked to an unsigned
 * long, in the header platform field. Unknown is the name given to the zero value.
 */
package com.belvovio.editor.internal.c.a.s.internal.icc3;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

final class PlatformSignature extends EnumBase {
    static {
        register(new ValueInfo(PlatformSignature.class, Long.class) {
            {
                addConstant("Macintosh", 0x4150504CL);
                addConstant("Microsoft", 0x4D534654L);
                addConstant("Solaris", 0x53554E57L);
                addConstant("Sgi", 0x53474920L);
                addConstant("Taligent", 0x54474E54L);
                addConstant("Unknown", 0L);
            }
        });
    }

    private PlatformSignature() {
    }
}
