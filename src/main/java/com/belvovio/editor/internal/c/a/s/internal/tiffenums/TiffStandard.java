package com.belvovio.editor.internal.c.a.s.internal.tiffenums;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * The TIFF file standard a file keeps to: the baseline standard, or the extended one (tags and
 * compressions beyond the baseline).
 */
public final class TiffStandard extends Enum {

    private TiffStandard() {
    }

    public static final int Baseline = 0;

    public static final int Extended = 1;

    private static final class SimpleRegistrar extends Enum.SimpleEnum {
        SimpleRegistrar() {
            super(TiffStandard.class, Integer.class);
            addConstant("Baseline", 0L);
            addConstant("Extended", 1L);
        }
    }

    static {
        Enum.register(new SimpleRegistrar());
    }
}
