/*
 * Declares seven int box type codes and registers a name for each with the enum base when the
 * class is initialized.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecstate;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class HeaderBoxTypes extends EnumBase {
    /**
     * Six of these values equal the constants of the same name in Jpeg2000BoxTypes, so edits
     * should be mirrored there; every value has a top byte below 0x80, so each int field equals
     * the long passed to addConstant.
     */
    public final static int IHDR_BOX = 0x69686472;
    public final static int COLR_BOX = 0x636f6c72;
    public final static int BPCC_BOX = 0x62706363;
    public final static int PCLR_BOX = 0x70636c72;
    public final static int CMAP_BOX = 0x636d6170;
    public final static int CDEF_BOX = 0x63646566;
    public final static int RES_BOX = 0x72657320;

    static {
        register(new HeaderBoxTypeNames());
    }

    private HeaderBoxTypes() {
    }

    private static final class HeaderBoxTypeNames extends ConstantEnumBuilder {
        HeaderBoxTypeNames() {
            super(HeaderBoxTypes.class, Integer.class);

            addConstant("Ihdr", 0x69686472L);
            addConstant("Colr", 0x636f6c72L);
            addConstant("Bpcc", 0x62706363L);
            addConstant("Pclr", 0x70636c72L);
            addConstant("Cmap", 0x636d6170L);
            addConstant("Cdef", 0x63646566L);
            addConstant("ResBox", 0x72657320L);
        }
    }
}
