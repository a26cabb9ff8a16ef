package com.belvovio.editor.internal.c.a.pd;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Duplex modes for printing the document.
 */
public final  class PrintDuplex extends EnumBase{

    static {

        // A plain enum with values 0 to 2. The registered names and values must match the
        // constants below.
        EnumBase.register(new EnumBase.EnumRegistration(PrintDuplex.class, Integer.class) {
            {
                addValue("Simplex", 0L);
                addValue("DuplexFlipShortEdge", 1L);
                addValue("DuplexFlipLongEdge", 2L);
            }
        });
    }

    private PrintDuplex() {
    }

    /**
     * Simplex.
     */
    public static final int Simplex = 0;
    /**
     * Duplex Flip Short Edge.
     */
    public static final int DuplexFlipShortEdge = 1;

    /**
     * Duplex Flip Long Edge.
     */
    public static final int DuplexFlipLongEdge = 2;
}
