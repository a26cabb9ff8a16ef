/*
 * Gives three int codes for disposal methods and registers them with EnumBase under mixed-case
 * names. Those names (Preserve, Background, Previous) differ from the upper-case field names.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing3;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class DisposalMethod extends EnumBase {
    public static final int PRESERVE = 0;
    public static final int BACKGROUND = 1;
    public static final int PREVIOUS = 2;

    static {
        // Registration happens once, when the class initializes.
        EnumBase.register(new DisposalMethodInfo());
    }

    private DisposalMethod() {
    }

    private static final class DisposalMethodInfo extends ConstantEnumBuilder {
        DisposalMethodInfo() {
            super(DisposalMethod.class, Integer.class);
            addConstant("Preserve", 0L);
            addConstant("Background", 1L);
            addConstant("Previous", 2L);
        }
    }
}
