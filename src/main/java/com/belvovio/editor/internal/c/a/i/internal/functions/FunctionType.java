package com.belvovio.editor.internal.c.a.i.internal.functions;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/// <summary>
/// Type of the function.
/// </summary>
public final class FunctionType extends Enum {
    /// <summary>
    /// Sampled function.
    /// </summary>
    public final static int sampled = 0;

    /// <summary>
    /// Exponential function.
    /// </summary>
    public final static int exponential = 2;

    /// <summary>
    /// Stitching function.
    /// </summary>
    public final static int stitching = 3;

    private FunctionType() {
    }

    static {
        // Registers the names Sampled, Exponential and Stitching for the values 0, 2 and 3; no
        // value 1 is defined.
        register(new Values());
    }

    private static final class Values extends SimpleEnum {
        public Values() {
            super(FunctionType.class, Integer.class);

            addConstant("Sampled", sampled);
            addConstant("Exponential", exponential);
            addConstant("Stitching", stitching);
        }
    }
}
