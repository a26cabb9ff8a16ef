/*
 * Defines five fixed instances, item0 to item4, each built from the int code of the same number
 * and registered with EnumBase.
 */
package com.belvovio.editor.internal.constants.internal.kinds;

import com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase;

public final class ListStyle extends EnumBase<ListStyle>
{
    /**
     * Public, so code outside the package can create an instance without a code.
     */
    public ListStyle()
    {
    }

    protected ListStyle(final int v)
    {
        super(v);
    }

    public static final int code0 = 0;
    public static final ListStyle item0 = new ListStyle(code0);
    public static final int code1 = 1;
    public static final ListStyle item1 = new ListStyle(code1);
    public static final int code2 = 2;
    public static final ListStyle item2 = new ListStyle(code2);
    public static final int code3 = 3;
    public static final ListStyle item3 = new ListStyle(code3);
    public static final int code4 = 4;
    public static final ListStyle item4 = new ListStyle(code4);

    static
    {
        registerType(ListStyle.class);
    }
}
