/*
 * Declares one int constant per color name and registers each name with its value through a nested
 * registrar built once when the class initializes. Values run consecutively from 27 for
 * Transparent to 167 for YellowGreen, with the names after Transparent in alphabetical order.
 * Callers use the constants as plain ints; the class is never instantiated and holds no state
 * beyond what its static block registers.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing3;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class NamedColor extends EnumBase {
    /**
     * Each constant is one greater than the one above it, so the 141 constants cover exactly 27
     * through 167 with no gaps or repeats. Inserting a name inside the alphabetical run would
     * shift every later value, and any int already stored elsewhere would then map to a different
     * name; adding after 167 keeps existing values.
     */
    public final static int Transparent = 27;
    public final static int AliceBlue = 28;
    public final static int AntiqueWhite = 29;
    public final static int Aqua = 30;
    public final static int Aquamarine = 31;
    public final static int Azure = 32;
    public final static int Beige = 33;
    public final static int Bisque = 34;
    public final static int Black = 35;
    public final static int BlanchedAlmond = 36;
    public final static int Blue = 37;
    public final static int BlueViolet = 38;
    public final static int Brown = 39;
    public final static int BurlyWood = 40;
    public final static int CadetBlue = 41;
    public final static int Chartreuse = 42;
    public final static int Chocolate = 43;
    public final static int Coral = 44;
    public final static int CornflowerBlue = 45;
    public final static int Cornsilk = 46;
    public final static int Crimson = 47;
    public final static int Cyan = 48;
    public final static int DarkBlue = 49;
    public final static int DarkCyan = 50;
    public final static int DarkGoldenrod = 51;
    public final static int DarkGray = 52;
    public final static int DarkGreen = 53;
    public final static int DarkKhaki = 54;
    public final static int DarkMagenta = 55;
    public final static int DarkOliveGreen = 56;
    public final static int DarkOrange = 57;
    public final static int DarkOrchid = 58;
    public final static int DarkRed = 59;
    public final static int DarkSalmon = 60;
    public final static int DarkSeaGreen = 61;
    public final static int DarkSlateBlue = 62;
    public final static int DarkSlateGray = 63;
    public final static int DarkTurquoise = 64;
    public final static int DarkViolet = 65;
    public final static int DeepPink = 66;
    public final static int DeepSkyBlue = 67;
    public final static int DimGray = 68;
    public final static int DodgerBlue = 69;
    public final static int Firebrick = 70;
    public final static int FloralWhite = 71;
    public final static int ForestGreen = 72;
    public final static int Fuchsia = 73;
    public final static int Gainsboro = 74;
    public final static int GhostWhite = 75;
    public final static int Gold = 76;
    public final static int Goldenrod = 77;
    public final static int Gray = 78;
    public final static int Green = 79;
    public final static int GreenYellow = 80;
    public final static int Honeydew = 81;
    public final static int HotPink = 82;
    public final static int IndianRed = 83;
    public final static int Indigo = 84;
    public final static int Ivory = 85;
    public final static int Khaki = 86;
    public final static int Lavender = 87;
    public final static int LavenderBlush = 88;
    public final static int LawnGreen = 89;
    public final static int LemonChiffon = 90;
    public final static int LightBlue = 91;
    public final static int LightCoral = 92;
    public final static int LightCyan = 93;
    public final static int LightGoldenrodYellow = 94;
    public final static int LightGray = 95;
    public final static int LightGreen = 96;
    public final static int LightPink = 97;
    public final static int LightSalmon = 98;
    public final static int LightSeaGreen = 99;
    public final static int LightSkyBlue = 100;
    public final static int LightSlateGray = 101;
    public final static int LightSteelBlue = 102;
    public final static int LightYellow = 103;
    public final static int Lime = 104;
    public final static int LimeGreen = 105;
    public final static int Linen = 106;
    public final static int Magenta = 107;
    public final static int Maroon = 108;
    public final static int MediumAquamarine = 109;
    public final static int MediumBlue = 110;
    public final static int MediumOrchid = 111;
    public final static int MediumPurple = 112;
    public final static int MediumSeaGreen = 113;
    public final static int MediumSlateBlue = 114;
    public final static int MediumSpringGreen = 115;
    public final static int MediumTurquoise = 116;
    public final static int MediumVioletRed = 117;
    public final static int MidnightBlue = 118;
    public final static int MintCream = 119;
    public final static int MistyRose = 120;
    public final static int Moccasin = 121;
    public final static int NavajoWhite = 122;
    public final static int Navy = 123;
    public final static int OldLace = 124;
    public final static int Olive = 125;
    public final static int OliveDrab = 126;
    public final static int Orange = 127;
    public final static int OrangeRed = 128;
    public final static int Orchid = 129;
    public final static int PaleGoldenrod = 130;
    public final static int PaleGreen = 131;
    public final static int PaleTurquoise = 132;
    public final static int PaleVioletRed = 133;
    public final static int PapayaWhip = 134;
    public final static int PeachPuff = 135;
    public final static int Peru = 136;
    public final static int Pink = 137;
    public final static int Plum = 138;
    public final static int PowderBlue = 139;
    public final static int Purple = 140;
    /**
     * Example: Red is 141, which is 114 above Transparent at 27, and Red is the 115th constant in
     * the list, so its offset from 27 equals its zero-based position.
     */
    public final static int Red = 141;
    public final static int RosyBrown = 142;
    public final static int RoyalBlue = 143;
    public final static int SaddleBrown = 144;
    public final static int Salmon = 145;
    public final static int SandyBrown = 146;
    public final static int SeaGreen = 147;
    public final static int SeaShell = 148;
    public final static int Sienna = 149;
    public final static int Silver = 150;
    public final static int SkyBlue = 151;
    public final static int SlateBlue = 152;
    public final static int SlateGray = 153;
    public final static int Snow = 154;
    public final static int SpringGreen = 155;
    public final static int SteelBlue = 156;
    public final static int Tan = 157;
    public final static int Teal = 158;
    public final static int Thistle = 159;
    public final static int Tomato = 160;
    public final static int Turquoise = 161;
    public final static int Violet = 162;
    public final static int Wheat = 163;
    public final static int White = 164;
    public final static int WhiteSmoke = 165;
    public final static int Yellow = 166;
    public final static int YellowGreen = 167;

    /**
     * Private so the type works only as a holder of constants and a registration target; no code
     * in this file creates an instance.
     */
    private NamedColor() {
    }

    // <summary>
    // Registers the names and values of the NamedColor constants.
    // </summary>
    private final static class NamedColorRegistrar extends ConstantEnumBuilder {
        /**
         * Each call pairs a string literal with the field of the same spelling; the strings are
         * not taken from the field names, so renaming a field without editing its string leaves
         * the registered name unchanged.
         */
        NamedColorRegistrar() {
            // Passes the owning class and Integer.class to the base builder, which matches the int
            // type of every constant registered below.
            super(NamedColor.class, Integer.class);
            // Registration follows the numeric order of the fields, starting with the lowest
            // value, 27.
            addConstant("Transparent", NamedColor.Transparent);
            addConstant("AliceBlue", NamedColor.AliceBlue);
            addConstant("AntiqueWhite", NamedColor.AntiqueWhite);
            addConstant("Aqua", NamedColor.Aqua);
            addConstant("Aquamarine", NamedColor.Aquamarine);
            addConstant("Azure", NamedColor.Azure);
            addConstant("Beige", NamedColor.Beige);
            addConstant("Bisque", NamedColor.Bisque);
            addConstant("Black", NamedColor.Black);
            addConstant("BlanchedAlmond", NamedColor.BlanchedAlmond);
            addConstant("Blue", NamedColor.Blue);
            addConstant("BlueViolet", NamedColor.BlueViolet);
            addConstant("Brown", NamedColor.Brown);
            addConstant("BurlyWood", NamedColor.BurlyWood);
            addConstant("CadetBlue", NamedColor.CadetBlue);
            addConstant("Chartreuse", NamedColor.Chartreuse);
            addConstant("Chocolate", NamedColor.Chocolate);
            addConstant("Coral", NamedColor.Coral);
            addConstant("CornflowerBlue", NamedColor.CornflowerBlue);
            addConstant("Cornsilk", NamedColor.Cornsilk);
            addConstant("Crimson", NamedColor.Crimson);
            addConstant("Cyan", NamedColor.Cyan);
            addConstant("DarkBlue", NamedColor.DarkBlue);
            addConstant("DarkCyan", NamedColor.DarkCyan);
            addConstant("DarkGoldenrod", NamedColor.DarkGoldenrod);
            addConstant("DarkGray", NamedColor.DarkGray);
            addConstant("DarkGreen", NamedColor.DarkGreen);
            addConstant("DarkKhaki", NamedColor.DarkKhaki);
            addConstant("DarkMagenta", NamedColor.DarkMagenta);
            addConstant("DarkOliveGreen", NamedColor.DarkOliveGreen);
            addConstant("DarkOrange", NamedColor.DarkOrange);
            addConstant("DarkOrchid", NamedColor.DarkOrchid);
            addConstant("DarkRed", NamedColor.DarkRed);
            addConstant("DarkSalmon", NamedColor.DarkSalmon);
            addConstant("DarkSeaGreen", NamedColor.DarkSeaGreen);
            addConstant("DarkSlateBlue", NamedColor.DarkSlateBlue);
            addConstant("DarkSlateGray", NamedColor.DarkSlateGray);
            addConstant("DarkTurquoise", NamedColor.DarkTurquoise);
            addConstant("DarkViolet", NamedColor.DarkViolet);
            addConstant("DeepPink", NamedColor.DeepPink);
            addConstant("DeepSkyBlue", NamedColor.DeepSkyBlue);
            addConstant("DimGray", NamedColor.DimGray);
            addConstant("DodgerBlue", NamedColor.DodgerBlue);
            addConstant("Firebrick", NamedColor.Firebrick);
            addConstant("FloralWhite", NamedColor.FloralWhite);
            addConstant("ForestGreen", NamedColor.ForestGreen);
            addConstant("Fuchsia", NamedColor.Fuchsia);
            addConstant("Gainsboro", NamedColor.Gainsboro);
            addConstant("GhostWhite", NamedColor.GhostWhite);
            addConstant("Gold", NamedColor.Gold);
            addConstant("Goldenrod", NamedColor.Goldenrod);
            addConstant("Gray", NamedColor.Gray);
            addConstant("Green", NamedColor.Green);
            addConstant("GreenYellow", NamedColor.GreenYellow);
            addConstant("Honeydew", NamedColor.Honeydew);
            addConstant("HotPink", NamedColor.HotPink);
            addConstant("IndianRed", NamedColor.IndianRed);
            addConstant("Indigo", NamedColor.Indigo);
            addConstant("Ivory", NamedColor.Ivory);
            addConstant("Khaki", NamedColor.Khaki);
            addConstant("Lavender", NamedColor.Lavender);
            addConstant("LavenderBlush", NamedColor.LavenderBlush);
            addConstant("LawnGreen", NamedColor.LawnGreen);
            addConstant("LemonChiffon", NamedColor.LemonChiffon);
            addConstant("LightBlue", NamedColor.LightBlue);
            addConstant("LightCoral", NamedColor.LightCoral);
            addConstant("LightCyan", NamedColor.LightCyan);
            addConstant("LightGoldenrodYellow", NamedColor.LightGoldenrodYellow);
            addConstant("LightGray", NamedColor.LightGray);
            addConstant("LightGreen", NamedColor.LightGreen);
            addConstant("LightPink", NamedColor.LightPink);
            addConstant("LightSalmon", NamedColor.LightSalmon);
            addConstant("LightSeaGreen", NamedColor.LightSeaGreen);
            addConstant("LightSkyBlue", NamedColor.LightSkyBlue);
            addConstant("LightSlateGray", NamedColor.LightSlateGray);
            addConstant("LightSteelBlue", NamedColor.LightSteelBlue);
            addConstant("LightYellow", NamedColor.LightYellow);
            addConstant("Lime", NamedColor.Lime);
            addConstant("LimeGreen", NamedColor.LimeGreen);
            addConstant("Linen", NamedColor.Linen);
            addConstant("Magenta", NamedColor.Magenta);
            addConstant("Maroon", NamedColor.Maroon);
            addConstant("MediumAquamarine", NamedColor.MediumAquamarine);
            addConstant("MediumBlue", NamedColor.MediumBlue);
            addConstant("MediumOrchid", NamedColor.MediumOrchid);
            addConstant("MediumPurple", NamedColor.MediumPurple);
            addConstant("MediumSeaGreen", NamedColor.MediumSeaGreen);
            addConstant("MediumSlateBlue", NamedColor.MediumSlateBlue);
            addConstant("MediumSpringGreen", NamedColor.MediumSpringGreen);
            addConstant("MediumTurquoise", NamedColor.MediumTurquoise);
            addConstant("MediumVioletRed", NamedColor.MediumVioletRed);
            addConstant("MidnightBlue", NamedColor.MidnightBlue);
            addConstant("MintCream", NamedColor.MintCream);
            addConstant("MistyRose", NamedColor.MistyRose);
            addConstant("Moccasin", NamedColor.Moccasin);
            addConstant("NavajoWhite", NamedColor.NavajoWhite);
            addConstant("Navy", NamedColor.Navy);
            addConstant("OldLace", NamedColor.OldLace);
            addConstant("Olive", NamedColor.Olive);
            addConstant("OliveDrab", NamedColor.OliveDrab);
            addConstant("Orange", NamedColor.Orange);
            addConstant("OrangeRed", NamedColor.OrangeRed);
            addConstant("Orchid", NamedColor.Orchid);
            addConstant("PaleGoldenrod", NamedColor.PaleGoldenrod);
            addConstant("PaleGreen", NamedColor.PaleGreen);
            addConstant("PaleTurquoise", NamedColor.PaleTurquoise);
            addConstant("PaleVioletRed", NamedColor.PaleVioletRed);
            addConstant("PapayaWhip", NamedColor.PapayaWhip);
            addConstant("PeachPuff", NamedColor.PeachPuff);
            addConstant("Peru", NamedColor.Peru);
            addConstant("Pink", NamedColor.Pink);
            addConstant("Plum", NamedColor.Plum);
            addConstant("PowderBlue", NamedColor.PowderBlue);
            addConstant("Purple", NamedColor.Purple);
            addConstant("Red", NamedColor.Red);
            addConstant("RosyBrown", NamedColor.RosyBrown);
            addConstant("RoyalBlue", NamedColor.RoyalBlue);
            addConstant("SaddleBrown", NamedColor.SaddleBrown);
            addConstant("Salmon", NamedColor.Salmon);
            addConstant("SandyBrown", NamedColor.SandyBrown);
            addConstant("SeaGreen", NamedColor.SeaGreen);
            addConstant("SeaShell", NamedColor.SeaShell);
            addConstant("Sienna", NamedColor.Sienna);
            addConstant("Silver", NamedColor.Silver);
            addConstant("SkyBlue", NamedColor.SkyBlue);
            addConstant("SlateBlue", NamedColor.SlateBlue);
            addConstant("SlateGray", NamedColor.SlateGray);
            addConstant("Snow", NamedColor.Snow);
            addConstant("SpringGreen", NamedColor.SpringGreen);
            addConstant("SteelBlue", NamedColor.SteelBlue);
            addConstant("Tan", NamedColor.Tan);
            addConstant("Teal", NamedColor.Teal);
            addConstant("Thistle", NamedColor.Thistle);
            addConstant("Tomato", NamedColor.Tomato);
            addConstant("Turquoise", NamedColor.Turquoise);
            addConstant("Violet", NamedColor.Violet);
            addConstant("Wheat", NamedColor.Wheat);
            addConstant("White", NamedColor.White);
            addConstant("WhiteSmoke", NamedColor.WhiteSmoke);
            addConstant("Yellow", NamedColor.Yellow);
            // Last and highest entry. A new constant also needs a matching addConstant line here;
            // otherwise it exists as an int but is absent from the registration.
            addConstant("YellowGreen", NamedColor.YellowGreen);
        }
    }

    static {
        // Runs once, when the JVM initializes NamedColor. Every constant is a compile-time int
        // constant, so reading NamedColor.Red elsewhere is inlined and does not initialize the
        // class by itself; this registration happens only when something else triggers
        // initialization, such as Class.forName on the class.
        EnumBase.register(new NamedColor.NamedColorRegistrar());
    }
}
