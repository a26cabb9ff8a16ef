/*
 * Maps six timing-function keywords to codes 0 through 5 in declaration order and keeps one shared
 * instance per code, registered with EnumBase once all six exist.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2;

import com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase;

/**
 * The CSS keywords that TimingFunctionConverter reads and writes, each under the code its format switch gives it.
 */
public final class TimingFunction extends EnumBase<TimingFunction>
{
    /** "linear". */
    public static final int LINEAR_CODE = 0;
    public static final TimingFunction LINEAR = new TimingFunction(LINEAR_CODE);
    /** "ease". */
    public static final int EASE_CODE = 1;
    public static final TimingFunction EASE = new TimingFunction(EASE_CODE);
    /** "ease-in". */
    public static final int EASE_IN_CODE = 2;
    public static final TimingFunction EASE_IN = new TimingFunction(EASE_IN_CODE);
    /** "ease-out". */
    public static final int EASE_OUT_CODE = 3;
    public static final TimingFunction EASE_OUT = new TimingFunction(EASE_OUT_CODE);
    /** "ease-in-out". */
    public static final int EASE_IN_OUT_CODE = 4;
    public static final TimingFunction EASE_IN_OUT = new TimingFunction(EASE_IN_OUT_CODE);
    /** "cubic-bezier". */
    public static final int CUBIC_BEZIER_CODE = 5;
    public static final TimingFunction CUBIC_BEZIER = new TimingFunction(CUBIC_BEZIER_CODE);

    /**
     * Kept after the six fields: static initializers run top to bottom, so moving it up would call
     * register while LINEAR through CUBIC_BEZIER are still null.
     */
    static
    {
        register(TimingFunction.class);
    }

    /**
     * Public, so code outside the package can make an instance that is none of the six; its code
     * comes from EnumBase's no-argument constructor.
     */
    public TimingFunction()
    {
        super();
    }

    protected TimingFunction(int value)
    {
        super(value);
    }
}
