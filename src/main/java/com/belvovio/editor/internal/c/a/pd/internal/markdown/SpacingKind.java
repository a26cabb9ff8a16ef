/*
 * Integer constants for spacing, from none up to an empty line, registered by name with EnumBase.
 */
package com.belvovio.editor.internal.c.a.pd.internal.markdown;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * <p>
 * Defines spacing kind.</p>
 */
public final class SpacingKind extends EnumBase {

    public static final int None = 0;
    public static final int Space = 1;
    public static final int NewLine = 2;
    public static final int EmptyLine = 3;

    static {
        // Registration runs once, when the class is first initialised, and each value is stored as
        // a long.
        EnumBase.register(new EnumRegistration(SpacingKind.class, Integer.class) {
            {
                addValue("None", (long) None);
                addValue("Space", (long) Space);
                addValue("NewLine", (long) NewLine);
                addValue("EmptyLine", (long) EmptyLine);
            }
        });
    }

    /**
     * Private so the class only carries constants and is never instantiated.
     */
    private SpacingKind() {
    }
}
