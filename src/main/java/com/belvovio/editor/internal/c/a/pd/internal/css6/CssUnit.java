/*
 * Package-private int constants for CSS units, numbered 0 to 23 without gaps. All 24 are
 * registered through EnumBase under a display name, and the private constructor leaves the static
 * ints as the only way to use the type.
 */
package com.belvovio.editor.internal.c.a.pd.internal.css6;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * CSS units.
 */
final class CssUnit extends EnumBase {
    /**
     * NONE is 0, the default of any int field, so an int unit that was never assigned reads as
     * NONE.
     */
    public final static int NONE = 0;
    public final static int PERCENT = 1;
    public final static int EM = 2;
    public final static int EX = 3;
    public final static int PX = 4;
    public final static int GD = 5;
    public final static int REM = 6;
    public final static int VW = 7;
    public final static int VH = 8;
    public final static int VM = 9;
    public final static int CH = 10;
    public final static int MM = 11;
    public final static int CM = 12;
    public final static int IN = 13;
    public final static int PT = 14;
    public final static int PC = 15;
    public final static int DEG = 16;
    public final static int GRAD = 17;
    public final static int RAD = 18;
    public final static int TURN = 19;
    public final static int MS = 20;
    public final static int SECONDS = 21;
    public final static int HERTZ = 22;
    public final static int KILOHERTZ = 23;
    static {
        // Most display names repeat the constant name, but None and Percent use mixed case. Three
        // others are spelled differently: SECONDS is "S", HERTZ is "Hz" and KILOHERTZ is "kHz".
        register(new EnumRegistration(CssUnit.class, Integer.class) {
            {
                addMember("None", NONE);
                addMember("Percent", PERCENT);
                addMember("EM", EM);
                addMember("EX", EX);
                addMember("PX", PX);
                addMember("GD", GD);
                addMember("REM", REM);
                addMember("VW", VW);
                addMember("VH", VH);
                addMember("VM", VM);
                addMember("CH", CH);
                addMember("MM", MM);
                addMember("CM", CM);
                addMember("IN", IN);
                addMember("PT", PT);
                addMember("PC", PC);
                addMember("DEG", DEG);
                addMember("GRAD", GRAD);
                addMember("RAD", RAD);
                addMember("TURN", TURN);
                addMember("MS", MS);
                addMember("S", SECONDS);
                addMember("Hz", HERTZ);
                addMember("kHz", KILOHERTZ);
            }
        });
    }
    private CssUnit() {}
}
