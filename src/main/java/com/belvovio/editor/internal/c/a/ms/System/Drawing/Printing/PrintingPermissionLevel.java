/*
 * Integer constants for printing permission levels, registered by name with the shared Enum
 * registry in a static block. Values run from NoPrinting at 0 through SafePrinting at 1 and
 * DefaultPrinting at 2 to AllPrinting at 3.
 */
package com.belvovio.editor.internal.c.a.ms.System.Drawing.Printing;

import com.belvovio.editor.internal.c.a.i.system.SerializableAttribute;

/**
 * Specifies values for setting allowed printing capacity.
 */
@SerializableAttribute
public final class PrintingPermissionLevel extends com.belvovio.editor.internal.c.a.ms.System.Enum {

    public static final int AllPrinting = 0x03;
    public static final int DefaultPrinting = 0x02;
    public static final int NoPrinting = 0x00;
    public static final int SafePrinting = 0x01;

    static {
        // Registration runs once, when the class is initialised, and the names are added
        // alphabetically rather than by value.
        com.belvovio.editor.internal.c.a.ms.System.Enum.register(new SimpleEnum(PrintingPermissionLevel.class, Integer.class) {
            {
                addConstant("AllPrinting", AllPrinting);
                addConstant("DefaultPrinting", DefaultPrinting);
                addConstant("NoPrinting", NoPrinting);
                addConstant("SafePrinting", SafePrinting);
            }
        });
    }

}
