/*
 * Defines four fixed instances, item0 to item3, built from matching int codes and registered with
 * EnumBase.
 */
package com.belvovio.editor.internal.constants.internal.kinds;

import com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase;

public final class FloatSide extends EnumBase<FloatSide>
{
    protected FloatSide()
    {
    }

    /**
     * Protected on a final class, so only code in this package can build more instances.
     */
    protected FloatSide(final int v)
    {
        super(v);
    }

    public static final int code0 = 0;
    public static final FloatSide item0 = new FloatSide(code0);
    public static final int code1 = 1;
    public static final FloatSide item1 = new FloatSide(code1);
    public static final int code2 = 2;
    public static final FloatSide item2 = new FloatSide(code2);
    public static final int code3 = 3;
    public static final FloatSide item3 = new FloatSide(code3);

    static
    {
        registerType(FloatSide.class);
    }
}
