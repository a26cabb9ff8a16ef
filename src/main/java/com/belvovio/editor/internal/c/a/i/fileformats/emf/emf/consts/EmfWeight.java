package com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.consts;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * The Weight enumeration describes the thickness of stems for the various classifications.
 * The heavier the stem weight, the bolder the font looks. Stem weights are also good
 * for distinguishing fonts within a subfamily.
 * <p/>
 * The following list shows standard weight classifications.
 * <b>0x00 - PAN_ANY</b>
 * <b>0x01 - PAN_NO_FIT</b>
 * <b>0x02 - PAN_WEIGHT_VERY_LIGHT</b>
 * <b>0x03 - PAN_WEIGHT_LIGHT</b>
 * <b>0x04 - PAN_WEIGHT_THIN</b>
 * <b>0x05 - PAN_WEIGHT_BOOK</b>
 * <b>0x06 - PAN_WEIGHT_MEDIUM</b>
 * <b>0x07 - PAN_WEIGHT_DEMI</b>
 * <b>0x08 - PAN_WEIGHT_BOLD</b>
 * <b>0x09 - PAN_WEIGHT_HEAVY</b>
 * <b>0x0A - PAN_WEIGHT_BLACK</b>
 * <b>0x0B - PAN_WEIGHT_NORD</b>
 */
public final class EmfWeight extends Enum
{
    /**
     * Values run 0 through 0x0B without gaps. 0 and 1 are the "any" and "no fit" codes shared with
     * the other Panose enumerations.
     */
    public static final byte PAN_ANY = 0x00;
    public static final byte PAN_NO_FIT = 0x01;
    public static final byte PAN_WEIGHT_VERY_LIGHT = 0x02;
    public static final byte PAN_WEIGHT_LIGHT = 0x03;
    public static final byte PAN_WEIGHT_THIN = 0x04;
    public static final byte PAN_WEIGHT_BOOK = 0x05;
    public static final byte PAN_WEIGHT_MEDIUM = 0x06;
    public static final byte PAN_WEIGHT_DEMI = 0x07;
    public static final byte PAN_WEIGHT_BOLD = 0x08;
    public static final byte PAN_WEIGHT_HEAVY = 0x09;
    public static final byte PAN_WEIGHT_BLACK = 0x0A;
    public static final byte PAN_WEIGHT_NORD = 0x0B;

    /**
     * Repeats the twelve constants above as name and long value. The two lists must be kept in
     * step, or the registered set will differ from the fields.
     */
    private static final class WeightValues extends Enum.SimpleEnum
    {

        WeightValues()
        {
            // Byte.class matches the field type. 11 is the largest value and fits in a byte.
            super(EmfWeight.class, Byte.class);
            addConstant("PAN_ANY", 0L);
            addConstant("PAN_NO_FIT", 1L);
            addConstant("PAN_WEIGHT_VERY_LIGHT", 2L);
            addConstant("PAN_WEIGHT_LIGHT", 3L);
            addConstant("PAN_WEIGHT_THIN", 4L);
            addConstant("PAN_WEIGHT_BOOK", 5L);
            addConstant("PAN_WEIGHT_MEDIUM", 6L);
            addConstant("PAN_WEIGHT_DEMI", 7L);
            addConstant("PAN_WEIGHT_BOLD", 8L);
            addConstant("PAN_WEIGHT_HEAVY", 9L);
            addConstant("PAN_WEIGHT_BLACK", 10L);
            addConstant("PAN_WEIGHT_NORD", 11L);
        }
    }

    /**
     * Private constructor to prevent instantiation
     */
    private EmfWeight()
    {
    }

    static
    {
        // Runs only when the class is initialized. Using a constant such as PAN_WEIGHT_BOLD
        // directly is inlined and does not run it.
        Enum.register(new WeightValues());
    }

}
