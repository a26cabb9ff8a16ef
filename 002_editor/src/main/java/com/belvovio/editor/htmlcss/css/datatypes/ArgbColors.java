/*
 * Turns a color name into one of the shared ArgbColor constants declared here. Each public static
 * field holds one color built from red, green and blue components, and some fields are aliases
 * that reuse another field's instance instead of building a new one. The static block at the end
 * registers the fields under lowercase keys in the private colorsByName map. tryFind is the only
 * read path: it normalizes the name, looks it up, and hands back the match or Transparent through
 * a one-element array. Static initialization runs top to bottom, so the map is created first, then
 * the colors, then the registrations.
 */
package com.belvovio.editor.htmlcss.css.datatypes;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

/**
 * Predefined ArgbColor instances for colors having same names as html color names (e.g. "Red" to #ff0000)
 */
public class ArgbColors {	

	/**
	 * Shared lookup from lowercase name to color. The only writes to it are in the static block
	 * below, so once class initialization finishes, tryFind only reads it. Keys must be lowercase
	 * because tryFind lowercases the name before the lookup; an entry added with capital letters
	 * would never match.
	 */
	private final static Dictionary<String, ArgbColor> colorsByName = new Dictionary<String, ArgbColor>();

	/**
	 * Returns the color through color[0], so the caller must pass an array with at least one
	 * element. It returns true on a hit and false on any miss, and on a miss color[0] is
	 * Transparent. Example: tryFind("  DarkGrey ", out) trims and lowercases the name to
	 * "darkgrey", finds Darkgrey (the same object as Darkgray) and returns true.
	 */
	public static boolean tryFind(String name, ArgbColor[] color)
	{
		// Null and empty names are rejected here, before trim and toLowerInvariant run on them.
		if (StringExtensions.isNullOrEmpty(name))
		{
			// On this failure path color[0] is still filled, so a caller that ignores the boolean
			// still reads a defined color instead of whatever the array held before.
			color[0] = Transparent;
			return false;
		}

		// Normalizes the name to match the lowercase keys, so " Red " becomes "red". Only the
		// surrounding whitespace is removed and inner spaces stay, so "dark gray" does not match
		// "darkgray".
		name = StringExtensions.toLowerInvariant(StringExtensions.trim(name));
		
		// The caller's array goes straight to tryGetValue to receive the match, and the boolean
		// result decides whether the fallback below runs.
		boolean found = colorsByName.tryGetValue(name, color);
		if (!found)
		{
			// Replaces whatever tryGetValue left in color[0] on a miss. An unknown name such as
			// "bluish" therefore yields Transparent, the same color an empty name gets.
			color[0] = Transparent;
		}

		// The return value is the dictionary's hit flag. It is false for both unknown and empty
		// names, and callers cannot tell those two cases apart.
		return found;
	}

	/**
	 * Built with the no-argument constructor. Through the Transparent alias, this is also the
	 * value tryFind hands back for names it cannot resolve.
	 */
	public static final ArgbColor Empty = new ArgbColor();
	
	/**
	 * An alias, not a copy: Transparent and Empty are one instance, so the keys "empty" and
	 * "transparent" both resolve to the same object. It must stay below Empty, because a qualified
	 * forward reference to a later static field compiles but reads null at this point.
	 */
	public static final ArgbColor Transparent = ArgbColors.Empty;

	// HTML Colors
	public static final ArgbColor Black = new ArgbColor(0,0,0);
	/**
	 * The arguments are red, green and blue in that order, matching the class comment's Red =
	 * (255, 0, 0) for #ff0000. For example, Silver's 192 in each channel is 0xc0, giving #c0c0c0.
	 */
	public static final ArgbColor Silver = new ArgbColor(192, 192, 192);
	public static final ArgbColor Gray = new ArgbColor(128, 128, 128);
	public static final ArgbColor White = new ArgbColor(255, 255, 255);
	public static final ArgbColor Maroon = new ArgbColor(128, 0, 0);
	/**
	 * tryFind("RED", out) lowercases to "red" and returns this exact instance, so callers may
	 * compare the result by reference against this field.
	 */
	public static final ArgbColor Red = new ArgbColor(255, 0, 0);
	public static final ArgbColor Purple = new ArgbColor(128, 0, 128);
	public static final ArgbColor Fuchsia = new ArgbColor(255, 0, 255);
	public static final ArgbColor Green = new ArgbColor(0, 128, 0);
	public static final ArgbColor Lime = new ArgbColor(0, 255, 0);
	public static final ArgbColor Olive = new ArgbColor(128, 128, 0);
	public static final ArgbColor Yellow = new ArgbColor(255, 255, 0);
	public static final ArgbColor Navy = new ArgbColor(0, 0, 128);
	public static final ArgbColor Blue = new ArgbColor(0, 0, 255);
	public static final ArgbColor Teal = new ArgbColor(0, 128, 128);
	public static final ArgbColor Aqua = new ArgbColor(0, 255, 255);
	/**
	 * Orange's green component of 165 is 0xa5, so this field is #ffa500 and is found under the key
	 * "orange".
	 */
	public static final ArgbColor Orange = new ArgbColor(255, 165, 0);

	public static final ArgbColor Aliceblue = new ArgbColor(240, 248, 255);
	public static final ArgbColor Antiquewhite = new ArgbColor(250, 235, 215);
	public static final ArgbColor Aquamarine = new ArgbColor(127, 255, 212);
	public static final ArgbColor Azure = new ArgbColor(240, 255, 255);
	public static final ArgbColor Beige = new ArgbColor(245, 245, 220);
	public static final ArgbColor Bisque = new ArgbColor(255, 228, 196);
	public static final ArgbColor Blanchedalmond = new ArgbColor(255, 235, 205);

	public static final ArgbColor Blueviolet = new ArgbColor(138, 43, 226);
	public static final ArgbColor Brown = new ArgbColor(165, 42, 42);
	public static final ArgbColor Burlywood = new ArgbColor(222, 184, 135);
	public static final ArgbColor Cadetblue = new ArgbColor(95, 158, 160);
	public static final ArgbColor Chartreuse = new ArgbColor(127, 255, 0);
	public static final ArgbColor Chocolate = new ArgbColor(210, 105, 30);
	public static final ArgbColor Coral = new ArgbColor(255, 127, 80);
	public static final ArgbColor Cornflowerblue = new ArgbColor(100, 149, 237);
	public static final ArgbColor Cornsilk = new ArgbColor(255, 248, 220);
	public static final ArgbColor Crimson = new ArgbColor(220, 20, 60);

	/**
	 * Cyan reuses Aqua's instance, so a reference comparison between them is true. It must stay
	 * below Aqua: placed above it, the field would be initialized to null and the "cyan"
	 * registration would store null.
	 */
	public static final ArgbColor Cyan = ArgbColors.Aqua;

	public static final ArgbColor Darkblue = new ArgbColor(0, 0, 139);
	public static final ArgbColor Darkcyan = new ArgbColor(0, 139, 139);
	public static final ArgbColor Darkgoldenrod = new ArgbColor(184, 134, 11);
	public static final ArgbColor Darkgray = new ArgbColor(169, 169, 169);
	public static final ArgbColor Darkgreen = new ArgbColor(0, 100, 0);
	/**
	 * The grey spellings (Darkgrey, Darkslategrey, Dimgrey, Grey, Lightgrey, Lightslategrey,
	 * Slategrey) are aliases of the matching gray fields. Each is declared after its target for
	 * the same initialization-order reason as Cyan.
	 */
	public static final ArgbColor Darkgrey = ArgbColors.Darkgray;
	public static final ArgbColor Darkkhaki = new ArgbColor(189, 183, 107);
	public static final ArgbColor Darkmagenta = new ArgbColor(139, 0, 139);
	public static final ArgbColor Darkolivegreen = new ArgbColor(85, 107, 47);
	public static final ArgbColor Darkorange = new ArgbColor(255, 140, 0);
	public static final ArgbColor Darkorchid = new ArgbColor(153, 50, 204);
	public static final ArgbColor Darkred = new ArgbColor(139, 0, 0);
	public static final ArgbColor Darksalmon = new ArgbColor(233, 150, 122);
	public static final ArgbColor Darkseagreen = new ArgbColor(143, 188, 143);
	public static final ArgbColor Darkslateblue = new ArgbColor(72, 61, 139);
	public static final ArgbColor Darkslategray = new ArgbColor(47, 79, 79);
	public static final ArgbColor Darkslategrey = ArgbColors.Darkslategray;
	public static final ArgbColor Darkturquoise = new ArgbColor(0, 206, 209);
	public static final ArgbColor Darkviolet = new ArgbColor(148, 0, 211);
	public static final ArgbColor Deeppink = new ArgbColor(255, 20, 147);
	public static final ArgbColor Deepskyblue = new ArgbColor(0, 191, 255);
	public static final ArgbColor Dimgray = new ArgbColor(105, 105, 105);
	public static final ArgbColor Dimgrey = ArgbColors.Dimgray;
	public static final ArgbColor Dodgerblue = new ArgbColor(30, 144, 255);
	public static final ArgbColor Firebrick = new ArgbColor(178, 34, 34);

	public static final ArgbColor Floralwhite = new ArgbColor(255, 250, 240);
	public static final ArgbColor Forestgreen = new ArgbColor(34, 139, 34);
	public static final ArgbColor Gainsboro = new ArgbColor(220, 220, 220);
	public static final ArgbColor Ghostwhite = new ArgbColor(248, 248, 255);
	public static final ArgbColor Gold = new ArgbColor(255, 215, 0);
	public static final ArgbColor Goldenrod = new ArgbColor(218, 165, 32);
	public static final ArgbColor Greenyellow = new ArgbColor(173, 255, 47);
	/**
	 * Grey points back at Gray from the first group, so editing Gray's constructor arguments
	 * changes the color returned for both "gray" and "grey".
	 */
	public static final ArgbColor Grey = ArgbColors.Gray;
	public static final ArgbColor Honeydew = new ArgbColor(240, 255, 240);
	public static final ArgbColor Hotpink = new ArgbColor(255, 105, 180);
	public static final ArgbColor Indianred = new ArgbColor(205, 92, 92);
	public static final ArgbColor Indigo = new ArgbColor(75, 0, 130);
	public static final ArgbColor Ivory = new ArgbColor(255, 255, 240);
	public static final ArgbColor Khaki = new ArgbColor(240, 230, 140);
	public static final ArgbColor Lavender = new ArgbColor(230, 230, 250);
	public static final ArgbColor Lavenderblush = new ArgbColor(255, 240, 245);
	public static final ArgbColor Lawngreen = new ArgbColor(124, 252, 0);
	public static final ArgbColor Lemonchiffon = new ArgbColor(255, 250, 205);
	public static final ArgbColor Lightblue = new ArgbColor(173, 216, 230);
	public static final ArgbColor Lightcoral = new ArgbColor(240, 128, 128);
	public static final ArgbColor Lightcyan = new ArgbColor(224, 255, 255);

	public static final ArgbColor Lightgoldenrodyellow = new ArgbColor(250, 250, 210);
	public static final ArgbColor Lightgray = new ArgbColor(211, 211, 211);
	public static final ArgbColor Lightgreen = new ArgbColor(144, 238, 144);
	public static final ArgbColor Lightgrey = ArgbColors.Lightgray;
	public static final ArgbColor Lightpink = new ArgbColor(255, 182, 193);
	public static final ArgbColor Lightsalmon = new ArgbColor(255, 160, 122);
	public static final ArgbColor Lightseagreen = new ArgbColor(32, 178, 170);
	public static final ArgbColor Lightskyblue = new ArgbColor(135, 206, 250);
	public static final ArgbColor Lightslategray = new ArgbColor(119, 136, 153);
	public static final ArgbColor Lightslategrey = ArgbColors.Lightslategray;
	public static final ArgbColor Lightsteelblue = new ArgbColor(176, 196, 222);
	public static final ArgbColor Lightyellow = new ArgbColor(255, 255, 224);
	public static final ArgbColor Limegreen = new ArgbColor(50, 205, 50);
	public static final ArgbColor Linen = new ArgbColor(250, 240, 230);

	/**
	 * Magenta is Fuchsia's instance, so "magenta" and "fuchsia" both resolve to the same (255, 0,
	 * 255) object.
	 */
	public static final ArgbColor Magenta = ArgbColors.Fuchsia;

	public static final ArgbColor Mediumaquamarine = new ArgbColor(102, 205, 170);
	public static final ArgbColor Mediumblue = new ArgbColor(0, 0, 205);
	public static final ArgbColor Mediumorchid = new ArgbColor(186, 85, 211);
	public static final ArgbColor Mediumpurple = new ArgbColor(147, 112, 219);
	public static final ArgbColor Mediumseagreen = new ArgbColor(60, 179, 113);
	public static final ArgbColor Mediumslateblue = new ArgbColor(123, 104, 238);
	public static final ArgbColor Mediumspringgreen = new ArgbColor(0, 250, 154);
	public static final ArgbColor Mediumturquoise = new ArgbColor(72, 209, 204);
	public static final ArgbColor Mediumvioletred = new ArgbColor(199, 21, 133);
	public static final ArgbColor Midnightblue = new ArgbColor(25, 25, 112);
	public static final ArgbColor Mintcream = new ArgbColor(245, 255, 250);
	public static final ArgbColor Mistyrose = new ArgbColor(255, 228, 225);
	public static final ArgbColor Moccasin = new ArgbColor(255, 228, 181);
	public static final ArgbColor Navajowhite = new ArgbColor(255, 222, 173);
	public static final ArgbColor Oldlace = new ArgbColor(253, 245, 230);
	public static final ArgbColor Olivedrab = new ArgbColor(107, 142, 35);
	public static final ArgbColor Orangered = new ArgbColor(255, 69, 0);
	public static final ArgbColor Orchid = new ArgbColor(218, 112, 214);
	public static final ArgbColor Palegoldenrod = new ArgbColor(238, 232, 170);
	public static final ArgbColor Palegreen = new ArgbColor(152, 251, 152);
	public static final ArgbColor Paleturquoise = new ArgbColor(175, 238, 238);
	public static final ArgbColor Palevioletred = new ArgbColor(219, 112, 147);
	public static final ArgbColor Papayawhip = new ArgbColor(255, 239, 213);
	public static final ArgbColor Peachpuff = new ArgbColor(255, 218, 185);
	public static final ArgbColor Peru = new ArgbColor(205, 133, 63);
	public static final ArgbColor Pink = new ArgbColor(255, 192, 203);
	public static final ArgbColor Plum = new ArgbColor(221, 160, 221);
	public static final ArgbColor Powderblue = new ArgbColor(176, 224, 230);
	public static final ArgbColor Rosybrown = new ArgbColor(188, 143, 143);
	public static final ArgbColor Royalblue = new ArgbColor(65, 105, 225);
	public static final ArgbColor Saddlebrown = new ArgbColor(139, 69, 19);
	public static final ArgbColor Salmon = new ArgbColor(250, 128, 114);
	public static final ArgbColor Sandybrown = new ArgbColor(244, 164, 96);
	public static final ArgbColor Seagreen = new ArgbColor(46, 139, 87);
	public static final ArgbColor Seashell = new ArgbColor(255, 245, 238);
	public static final ArgbColor Sienna = new ArgbColor(160, 82, 45);
	public static final ArgbColor Skyblue = new ArgbColor(135, 206, 235);
	public static final ArgbColor Slateblue = new ArgbColor(106, 90, 205);
	public static final ArgbColor Slategray = new ArgbColor(112, 128, 144);
	public static final ArgbColor Slategrey = ArgbColors.Slategray;
	public static final ArgbColor Snow = new ArgbColor(255, 250, 250);
	public static final ArgbColor Springgreen = new ArgbColor(0, 255, 127);
	public static final ArgbColor Steelblue = new ArgbColor(70, 130, 180);
	public static final ArgbColor Tan = new ArgbColor(210, 180, 140);
	public static final ArgbColor Thistle = new ArgbColor(216, 191, 216);
	public static final ArgbColor Tomato = new ArgbColor(255, 99, 71);
	public static final ArgbColor Turquoise = new ArgbColor(64, 224, 208);
	public static final ArgbColor Violet = new ArgbColor(238, 130, 238);
	public static final ArgbColor Wheat = new ArgbColor(245, 222, 179);
	public static final ArgbColor Whitesmoke = new ArgbColor(245, 245, 245);
	public static final ArgbColor Yellowgreen = new ArgbColor(139, 205, 50);

	/**
	 * The last color field. A new color field belongs above the static block and needs a matching
	 * registration there, because tryFind only sees names added to colorsByName.
	 */
	public static final ArgbColor Rebeccapurple = new ArgbColor(102, 51, 153);

	// Must follow the color fields so that they are initialized before being registered
	static {
		// Each registration reads a field's current value, so the field must already hold its
		// color. Each key is the field name lowercased, for example Aliceblue under "aliceblue".
		colorsByName.addItem("empty", Empty);
		// Registers the same instance as "empty", so both keys return Empty and both match what
		// tryFind returns on a miss.
		colorsByName.addItem("transparent", Transparent);
		colorsByName.addItem("black", Black);
		colorsByName.addItem("silver", Silver);
		colorsByName.addItem("gray", Gray);
		colorsByName.addItem("white", White);
		colorsByName.addItem("maroon", Maroon);
		colorsByName.addItem("red", Red);
		colorsByName.addItem("purple", Purple);
		colorsByName.addItem("fuchsia", Fuchsia);
		colorsByName.addItem("green", Green);
		colorsByName.addItem("lime", Lime);
		colorsByName.addItem("olive", Olive);
		colorsByName.addItem("yellow", Yellow);
		colorsByName.addItem("navy", Navy);
		colorsByName.addItem("blue", Blue);
		colorsByName.addItem("teal", Teal);
		colorsByName.addItem("aqua", Aqua);
		colorsByName.addItem("orange", Orange);
		colorsByName.addItem("aliceblue", Aliceblue);
		colorsByName.addItem("antiquewhite", Antiquewhite);
		colorsByName.addItem("aquamarine", Aquamarine);
		colorsByName.addItem("azure", Azure);
		colorsByName.addItem("beige", Beige);
		colorsByName.addItem("bisque", Bisque);
		colorsByName.addItem("blanchedalmond", Blanchedalmond);
		colorsByName.addItem("blueviolet", Blueviolet);
		colorsByName.addItem("brown", Brown);
		colorsByName.addItem("burlywood", Burlywood);
		colorsByName.addItem("cadetblue", Cadetblue);
		colorsByName.addItem("chartreuse", Chartreuse);
		colorsByName.addItem("chocolate", Chocolate);
		colorsByName.addItem("coral", Coral);
		colorsByName.addItem("cornflowerblue", Cornflowerblue);
		colorsByName.addItem("cornsilk", Cornsilk);
		colorsByName.addItem("crimson", Crimson);
		// An alias key that stores the Aqua instance under "cyan", so a lookup by either name
		// returns one object.
		colorsByName.addItem("cyan", Cyan);
		colorsByName.addItem("darkblue", Darkblue);
		colorsByName.addItem("darkcyan", Darkcyan);
		colorsByName.addItem("darkgoldenrod", Darkgoldenrod);
		colorsByName.addItem("darkgray", Darkgray);
		colorsByName.addItem("darkgreen", Darkgreen);
		// Each grey key stores the same object as its gray counterpart, so either spelling gives
		// an identical reference.
		colorsByName.addItem("darkgrey", Darkgrey);
		colorsByName.addItem("darkkhaki", Darkkhaki);
		colorsByName.addItem("darkmagenta", Darkmagenta);
		colorsByName.addItem("darkolivegreen", Darkolivegreen);
		colorsByName.addItem("darkorange", Darkorange);
		colorsByName.addItem("darkorchid", Darkorchid);
		colorsByName.addItem("darkred", Darkred);
		colorsByName.addItem("darksalmon", Darksalmon);
		colorsByName.addItem("darkseagreen", Darkseagreen);
		colorsByName.addItem("darkslateblue", Darkslateblue);
		colorsByName.addItem("darkslategray", Darkslategray);
		colorsByName.addItem("darkslategrey", Darkslategrey);
		colorsByName.addItem("darkturquoise", Darkturquoise);
		colorsByName.addItem("darkviolet", Darkviolet);
		colorsByName.addItem("deeppink", Deeppink);
		colorsByName.addItem("deepskyblue", Deepskyblue);
		colorsByName.addItem("dimgray", Dimgray);
		colorsByName.addItem("dimgrey", Dimgrey);
		colorsByName.addItem("dodgerblue", Dodgerblue);
		colorsByName.addItem("firebrick", Firebrick);
		colorsByName.addItem("floralwhite", Floralwhite);
		colorsByName.addItem("forestgreen", Forestgreen);
		colorsByName.addItem("gainsboro", Gainsboro);
		colorsByName.addItem("ghostwhite", Ghostwhite);
		colorsByName.addItem("gold", Gold);
		colorsByName.addItem("goldenrod", Goldenrod);
		colorsByName.addItem("greenyellow", Greenyellow);
		colorsByName.addItem("grey", Grey);
		colorsByName.addItem("honeydew", Honeydew);
		colorsByName.addItem("hotpink", Hotpink);
		colorsByName.addItem("indianred", Indianred);
		colorsByName.addItem("indigo", Indigo);
		colorsByName.addItem("ivory", Ivory);
		colorsByName.addItem("khaki", Khaki);
		colorsByName.addItem("lavender", Lavender);
		colorsByName.addItem("lavenderblush", Lavenderblush);
		colorsByName.addItem("lawngreen", Lawngreen);
		colorsByName.addItem("lemonchiffon", Lemonchiffon);
		colorsByName.addItem("lightblue", Lightblue);
		colorsByName.addItem("lightcoral", Lightcoral);
		colorsByName.addItem("lightcyan", Lightcyan);
		colorsByName.addItem("lightgoldenrodyellow", Lightgoldenrodyellow);
		colorsByName.addItem("lightgray", Lightgray);
		colorsByName.addItem("lightgreen", Lightgreen);
		colorsByName.addItem("lightgrey", Lightgrey);
		colorsByName.addItem("lightpink", Lightpink);
		colorsByName.addItem("lightsalmon", Lightsalmon);
		colorsByName.addItem("lightseagreen", Lightseagreen);
		colorsByName.addItem("lightskyblue", Lightskyblue);
		colorsByName.addItem("lightslategray", Lightslategray);
		colorsByName.addItem("lightslategrey", Lightslategrey);
		colorsByName.addItem("lightsteelblue", Lightsteelblue);
		colorsByName.addItem("lightyellow", Lightyellow);
		colorsByName.addItem("limegreen", Limegreen);
		colorsByName.addItem("linen", Linen);
		// Stores the Fuchsia instance under a second key, just like "cyan" does for Aqua.
		colorsByName.addItem("magenta", Magenta);
		colorsByName.addItem("mediumaquamarine", Mediumaquamarine);
		colorsByName.addItem("mediumblue", Mediumblue);
		colorsByName.addItem("mediumorchid", Mediumorchid);
		colorsByName.addItem("mediumpurple", Mediumpurple);
		colorsByName.addItem("mediumseagreen", Mediumseagreen);
		colorsByName.addItem("mediumslateblue", Mediumslateblue);
		colorsByName.addItem("mediumspringgreen", Mediumspringgreen);
		colorsByName.addItem("mediumturquoise", Mediumturquoise);
		colorsByName.addItem("mediumvioletred", Mediumvioletred);
		colorsByName.addItem("midnightblue", Midnightblue);
		colorsByName.addItem("mintcream", Mintcream);
		colorsByName.addItem("mistyrose", Mistyrose);
		colorsByName.addItem("moccasin", Moccasin);
		colorsByName.addItem("navajowhite", Navajowhite);
		colorsByName.addItem("oldlace", Oldlace);
		colorsByName.addItem("olivedrab", Olivedrab);
		colorsByName.addItem("orangered", Orangered);
		colorsByName.addItem("orchid", Orchid);
		colorsByName.addItem("palegoldenrod", Palegoldenrod);
		colorsByName.addItem("palegreen", Palegreen);
		colorsByName.addItem("paleturquoise", Paleturquoise);
		colorsByName.addItem("palevioletred", Palevioletred);
		colorsByName.addItem("papayawhip", Papayawhip);
		colorsByName.addItem("peachpuff", Peachpuff);
		colorsByName.addItem("peru", Peru);
		colorsByName.addItem("pink", Pink);
		colorsByName.addItem("plum", Plum);
		colorsByName.addItem("powderblue", Powderblue);
		colorsByName.addItem("rosybrown", Rosybrown);
		colorsByName.addItem("royalblue", Royalblue);
		colorsByName.addItem("saddlebrown", Saddlebrown);
		colorsByName.addItem("salmon", Salmon);
		colorsByName.addItem("sandybrown", Sandybrown);
		colorsByName.addItem("seagreen", Seagreen);
		colorsByName.addItem("seashell", Seashell);
		colorsByName.addItem("sienna", Sienna);
		colorsByName.addItem("skyblue", Skyblue);
		colorsByName.addItem("slateblue", Slateblue);
		colorsByName.addItem("slategray", Slategray);
		colorsByName.addItem("slategrey", Slategrey);
		colorsByName.addItem("snow", Snow);
		colorsByName.addItem("springgreen", Springgreen);
		colorsByName.addItem("steelblue", Steelblue);
		colorsByName.addItem("tan", Tan);
		colorsByName.addItem("thistle", Thistle);
		colorsByName.addItem("tomato", Tomato);
		colorsByName.addItem("turquoise", Turquoise);
		colorsByName.addItem("violet", Violet);
		colorsByName.addItem("wheat", Wheat);
		colorsByName.addItem("whitesmoke", Whitesmoke);
		colorsByName.addItem("yellowgreen", Yellowgreen);
		// The last registration. Keys for new colors go in this block, written in lowercase, with
		// their fields declared above it.
		colorsByName.addItem("rebeccapurple", Rebeccapurple);
	}
}
