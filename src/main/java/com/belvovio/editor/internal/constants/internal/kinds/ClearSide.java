/*
 * Defines three fixed instances, item0 to item2, each built from the matching int code and
 * registered with EnumBase.
 */
package com.belvovio.editor.internal.constants.internal.kinds;

import com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase;

public final class ClearSide extends EnumBase<ClearSide>
{
    protected ClearSide()
    {
    }

    protected ClearSide(final int v)
    {
        super(v);
    }

    public static final int code0 = 0;
    public static final ClearSide item0 = new ClearSide(code0);
    public static final int code1 = 1;
    public static final ClearSide item1 = new ClearSide(code1);
    public static final int code2 = 2;
    public static final ClearSide item2 = new ClearSide(code2);

    /**
     * Comes after the item fields so they are built before registration.
     */
    static
    {
        registerType(ClearSide.class);
    }
}
