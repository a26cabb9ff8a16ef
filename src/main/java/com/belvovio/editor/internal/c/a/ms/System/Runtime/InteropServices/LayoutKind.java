/*
 * Layout-kind codes as int constants, registered by name in a SimpleEnum for this class; the
 * values are 0, 2 and 3, with no constant for 1.
 */
package com.belvovio.editor.internal.c.a.ms.System.Runtime.InteropServices;

import com.belvovio.editor.internal.c.a.e.system.Enum;

@SuppressWarnings("InstanceVariableMayNotBeInitialized")
public final class LayoutKind extends Enum {

    public final static int Auto = 3;
    public final static int Explicit = 2;
    public final static int Sequential = 0;

    static {
        
        register(new SimpleEnum(LayoutKind.class, Integer.class) {
            {
                addConstant("Auto", Auto);
                addConstant("Explicit", Explicit);
                addConstant("Sequential", Sequential);
            }
         });
    }
}
