/*
 * Integer codes for GIF frame disposal, registered with EnumBase under display names so that the
 * values 0 to 4 map to names.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.gif2;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class GifDisposalMethod extends EnumBase {
    public static final int NONE = 0;
    public static final int PRESERVE = 1;
    public static final int RESTORE = 2;
    public static final int PREVIOUS = 3;
    public static final int UNDEFINED = 4;

    static {
        register(new ConstantEnumBuilder(GifDisposalMethod.class, Integer.class) {
            {
                addConstant("None", 0L);
                addConstant("Preserve", 1L);
                addConstant("Restore", 2L);
                addConstant("Previuos", 3L);
                addConstant("Undefined", 4L);
            }
        });
    }

    /**
     * Private: the class only holds constants and is never created.
     */
    private GifDisposalMethod() {
    }
}
