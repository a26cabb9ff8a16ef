package com.belvovio.editor.internal.shapes;

/**
 * Represents values that specify whether the limits of a function appear under and over the function or as subscripts and superscripts for intelligent equations.
 */
public final class EquationLimitLocationType {

    /**
     * Not instantiable; the limit placement is the int 0 or 1.
     */
    private EquationLimitLocationType() {
    }

    /**
     * Represents the limits under and over the function.
     */
    public static final int UND_OVR = 0;

    /**
     * Represents the limits as subscripts and superscripts.
     */
    public static final int SUB_SUP = 1;
}
