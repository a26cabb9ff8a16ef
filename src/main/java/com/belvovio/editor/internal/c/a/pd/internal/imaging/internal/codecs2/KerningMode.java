/*
 * Defines integer constants 0 to 2 for the manual, metric and optical kerning modes. The static
 * block registers them with EnumBase under display names when the class is first initialised. The
 * private constructor means the class serves only as a holder for these values.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class KerningMode extends EnumBase {

    /**
     * Manual
     */
    public static final int MANUAL = 0;

    /**
     * Metric
     */
    public static final int METRIC = 1;

    /**
     * Optical
     */
    public static final int OPTICAL = 2;

    static {
        EnumBase.register(new KerningModeType());
    }

    private KerningMode() {
    }

    private static final class KerningModeType extends ConstantEnumBuilder {

        KerningModeType() {
            super(KerningMode.class, Integer.class);
            addConstant("Manual", MANUAL);
            addConstant("Metric", METRIC);
            addConstant("Optical", OPTICAL);
        }
    }
}
