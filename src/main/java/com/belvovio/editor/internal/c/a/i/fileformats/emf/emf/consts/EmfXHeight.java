package com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.consts;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * The XHeight enumeration classifies fonts according to their x-height, allowing
 * distinction between short, standard, and tall fonts without regard for either the
 * cap height or the scripts. This is not generally given a name within a family and
 * is not found on the family description.
 * <b>0x00 - PAN_ANY</b>
 * <b>0x01 - PAN_NO_FIT</b>
 * <b>0x02 - PAN_XHEIGHT_CONSTANT_SMALL</b>
 * <b>0x03 - PAN_XHEIGHT_CONSTANT_STD</b>
 * <b>0x04 - PAN_XHEIGHT_CONSTANT_LARGE</b>
 * <b>0x05 - PAN_XHEIGHT_DUCKING_SMALL</b>
 * <b>0x06 - PAN_XHEIGHT_DUCKING_STD</b>
 * <b>0x07 - PAN_XHEIGHT_DUCKING_LARGE</b>
 */
public final class EmfXHeight extends Enum
{
    /**
     * Values run 0 through 7 without gaps. 0 and 1 are the shared "any" and "no fit" codes.
     */
    public static final byte PAN_ANY = 0x00;
    public static final byte PAN_NO_FIT = 0x01;
    public static final byte PAN_XHEIGHT_CONSTANT_SMALL = 0x02;
    public static final byte PAN_XHEIGHT_CONSTANT_STD = 0x03;
    public static final byte PAN_XHEIGHT_CONSTANT_LARGE = 0x04;
    public static final byte PAN_XHEIGHT_DUCKING_SMALL = 0x05;
    public static final byte PAN_XHEIGHT_DUCKING_STD = 0x06;
    public static final byte PAN_XHEIGHT_DUCKING_LARGE = 0x07;

    /**
     * Mirrors the eight byte constants above. Each name and number must match its field, since
     * only what is added here is registered.
     */
    private static final class XHeightValues extends Enum.SimpleEnum
    {

        XHeightValues()
        {
            // Byte.class matches the field type. All values fit in a signed byte.
            super(EmfXHeight.class, Byte.class);
            addConstant("PAN_ANY", 0L);
            addConstant("PAN_NO_FIT", 1L);
            addConstant("PAN_XHEIGHT_CONSTANT_SMALL", 2L);
            addConstant("PAN_XHEIGHT_CONSTANT_STD", 3L);
            addConstant("PAN_XHEIGHT_CONSTANT_LARGE", 4L);
            addConstant("PAN_XHEIGHT_DUCKING_SMALL", 5L);
            addConstant("PAN_XHEIGHT_DUCKING_STD", 6L);
            addConstant("PAN_XHEIGHT_DUCKING_LARGE", 7L);
        }
    }

    /**
     * Private constructor to prevent instantiation
     */
    private EmfXHeight()
    {
    }

    static
    {
        // Runs on class initialization only. Inlined constant reads do not trigger it.
        Enum.register(new XHeightValues());
    }

}
