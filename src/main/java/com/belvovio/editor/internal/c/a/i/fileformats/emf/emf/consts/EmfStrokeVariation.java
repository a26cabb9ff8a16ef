package com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.consts;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * The StrokeVariation enumeration specifies how the stroke weight fluctuates from
 * thin-to-thick strokes for some fonts. Although most scripts have been designed to
 * accommodate the direction, position, and angle of this gradient, it is sometimes
 * used as a classification for some non-Latin typeface groups.
 * <b>0x00 - PAN_ANY</b>
 * <b>0x01 - PAN_NO_FIT</b>
 * <b>0x02 - PAN_STROKE_GRADUAL_DIAG</b>
 * <b>0x03 - PAN_STROKE_GRADUAL_TRAN</b>
 * <b>0x04 - PAN_STROKE_GRADUAL_VERT</b>
 * <b>0x05 - PAN_STROKE_GRADUAL_HORZ</b>
 * <b>0x06 - PAN_STROKE_RAPID_VERT</b>
 * <b>0x07 - PAN_STROKE_RAPID_HORZ</b>
 * <b>0x08 - PAN_STROKE_INSTANT_VERT</b>
 */
public final class EmfStrokeVariation extends Enum
{
    /**
     * Values run 0 through 8 without gaps. 0 and 1 are the "any" and "no fit" codes, with the same
     * numbers as in the other Panose enumerations here.
     */
    public static final byte PAN_ANY = 0x00;
    public static final byte PAN_NO_FIT = 0x01;
    public static final byte PAN_STROKE_GRADUAL_DIAG = 0x02;
    public static final byte PAN_STROKE_GRADUAL_TRAN = 0x03;
    public static final byte PAN_STROKE_GRADUAL_VERT = 0x04;
    public static final byte PAN_STROKE_GRADUAL_HORZ = 0x05;
    public static final byte PAN_STROKE_RAPID_VERT = 0x06;
    public static final byte PAN_STROKE_RAPID_HORZ = 0x07;
    public static final byte PAN_STROKE_INSTANT_VERT = 0x08;

    /**
     * Repeats the nine constants above as name and long value. A constant added above but not here
     * is left out of the registered set.
     */
    private static final class StrokeVariationValues extends Enum.SimpleEnum
    {

        StrokeVariationValues()
        {
            // Byte.class matches the byte field type. Every value up to 8 fits in a signed byte.
            super(EmfStrokeVariation.class, Byte.class);
            addConstant("PAN_ANY", 0L);
            addConstant("PAN_NO_FIT", 1L);
            addConstant("PAN_STROKE_GRADUAL_DIAG", 2L);
            addConstant("PAN_STROKE_GRADUAL_TRAN", 3L);
            addConstant("PAN_STROKE_GRADUAL_VERT", 4L);
            addConstant("PAN_STROKE_GRADUAL_HORZ", 5L);
            addConstant("PAN_STROKE_RAPID_VERT", 6L);
            addConstant("PAN_STROKE_RAPID_HORZ", 7L);
            addConstant("PAN_STROKE_INSTANT_VERT", 8L);
        }
    }

    /**
     * Private constructor to prevent instantiation
     */
    private EmfStrokeVariation()
    {
    }

    /**
     * Runs only on class initialization. Reading one of the byte constants is inlined and does not
     * trigger it.
     */
    static
    {
        Enum.register(new StrokeVariationValues());
    }

}
