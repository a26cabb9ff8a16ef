/*
 * Defines six fixed instances, item0 to item5, each built from the matching int code and
 * registered with EnumBase.
 */
package com.belvovio.editor.internal.constants.internal.kinds;

import com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase;

public final class TextAlign2 extends EnumBase<TextAlign2>
{
    /**
     * Public no-argument constructor, so other packages can create an instance; its value comes
     * from EnumBase.
     */
    public TextAlign2()
    {
    }

    protected TextAlign2(final int v)
    {
        super(v);
    }

    public static final int code0 = 0;
    public static final TextAlign2 item0 = new TextAlign2(code0);
    public static final int code1 = 1;
    public static final TextAlign2 item1 = new TextAlign2(code1);
    public static final int code2 = 2;
    public static final TextAlign2 item2 = new TextAlign2(code2);
    public static final int code3 = 3;
    public static final TextAlign2 item3 = new TextAlign2(code3);
    public static final int code4 = 4;
    public static final TextAlign2 item4 = new TextAlign2(code4);
    public static final int code5 = 5;
    public static final TextAlign2 item5 = new TextAlign2(code5);

    static
    {
        registerType(TextAlign2.class);
    }
}
