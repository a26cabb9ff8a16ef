/*
 * Defines a symmetric resampling kernel: weight gives the contribution of a sample at a signed
 * distance, and support is the radius past which the kernels return zero. create turns an
 * interpolation mode code into a fresh kernel instance.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filters3;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.InterpolationMode2;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

public abstract class CubicFilter {
    /**
     * Tolerance; LanczosFilter's sinc helper tests against the same 1e-8 as a literal.
     */
    public static final double EPSILON = 1.0E-08d;
    /**
     * Set by subclass constructors: 2 for the B-spline, Catmull-Rom and Mitchell kernels, 3 for
     * the support-3 cubic and the windowed sinc.
     */
    private double support;

    /**
     * The BSpline, CatmullRom, CubicSupport3, Lanczos and Mitchell kernels mirror negative input
     * first, so weight(-d) equals weight(d).
     */
    public abstract double weight(double input);

    public final double getSupport() {
        return this.support;
    }

    protected final void setSupport(double value) {
        this.support = value;
    }

    /**
     * Maps codes 11 to 16 to a kernel and returns a new instance on every call. Any other code
     * throws ArgumentOutOfRangeException, whose message names the code through EnumBase.
     */
    public static CubicFilter create(int type) {
        CubicFilter filter = null;
        switch (type) {
            case 11:
                filter = new CatmullRomFilter();
                break;
            case 12:
                filter = new CubicSupport3Filter();
                break;
            case 13:
                filter = new BSplineFilter();
                break;
            case 14:
                filter = new MitchellFilter();
                break;
            case 15:
                filter = new LanczosFilter();
                break;
            case 16:
                filter = new SimpleCubicFilter();
                break;
        }
        if (filter != null) {
            return filter;
        }
        throw new ArgumentOutOfRangeException(
                "filter", StringUtils.concat(new String[]{EnumBase.getName(InterpolationMode2.class, type), " is not a cubic type or not supported"}));
    }
}
