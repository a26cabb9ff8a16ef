/*
 * Defines eighteen fixed instances, item0 to item17, on EnumBase, each built from the int code of
 * the same number, with codes running from 0 to 17 without gaps. KeywordValue2 stores one of
 * these: item17 for keyword or alias values, or otherwise whatever the handler registered for this
 * class parses.
 */
package com.belvovio.editor.internal.constants.internal.kinds;

import com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase;

public final class FontStyle2 extends EnumBase<FontStyle2>
{
    /**
     * Public so KeywordValue2 can create an instance with new FontStyle2() as its field's first
     * value before it assigns the real one.
     */
    public FontStyle2()
    {
    }

    /**
     * Protected on a final class, so only this package can build instances with a chosen code.
     */
    protected FontStyle2(final int v)
    {
        super(v);
    }

    public static final int code0 = 0;
    public static final FontStyle2 item0 = new FontStyle2(code0);
    public static final int code1 = 1;
    public static final FontStyle2 item1 = new FontStyle2(code1);
    public static final int code2 = 2;
    public static final FontStyle2 item2 = new FontStyle2(code2);
    public static final int code3 = 3;
    public static final FontStyle2 item3 = new FontStyle2(code3);
    public static final int code4 = 4;
    public static final FontStyle2 item4 = new FontStyle2(code4);
    public static final int code5 = 5;
    public static final FontStyle2 item5 = new FontStyle2(code5);
    public static final int code6 = 6;
    public static final FontStyle2 item6 = new FontStyle2(code6);
    public static final int code7 = 7;
    public static final FontStyle2 item7 = new FontStyle2(code7);
    public static final int code8 = 8;
    public static final FontStyle2 item8 = new FontStyle2(code8);
    public static final int code9 = 9;
    public static final FontStyle2 item9 = new FontStyle2(code9);
    public static final int code10 = 10;
    public static final FontStyle2 item10 = new FontStyle2(code10);
    public static final int code11 = 11;
    public static final FontStyle2 item11 = new FontStyle2(code11);
    public static final int code12 = 12;
    public static final FontStyle2 item12 = new FontStyle2(code12);
    public static final int code13 = 13;
    public static final FontStyle2 item13 = new FontStyle2(code13);
    public static final int code14 = 14;
    public static final FontStyle2 item14 = new FontStyle2(code14);
    public static final int code15 = 15;
    public static final FontStyle2 item15 = new FontStyle2(code15);
    public static final int code16 = 16;
    public static final FontStyle2 item16 = new FontStyle2(code16);
    public static final int code17 = 17;
    public static final FontStyle2 item17 = new FontStyle2(code17);

    /**
     * Runs after all eighteen fields are set, so registerType sees every instance.
     */
    static
    {
        registerType(FontStyle2.class);
    }
}
