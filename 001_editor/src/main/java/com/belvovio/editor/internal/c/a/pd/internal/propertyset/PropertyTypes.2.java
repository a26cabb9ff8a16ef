package com.belvovio.editor.internal.c.a.pd.internal.propertyset;

/*
 * Property type codes.
 */
public class PropertyTypes
{
    /**
     * The codes run without gaps: TYPE_CODE_n holds n, from 0x01 up to 0x13 (19).
     */
    public static final int TYPE_CODE_1 = 0x01;
    public static final int TYPE_CODE_2 = 0x02;
    public static final int TYPE_CODE_3 = 0x03;
    public static final int TYPE_CODE_4 = 0x04;
    public static final int TYPE_CODE_5 = 0x05;
    public static final int TYPE_CODE_6 = 0x06;
    public static final int TYPE_CODE_7 = 0x07;
    public static final int TYPE_CODE_8 = 0x08;
    public static final int TYPE_CODE_9 = 0x09;
    public static final int TYPE_CODE_10 = 0x0A;
    public static final int TYPE_CODE_11 = 0x0B;
    public static final int TYPE_CODE_12 = 0x0C;
    public static final int TYPE_CODE_13 = 0x0D;
    public static final int TYPE_CODE_14 = 0x0E;
    public static final int TYPE_CODE_15 = 0x0F;
    public static final int TYPE_CODE_16 = 0x10;
    public static final int TYPE_CODE_17 = 0x11;
    public static final int TYPE_CODE_18 = 0x12;
    public static final int TYPE_CODE_19 = 0x13;

    /**
     * Private, so the class only carries constants and is never instantiated.
     */
    private PropertyTypes()
    {
    }
}
