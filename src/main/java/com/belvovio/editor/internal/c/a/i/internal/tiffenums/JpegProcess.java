/*
 * Holds integer constants 0 to 4 naming baseline image kinds, registered with Enum together with
 * their display names. The values line up with the codes that
 * TiffImageKindResolver.detectImageKind returns, with 0 meaning no kind matched.
 */
package com.belvovio.editor.internal.c.a.i.internal.tiffenums;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * Baseline image kind values.
 */
public final class JpegProcess extends Enum {
    /**
     * Unknown Process
     */
    public static final int unknownProcess = 0;
    /**
     * Baseline bilevel
     */
    public static final int baselineBilevel = 1;
    /**
     * Baseline grayscale
     */
    public static final int baselineGrayscale = 2;
    /**
     * Baseline palette color
     */
    public static final int baselinePaletteColor = 3;
    /**
     * Baseline RGB full color
     */
    public static final int baselineRgbFullColor = 4;

    static {
        // Registration runs in the static initializer, so the names become available once the
        // class is loaded.
        Enum.register(new JpegProcessRegistrar());
    }

    /**
     * The private constructor means the class is used only through its constants.
     */
    private JpegProcess() {
    }

    private static final class JpegProcessRegistrar extends Enum.SimpleEnum {
        JpegProcessRegistrar() {
            // Integer matches the int type of the public constants.
            super(JpegProcess.class, Integer.class);
            addConstant("Unknown", (long) 0);
            addConstant("BaselineBilevel", (long) 1);
            addConstant("BaselineGrayscale", (long) 2);
            addConstant("BaselinePaletteColor", (long) 3);
            addConstant("BaselineRgbFullColor", (long) 4);
        }
    }
}
