/*
 * Defines eight fixed instances, item0 to item7, each holding the int code of the same number, and
 * registers the class with EnumBase when it is first initialized.
 */
package com.belvovio.editor.internal.constants.internal.kinds;

import com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase;

public final class BorderStyle2 extends EnumBase<BorderStyle2>
{
    /**
     * Public, unlike the int constructor, so code outside this class can create an instance
     * without a code; the value it then holds is left to EnumBase.
     */
    public BorderStyle2()
    {
    }

    protected BorderStyle2(final int v)
    {
        super(v);
    }

    public static final int code0 = 0;
    public static final BorderStyle2 item0 = new BorderStyle2(code0);
    public static final int code1 = 1;
    public static final BorderStyle2 item1 = new BorderStyle2(code1);
    public static final int code2 = 2;
    public static final BorderStyle2 item2 = new BorderStyle2(code2);
    public static final int code3 = 3;
    public static final BorderStyle2 item3 = new BorderStyle2(code3);
    public static final int code4 = 4;
    public static final BorderStyle2 item4 = new BorderStyle2(code4);
    public static final int code5 = 5;
    public static final BorderStyle2 item5 = new BorderStyle2(code5);
    public static final int code6 = 6;
    public static final BorderStyle2 item6 = new BorderStyle2(code6);
    public static final int code7 = 7;
    public static final BorderStyle2 item7 = new BorderStyle2(code7);

    /**
     * Placed after the item fields, so all eight instances exist before registerType runs.
     */
    static
    {
        registerType(BorderStyle2.class);
    }
}
