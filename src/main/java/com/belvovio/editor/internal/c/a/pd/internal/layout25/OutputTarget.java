/*
 * Lists five output targets as int constants registered by name with EnumBase. none is 4 rather
 * than 0, so an int left at Java's default of 0 reads as email, not none.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout25;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class OutputTarget extends EnumBase {
    public static final int email = 0;
    public static final int screen = 1;
    public static final int print = 2;
    public static final int highQualityPrint = 3;
    public static final int none = 4;

    static {
        EnumBase.register(new EnumRegistration(OutputTarget.class, Integer.class) {
            {
                addValue("Email", 0L);
                addValue("Screen", 1L);
                addValue("Print", 2L);
                addValue("HighQualityPrint", 3L);
                addValue("None", 4L);
            }
        });
    }
    // enum cannot be instantiated
    private OutputTarget() {
    }

}
