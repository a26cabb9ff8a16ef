/*
 * Defines the preset colors as int constants on a class that is never instantiated, and registers
 * each name with its value in EnumHelper when the class is initialized. NotDefined is -1, and the
 * 140 named colors run from AliceBlue 0 to YellowGreen 139, one apart, in alphabetical order of
 * their names. A color is therefore a plain int that callers compare or switch on. The static
 * block repeats every field as a name/value pair, so the field list and the registration list have
 * to be kept in step by hand.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;

/**
 *  This enumeration defines the preset color values.
 */
public final class PresetColor extends EnumHelper
{
	/**
	 * Not defined.
	 */
	public final static int NotDefined = -1;

	/**
	 * Aliceblue color.
	 */
	public final static int AliceBlue = 0;

	/**
	 * Antiquewhite color.
	 */
	public final static int AntiqueWhite = 1;

	/**
	 * Aqua color.
	 */
	public final static int Aqua = 2;

	/**
	 * Aquamarine color.
	 */
	public final static int Aquamarine = 3;

	/**
	 * Azure color.
	 */
	public final static int Azure = 4;

	/**
	 * Beige color.
	 */
	public final static int Beige = 5;

	/**
	 * Bisque color.
	 */
	public final static int Bisque = 6;

	/**
	 * Black color.
	 */
	public final static int Black = 7;

	/**
	 * Blanchedalmond color.
	 */
	public final static int BlanchedAlmond = 8;

	/**
	 * Blue color.
	 */
	public final static int Blue = 9;

	/**
	 * Blueviolet color.
	 */
	public final static int BlueViolet = 10;

	/**
	 * Brown color.
	 */
	public final static int Brown = 11;

	/**
	 * Burlywood color.
	 */
	public final static int BurlyWood = 12;

	/**
	 * Cadetblue color.
	 */
	public final static int CadetBlue = 13;

	/**
	 * Chartreuse color.
	 */
	public final static int Chartreuse = 14;

	/**
	 * Chocolate color.
	 */
	public final static int Chocolate = 15;

	/**
	 * Coral color.
	 */
	public final static int Coral = 16;

	/**
	 * Cornflowerblue color.
	 */
	public final static int CornflowerBlue = 17;

	/**
	 * Cornsilk color.
	 */
	public final static int Cornsilk = 18;

	/**
	 * Crimson color.
	 */
	public final static int Crimson = 19;

	/**
	 * Cyan color.
	 */
	public final static int Cyan = 20;

	/**
	 * Darkblue color.
	 */
	public final static int DarkBlue = 21;

	/**
	 * Darkcyan color.
	 */
	public final static int DarkCyan = 22;

	/**
	 * Darkgoldenrod color.
	 */
	public final static int DarkGoldenrod = 23;

	/**
	 * Darkgray color.
	 */
	public final static int DarkGray = 24;

	/**
	 * Darkgreen color.
	 */
	public final static int DarkGreen = 25;

	/**
	 * Darkkhaki color.
	 */
	public final static int DarkKhaki = 26;

	/**
	 * Darkmagenta color.
	 */
	public final static int DarkMagenta = 27;

	/**
	 * Darkolivegreen color.
	 */
	public final static int DarkOliveGreen = 28;

	/**
	 * Darkorange color.
	 */
	public final static int DarkOrange = 29;

	/**
	 * Darkorchid color.
	 */
	public final static int DarkOrchid = 30;

	/**
	 * Darkred color.
	 */
	public final static int DarkRed = 31;

	/**
	 * Darksalmon color.
	 */
	public final static int DarkSalmon = 32;

	/**
	 * Darkseagreen color.
	 */
	public final static int DarkSeaGreen = 33;

	/**
	 * Darkslateblue color.
	 */
	public final static int DarkSlateBlue = 34;

	/**
	 * Darkslategray color.
	 */
	public final static int DarkSlateGray = 35;

	/**
	 * Darkturquoise color.
	 */
	public final static int DarkTurquoise = 36;

	/**
	 * Darkviolet color.
	 */
	public final static int DarkViolet = 37;

	/**
	 * Deeppink color.
	 */
	public final static int DeepPink = 38;

	/**
	 * Deepskyblue color.
	 */
	public final static int DeepSkyBlue = 39;

	/**
	 * Dimgray color.
	 */
	public final static int DimGray = 40;

	/**
	 * Dodgerblue color.
	 */
	public final static int DodgerBlue = 41;

	/**
	 * Firebrick color.
	 */
	public final static int Firebrick = 42;

	/**
	 * Floralwhite color.
	 */
	public final static int FloralWhite = 43;

	/**
	 * Forestgreen color.
	 */
	public final static int ForestGreen = 44;

	/**
	 * Fuchsia color.
	 */
	public final static int Fuchsia = 45;

	/**
	 * Gainsboro color.
	 */
	public final static int Gainsboro = 46;

	/**
	 * Ghostwhite color.
	 */
	public final static int GhostWhite = 47;

	/**
	 * Gold color.
	 */
	public final static int Gold = 48;

	/**
	 * Goldenrod color.
	 */
	public final static int Goldenrod = 49;

	/**
	 * Gray color.
	 */
	public final static int Gray = 50;

	/**
	 * Green color.
	 */
	public final static int Green = 51;

	/**
	 * Greenyellow color.
	 */
	public final static int GreenYellow = 52;

	/**
	 * Honeydew color.
	 */
	public final static int Honeydew = 53;

	/**
	 * Hotpink color.
	 */
	public final static int HotPink = 54;

	/**
	 * Indianred color.
	 */
	public final static int IndianRed = 55;

	/**
	 * Indigo color.
	 */
	public final static int Indigo = 56;

	/**
	 * Ivory color.
	 */
	public final static int Ivory = 57;

	/**
	 * Khaki color.
	 */
	public final static int Khaki = 58;

	/**
	 * Lavender color.
	 */
	public final static int Lavender = 59;

	/**
	 * Lavenderblush color.
	 */
	public final static int LavenderBlush = 60;

	/**
	 * Lawngreen color.
	 */
	public final static int LawnGreen = 61;

	/**
	 * Lemonchiffon color.
	 */
	public final static int LemonChiffon = 62;

	/**
	 * Lightblue color.
	 */
	public final static int LightBlue = 63;

	/**
	 * Lightcoral color.
	 */
	public final static int LightCoral = 64;

	/**
	 * Lightcyan color.
	 */
	public final static int LightCyan = 65;

	/**
	 * Lightgoldenrodyellow color.
	 */
	public final static int LightGoldenrodYellow = 66;

	/**
	 * Lightgray color.
	 */
	public final static int LightGray = 67;

	/**
	 * Lightgreen color.
	 */
	public final static int LightGreen = 68;

	/**
	 * Lightpink color.
	 */
	public final static int LightPink = 69;

	/**
	 * Lightsalmon color.
	 */
	public final static int LightSalmon = 70;

	/**
	 * Lightseagreen color.
	 */
	public final static int LightSeaGreen = 71;

	/**
	 * Lightskyblue color.
	 */
	public final static int LightSkyBlue = 72;

	/**
	 * Lightslategray color.
	 */
	public final static int LightSlateGray = 73;

	/**
	 * Lightsteelblue color.
	 */
	public final static int LightSteelBlue = 74;

	/**
	 * Lightyellow color.
	 */
	public final static int LightYellow = 75;

	/**
	 * Lime color.
	 */
	public final static int Lime = 76;

	/**
	 * Limegreen color.
	 */
	public final static int LimeGreen = 77;

	/**
	 * Linen color.
	 */
	public final static int Linen = 78;

	/**
	 * Magenta color.
	 */
	public final static int Magenta = 79;

	/**
	 * Maroon color.
	 */
	public final static int Maroon = 80;

	/**
	 * Mediumaquamarine color.
	 */
	public final static int MediumAquamarine = 81;

	/**
	 * Mediumblue color.
	 */
	public final static int MediumBlue = 82;

	/**
	 * Mediumorchid color.
	 */
	public final static int MediumOrchid = 83;

	/**
	 * Mediumpurple color.
	 */
	public final static int MediumPurple = 84;

	/**
	 * Mediumseagreen color.
	 */
	public final static int MediumSeaGreen = 85;

	/**
	 * Mediumslateblue color.
	 */
	public final static int MediumSlateBlue = 86;

	/**
	 * Mediumspringgreen color.
	 */
	public final static int MediumSpringGreen = 87;

	/**
	 * Mediumturquoise color.
	 */
	public final static int MediumTurquoise = 88;

	/**
	 * Mediumvioletred color.
	 */
	public final static int MediumVioletRed = 89;

	/**
	 * Midnightblue color.
	 */
	public final static int MidnightBlue = 90;

	/**
	 * Mintcream color.
	 */
	public final static int MintCream = 91;

	/**
	 * Mistyrose color.
	 */
	public final static int MistyRose = 92;

	/**
	 * Moccasin color.
	 */
	public final static int Moccasin = 93;

	/**
	 * Navajowhite color.
	 */
	public final static int NavajoWhite = 94;

	/**
	 * Navy color.
	 */
	public final static int Navy = 95;

	/**
	 * Oldlace color.
	 */
	public final static int OldLace = 96;

	/**
	 * Olive color.
	 */
	public final static int Olive = 97;

	/**
	 * Olivedrab color.
	 */
	public final static int OliveDrab = 98;

	/**
	 * Orange color.
	 */
	public final static int Orange = 99;

	/**
	 * Orangered color.
	 */
	public final static int OrangeRed = 100;

	/**
	 * Orchid color.
	 */
	public final static int Orchid = 101;

	/**
	 * Palegoldenrod color.
	 */
	public final static int PaleGoldenrod = 102;

	/**
	 * Palegreen color.
	 */
	public final static int PaleGreen = 103;

	/**
	 * Paleturquoise color.
	 */
	public final static int PaleTurquoise = 104;

	/**
	 * Palevioletred color.
	 */
	public final static int PaleVioletRed = 105;

	/**
	 * Papayawhip color.
	 */
	public final static int PapayaWhip = 106;

	/**
	 * Peachpuff color.
	 */
	public final static int PeachPuff = 107;

	/**
	 * Peru color.
	 */
	public final static int Peru = 108;

	/**
	 * Pink color.
	 */
	public final static int Pink = 109;

	/**
	 * Plum color.
	 */
	public final static int Plum = 110;

	/**
	 * Powderblue color.
	 */
	public final static int PowderBlue = 111;

	/**
	 * Purple color.
	 */
	public final static int Purple = 112;

	/**
	 * Red color.
	 */
	public final static int Red = 113;

	/**
	 * Rosybrown color.
	 */
	public final static int RosyBrown = 114;

	/**
	 * Royalblue color.
	 */
	public final static int RoyalBlue = 115;

	/**
	 * Saddlebrown color.
	 */
	public final static int SaddleBrown = 116;

	/**
	 * Salmon color.
	 */
	public final static int Salmon = 117;

	/**
	 * Sandybrown color.
	 */
	public final static int SandyBrown = 118;

	/**
	 * Seagreen color.
	 */
	public final static int SeaGreen = 119;

	/**
	 * Seashell color.
	 */
	public final static int SeaShell = 120;

	/**
	 * Sienna color.
	 */
	public final static int Sienna = 121;

	/**
	 * Silver color.
	 */
	public final static int Silver = 122;

	/**
	 * Skyblue color.
	 */
	public final static int SkyBlue = 123;

	/**
	 * Slateblue color.
	 */
	public final static int SlateBlue = 124;

	/**
	 * Slategray color.
	 */
	public final static int SlateGray = 125;

	/**
	 * Snow color.
	 */
	public final static int Snow = 126;

	/**
	 * Springgreen color.
	 */
	public final static int SpringGreen = 127;

	/**
	 * Steelblue color.
	 */
	public final static int SteelBlue = 128;

	/**
	 * Tan color.
	 */
	public final static int Tan = 129;

	/**
	 * Teal color.
	 */
	public final static int Teal = 130;

	/**
	 * Thistle color.
	 */
	public final static int Thistle = 131;

	/**
	 * Tomato color.
	 */
	public final static int Tomato = 132;

	/**
	 * Turquoise color.
	 */
	public final static int Turquoise = 133;

	/**
	 * Violet color.
	 */
	public final static int Violet = 134;

	/**
	 * Wheat color.
	 */
	public final static int Wheat = 135;

	/**
	 * White color.
	 */
	public final static int White = 136;

	/**
	 * Whitesmoke color.
	 */
	public final static int WhiteSmoke = 137;

	/**
	 * Yellow color.
	 */
	public final static int Yellow = 138;

	/**
	 * Yellowgreen color.
	 */
	public final static int YellowGreen = 139;

	/**
	 * Private, so the class only holds the constants and the registration below. No PresetColor
	 * instance is created anywhere in this class either, since the anonymous object in the static
	 * block is a ValueInfo.
	 */
	private PresetColor()
	{
	}

	/**
	 * Runs once, when the class is initialized. Every field is a compile-time constant, so a read
	 * such as PresetColor.Red elsewhere is folded into the reading code and does not by itself
	 * initialize this class. The registration therefore happens only when something else triggers
	 * initialization of PresetColor, such as loading it reflectively.
	 */
	static
	{
		// Builds one ValueInfo through an anonymous subclass whose instance initializer makes the
		// addConstant calls, then hands it to register. PresetColor.class is the type the
		// descriptor is for, and Integer.class names the value type, matching the int fields. The
		// anonymous class is created in a static context, so it has no enclosing PresetColor
		// instance.
		EnumHelper.register(new EnumHelper.ValueInfo(PresetColor.class, Integer.class)
		{
			{
				// NotDefined is registered first and is the only negative code. It sits outside
				// the 0 to 139 range of the named colors, so a test such as value >= 0 tells an
				// unset color from a named one.
				addConstant("NotDefined", NotDefined);
				// From here on, the calls follow the fields in numeric order, and the codes have
				// no gaps. The k-th color call therefore carries the value k - 1: AliceBlue is
				// first and gets 0, and YellowGreen is the 140th and gets 139.
				addConstant("AliceBlue", AliceBlue);
				addConstant("AntiqueWhite", AntiqueWhite);
				// Aqua (2) and Cyan (20) are registered as two separate codes, as are Fuchsia (45)
				// and Magenta (79). Nothing in this class relates such pairs, so a comparison by
				// value treats them as different colors.
				addConstant("Aqua", Aqua);
				addConstant("Aquamarine", Aquamarine);
				addConstant("Azure", Azure);
				addConstant("Beige", Beige);
				addConstant("Bisque", Bisque);
				addConstant("Black", Black);
				addConstant("BlanchedAlmond", BlanchedAlmond);
				addConstant("Blue", Blue);
				addConstant("BlueViolet", BlueViolet);
				addConstant("Brown", Brown);
				addConstant("BurlyWood", BurlyWood);
				addConstant("CadetBlue", CadetBlue);
				addConstant("Chartreuse", Chartreuse);
				addConstant("Chocolate", Chocolate);
				addConstant("Coral", Coral);
				addConstant("CornflowerBlue", CornflowerBlue);
				addConstant("Cornsilk", Cornsilk);
				addConstant("Crimson", Crimson);
				addConstant("Cyan", Cyan);
				// The Dark-prefixed names form one contiguous run, from DarkBlue 21 to DarkViolet
				// 37, with DeepPink 38 following right after because the order compares whole
				// names letter by letter.
				addConstant("DarkBlue", DarkBlue);
				addConstant("DarkCyan", DarkCyan);
				addConstant("DarkGoldenrod", DarkGoldenrod);
				// Each registered string is exactly the field name with its own capitalization,
				// for example DarkGoldenrod, Firebrick and SeaShell. That spelling is the text
				// stored for each code.
				addConstant("DarkGray", DarkGray);
				addConstant("DarkGreen", DarkGreen);
				addConstant("DarkKhaki", DarkKhaki);
				addConstant("DarkMagenta", DarkMagenta);
				addConstant("DarkOliveGreen", DarkOliveGreen);
				addConstant("DarkOrange", DarkOrange);
				addConstant("DarkOrchid", DarkOrchid);
				addConstant("DarkRed", DarkRed);
				addConstant("DarkSalmon", DarkSalmon);
				addConstant("DarkSeaGreen", DarkSeaGreen);
				addConstant("DarkSlateBlue", DarkSlateBlue);
				addConstant("DarkSlateGray", DarkSlateGray);
				addConstant("DarkTurquoise", DarkTurquoise);
				addConstant("DarkViolet", DarkViolet);
				addConstant("DeepPink", DeepPink);
				addConstant("DeepSkyBlue", DeepSkyBlue);
				addConstant("DimGray", DimGray);
				addConstant("DodgerBlue", DodgerBlue);
				addConstant("Firebrick", Firebrick);
				addConstant("FloralWhite", FloralWhite);
				addConstant("ForestGreen", ForestGreen);
				addConstant("Fuchsia", Fuchsia);
				addConstant("Gainsboro", Gainsboro);
				addConstant("GhostWhite", GhostWhite);
				addConstant("Gold", Gold);
				addConstant("Goldenrod", Goldenrod);
				// Alphabetical order puts Gray 50 before Green 51 and GreenYellow 52. The numbers
				// are written out explicitly, so adding a color at its alphabetical spot renumbers
				// nothing unless every later field is changed by hand. The call order here then
				// has to follow those changes.
				addConstant("Gray", Gray);
				addConstant("Green", Green);
				addConstant("GreenYellow", GreenYellow);
				addConstant("Honeydew", Honeydew);
				addConstant("HotPink", HotPink);
				addConstant("IndianRed", IndianRed);
				addConstant("Indigo", Indigo);
				addConstant("Ivory", Ivory);
				addConstant("Khaki", Khaki);
				addConstant("Lavender", Lavender);
				addConstant("LavenderBlush", LavenderBlush);
				addConstant("LawnGreen", LawnGreen);
				addConstant("LemonChiffon", LemonChiffon);
				// The Light-prefixed names run from LightBlue 63 to LightYellow 75 without a gap.
				// Likewise, the Medium-prefixed names run from MediumAquamarine 81 to
				// MediumVioletRed 89.
				addConstant("LightBlue", LightBlue);
				addConstant("LightCoral", LightCoral);
				addConstant("LightCyan", LightCyan);
				addConstant("LightGoldenrodYellow", LightGoldenrodYellow);
				addConstant("LightGray", LightGray);
				addConstant("LightGreen", LightGreen);
				addConstant("LightPink", LightPink);
				addConstant("LightSalmon", LightSalmon);
				addConstant("LightSeaGreen", LightSeaGreen);
				addConstant("LightSkyBlue", LightSkyBlue);
				addConstant("LightSlateGray", LightSlateGray);
				addConstant("LightSteelBlue", LightSteelBlue);
				addConstant("LightYellow", LightYellow);
				// Lime (76) comes before LimeGreen (77): a name is placed ahead of any longer name
				// that starts with it.
				addConstant("Lime", Lime);
				addConstant("LimeGreen", LimeGreen);
				addConstant("Linen", Linen);
				addConstant("Magenta", Magenta);
				addConstant("Maroon", Maroon);
				addConstant("MediumAquamarine", MediumAquamarine);
				addConstant("MediumBlue", MediumBlue);
				addConstant("MediumOrchid", MediumOrchid);
				addConstant("MediumPurple", MediumPurple);
				addConstant("MediumSeaGreen", MediumSeaGreen);
				addConstant("MediumSlateBlue", MediumSlateBlue);
				addConstant("MediumSpringGreen", MediumSpringGreen);
				addConstant("MediumTurquoise", MediumTurquoise);
				addConstant("MediumVioletRed", MediumVioletRed);
				addConstant("MidnightBlue", MidnightBlue);
				addConstant("MintCream", MintCream);
				addConstant("MistyRose", MistyRose);
				addConstant("Moccasin", Moccasin);
				addConstant("NavajoWhite", NavajoWhite);
				addConstant("Navy", Navy);
				addConstant("OldLace", OldLace);
				addConstant("Olive", Olive);
				addConstant("OliveDrab", OliveDrab);
				addConstant("Orange", Orange);
				addConstant("OrangeRed", OrangeRed);
				addConstant("Orchid", Orchid);
				addConstant("PaleGoldenrod", PaleGoldenrod);
				addConstant("PaleGreen", PaleGreen);
				addConstant("PaleTurquoise", PaleTurquoise);
				addConstant("PaleVioletRed", PaleVioletRed);
				addConstant("PapayaWhip", PapayaWhip);
				addConstant("PeachPuff", PeachPuff);
				addConstant("Peru", Peru);
				addConstant("Pink", Pink);
				addConstant("Plum", Plum);
				addConstant("PowderBlue", PowderBlue);
				addConstant("Purple", Purple);
				// Red is 113 because it is the 114th color in alphabetical order, which the k - 1
				// rule gives directly.
				addConstant("Red", Red);
				addConstant("RosyBrown", RosyBrown);
				addConstant("RoyalBlue", RoyalBlue);
				addConstant("SaddleBrown", SaddleBrown);
				addConstant("Salmon", Salmon);
				addConstant("SandyBrown", SandyBrown);
				addConstant("SeaGreen", SeaGreen);
				addConstant("SeaShell", SeaShell);
				addConstant("Sienna", Sienna);
				addConstant("Silver", Silver);
				addConstant("SkyBlue", SkyBlue);
				addConstant("SlateBlue", SlateBlue);
				addConstant("SlateGray", SlateGray);
				addConstant("Snow", Snow);
				addConstant("SpringGreen", SpringGreen);
				addConstant("SteelBlue", SteelBlue);
				addConstant("Tan", Tan);
				addConstant("Teal", Teal);
				addConstant("Thistle", Thistle);
				addConstant("Tomato", Tomato);
				addConstant("Turquoise", Turquoise);
				addConstant("Violet", Violet);
				addConstant("Wheat", Wheat);
				addConstant("White", White);
				addConstant("WhiteSmoke", WhiteSmoke);
				addConstant("Yellow", Yellow);
				// This is the last call. YellowGreen 139 is the highest code, so 141 entries are
				// registered in all: NotDefined plus 140 colors. A new color needs both a field
				// above and a call here; otherwise it is still usable as an int but is missing
				// from this registration.
				addConstant("YellowGreen", YellowGreen);
			}
		});
	}
}
