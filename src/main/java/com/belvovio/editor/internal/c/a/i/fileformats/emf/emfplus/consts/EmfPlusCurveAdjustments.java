/*
 * Defines eight curve adjustment codes, 0 to 7, as int constants and registers them with the Enum
 * base as a simple enumeration.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.consts;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class EmfPlusCurveAdjustments extends Enum {
    /**
     * Sequential values with one code per adjustment, registered through SimpleEnum rather than
     * FlaggedEnum, so each value names one adjustment.
     */
    public final static int AdjustExposure = 0;
    public final static int AdjustDensity = 1;
    public final static int AdjustContrast = 2;
    public final static int AdjustHighlight = 3;
    public final static int AdjustShadow = 4;
    public final static int AdjustMidtone = 5;
    public final static int AdjustWhiteSaturation = 6;
    public final static int AdjustBlackSaturation = 7;

    static {
        // Runs only when the class is initialized; reading a constant does not do that, because
        // the literal constants are copied into the code that reads them.
        register(new Values());
    }

    private EmfPlusCurveAdjustments() {
    }

    private final static class Values extends SimpleEnum {
        Values() {
            super(EmfPlusCurveAdjustments.class, Integer.class);
            addConstant("AdjustExposure", AdjustExposure);
            addConstant("AdjustDensity", AdjustDensity);
            addConstant("AdjustContrast", AdjustContrast);
            addConstant("AdjustHighlight", AdjustHighlight);
            addConstant("AdjustShadow", AdjustShadow);
            addConstant("AdjustMidtone", AdjustMidtone);
            addConstant("AdjustWhiteSaturation", AdjustWhiteSaturation);
            addConstant("AdjustBlackSaturation", AdjustBlackSaturation);
        }
    }
}
