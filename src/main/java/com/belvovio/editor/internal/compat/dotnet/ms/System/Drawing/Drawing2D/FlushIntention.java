package com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D;

/**
 * Specifies how pending rendering on a Graphics object is completed. Both values are registered by
 * name below.
 */
public final class FlushIntention extends com.belvovio.editor.internal.c.a.e.system.Enum
{
    /**
     * Specifies that all rendering operations of a Graphics object be performed.
     */
    public final static int Flush = 0;

    /**
     * Specifies that all rendering operations of a Graphics object be performed and that graphics hardware be brought to a known state.
     */
    public final static int Sync = 1;

    static
    {
        com.belvovio.editor.internal.c.a.e.system.Enum.register(new com.belvovio.editor.internal.c.a.e.system.Enum.SimpleEnum(FlushIntention.class, Integer.class)
                {
                    {
                        addConstant("Flush", Flush);
                        addConstant("Sync", Sync);
                    }
                });
    }
}
