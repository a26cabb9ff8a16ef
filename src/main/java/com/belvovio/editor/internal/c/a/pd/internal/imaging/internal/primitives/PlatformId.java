/*
 * Int constants naming platform identifiers, registered with EnumBase under display names in the
 * static initializer. The private constructor keeps the class from being instantiated, so it is
 * used only through its constants. Values 7 and 8 are declared but not added to the registration.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class PlatformId extends EnumBase {
    public static final int WIN32S = 0;
    public static final int WIN32_WINDOWS = 1;
    public static final int WIN32_NT = 2;
    public static final int WIN_CE = 3;
    public static final int UNIX = 4;
    public static final int XBOX = 5;
    public static final int MAC_OSX = 6;
    public static final int RESERVED_7 = 7;
    public static final int RESERVED_8 = 8;

    static {
        // The anonymous builder's instance initializer adds each constant as it is created.
        // Because these fields are compile-time constants, code elsewhere that reads them gets
        // inlined values and does not on that account trigger this registration.
        register(new ConstantEnumBuilder(PlatformId.class, Integer.class) {
            {
                addConstant("Win32S", WIN32S);
                addConstant("Win32Windows", WIN32_WINDOWS);
                addConstant("Win32NT", WIN32_NT);
                addConstant("WinCE", WIN_CE);
                addConstant("Unix", UNIX);
                addConstant("Xbox", XBOX);
                addConstant("MacOSX", MAC_OSX);
            }
        });
    }

    private PlatformId() {
    }
}
