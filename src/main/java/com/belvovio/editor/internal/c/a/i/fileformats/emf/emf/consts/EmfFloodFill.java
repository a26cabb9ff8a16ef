/*
 * Declares the two flood-fill codes 0 and 1 as int constants and registers their names and values
 * through Enum.register on class initialization.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.consts;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class EmfFloodFill extends Enum {
    public static final int FLOODFILLBORDER = 0;
    public static final int FLOODFILLSURFACE = 1;

    static {
        Enum.register(new ConstantRegistration());
    }

    private EmfFloodFill() {
    }

    private static final class ConstantRegistration extends SimpleEnum {
        ConstantRegistration() {
            // Names are passed as strings, so renaming a field does not update its registered name
            // here.
            super(EmfFloodFill.class, Integer.class);

            addConstant("FLOODFILLBORDER", 0L);
            addConstant("FLOODFILLSURFACE", 1L);
        }
    }
}
