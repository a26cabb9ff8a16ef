/*
 * Defines four driver string option bit flags as int constants and registers them with the Enum
 * base as a FlaggedEnum, so they can be OR-ed together.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.consts;

import com.belvovio.editor.internal.c.a.i.internal.core.TypeAnnotation;
import com.belvovio.editor.internal.c.a.e.system.Enum;

@TypeAnnotation
public final class EmfPlusDriverStringOptionsFlags extends Enum {
    /**
     * Four single bits, 0x1 to 0x8, so any mix fits in the low four bits; for example CmapLookup |
     * Vertical is 0x3 and all four together are 0xF.
     */
    public final static int DriverStringOptionsCmapLookup = 0x00000001;
    public final static int DriverStringOptionsVertical = 0x00000002;
    public final static int DriverStringOptionsRealizedAdvance = 0x00000004;
    public final static int DriverStringOptionsLimitSubpixel = 0x00000008;

    static {
        register(new FlagValues());
    }

    private EmfPlusDriverStringOptionsFlags() {
    }

    private final static class FlagValues extends FlaggedEnum {
        FlagValues() {
            super(EmfPlusDriverStringOptionsFlags.class, Integer.class);
            addConstant("DriverStringOptionsCmapLookup", DriverStringOptionsCmapLookup);
            addConstant("DriverStringOptionsVertical", DriverStringOptionsVertical);
            addConstant("DriverStringOptionsRealizedAdvance", DriverStringOptionsRealizedAdvance);
            addConstant("DriverStringOptionsLimitSubpixel", DriverStringOptionsLimitSubpixel);
        }
    }
}
