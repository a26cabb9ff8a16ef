/*
 * Integer enum of four values, 0 to 3, registered with EnumBase under the names Unknown,
 * Version10, Version21 and Version22 in the static initializer when the class loads.
 */
package com.belvovio.editor.internal.c.a.pd.internal.extraction2;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class ZipVersion extends EnumBase {
    public static final int UNKNOWN = 0;
    public static final int VERSION_10 = 1;
    public static final int VERSION_21 = 2;
    public static final int VERSION_22 = 3;

    /**
     * Private constructor, so the class is used only through its constants.
     */
    private ZipVersion() {
    }

    static {
        // The registered numbers repeat the int constants above and have to stay in step with
        // them.
        EnumBase.register(new EnumBase.EnumRegistration(ZipVersion.class, Integer.class) {
            {
                addConstant("Unknown", 0L);
                addConstant("Version10", 1L);
                addConstant("Version21", 2L);
                addConstant("Version22", 3L);
            }
        });
    }
}
