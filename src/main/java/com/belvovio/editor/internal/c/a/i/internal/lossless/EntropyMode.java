/*
 * Defines thirteen integer codes for entropy modes, 0 to 12, plus total = 13 as their count, and
 * registers a name-to-value table for them with the shared Enum registry. For codes 0 to 11, each
 * plain channel code is even and its Pred counterpart is the next odd number, so the pairs from
 * alpha/alphaPred through blueSubGreen/bluePredSubGreen differ only in the lowest bit.
 */
package com.belvovio.editor.internal.c.a.i.internal.lossless;

public final class EntropyMode extends com.belvovio.editor.internal.c.a.i.system.Enum {
    public static final int alpha = 0;
    public static final int alphaPred = 1;
    public static final int green = 2;
    public static final int greenPred = 3;
    public static final int red = 4;
    public static final int redPred = 5;
    public static final int blue = 6;
    public static final int bluePred = 7;
    public static final int redSubGreen = 8;
    public static final int redPredSubGreen = 9;
    public static final int blueSubGreen = 10;
    public static final int bluePredSubGreen = 11;
    public static final int palette = 12;
    public static final int total = 13;

    private EntropyMode() {
    }

    static {
        // Reading the int fields above does not run this, because they are compile-time constants
        // that Java inlines. The table is registered only when the class itself is initialised.
        com.belvovio.editor.internal.c.a.i.system.Enum.register(new EntropyMode.EntropyModeTable());
    }

    private static final class EntropyModeTable extends com.belvovio.editor.internal.c.a.i.system.Enum.SimpleEnum {
        /**
         * Each name and value repeats one int field above, so adding or renumbering a code means
         * changing both places. Values are passed as long while the declared underlying type is
         * Integer.
         */
        EntropyModeTable() {
            super(EntropyMode.class, Integer.class);
            this.addConstant("Alpha", 0L);
            this.addConstant("AlphaPred", 1L);
            this.addConstant("Green", 2L);
            this.addConstant("GreenPred", 3L);
            this.addConstant("Red", 4L);
            this.addConstant("RedPred", 5L);
            this.addConstant("Blue", 6L);
            this.addConstant("BluePred", 7L);
            this.addConstant("RedSubGreen", 8L);
            this.addConstant("RedPredSubGreen", 9L);
            this.addConstant("BlueSubGreen", 10L);
            this.addConstant("BluePredSubGreen", 11L);
            this.addConstant("Palette", 12L);
            this.addConstant("Total", 13L);
        }
    }
}
