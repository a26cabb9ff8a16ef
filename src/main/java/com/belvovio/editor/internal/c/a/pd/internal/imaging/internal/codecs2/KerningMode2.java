/*
 * Integer constants for the kerning modes. The static initializer also registers them with
 * EnumBase under the names Optical, MetricAuto and MetricManual.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Kerning Mode
 */
public final class KerningMode2 extends EnumBase
{
    public static final int OPTICAL = 0;

    public static final int METRIC_AUTO = 1;

    public static final int METRIC_MANUAL = 2;

    private KerningMode2()
    {
    }

    private static final class KerningModeRegistrar extends EnumBase.ConstantEnumBuilder
    {
        KerningModeRegistrar()
        {
            super(KerningMode2.class, Integer.class);
            // The registered values must match the int constants above, which
            // KerningCalculator.calculate switches on.
            this.addConstant("Optical", 0L);
            this.addConstant("MetricAuto", 1L);
            this.addConstant("MetricManual", 2L);
        }
    }
    static {
        EnumBase.register(new KerningModeRegistrar());
    }
}
