/*
 * Declares the byte constants NONE, BACKGROUND and PREVIOUS and registers them through EnumBase as
 * None, Background and Previous, with Byte as the underlying type, when the class is first
 * initialized.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.enums3;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class DisposeMethod extends EnumBase {
    public static final byte NONE = 0;
    public static final byte BACKGROUND = 1;
    public static final byte PREVIOUS = 2;

    private DisposeMethod() {
    }

    static {
        register(new DisposeMethodConstants());
    }

    private static final class DisposeMethodConstants extends ConstantEnumBuilder {
        DisposeMethodConstants() {
            // The constants are added inside the builder's constructor, right after super, so the
            // builder handed to register is already filled.
            super(DisposeMethod.class, Byte.class);
            addConstant("None", (long) NONE);
            addConstant("Background", (long) BACKGROUND);
            addConstant("Previous", (long) PREVIOUS);
        }
    }
}
