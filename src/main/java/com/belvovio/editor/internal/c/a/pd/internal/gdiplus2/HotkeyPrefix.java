package com.belvovio.editor.internal.c.a.pd.internal.gdiplus2;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Specifies how to display text that contains a hot-key prefix.
 */
public final class HotkeyPrefix extends EnumBase
{

    /**
     * Do not display a hot-key prefix.
     */
    public static final int HotkeyPrefixNone = 0;
    /**
     * Display the hot-key prefix.
     */
    public static final int HotkeyPrefixShow = 1;
    /**
     * Do not display the hot-key prefix.
     */
    public static final int HotkeyPrefixHide = 2;

    /**
     * Never instantiated; the values 0 to 2 are plain ints.
     */
    private HotkeyPrefix()
    {
    }

    // register the enum
    static
    {
        register(new HotkeyPrefixConstants());
    }

    // enum descriptor class
    private static final class HotkeyPrefixConstants extends ConstantEnumBuilder
    {
        HotkeyPrefixConstants()
        {
            super(HotkeyPrefix.class, Integer.class);
            // None (0) and Hide (2) are distinct values, so a check against one does not cover the
            // other.
            addConstant("HotkeyPrefixNone", 0);
            addConstant("HotkeyPrefixShow", 1);
            addConstant("HotkeyPrefixHide", 2);
        }
    }
}
