/*
 * Declares the predictor modes, no differencing, byte differencing and word differencing, as codes
 * 0, 1 and 2 and registers their names with EnumBase at class load.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging3;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class PredictorMode extends EnumBase
{
        /// Disables dependence between the data
        public static final int NO = 0;
        /// Horizontal Bytes differencing
        public static final int BYTE = 1;
        /// Horizontal Words (2 bytes) differencing
        public static final int WORD = 2;

    static
    {
        EnumBase.register(new EnumBase.EnumRegistration(PredictorMode.class, Integer.class) {
            {
                addConstant("No", 0L);
                addConstant("Byte", 1L);
                addConstant("Word", 2L);
            }
        });
    }

    private PredictorMode()
    {
    }
}
