/*
 * Defines the twelve colour-scheme slots as byte constants 0 to 11 and registers each name with
 * its value through EnumHelper.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;

public final class ColorSchemeIndex extends EnumHelper {

    static {
        // Runs when the class initialises. The constants can be referenced before their
        // declarations because they are compile-time constants.
        register(new EnumHelper.ValueInfo(ColorSchemeIndex.class, Byte.class) {
            {
                addConstant("Dark1", ColorSchemeIndex.Dark1);
                addConstant("Light1", ColorSchemeIndex.Light1);
                addConstant("Dark2", ColorSchemeIndex.Dark2);
                addConstant("Light2", ColorSchemeIndex.Light2);
                addConstant("Accent1", ColorSchemeIndex.Accent1);
                addConstant("Accent2", ColorSchemeIndex.Accent2);
                addConstant("Accent3", ColorSchemeIndex.Accent3);
                addConstant("Accent4", ColorSchemeIndex.Accent4);
                addConstant("Accent5", ColorSchemeIndex.Accent5);
                addConstant("Accent6", ColorSchemeIndex.Accent6);
                addConstant("Hyperlink", ColorSchemeIndex.Hyperlink);
                addConstant("FollowedHyperlink", ColorSchemeIndex.FollowedHyperlink);
            }
        });
    }

    public static final byte Dark1 = 0;

    public static final byte Light1 = 1;

    public static final byte Dark2 = 2;

    public static final byte Light2 = 3;

    public static final byte Accent1 = 4;

    public static final byte Accent2 = 5;

    public static final byte Accent3 = 6;

    public static final byte Accent4 = 7;

    public static final byte Accent5 = 8;

    public static final byte Accent6 = 9;

    public static final byte Hyperlink = 10;

    public static final byte FollowedHyperlink = 11;

    /**
     * Private, so no instance is created outside the class; only the constants are used.
     */
    private ColorSchemeIndex() {
    }
}
