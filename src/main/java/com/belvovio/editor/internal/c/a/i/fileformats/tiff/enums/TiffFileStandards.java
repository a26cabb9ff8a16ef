/*
 * Defines the two file-standard levels, 0 and 1, as int constants and registers them with the Enum
 * registry as a simple Integer-backed enum when the class initializes.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.tiff.enums;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class TiffFileStandards extends Enum {

    private TiffFileStandards() {
    }

    private static final class SimpleRegistrar extends Enum.SimpleEnum {
        SimpleRegistrar() {
            super(TiffFileStandards.class, Integer.class);
            addConstant("Baseline", 0L);
            addConstant("Extended", 1L);
        }
    }

    /**
     * TIFF 6.0 baseline file standard
     */
    public static final int Baseline = 0;

    /**
     * TIFF 6.0 extended file standard
     */
    public static final int Extended = 1;

    static {
        Enum.register(new SimpleRegistrar());
    }
}
