package com.belvovio.editor.internal.c.a.c;

/**
 * Represents the location of limit with respect to main equation in an equation of Limit type 
 */
public final class EquationLimitLocationType {

    /**
     * Places the limit(superscript and subscript) above and below the equation object. 
     */
    public static final int UND_OVR = 0;

    /**
     * Places the limit(superscript and subscript) approximately at the same position as in the normal superscript and subscript equation. 
     */
    public static final int SUB_SUP = 1;

    /**
     * Private constructor to instantiate the enumeration.
     */
    private EquationLimitLocationType() {
    }
}
