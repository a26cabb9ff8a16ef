/*
 * Declares seven int constants with one-letter names and values 0 to 6, following declaration
 * order. Their names, with case preserved, are registered with the Enum registry through the
 * nested RasterOperandConstants when the class is initialized.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.wmf.consts;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * Ternary raster operation operand constants.
 */
public final class WmfTernaryRasterOperationOperand extends Enum {

    public static final int D = 0;
    public static final int P = 1;
    public static final int S = 2;
    /**
     * The three uppercase names take 0 to 2 and the four lowercase names take 3 to 6, and all
     * values are distinct.
     */
    public static final int a = 3;
    public static final int n = 4;
    public static final int o = 5;
    public static final int x = 6;

    private static final class RasterOperandConstants extends SimpleEnum {
        RasterOperandConstants() {
            super(WmfTernaryRasterOperationOperand.class, Integer.class);

            addConstant("D", D);
            addConstant("P", P);
            addConstant("S", S);
            addConstant("a", a);
            addConstant("n", n);
            addConstant("o", o);
            addConstant("x", x);
        }
    }

    static {
        Enum.register(new RasterOperandConstants());
    }

    private WmfTernaryRasterOperationOperand() { }
}
