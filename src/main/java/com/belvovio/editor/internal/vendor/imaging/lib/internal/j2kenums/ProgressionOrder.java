/*
 * Names the five packet progression orders as int constants 0 to 4, plus -1 for unknown, and
 * registers them with the Enum registry; only the unknown entry is registered under a different
 * name, ProgUnknown.
 */
package com.belvovio.editor.internal.vendor.imaging.lib.internal.j2kenums;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class ProgressionOrder extends Enum {
    public static final int Unknown = -1;
    public static final int LRCP = 0;
    public static final int RLCP = 1;
    public static final int RPCL = 2;
    public static final int PCRL = 3;
    public static final int CPRL = 4;

    static {
        register(new ProgressionValues());
    }

    /**
     * Private constructor: callers use the int constants directly.
     */
    private ProgressionOrder() {
    }

    private static final class ProgressionValues extends SimpleEnum {
        ProgressionValues() {
            super(ProgressionOrder.class, Integer.class);
            addConstant("ProgUnknown", Unknown);
            addConstant("LRCP", LRCP);
            addConstant("RLCP", RLCP);
            addConstant("RPCL", RPCL);
            addConstant("PCRL", PCRL);
            addConstant("CPRL", CPRL);
        }
    }
}
