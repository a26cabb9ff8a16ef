/*
 * Defines two fixed instances, item0 and item1, built from int codes 0 and 1 and registered with
 * EnumBase once built.
 */
package com.belvovio.editor.internal.constants.internal.kinds;

import com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase;

public final class FontWeight2 extends EnumBase<FontWeight2>
{
    protected FontWeight2()
    {
    }

    protected FontWeight2(final int v)
    {
        super(v);
    }

    public static final int code0 = 0;
    public static final FontWeight2 item0 = new FontWeight2(code0);
    public static final int code1 = 1;
    public static final FontWeight2 item1 = new FontWeight2(code1);

    static
    {
        registerType(FontWeight2.class);
    }
}
