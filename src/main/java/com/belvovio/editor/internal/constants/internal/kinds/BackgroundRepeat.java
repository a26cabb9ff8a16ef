/*
 * Defines four fixed instances, item0 to item3, on top of EnumBase, each built from the int code
 * of the same number.
 */
package com.belvovio.editor.internal.constants.internal.kinds;

import com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase;

public final class BackgroundRepeat extends EnumBase<BackgroundRepeat>
{
    protected BackgroundRepeat()
    {
    }

    protected BackgroundRepeat(final int v)
    {
        super(v);
    }

    public static final int code0 = 0;
    public static final BackgroundRepeat item0 = new BackgroundRepeat(code0);
    public static final int code1 = 1;
    public static final BackgroundRepeat item1 = new BackgroundRepeat(code1);
    public static final int code2 = 2;
    public static final BackgroundRepeat item2 = new BackgroundRepeat(code2);
    public static final int code3 = 3;
    public static final BackgroundRepeat item3 = new BackgroundRepeat(code3);

    /**
     * Static initializers run in source order, so every item already exists when the class is
     * passed to registerType.
     */
    static
    {
        registerType(BackgroundRepeat.class);
    }
}
