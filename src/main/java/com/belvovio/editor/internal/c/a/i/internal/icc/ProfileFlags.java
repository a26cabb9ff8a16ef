/*
 * Names the profile flag bits as long constants and registers them with a FlaggedEnum table when
 * the class initializes.
 */
package com.belvovio.editor.internal.c.a.i.internal.icc;

import com.belvovio.editor.internal.c.a.i.internal.core.TypeAnnotation;
import com.belvovio.editor.internal.c.a.e.system.Enum;

@TypeAnnotation
final class ProfileFlags extends Enum {
    private ProfileFlags() {
    }

    private static final class ProfileFlagNames extends FlaggedEnum {
        ProfileFlagNames() {
            super(ProfileFlags.class, Long.class);
            // The two values are separate bits, so 3 means both flags are set.
            addConstant("EmbeddedProfile", 0x1);
            addConstant("UseWithEmbeddedDataOnly", 0x2);
        }
    }
    static {
        Enum.register(new ProfileFlagNames());
    }

    public static final long embeddedProfile = 0x1;

    public static final long useWithEmbeddedDataOnly = 0x2;
}
