package com.belvovio.editor.internal.c.a.i.internal.drawing7;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class StringAlignment extends Enum
{
    /**
     * Specifies that the text is aligned near the origin.
     */
    public static final int near = 0;
    /**
     * Specifies that the text is aligned in the center.
     */
    public static final int center = 1;
    /**
     * Specifies that the text is aligned far away from the origin.
     */
    public static final int far = 2;


    static
    {
        // Registers the three alignments, 0 to 2, with Integer as the underlying type. Each
        // registered value must stay equal to its constant above.
        register(new SimpleEnum(StringAlignment.class, Integer.class)
        {
            {
                addConstant("StringAlignmentNear", 0);
                addConstant("StringAlignmentCenter", 1);
                addConstant("StringAlignmentFar", 2);
            }
        });
    }

    private StringAlignment()
    {
    }
}
