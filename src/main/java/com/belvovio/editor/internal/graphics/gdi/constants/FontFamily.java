/*
 * Defines font family codes 0 through 5 as byte constants and registers a descriptor that lists
 * them under the Byte value type.
 */
package com.belvovio.editor.internal.graphics.gdi.constants;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class FontFamily extends EnumBase {
    public static final byte DONTCARE = 0;
    public static final byte ROMAN = 1;
    public static final byte SWISS = 2;
    public static final byte MODERN = 3;
    public static final byte SCRIPT = 4;

    public static final byte DECORATIVE = 5;

    static {
        EnumBase.register(new FontFamilyDescriptor());
    }

    private FontFamily() {
    }

    private static final class FontFamilyDescriptor extends EnumBase.ConstantEnumBuilder {
        FontFamilyDescriptor() {
            super(FontFamily.class, Byte.class);
            // Each long literal must equal the matching byte field. Values up to 5 fit a byte with
            // no sign change, unlike the negative entry in FontFlags.
            addConstant("Dontcare", 0L);
            addConstant("Roman", 1L);
            addConstant("Swiss", 2L);
            addConstant("Modern", 3L);
            addConstant("Script", 4L);
            addConstant("Decorative", 5L);
        }
    }
}
