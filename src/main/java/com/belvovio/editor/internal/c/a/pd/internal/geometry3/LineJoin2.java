package com.belvovio.editor.internal.c.a.pd.internal.geometry3;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 Specifies the join and anchor-line styles available for graphics.
 */
public final class LineJoin2 extends EnumBase {
    /**
     Specifies a mitered join between lines.
     */
    public static final int Miter = 0;
    /**
     Specifies a beveled join between lines.
     */
    public static final int Bevel = 1;
    /**
     Specifies a round join between lines.
     */
    public static final int Round = 2;
    /**
     Specifies a clipped miter between lines.
     */
    public static final int MiterClipped = 3;


    static {
        // Each registered value must equal its field above; change both together.
        EnumBase.register(new EnumBase.EnumRegistration(LineJoin2.class, Integer.class) {
            {
                addConstant("Miter", 0L);
                addConstant("Bevel", 1L);
                addConstant("Round", 2L);
                addConstant("MiterClipped", 3L);
            }
        });
    }

    /**
     * Swaps Bevel (1) and Round (2); Miter, MiterClipped and any other value give Miter (0).
     */
    public static int swapJoin(int join) {
        switch (join) {
            case 1:
                return 2;
            case 2:
                return 1;
            default:
                return 0;
        }
    }
}
