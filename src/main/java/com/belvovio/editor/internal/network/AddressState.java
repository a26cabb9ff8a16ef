/*
 * Defines the address state codes 0 through 4 as int constants and registers the same names and
 * values with the Enum base class when the class loads.
 */
package com.belvovio.editor.internal.network;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class AddressState extends Enum {
    public static final int INVALID = 0;
    public static final int TENTATIVE = 1;
    public static final int DUPLICATE = 2;
    public static final int DEPRECATED = 3;
    public static final int PREFERRED = 4;

    static {
        register(new Enum.SimpleEnum(AddressState.class, Integer.class) {
            {
                addConstant("Invalid", 0x0L);
                addConstant("Tentative", 0x1L);
                addConstant("Duplicate", 0x2L);
                addConstant("Deprecated", 0x3L);
                addConstant("Preferred", 0x4L);
            }
        });
    }

    /**
     * Private, so the class only carries constants.
     */
    private AddressState() {
    }
}
