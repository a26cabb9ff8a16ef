/*
 * Defines twenty-four fixed instances, item0 to item23, on top of EnumBase. Each codeN constant
 * equals N and itemN is built from it, so codes run without gaps from 0 to 23 and an instance's
 * code matches its place in the list. The class is passed to registerType once, during static
 * initialization, after every instance exists.
 */
package com.belvovio.editor.internal.constants.internal.kinds;

import com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase;

public final class TextDecoration extends EnumBase<TextDecoration>
{
    /**
     * Public no-argument constructor, so code in other packages can create an instance without a
     * code; the value it then holds is decided by EnumBase.
     */
    public TextDecoration()
    {
    }

    /**
     * Protected on a final class, so only code in this package can build instances with a chosen
     * code.
     */
    protected TextDecoration(final int v)
    {
        super(v);
    }

    /**
     * Each item below is built from the code declared just before it, and a new kind needs its own
     * codeN and itemN pair placed above the static block.
     */
    public static final int code0 = 0;
    public static final TextDecoration item0 = new TextDecoration(code0);
    public static final int code1 = 1;
    public static final TextDecoration item1 = new TextDecoration(code1);
    public static final int code2 = 2;
    public static final TextDecoration item2 = new TextDecoration(code2);
    public static final int code3 = 3;
    public static final TextDecoration item3 = new TextDecoration(code3);
    public static final int code4 = 4;
    public static final TextDecoration item4 = new TextDecoration(code4);
    public static final int code5 = 5;
    public static final TextDecoration item5 = new TextDecoration(code5);
    public static final int code6 = 6;
    public static final TextDecoration item6 = new TextDecoration(code6);
    public static final int code7 = 7;
    public static final TextDecoration item7 = new TextDecoration(code7);
    public static final int code8 = 8;
    public static final TextDecoration item8 = new TextDecoration(code8);
    public static final int code9 = 9;
    public static final TextDecoration item9 = new TextDecoration(code9);
    public static final int code10 = 10;
    public static final TextDecoration item10 = new TextDecoration(code10);
    public static final int code11 = 11;
    public static final TextDecoration item11 = new TextDecoration(code11);
    public static final int code12 = 12;
    public static final TextDecoration item12 = new TextDecoration(code12);
    public static final int code13 = 13;
    public static final TextDecoration item13 = new TextDecoration(code13);
    public static final int code14 = 14;
    public static final TextDecoration item14 = new TextDecoration(code14);
    public static final int code15 = 15;
    public static final TextDecoration item15 = new TextDecoration(code15);
    public static final int code16 = 16;
    public static final TextDecoration item16 = new TextDecoration(code16);
    public static final int code17 = 17;
    public static final TextDecoration item17 = new TextDecoration(code17);
    public static final int code18 = 18;
    public static final TextDecoration item18 = new TextDecoration(code18);
    public static final int code19 = 19;
    public static final TextDecoration item19 = new TextDecoration(code19);
    public static final int code20 = 20;
    public static final TextDecoration item20 = new TextDecoration(code20);
    public static final int code21 = 21;
    public static final TextDecoration item21 = new TextDecoration(code21);
    public static final int code22 = 22;
    public static final TextDecoration item22 = new TextDecoration(code22);
    public static final int code23 = 23;
    public static final TextDecoration item23 = new TextDecoration(code23);

    /**
     * Must follow the fields: Java runs static initializers in source order, so moving this block
     * up would register the class before any item is built.
     */
    static
    {
        registerType(TextDecoration.class);
    }
}
