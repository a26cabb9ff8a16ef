package com.belvovio.editor.internal.c.a.i.internal.apng;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * Animation chunk types.
 */
public final class ApngChunkType extends Enum {
    //region Constructor
    static {
        Enum.register(new ApngChunkType.Registration());
    }

    private ApngChunkType() { }
    //endregion Constructor

    //region public constant
    /** (acTL) animation control chunk.*/
    public static final int ACTL = 1633899596;
    /** (fcTL) frame control chunk.*/
    public static final int FCTL = 1717785676;
    /** (fdAT) frame data chunk.*/
    public static final int FDAT = 1717846356;
    //endregion public constant

    //region Registration
    private static final class Registration extends Enum.SimpleEnum {
        Registration() {
            super(ApngChunkType.class, Integer.class);

            addConstant("acTL", 1633899596L);
            addConstant("fcTL", 1717785676L);
            addConstant("fdAT", 1717846356L);
        }
    }
    //endregion Registration
}
