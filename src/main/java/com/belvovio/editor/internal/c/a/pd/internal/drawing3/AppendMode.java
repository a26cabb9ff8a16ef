package com.belvovio.editor.internal.c.a.pd.internal.drawing3;

/**
 * Specifies whether new data is prepended or appended.
 */
public final class AppendMode extends com.belvovio.editor.internal.c.a.pd.internal.enums.EnumBase
{
    /**
     * The new data is prepended.
     */
    public static final int Prepend = 0; //0x0
    /**
     * The new data is appended.
     */
    public static final int Append = 1; //0x1

    /**
     * Private constructor to prevent instance creation
     */
    private AppendMode()
    {
    }

    /**
     * The names and numbers passed to addConstant must match the Prepend and Append fields above,
     * or name and value lookups will disagree.
     */
    private static final class AppendModeRegistrar extends ConstantEnumBuilder
    {
        AppendModeRegistrar()
        {
            super(AppendMode.class, Integer.class);
            addConstant("Prepend", 0L);
            addConstant("Append", 1L);
        }
    }

    static {
        register(new AppendModeRegistrar());
    }
}
