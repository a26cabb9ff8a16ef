/*
 * Defines two fixed instances, item0 and item1, holding codes 0 and 1; the static block registers
 * the class with EnumBase once both are built.
 */
package com.belvovio.editor.internal.constants.internal.kinds;

import com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase;

public final class Visibility2 extends EnumBase<Visibility2>
{
    protected Visibility2()
    {
    }

    protected Visibility2(final int v)
    {
        super(v);
    }

    public static final int code0 = 0;
    public static final Visibility2 item0 = new Visibility2(code0);
    public static final int code1 = 1;
    public static final Visibility2 item1 = new Visibility2(code1);

    static
    {
        registerType(Visibility2.class);
    }
}
