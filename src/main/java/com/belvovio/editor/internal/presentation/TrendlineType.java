package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;

/**
 * Represents different types of trendlines for Office Presentation.
 * Such objects can be added to Chart series by TrendlineCollection.
 */

public final class TrendlineType extends EnumHelper {
    /**
     * Represents an exponential trendline.
     */
    public static final int Exponential = 0;

    /**
     * Represents a linear trendline.
     */
    public static final int Linear = Exponential + 1;

    /**
     * Represents a logarithmic trendline.
     */
    public static final int Logarithmic = Linear + 1;

    /**
     * Represents a moving average trendline.
     */
    public static final int MovingAverage = Logarithmic + 1;

    /**
     * Represents a polynomial trendline.
     */
    public static final int Polynomial = MovingAverage + 1;

    /**
     * Represents a power trendline.
     */
    public static final int Power = Polynomial + 1;

    /**
     * Holds only constants and is never instantiated.
     */
    private TrendlineType() {
    }

    static {
        // Registers each name with its value for EnumHelper. A constant added above must also be
        // listed here, and the string must match the field name. The values run consecutively from
        // Exponential = 0 to Power = 5, and Trendline defaults to 1 (Linear).
        EnumHelper.register(new EnumHelper.ValueInfo(TrendlineType.class, Integer.class) {{
                                                         {
                                                             addConstant("Exponential", Exponential);
                                                             addConstant("Linear", Linear);
                                                             addConstant("Logarithmic", Logarithmic);
                                                             addConstant("MovingAverage", MovingAverage);
                                                             addConstant("Polynomial", Polynomial);
                                                             addConstant("Power", Power);
                                                         }
                                                     }
        });
    }

}
