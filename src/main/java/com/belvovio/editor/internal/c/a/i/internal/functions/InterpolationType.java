package com.belvovio.editor.internal.c.a.i.internal.functions;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/// <summary>
/// Type of the interpolation.
/// </summary>
public final class InterpolationType extends Enum {
    /// <summary>
    /// Linear interpolation.
    /// </summary>
    public final static int linear = 0;

    /// <summary>
    /// Cubic spline interpolation.
    /// </summary>
    public final static int cubicSpline = 3;

    private InterpolationType() {
    }

    static {
        // Registers Linear (0) and CubicSpline (3); no other values are defined here.
        register(new Values());
    }

    private static final class Values extends SimpleEnum {
        public Values() {
            super(InterpolationType.class, Integer.class);

            addConstant("Linear", linear);
            addConstant("CubicSpline", cubicSpline);
        }
    }
}
