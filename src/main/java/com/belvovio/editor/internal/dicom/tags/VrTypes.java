/*
 * Holds one shared VR instance for each supported value representation, pairing its two-character
 * name with the type of its values and a multi-valued flag. Text-like kinds map to String, dates
 * and times to DateTimeValue, numeric kinds to primitive types, and OB and OW to byte arrays. The
 * class only holds constants and cannot be instantiated.
 */
package com.belvovio.editor.internal.dicom.tags;

import com.belvovio.editor.internal.c.a.i.internal.reflection.AttributeType;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue;

public final class VrTypes {
    /**
     * Each VR constructor call validates its name, so a name that is not exactly two characters
     * long makes initialisation of this class fail.
     */
    public static final VR AE = new VR("AE", AttributeType.fromClass(String.class), true);
    public static final VR AS = new VR("AS", AttributeType.fromClass(String.class), true);
    public static final VR AT = new VR("AT", AttributeType.fromClass(int.class), true);
    public static final VR CS = new VR("CS", AttributeType.fromClass(String.class), true);
    public static final VR DA = new VR("DA", AttributeType.fromClass(DateTimeValue.class), true);
    public static final VR DS = new VR("DS", AttributeType.fromClass(String.class), true);
    public static final VR DT = new VR("Dt", AttributeType.fromClass(DateTimeValue.class), true);
    public static final VR FD = new VR("FD", AttributeType.fromClass(double.class), true);
    public static final VR IS = new VR("IS", AttributeType.fromClass(String.class), true);
    public static final VR LO = new VR("LO", AttributeType.fromClass(String.class), true);
    public static final VR LT = new VR("LT", AttributeType.fromClass(String.class), true);
    /**
     * The byte-array kinds are flagged single-valued, as are SQ and UT below.
     */
    public static final VR OB = new VR("OB", AttributeType.fromClass(byte[].class), false);
    public static final VR OW = new VR("OW", AttributeType.fromClass(byte[].class), false);
    public static final VR PN = new VR("PN", AttributeType.fromClass(String.class), true);
    public static final VR SH = new VR("SH", AttributeType.fromClass(String.class), true);
    public static final VR SL = new VR("SL", AttributeType.fromClass(int.class), true);
    public static final VR SQ = new VR("SQ", AttributeType.fromClass(String.class), false);
    public static final VR SS = new VR("SS", AttributeType.fromClass(short.class), true);
    public static final VR ST = new VR("ST", AttributeType.fromClass(String.class), true);
    public static final VR TM = new VR("TM", AttributeType.fromClass(DateTimeValue.class), true);
    public static final VR UI = new VR("UI", AttributeType.fromClass(String.class), true);
    /**
     * UL maps to long, a wider type than the int used by SL and AT.
     */
    public static final VR UL = new VR("UL", AttributeType.fromClass(long.class), true);
    public static final VR US = new VR("US", AttributeType.fromClass(short.class), true);
    public static final VR UT = new VR("UT", AttributeType.fromClass(String.class), false);

    /**
     * Private, so the class serves only as a holder of constants.
     */
    private VrTypes() { }
}
