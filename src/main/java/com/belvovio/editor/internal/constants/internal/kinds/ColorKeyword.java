/*
 * Defines twenty fixed instances, item0 to item19, on top of EnumBase. Each codeN constant is the
 * number N and itemN is built from it, so the int codes run without gaps from 0 to 19 and match
 * the instance order. The class is handed to registerType once, during static initialization,
 * after every instance has been built.
 */
package com.belvovio.editor.internal.constants.internal.kinds;

import com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase;

public final class ColorKeyword extends EnumBase<ColorKeyword>
{
    /**
     * Public no-argument constructor, so other code can create an instance without a code; the
     * value it then holds comes from EnumBase.
     */
    public ColorKeyword()
    {
    }

    /**
     * Protected on a final class, so only code in this package can build instances with a chosen
     * code.
     */
    protected ColorKeyword(final int v)
    {
        super(v);
    }

    public static final int code0 = 0;
    public static final ColorKeyword item0 = new ColorKeyword(code0);
    public static final int code1 = 1;
    public static final ColorKeyword item1 = new ColorKeyword(code1);
    public static final int code2 = 2;
    public static final ColorKeyword item2 = new ColorKeyword(code2);
    public static final int code3 = 3;
    public static final ColorKeyword item3 = new ColorKeyword(code3);
    public static final int code4 = 4;
    public static final ColorKeyword item4 = new ColorKeyword(code4);
    public static final int code5 = 5;
    public static final ColorKeyword item5 = new ColorKeyword(code5);
    public static final int code6 = 6;
    public static final ColorKeyword item6 = new ColorKeyword(code6);
    public static final int code7 = 7;
    public static final ColorKeyword item7 = new ColorKeyword(code7);
    public static final int code8 = 8;
    public static final ColorKeyword item8 = new ColorKeyword(code8);
    public static final int code9 = 9;
    public static final ColorKeyword item9 = new ColorKeyword(code9);
    public static final int code10 = 10;
    public static final ColorKeyword item10 = new ColorKeyword(code10);
    public static final int code11 = 11;
    public static final ColorKeyword item11 = new ColorKeyword(code11);
    public static final int code12 = 12;
    public static final ColorKeyword item12 = new ColorKeyword(code12);
    public static final int code13 = 13;
    public static final ColorKeyword item13 = new ColorKeyword(code13);
    public static final int code14 = 14;
    public static final ColorKeyword item14 = new ColorKeyword(code14);
    public static final int code15 = 15;
    public static final ColorKeyword item15 = new ColorKeyword(code15);
    public static final int code16 = 16;
    public static final ColorKeyword item16 = new ColorKeyword(code16);
    public static final int code17 = 17;
    public static final ColorKeyword item17 = new ColorKeyword(code17);
    public static final int code18 = 18;
    public static final ColorKeyword item18 = new ColorKeyword(code18);
    public static final int code19 = 19;
    public static final ColorKeyword item19 = new ColorKeyword(code19);

    /**
     * Must stay after the fields, because moving it above them would register the class while the
     * items are still null.
     */
    static
    {
        registerType(ColorKeyword.class);
    }
}
