/*
 * Defines five shared TextDecorationStyle constants with codes 0 to 4, from dotted through wavy,
 * and registers the class with EnumBase after they are built. Unlike ObjectFit and the other
 * classes here, it declares no value() or getCode() method, so a constant's code is reachable only
 * through members inherited from EnumBase.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssenums;

import com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase;

/**
 * The CSS keywords that TextDecorationStyleConverter reads and writes, each under the code its format switch gives it.
 */
public final class TextDecorationStyle extends EnumBase<TextDecorationStyle>
{
    /** "dotted". */
    public static final int DOTTED_CODE = 0;
    public static final TextDecorationStyle DOTTED = new TextDecorationStyle(DOTTED_CODE);
    /** "dashed". */
    public static final int DASHED_CODE = 1;
    public static final TextDecorationStyle DASHED = new TextDecorationStyle(DASHED_CODE);
    /** "solid". */
    public static final int SOLID_CODE = 2;
    public static final TextDecorationStyle SOLID = new TextDecorationStyle(SOLID_CODE);
    /** "double". */
    public static final int DOUBLE_CODE = 3;
    public static final TextDecorationStyle DOUBLE = new TextDecorationStyle(DOUBLE_CODE);
    /** "wavy". */
    public static final int WAVY_CODE = 4;
    public static final TextDecorationStyle WAVY = new TextDecorationStyle(WAVY_CODE);

    /**
     * Static code runs in textual order, so registration sees all five constants.
     */
    static
    {
        register(TextDecorationStyle.class);
    }

    public TextDecorationStyle()
    {
        super();
    }

    protected TextDecorationStyle(int value)
    {
        super(value);
    }
}
