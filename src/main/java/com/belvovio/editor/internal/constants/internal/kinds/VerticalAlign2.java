/*
 * Defines two fixed instances, item0 and item1, built from int codes 0 and 1, with the class
 * registered in EnumBase after both exist.
 */
package com.belvovio.editor.internal.constants.internal.kinds;

import com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase;

public final class VerticalAlign2 extends EnumBase<VerticalAlign2>
{
    protected VerticalAlign2()
    {
    }

    protected VerticalAlign2(final int v)
    {
        super(v);
    }

    public static final int code0 = 0;
    public static final VerticalAlign2 item0 = new VerticalAlign2(code0);
    public static final int code1 = 1;
    public static final VerticalAlign2 item1 = new VerticalAlign2(code1);

    static
    {
        registerType(VerticalAlign2.class);
    }
}
