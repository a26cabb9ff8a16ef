/*
 * Defines lock values as int bit flags, with lockAll equal to 1|2|4 = 7, and registers their names
 * with EnumBase through a FlagsInfo builder when the class initialises.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.EnumMarker;

@EnumMarker
public final class LockFlags extends EnumBase {
    /**
     None=No lock is applied.
     */
    public static final int none = 0;

    /**
     Lock Transparent Pixels.
     */
    public static final int lockTransparentPixels = 1;

    /**
     Lock Image Pixels.
     */
    public static final int lockImagePixels = 2;

    /**
     Lock Position.
     */
    public static final int lockPosition = 4;

    /**
     Lock All.
     */
    public static final int lockAll = 7;

    static {
        {
            // Reading a constant such as LockFlags.lockAll is inlined by the compiler and does not
            // run this block; registration happens only when the class itself is initialised.
            EnumBase.register(new LockFlags.Builder());
        }
    }

    /**
     Prevents a default instance of the  class from being created.

     */
    private LockFlags() {
    }

    /**
     * Each addConstant pair must repeat a field's value exactly. A new flag needs an unused power
     * of two, for example 8, and lockAll at 7 would then not include it.
     */
    private static final class Builder extends EnumBase.FlagsInfo {
        Builder() {
            super(LockFlags.class, Integer.class);
            this.addConstant("None", 0L);
            this.addConstant("LockTransparentPixels", 1L);
            this.addConstant("LockImagePixels", 2L);
            this.addConstant("LockPosition", 4L);
            this.addConstant("LockAll", 7L);
        }
    }
}
