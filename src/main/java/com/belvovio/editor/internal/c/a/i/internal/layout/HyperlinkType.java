/*
 * Two integer constants, 0 and 1, registered as a SimpleEnum rather than a flagged one under the
 * names UriLink and JumpLink when the class loads.
 */
package com.belvovio.editor.internal.c.a.i.internal.layout;

public final class HyperlinkType extends com.belvovio.editor.internal.c.a.e.system.Enum
{
    public final static int URI_LINK = 0;

    public final static int JUMP_LINK = 1;

    private HyperlinkType()
    {
    }

    final private static class HyperlinkTypeEnum extends com.belvovio.editor.internal.c.a.e.system.Enum.SimpleEnum
    {

        HyperlinkTypeEnum()
        {
            super(HyperlinkType.class, Integer.class);
            addConstant("UriLink", URI_LINK);
            addConstant("JumpLink", JUMP_LINK);
        }
    }

    static
    {
        com.belvovio.editor.internal.c.a.e.system.Enum.register(new HyperlinkTypeEnum());
    }
}
