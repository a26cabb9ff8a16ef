/*
 * Defines four integer alignment constants, 0 to 3, and registers their names with EnumBase in a
 * static initializer when the class loads; the private constructor keeps the class from being
 * instantiated.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layout;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class TextAlignment extends EnumBase {
    public static final int Left = 0;
    public static final int Center = 1;
    public static final int Right = 2;
    public static final int Justify = 3;

    private static final class TextAlignmentInfo extends EnumBase.ConstantEnumBuilder {
        TextAlignmentInfo() {
            super(TextAlignment.class, Integer.class);
            addConstant("Left", Left);
            addConstant("Center", Center);
            addConstant("Right", Right);
            addConstant("Justify", Justify);
        }
    }

    static {
        EnumBase.register(new TextAlignmentInfo());
    }

    private TextAlignment() {
    }
}
