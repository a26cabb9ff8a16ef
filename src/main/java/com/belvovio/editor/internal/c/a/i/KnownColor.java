/*
 * Defines the known color names as int constants, valued 27 through 167, and mirrors every one of
 * them as a name/value pair in a nested SimpleEnum subclass. A static initializer builds that
 * nested table once, when the class is initialized, and hands it to Enum.register. The names and
 * numbers are then reachable both through the plain fields and through the shared Enum machinery.
 * The class is never instantiated. The field list and the addConstant list must stay identical in
 * name and value, because nothing in the code checks one against the other.
 */
package com.belvovio.editor.internal.c.a.i;

import com.belvovio.editor.internal.c.a.e.system.Enum;

//
// Specifies known colors.
//
public final class KnownColor extends Enum
{
	/**
	 * Transparent takes the lowest value, 27, and sits ahead of the alphabetical run that follows;
	 * no constant in this class is below 27.
	 */
	public static final int Transparent = 27;
	/**
	 * From here the names run alphabetically and each value is one more than the one before. An
	 * entry's value is therefore 27 plus its position counted from zero, with Transparent at
	 * position 0; AliceBlue, at position 1, gets 28.
	 */
	public static final int AliceBlue = 28;
	public static final int AntiqueWhite = 29;
	public static final int Aqua = 30;
	public static final int Aquamarine = 31;
	public static final int Azure = 32;
	public static final int Beige = 33;
	public static final int Bisque = 34;
	/**
	 * Check of that rule: Black is at position 8, so 27 + 8 = 35.
	 */
	public static final int Black = 35;
	public static final int BlanchedAlmond = 36;
	public static final int Blue = 37;
	public static final int BlueViolet = 38;
	public static final int Brown = 39;
	public static final int BurlyWood = 40;
	public static final int CadetBlue = 41;
	public static final int Chartreuse = 42;
	public static final int Chocolate = 43;
	public static final int Coral = 44;
	public static final int CornflowerBlue = 45;
	public static final int Cornsilk = 46;
	public static final int Crimson = 47;
	public static final int Cyan = 48;
	public static final int DarkBlue = 49;
	public static final int DarkCyan = 50;
	public static final int DarkGoldenrod = 51;
	public static final int DarkGray = 52;
	public static final int DarkGreen = 53;
	public static final int DarkKhaki = 54;
	public static final int DarkMagenta = 55;
	public static final int DarkOliveGreen = 56;
	public static final int DarkOrange = 57;
	public static final int DarkOrchid = 58;
	public static final int DarkRed = 59;
	public static final int DarkSalmon = 60;
	public static final int DarkSeaGreen = 61;
	public static final int DarkSlateBlue = 62;
	public static final int DarkSlateGray = 63;
	public static final int DarkTurquoise = 64;
	public static final int DarkViolet = 65;
	public static final int DeepPink = 66;
	public static final int DeepSkyBlue = 67;
	public static final int DimGray = 68;
	public static final int DodgerBlue = 69;
	public static final int Firebrick = 70;
	public static final int FloralWhite = 71;
	public static final int ForestGreen = 72;
	public static final int Fuchsia = 73;
	public static final int Gainsboro = 74;
	public static final int GhostWhite = 75;
	public static final int Gold = 76;
	public static final int Goldenrod = 77;
	public static final int Gray = 78;
	public static final int Green = 79;
	public static final int GreenYellow = 80;
	public static final int Honeydew = 81;
	public static final int HotPink = 82;
	public static final int IndianRed = 83;
	public static final int Indigo = 84;
	public static final int Ivory = 85;
	public static final int Khaki = 86;
	public static final int Lavender = 87;
	public static final int LavenderBlush = 88;
	public static final int LawnGreen = 89;
	public static final int LemonChiffon = 90;
	public static final int LightBlue = 91;
	public static final int LightCoral = 92;
	public static final int LightCyan = 93;
	public static final int LightGoldenrodYellow = 94;
	public static final int LightGray = 95;
	public static final int LightGreen = 96;
	public static final int LightPink = 97;
	public static final int LightSalmon = 98;
	public static final int LightSeaGreen = 99;
	public static final int LightSkyBlue = 100;
	public static final int LightSlateGray = 101;
	public static final int LightSteelBlue = 102;
	public static final int LightYellow = 103;
	public static final int Lime = 104;
	public static final int LimeGreen = 105;
	public static final int Linen = 106;
	public static final int Magenta = 107;
	public static final int Maroon = 108;
	public static final int MediumAquamarine = 109;
	public static final int MediumBlue = 110;
	public static final int MediumOrchid = 111;
	public static final int MediumPurple = 112;
	public static final int MediumSeaGreen = 113;
	public static final int MediumSlateBlue = 114;
	public static final int MediumSpringGreen = 115;
	public static final int MediumTurquoise = 116;
	public static final int MediumVioletRed = 117;
	public static final int MidnightBlue = 118;
	public static final int MintCream = 119;
	public static final int MistyRose = 120;
	public static final int Moccasin = 121;
	public static final int NavajoWhite = 122;
	public static final int Navy = 123;
	public static final int OldLace = 124;
	public static final int Olive = 125;
	public static final int OliveDrab = 126;
	public static final int Orange = 127;
	public static final int OrangeRed = 128;
	public static final int Orchid = 129;
	public static final int PaleGoldenrod = 130;
	public static final int PaleGreen = 131;
	public static final int PaleTurquoise = 132;
	public static final int PaleVioletRed = 133;
	public static final int PapayaWhip = 134;
	public static final int PeachPuff = 135;
	public static final int Peru = 136;
	public static final int Pink = 137;
	public static final int Plum = 138;
	public static final int PowderBlue = 139;
	public static final int Purple = 140;
	/**
	 * These are static final int compile-time constants, so code that reads KnownColor.Red has 141
	 * copied in at compile time. Changing a number here does not affect callers that are already
	 * compiled until they are recompiled, and such a read does not by itself initialize this
	 * class.
	 */
	public static final int Red = 141;
	public static final int RosyBrown = 142;
	public static final int RoyalBlue = 143;
	public static final int SaddleBrown = 144;
	public static final int Salmon = 145;
	public static final int SandyBrown = 146;
	public static final int SeaGreen = 147;
	public static final int SeaShell = 148;
	public static final int Sienna = 149;
	public static final int Silver = 150;
	public static final int SkyBlue = 151;
	public static final int SlateBlue = 152;
	public static final int SlateGray = 153;
	public static final int Snow = 154;
	public static final int SpringGreen = 155;
	public static final int SteelBlue = 156;
	public static final int Tan = 157;
	public static final int Teal = 158;
	public static final int Thistle = 159;
	public static final int Tomato = 160;
	public static final int Turquoise = 161;
	public static final int Violet = 162;
	public static final int Wheat = 163;
	public static final int White = 164;
	public static final int WhiteSmoke = 165;
	public static final int Yellow = 166;
	/**
	 * YellowGreen closes the range at 167, giving 141 constants in all (167 - 27 + 1). A color
	 * added after it would take 168 and needs a matching addConstant entry below.
	 */
	public static final int YellowGreen = 167;

	/**
	 * Private and empty, so the class serves only to hold constants and their registration; no
	 * KnownColor object is created in this code.
	 */
	private KnownColor()
	{
	}

	/**
	 * Private carrier of the name/value table; only the static initializer below creates it.
	 */
	private static final class ColorConstants extends Enum.SimpleEnum
	{
		/**
		 * Each construction adds all 141 pairs again, so the single instance made during class
		 * initialization carries the complete table that gets registered.
		 */
		ColorConstants()
		{
			// KnownColor.class ties the table to this class; Integer.class is passed beside it and
			// matches the int type of the public fields.
			super(KnownColor.class, Integer.class);
			// Each call repeats a field's name as a string and its value as a long literal. The
			// string must be spelled exactly like the field and the number must match it, because
			// the two lists are kept in step by hand.
			addConstant("Transparent", 27L);
			addConstant("AliceBlue", 28L);
			addConstant("AntiqueWhite", 29L);
			addConstant("Aqua", 30L);
			addConstant("Aquamarine", 31L);
			addConstant("Azure", 32L);
			addConstant("Beige", 33L);
			addConstant("Bisque", 34L);
			addConstant("Black", 35L);
			addConstant("BlanchedAlmond", 36L);
			addConstant("Blue", 37L);
			addConstant("BlueViolet", 38L);
			addConstant("Brown", 39L);
			addConstant("BurlyWood", 40L);
			addConstant("CadetBlue", 41L);
			addConstant("Chartreuse", 42L);
			addConstant("Chocolate", 43L);
			addConstant("Coral", 44L);
			addConstant("CornflowerBlue", 45L);
			addConstant("Cornsilk", 46L);
			addConstant("Crimson", 47L);
			addConstant("Cyan", 48L);
			addConstant("DarkBlue", 49L);
			addConstant("DarkCyan", 50L);
			addConstant("DarkGoldenrod", 51L);
			addConstant("DarkGray", 52L);
			addConstant("DarkGreen", 53L);
			addConstant("DarkKhaki", 54L);
			addConstant("DarkMagenta", 55L);
			addConstant("DarkOliveGreen", 56L);
			addConstant("DarkOrange", 57L);
			addConstant("DarkOrchid", 58L);
			addConstant("DarkRed", 59L);
			addConstant("DarkSalmon", 60L);
			addConstant("DarkSeaGreen", 61L);
			addConstant("DarkSlateBlue", 62L);
			addConstant("DarkSlateGray", 63L);
			addConstant("DarkTurquoise", 64L);
			addConstant("DarkViolet", 65L);
			addConstant("DeepPink", 66L);
			addConstant("DeepSkyBlue", 67L);
			addConstant("DimGray", 68L);
			addConstant("DodgerBlue", 69L);
			addConstant("Firebrick", 70L);
			addConstant("FloralWhite", 71L);
			addConstant("ForestGreen", 72L);
			addConstant("Fuchsia", 73L);
			addConstant("Gainsboro", 74L);
			addConstant("GhostWhite", 75L);
			addConstant("Gold", 76L);
			addConstant("Goldenrod", 77L);
			addConstant("Gray", 78L);
			addConstant("Green", 79L);
			addConstant("GreenYellow", 80L);
			addConstant("Honeydew", 81L);
			addConstant("HotPink", 82L);
			addConstant("IndianRed", 83L);
			addConstant("Indigo", 84L);
			addConstant("Ivory", 85L);
			addConstant("Khaki", 86L);
			addConstant("Lavender", 87L);
			addConstant("LavenderBlush", 88L);
			addConstant("LawnGreen", 89L);
			addConstant("LemonChiffon", 90L);
			addConstant("LightBlue", 91L);
			addConstant("LightCoral", 92L);
			addConstant("LightCyan", 93L);
			addConstant("LightGoldenrodYellow", 94L);
			addConstant("LightGray", 95L);
			addConstant("LightGreen", 96L);
			addConstant("LightPink", 97L);
			addConstant("LightSalmon", 98L);
			addConstant("LightSeaGreen", 99L);
			addConstant("LightSkyBlue", 100L);
			addConstant("LightSlateGray", 101L);
			addConstant("LightSteelBlue", 102L);
			addConstant("LightYellow", 103L);
			addConstant("Lime", 104L);
			addConstant("LimeGreen", 105L);
			addConstant("Linen", 106L);
			addConstant("Magenta", 107L);
			addConstant("Maroon", 108L);
			addConstant("MediumAquamarine", 109L);
			addConstant("MediumBlue", 110L);
			addConstant("MediumOrchid", 111L);
			addConstant("MediumPurple", 112L);
			addConstant("MediumSeaGreen", 113L);
			addConstant("MediumSlateBlue", 114L);
			addConstant("MediumSpringGreen", 115L);
			addConstant("MediumTurquoise", 116L);
			addConstant("MediumVioletRed", 117L);
			addConstant("MidnightBlue", 118L);
			addConstant("MintCream", 119L);
			addConstant("MistyRose", 120L);
			addConstant("Moccasin", 121L);
			addConstant("NavajoWhite", 122L);
			addConstant("Navy", 123L);
			addConstant("OldLace", 124L);
			addConstant("Olive", 125L);
			addConstant("OliveDrab", 126L);
			addConstant("Orange", 127L);
			addConstant("OrangeRed", 128L);
			addConstant("Orchid", 129L);
			addConstant("PaleGoldenrod", 130L);
			addConstant("PaleGreen", 131L);
			addConstant("PaleTurquoise", 132L);
			addConstant("PaleVioletRed", 133L);
			addConstant("PapayaWhip", 134L);
			addConstant("PeachPuff", 135L);
			addConstant("Peru", 136L);
			addConstant("Pink", 137L);
			addConstant("Plum", 138L);
			addConstant("PowderBlue", 139L);
			addConstant("Purple", 140L);
			// A matched pair: the string Red and 141L here correspond to the field Red = 141
			// above.
			addConstant("Red", 141L);
			addConstant("RosyBrown", 142L);
			addConstant("RoyalBlue", 143L);
			addConstant("SaddleBrown", 144L);
			addConstant("Salmon", 145L);
			addConstant("SandyBrown", 146L);
			addConstant("SeaGreen", 147L);
			addConstant("SeaShell", 148L);
			addConstant("Sienna", 149L);
			addConstant("Silver", 150L);
			addConstant("SkyBlue", 151L);
			addConstant("SlateBlue", 152L);
			addConstant("SlateGray", 153L);
			addConstant("Snow", 154L);
			addConstant("SpringGreen", 155L);
			addConstant("SteelBlue", 156L);
			addConstant("Tan", 157L);
			addConstant("Teal", 158L);
			addConstant("Thistle", 159L);
			addConstant("Tomato", 160L);
			addConstant("Turquoise", 161L);
			addConstant("Violet", 162L);
			addConstant("Wheat", 163L);
			addConstant("White", 164L);
			addConstant("WhiteSmoke", 165L);
			addConstant("Yellow", 166L);
			// The last pair, 167L, must stay in step with the final field; an entry missing here
			// still leaves its int field usable, but that name is not registered.
			addConstant("YellowGreen", 167L);
		}
	}

	/**
	 * Runs once, when the JVM initializes KnownColor. Reading only the inlined int constants does
	 * not trigger it, so registration depends on something else causing initialization, for
	 * example Class.forName on this class.
	 */
	static
	{
		// The freshly built table is handed to Enum.register as the only step of initialization.
		// If its constructor threw, initialization would fail with ExceptionInInitializerError,
		// and later uses of KnownColor would raise NoClassDefFoundError.
		Enum.register(new ColorConstants());
	}
}
