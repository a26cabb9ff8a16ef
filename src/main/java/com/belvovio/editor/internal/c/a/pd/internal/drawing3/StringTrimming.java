/*
 * Defines six integer constants, 0 through 5, for string trimming modes and registers each one
 * with its name through a nested builder in a static initializer; the private constructor means
 * the class is used only for its constants.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing3;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class StringTrimming extends EnumBase {
    public static final int None = 0;
    public static final int Character = 1;
    public static final int Word = 2;
    public static final int EllipsisCharacter = 3;
    public static final int EllipsisWord = 4;
    public static final int EllipsisPath = 5;

    static {
        // Registration runs once, when the class is initialised, so the name-to-value table exists
        // before any lookup through EnumBase.
        register(new Builder());
    }

    private StringTrimming() {
    }

    private static final class Builder extends ConstantEnumBuilder {
        Builder() {
            super(StringTrimming.class, Integer.class);
            addConstant("None", None);
            addConstant("Character", Character);
            addConstant("Word", Word);
            addConstant("EllipsisCharacter", EllipsisCharacter);
            addConstant("EllipsisWord", EllipsisWord);
            addConstant("EllipsisPath", EllipsisPath);
        }
    }
}
