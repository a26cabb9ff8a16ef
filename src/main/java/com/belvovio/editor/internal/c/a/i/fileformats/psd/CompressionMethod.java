/*
 * Names four short compression codes, 0 through 3, and registers each name with its value in the
 * Enum helper when the class is initialized.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.psd;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * Specifies a compression method.
 */
final public class CompressionMethod extends Enum {

    /**
     * No compression.
     */
    public static final short Raw = 0x0000;

    /**
     * RLE compression.
     */
    public static final short RLE = 0x0001;

    /**
     * ZIP without prediction.
     */
    public static final short ZipWithoutPrediction = 0x0002;

    /**
     * ZIP with prediction.
     */
    public static final short ZipWithPrediction = 0x0003;

    static {
        Enum.register(new Constants());
    }

    /**
     * Private, so the type is never instantiated.
     */
    private CompressionMethod() {
    }


    private final static class Constants extends Enum.SimpleEnum {

        private Constants() {
            // Short.class matches the short type of the fields passed to addConstant below.
            super(CompressionMethod.class, Short.class);

            addConstant("Raw", Raw);
            addConstant("RLE", RLE);
            addConstant("ZipWithoutPrediction", ZipWithoutPrediction);
            addConstant("ZipWithPrediction", ZipWithPrediction);
        }
    }
}
