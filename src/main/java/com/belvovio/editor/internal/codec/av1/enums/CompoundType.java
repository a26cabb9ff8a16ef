/*
 * Gives five compound types the int codes 0 through 4. Once the class is initialized, a nested
 * registry records each code under an upper-case name.
 */
package com.belvovio.editor.internal.codec.av1.enums;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class CompoundType extends Enum 
{
    public static final int compoundWedge = 0;

    public static final int compoundDiffwtd = 1;

    public static final int compoundAverage = 2;

    public static final int compoundIntra = 3;

    public static final int compoundDistance = 4;

    /**
     * The private constructor stops callers from creating instances, so only the static fields are
     * usable.
     */
    private CompoundType() {}

    private final static class CompoundTypeRegistry extends SimpleEnum
    {
        CompoundTypeRegistry()
        {
            super(CompoundType.class, Integer.class);
            // Each name added here must carry the same value as its field above, for example
            // COMPOUND_AVERAGE and compoundAverage both 2, or the registered name and the field
            // give different codes.
            addConstant("COMPOUND_WEDGE", 0L);
            addConstant("COMPOUND_DIFFWTD", 1L);
            addConstant("COMPOUND_AVERAGE", 2L);
            addConstant("COMPOUND_INTRA", 3L);
            addConstant("COMPOUND_DISTANCE", 4L);
        }
    }

    static
    {
        register(new CompoundTypeRegistry());
    }
}
