/*
 * Declares four color-management mode codes, 1 to 4, as int constants and registers them with
 * EnumBase under ICM_-prefixed names during class initialization.
 */
package com.belvovio.editor.internal.c.a.pd.internal.metafile;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class ColorManagementMode extends EnumBase {
    public static final int ICM_OFF = 1;
    public static final int ICM_ON = 2;
    public static final int ICM_QUERY = 3;
    public static final int ICM_DONE_OUTSIDEDC = 4;

    private ColorManagementMode() {
    }

    private static final class ColorManagementModeConstants extends ConstantEnumBuilder {
        ColorManagementModeConstants() {
            super(ColorManagementMode.class, Integer.class);
            addConstant("ICM_OFF", 1L);
            addConstant("ICM_ON", 2L);
            addConstant("ICM_QUERY", 3L);
            addConstant("ICM_DONE_OUTSIDEDC", 4L);
        }
    }

    static {
        // Runs once, at class initialization; reading the int fields alone does not run it,
        // because Java constant variables do not trigger class initialization.
        EnumBase.register(new ColorManagementModeConstants());
    }
}
