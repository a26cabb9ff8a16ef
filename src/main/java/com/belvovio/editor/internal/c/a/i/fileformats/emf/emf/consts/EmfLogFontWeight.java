/*
 * Gives font weights as int constants on a scale of hundreds from 100 to 900, with 0 for no
 * preference. Each name and value is registered with Enum.register when the class is initialized.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.consts;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class EmfLogFontWeight extends Enum
{
    private EmfLogFontWeight(){}
    private static final class EmfLogFontWeightEnumInfo extends SimpleEnum
    {
        EmfLogFontWeightEnumInfo()
        {
            // Integer.class matches the int type of the fields added below.
            super(EmfLogFontWeight.class,Integer.class);
            addConstant("FW_DONTCARE", FW_DONTCARE);
            addConstant("FW_THIN", FW_THIN);
            addConstant("FW_EXTRALIGHT", FW_EXTRALIGHT);
            // Five pairs of names share a value: EXTRALIGHT and ULTRALIGHT are 200, NORMAL and
            // REGULAR 400, SEMIBOLD and DEMIBOLD 600, EXTRABOLD and ULTRABOLD 800, BLACK and HEAVY
            // 900. The table therefore holds fifteen names for ten values, and a value alone
            // cannot tell which alias was meant.
            addConstant("FW_ULTRALIGHT", FW_ULTRALIGHT);
            addConstant("FW_LIGHT", FW_LIGHT);
            addConstant("FW_NORMAL", FW_NORMAL);
            addConstant("FW_REGULAR", FW_REGULAR);
            addConstant("FW_MEDIUM", FW_MEDIUM);
            addConstant("FW_SEMIBOLD", FW_SEMIBOLD);
            addConstant("FW_DEMIBOLD", FW_DEMIBOLD);
            addConstant("FW_BOLD", FW_BOLD);
            addConstant("FW_EXTRABOLD", FW_EXTRABOLD);
            addConstant("FW_ULTRABOLD", FW_ULTRABOLD);
            addConstant("FW_BLACK", FW_BLACK);
            addConstant("FW_HEAVY", FW_HEAVY);
        }
    }
    static
    {
        Enum.register(new EmfLogFontWeightEnumInfo());
    }

    public static final int FW_DONTCARE = 0;
    public static final int FW_THIN = 100;
    public static final int FW_EXTRALIGHT = 200;
    public static final int FW_ULTRALIGHT = 200;
    public static final int FW_LIGHT = 300;
    public static final int FW_NORMAL = 400;
    public static final int FW_REGULAR = 400;
    public static final int FW_MEDIUM = 500;
    public static final int FW_SEMIBOLD = 600;
    public static final int FW_DEMIBOLD = 600;
    public static final int FW_BOLD = 700;
    public static final int FW_EXTRABOLD = 800;
    public static final int FW_ULTRABOLD = 800;
    public static final int FW_BLACK = 900;
    public static final int FW_HEAVY = 900;
}
