/*
 * Integer constants -1, 1, 2 and 4, each registered with its name through a nested builder when
 * the class loads; the private constructor keeps the class from being instantiated.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageformats2;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

final class T4Options extends EnumBase {
    public static final int UNKNOWN = -1;
    public static final int ENCODING_2D = 1;
    public static final int UNCOMPRESSED = 2;
    public static final int FILL_BITS = 4;

    static {
        register(new T4OptionsBuilder());
    }

    private T4Options() {
    }

    private static final class T4OptionsBuilder extends ConstantEnumBuilder {
        T4OptionsBuilder() {
            super(T4Options.class, Integer.class);
            addConstant("Unknown", -1L);
            addConstant("Encoding2D", 1L);
            addConstant("Uncompressed", 2L);
            addConstant("Fillbits", 4L);
        }
    }
}
