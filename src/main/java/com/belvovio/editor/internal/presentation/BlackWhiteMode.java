/*
 * Registers the black-and-white rendering modes with EnumHelper as Byte values and mirrors them as
 * byte constants. NotDefined (-1) marks an unset mode, and the eleven modes are numbered 0 to 10
 * in the order listed, not alphabetically. The class holds only constants.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;

/**
* Black and white modes.
*/
public final class BlackWhiteMode extends EnumHelper
{
    static
    {
        // Byte.class matches the byte type of the fields below, so every registered number must
        // stay within the byte range of -128 to 127.
        EnumHelper.register(new EnumHelper.ValueInfo(BlackWhiteMode.class, Byte.class)
        {
            {
                addConstant("NotDefined", -1L);
                addConstant("Color", 0L);
                addConstant("Automatic", 1L);
                addConstant("Gray", 2L);
                addConstant("LightGray", 3L);
                addConstant("InverseGray", 4L);
                addConstant("GrayWhite", 5L);
                addConstant("BlackGray", 6L);
                addConstant("BlackWhite", 7L);
                addConstant("Black", 8L);
                addConstant("White", 9L);
                addConstant("Hidden", 10L);
            }
        });
    }

    public static final byte NotDefined = -1;

    public static final byte Color = 0;

    public static final byte Automatic = 1;

    public static final byte Gray = 2;

    public static final byte LightGray = 3;

    public static final byte InverseGray = 4;

    public static final byte GrayWhite = 5;

    public static final byte BlackGray = 6;

    public static final byte BlackWhite = 7;

    public static final byte Black = 8;

    public static final byte White = 9;

    public static final byte Hidden = 10;

    /**
     * Private constructor; the type is never instantiated.
     */
    private BlackWhiteMode()
    {
    }
}
