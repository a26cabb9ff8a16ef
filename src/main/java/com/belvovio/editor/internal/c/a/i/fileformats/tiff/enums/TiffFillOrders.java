/*
 * Defines the two bit fill orders, 1 and 2, as int constants and registers them as a simple
 * Integer-backed enum. No entry is added for 0, so 0 has no registered name.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.tiff.enums;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class TiffFillOrders extends Enum {

    private TiffFillOrders() {
    }

    private static final class SimpleRegistrar extends Enum.SimpleEnum {
        SimpleRegistrar() {
            super(TiffFillOrders.class, Integer.class);
            addConstant("Msb2Lsb", 1L);
            addConstant("Lsb2Msb", 2L);
        }
    }

    /**
     * most significant -&gt; least
     */
    public static final int Msb2Lsb = 1;

    /**
     * least significant -&gt; most
     */
    public static final int Lsb2Msb = 2;

    static {
        Enum.register(new SimpleRegistrar());
    }
}
