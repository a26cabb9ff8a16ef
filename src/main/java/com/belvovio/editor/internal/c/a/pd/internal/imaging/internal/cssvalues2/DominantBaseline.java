/*
 * Six dominant-baseline keywords become instances coded 0 through 5. Each instance is built from a
 * public int constant of the same number, so the object and its switch-usable code cannot drift
 * apart. The static block registers the class once every constant exists.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2;

import com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase;

/**
 * The CSS keywords that DominantBaselineConverter2 reads and writes, each under the code its format switch gives it.
 */
public final class DominantBaseline extends EnumBase<DominantBaseline>
{
    /** "before-edge". */
    public static final int BEFORE_EDGE_CODE = 0;
    public static final DominantBaseline BEFORE_EDGE = new DominantBaseline(BEFORE_EDGE_CODE);
    /** "text-before-edge". */
    public static final int TEXT_BEFORE_EDGE_CODE = 1;
    public static final DominantBaseline TEXT_BEFORE_EDGE = new DominantBaseline(TEXT_BEFORE_EDGE_CODE);
    /** "central". */
    public static final int CENTRAL_CODE = 2;
    public static final DominantBaseline CENTRAL = new DominantBaseline(CENTRAL_CODE);
    /** "middle". */
    public static final int MIDDLE_CODE = 3;
    public static final DominantBaseline MIDDLE = new DominantBaseline(MIDDLE_CODE);
    /** "hanging". */
    public static final int HANGING_CODE = 4;
    public static final DominantBaseline HANGING = new DominantBaseline(HANGING_CODE);
    /** "mathematical". */
    public static final int MATHEMATICAL_CODE = 5;
    public static final DominantBaseline MATHEMATICAL = new DominantBaseline(MATHEMATICAL_CODE);

    /**
     * Java runs static initializers in textual order, so placed here this runs after all six
     * constants are assigned; moved above them, it would run while they are still null.
     */
    static
    {
        register(DominantBaseline.class);
    }

    public DominantBaseline()
    {
        super();
    }

    protected DominantBaseline(int value)
    {
        super(value);
    }
}
