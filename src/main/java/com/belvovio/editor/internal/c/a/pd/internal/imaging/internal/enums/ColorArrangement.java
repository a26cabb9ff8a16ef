package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.enums;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Enum DICOM color arrangement
 */
public final class ColorArrangement extends EnumBase {
    /** Color components are interleaved per pixel. */
    public static final int colorByPixel = 0;

    /** Color components are stored as separate planes. */
    public static final int colorByPlane = 1;

    /**
     * Not instantiable. Only the int constants are used.
     */
    private ColorArrangement() {
    }

    /**
     * Registry for Enum ColorArrangement.
     * 
     */
    static {
        // Registers the names with EnumBase when the class loads.
        EnumBase.register(new Registry());
    }

    private static final class Registry extends EnumBase.ConstantEnumBuilder {
        Registry() {
            super(ColorArrangement.class, Integer.class);

            // Values must equal the int fields above. 0 means interleaved per pixel, 1 means
            // separate planes.
            addConstant("ColorByPixel", 0L);
            addConstant("ColorByPlane", 1L);

        }
    }
}
