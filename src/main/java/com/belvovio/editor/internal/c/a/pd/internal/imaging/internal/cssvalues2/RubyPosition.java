/*
 * Fixes five RubyPosition instances with codes 0 through 4 and passes the class to register once
 * they are built; it declares no accessor of its own.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2;

import com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase;

/**
 * The CSS keywords that RubyPositionConverter reads and writes, each under the code its format switch gives it.
 */
public final class RubyPosition extends EnumBase<RubyPosition>
{
    /** "auto". */
    public static final int AUTO_CODE = 0;
    public static final RubyPosition AUTO = new RubyPosition(AUTO_CODE);
    /** "alphabetic". */
    public static final int ALPHABETIC_CODE = 1;
    public static final RubyPosition ALPHABETIC = new RubyPosition(ALPHABETIC_CODE);
    /** "below". */
    public static final int BELOW_CODE = 2;
    public static final RubyPosition BELOW = new RubyPosition(BELOW_CODE);
    /** "left". */
    public static final int LEFT_CODE = 3;
    public static final RubyPosition LEFT = new RubyPosition(LEFT_CODE);
    /** "right". */
    public static final int RIGHT_CODE = 4;
    public static final RubyPosition RIGHT = new RubyPosition(RIGHT_CODE);

    static
    {
        // Below the fields on purpose: static initializers run in order, so all five instances
        // exist by now.
        register(RubyPosition.class);
    }

    /**
     * Public, so callers can create an instance that is not one of the five; its code comes from
     * EnumBase's no-argument constructor.
     */
    public RubyPosition()
    {
        super();
    }

    protected RubyPosition(int value)
    {
        super(value);
    }
}
