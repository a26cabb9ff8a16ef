package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.constants2;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Specifies how the intersections of the outline of the path are determined in order to fill the interior of a path.
 */
public final class FillRule extends EnumBase {
    
    /**
     * Rule that determines whether a point is on the interior of a path by drawing a ray from that point to infinity in any direction and then
     * examining the places where a segment of the path crosses the ray. Starting from a count of zero, add `1` each time a path segment crosses
     * the ray from left to right and subtract `1` each time a path segment crosses the ray from right to left. After counting the crossings,
     * if the result is zero then the point is outside the path. Otherwise, it is inside.
     */
    public static final int NON_ZERO = 0;
    
    /**
     * Rule that determines whether a point is on the interior of a closed figure by drawing a ray from that point to infinity in any direction
     * and counting the number of path segments within the given shape that the ray crosses. If this number is odd, the point is inside;
     * if even, the point is outside.
     */
    public static final int EVEN_ODD = 1;
    
    static {
        // Registration runs once when the class loads, so EnumBase knows the names below before
        // any lookup by this type.
        register(new FillRuleInfo());
    }
    
    /**
     * The constructor is private; only the int constants are meant to be used.
     */
    private FillRule() {
    }
    
    private static final class FillRuleInfo extends ConstantEnumBuilder {
        
        /**
         * Each name is paired with its int value, typed as Integer; a new rule needs both a
         * constant above and an addConstant call here.
         */
        FillRuleInfo() {
            super(FillRule.class, Integer.class);
            addConstant("NonZero", NON_ZERO);
            addConstant("EvenOdd", EVEN_ODD);
        }
    }
}
