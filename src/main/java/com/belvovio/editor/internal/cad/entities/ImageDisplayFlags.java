package com.belvovio.editor.internal.cad.entities;

import com.belvovio.editor.internal.c.a.i.internal.core.TypeAnnotation;
import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * Flags with values to display the image.
 */
@TypeAnnotation()
public final class ImageDisplayFlags extends Enum {

    /**
     * Holds constants only and is never instantiated.
     */
    private ImageDisplayFlags() {
    }

    /**
     * Clipping is on.
     */
    public static final int CLIPPING_IS_ON = 0x1;

    /**
     * The image is an underlay.
     */
    public static final int UNDERLAY_IS_ON = 0x2;

    /**
     * The image is shown in monochrome.
     */
    public static final int MONOCHROME = 0x4;

    /**
     * Adjust for background.
     */
    public static final int ADJUST_FOR_BACKGROUND = 0x8;

    /**
     * Clip is inside mode.
     */
    public static final int CLIP_IS_INSIDE_MODE = 0x10;

    static {
        // Registration runs once, when the class loads, so the names are known before any flag
        // value is formatted.
        register(new ImageDisplayFlagsEnum());
    }

    /**
     * FlaggedEnum suits these values: each is a single bit, so they combine with OR, e.g.
     * CLIPPING_IS_ON | MONOCHROME = 0x5.
     */
    private static final class ImageDisplayFlagsEnum extends FlaggedEnum {
        public ImageDisplayFlagsEnum() {
            super(ImageDisplayFlags.class, Integer.class);

            addConstant("ClippingIsOn", CLIPPING_IS_ON);
            addConstant("UnderlayIsOn", UNDERLAY_IS_ON);
            addConstant("Monochrome", MONOCHROME);
            addConstant("AdjustForBackground", ADJUST_FOR_BACKGROUND);
            addConstant("ClipIsInsideMode", CLIP_IS_INSIDE_MODE);
        }
    }
}
