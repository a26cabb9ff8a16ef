/*
 * Defines operational status codes 1 through 7 as int constants and registers matching names with
 * the Enum base when the class loads.
 */
package com.belvovio.editor.internal.network;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class OperationalStatus extends Enum {
    /**
     * NetworkAdapter.getOperationalStatus returns only UP or UNKNOWN, the latter both for an
     * interface that is not up and when the query throws SocketException.
     */
    public static final int UP = 1;
    public static final int DOWN = 2;
    public static final int TESTING = 3;
    public static final int UNKNOWN = 4;
    public static final int DORMANT = 5;
    public static final int NOT_PRESENT = 6;
    public static final int LOWER_LAYER_DOWN = 7;

    static {
        register(new Enum.SimpleEnum(OperationalStatus.class, Integer.class) {
            {
                addConstant("Up", 0x1L);
                addConstant("Down", 0x2L);
                addConstant("Testing", 0x3L);
                addConstant("Unknown", 0x4L);
                addConstant("Dormant", 0x5L);
                addConstant("NotPresent", 0x6L);
                addConstant("LowerLayerDown", 0x7L);
            }
        });
    }

    private OperationalStatus() {
    }
}
