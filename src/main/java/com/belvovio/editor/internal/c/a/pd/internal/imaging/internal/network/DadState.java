package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.network;

/**
 * Contains the possible duplicate address detection states.
 */
public final class DadState extends com.belvovio.editor.internal.c.a.pd.internal.enums.EnumBase {
    /**
     * Indicates that the address state is Invalid.
     */
    public static final int INVALID = 0;

    /**
     * Indicates that the address state is Tentative.
     */
    public static final int TENTATIVE = 1;

    /**
     * Indicates that the address state is Duplicate.
     */
    public static final int DUPLICATE = 2;

    /**
     * Indicates that the address state is Deprecated.
     */
    public static final int DEPRECATED = 3;

    /**
     * Indicates that the address state is Preferred.
     */
    public static final int PREFERRED = 4;


    private DadState() {
    }


    static {
        com.belvovio.editor.internal.c.a.pd.internal.enums.EnumBase.register(new com.belvovio.editor.internal.c.a.pd.internal.enums.EnumBase.ConstantEnumBuilder(DadState.class, Integer.class) {
            {
                this.addConstant("Invalid", 0L);
                this.addConstant("Tentative", 1L);
                this.addConstant("Duplicate", 2L);
                this.addConstant("Deprecated", 3L);
                this.addConstant("Preferred", 4L);
            }
        });
    }
}
