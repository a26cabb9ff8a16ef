/*
 * Holds four named int constants, 1, 2, 3 and 99, and a static initializer registers their names
 * with EnumBase. The private constructor keeps the class from being instantiated.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xml;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class ConversionLoss extends EnumBase {

    public static final int dataLoss = 1;

    public static final int majorFormattingLoss = 2;

    public static final int minorFormattingLoss = 3;

    public static final int unexpectedContent = 99;

    static {
        register(new LossRegistrar());
    }

    private ConversionLoss() {
    }

    private static final class LossRegistrar extends ConstantEnumBuilder {

        LossRegistrar() {
            super(ConversionLoss.class, Integer.class);

            // These names and values must stay in step with the int fields above.
            addConstant("DataLoss", 1L);
            addConstant("MajorFormattingLoss", 2L);
            addConstant("MinorFormattingLoss", 3L);
            addConstant("UnexpectedContent", 99L);
        }
    }
}
