/*
 * Lists twelve int box type codes and registers a matching name for each through a
 * ConstantEnumBuilder subclass that runs from the static initializer.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecstate;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class Jpeg2000BoxTypes extends EnumBase {
    public final static int JP_BOX = 0x6a502020;
    public final static int FTYP_BOX = 0x66747970;
    public final static int JP2H_BOX = 0x6a703268;
    public final static int JP2C_BOX = 0x6a703263;
    public final static int IHDR_BOX = 0x69686472;
    public final static int COLR_BOX = 0x636f6c72;
    public final static int BPCC_BOX = 0x62706363;
    public final static int PCLR_BOX = 0x70636c72;
    public final static int CMAP_BOX = 0x636d6170;
    public final static int CDEF_BOX = 0x63646566;
    public final static int URL_BOX = 0x75726c20;
    public final static int JP2_BOX = 0x6a703220;

    static {
        // Java treats these final int fields as compile-time constants, so reading one from other
        // code does not by itself initialize the class or run this registration.
        register(new BoxTypeNames());
    }

    private Jpeg2000BoxTypes() {
    }

    private static final class BoxTypeNames extends ConstantEnumBuilder {
        BoxTypeNames() {
            super(Jpeg2000BoxTypes.class, Integer.class);

            // Each name is paired with the long form of its field above; all values are below
            // 0x80000000, so the long equals the int with no sign change.
            addConstant("Jp", 0x6a502020L);
            addConstant("Ftyp", 0x66747970L);
            addConstant("Jp2H", 0x6a703268L);
            addConstant("Jp2C", 0x6a703263L);
            addConstant("Ihdr", 0x69686472L);
            addConstant("Colr", 0x636f6c72L);
            addConstant("Bpcc", 0x62706363L);
            addConstant("Pclr", 0x70636c72L);
            addConstant("Cmap", 0x636d6170L);
            addConstant("Cdef", 0x63646566L);
            addConstant("Url", 0x75726c20L);
            addConstant("Jp2", 0x6a703220L);
        }
    }
}
