/*
 * Lists four short compression codes, 0 through 3, which are registered with display names through
 * a descriptor typed as Short when the class initializes.
 */
package com.belvovio.editor.internal.c.a.pd.internal.psd;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class Compression2 extends EnumBase {
    private Compression2() {
    }

    public static final short RAW = 0;

    public static final short RLE = 1;

    public static final short ZIP_WITHOUT_PREDICTION = 2;

    public static final short ZIP_WITH_PREDICTION = 3;

    private static final class CompressionDescriptor extends ConstantEnumBuilder {
        CompressionDescriptor() {
            super(Compression2.class, Short.class);
            addConstant("Raw", RAW);
            addConstant("RLE", RLE);
            // The registered names differ in form from the field names. For example,
            // ZIP_WITHOUT_PREDICTION is registered as ZipWithoutPrediction.
            addConstant("ZipWithoutPrediction", ZIP_WITHOUT_PREDICTION);
            addConstant("ZipWithPrediction", ZIP_WITH_PREDICTION);
        }
    }

    static {
        register(new CompressionDescriptor());
    }
}
