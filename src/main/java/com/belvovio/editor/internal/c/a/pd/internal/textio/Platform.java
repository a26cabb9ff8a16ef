/*
 * Int constants naming operating-system families, with a static block that registers each name and
 * value with EnumBase so names and values can be mapped to each other.
 */
package com.belvovio.editor.internal.c.a.pd.internal.textio;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class Platform extends EnumBase {
    public static final int WINDOWS = 0;
    public static final int UNIX = 1;
    public static final int MAC_OS = 2;
    public static final int IBM_I = 3;
    public static final int Z_OS = 4;

    private Platform() {
    }

    static {
        // The registered values repeat the int constants above, so the two must change together.
        EnumBase.register(new EnumBase.EnumRegistration(Platform.class, Integer.class) {
            {
                this.addValue("Windows", 0L);
                this.addValue("Unix", 1L);
                this.addValue("MacOS", 2L);
                this.addValue("IbmI", 3L);
                this.addValue("Z_OS", 4L);
            }
        });
    }
}
