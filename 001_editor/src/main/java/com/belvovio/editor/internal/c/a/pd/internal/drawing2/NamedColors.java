/*
 * Maps color names to predefined DrawingColor values and keeps a reverse map from color to name.
 * Both maps are static, shared by every caller and filled once from a fixed table when the class
 * is initialized. The static initializer hands the table and both maps to MapHelper.fillLookups.
 * findColor then rewrites two alias names onto table names and looks the key up in colorsByName,
 * falling back to DrawingColor.Argb00000000 on a miss. After initialization the only code here
 * that touches the maps is that lookup.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging2.DictionaryFactory;
import com.belvovio.editor.internal.c.a.pd.internal.helpers.HexUtil;
import com.belvovio.editor.internal.c.a.pd.internal.helpers.MapHelper;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.KeyValuePair2;

/**
 * Lookup of predefined colors by name.
 */
public class NamedColors {

	/**
	 * Name-to-color map read by findColor. It is built by DictionaryFactory.create() rather than
	 * as a plain Dictionary2, so its key comparison is whatever that factory sets up. Whether a
	 * lowercase name such as "cyan" matches the stored "Cyan" depends on it.
	 */
	private static final IGenericDictionary<String, DrawingColor> colorsByName = DictionaryFactory.create();
	/**
	 * Reverse map keyed by color, handed to fillLookups along with the same table as colorsByName.
	 * A new row whose color is already listed would give one key two candidate names; which one
	 * ends up here is decided inside fillLookups, not in this class.
	 */
	private static final IGenericDictionary<DrawingColor, String> namesByColor = new Dictionary2<DrawingColor, String>();

	static {
		// Runs once, when the JVM initializes the class, so the maps are filled before findColor
		// can first run. Each row pairs a lookup name with a DrawingColor constant. Keys are
		// stored exactly as spelled, including capitals and the shortened "Med" prefix. Callers
		// must pass names in that form, subject to the map's comparison. The rows are not strictly
		// alphabetical, which is harmless because the result is keyed lookup, not position. To add
		// a color, add a row here; this one list is what fillLookups receives for both maps.
		MapHelper.fillLookups(Array2.asEnumerable(new KeyValuePair2[] {
            new KeyValuePair2<String, DrawingColor>("AliceBlue", DrawingColor.ArgbFFF0F8FF),
            new KeyValuePair2<String, DrawingColor>("AntiqueWhite", DrawingColor.ArgbFFFAEBD7),
            new KeyValuePair2<String, DrawingColor>("Aquamarine", DrawingColor.ArgbFF7FFFD4),
            new KeyValuePair2<String, DrawingColor>("Azure", DrawingColor.ArgbFFF0FFFF),
            new KeyValuePair2<String, DrawingColor>("Beige", DrawingColor.ArgbFFF5F5DC),
            new KeyValuePair2<String, DrawingColor>("Bisque", DrawingColor.ArgbFFFFE4C4),
            new KeyValuePair2<String, DrawingColor>("Black", DrawingColor.ArgbFF000000),
            new KeyValuePair2<String, DrawingColor>("BlanchedAlmond", DrawingColor.ArgbFFFFEBCD),
            new KeyValuePair2<String, DrawingColor>("Blue", DrawingColor.ArgbFF0000FF),
            new KeyValuePair2<String, DrawingColor>("BlueViolet", DrawingColor.ArgbFF8A2BE2),
            new KeyValuePair2<String, DrawingColor>("Brown", DrawingColor.ArgbFFA52A2A),
            new KeyValuePair2<String, DrawingColor>("BurlyWood", DrawingColor.ArgbFFDEB887),
            new KeyValuePair2<String, DrawingColor>("CadetBlue", DrawingColor.ArgbFF5F9EA0),
            new KeyValuePair2<String, DrawingColor>("Chartreuse", DrawingColor.ArgbFF7FFF00),
            new KeyValuePair2<String, DrawingColor>("Chocolate", DrawingColor.ArgbFFD2691E),
            new KeyValuePair2<String, DrawingColor>("Coral", DrawingColor.ArgbFFFF7F50),
            new KeyValuePair2<String, DrawingColor>("CornflowerBlue", DrawingColor.ArgbFF6495ED),
            new KeyValuePair2<String, DrawingColor>("Cornsilk", DrawingColor.ArgbFFFFF8DC),
            new KeyValuePair2<String, DrawingColor>("Crimson", DrawingColor.ArgbFFDC143C),
            new KeyValuePair2<String, DrawingColor>("Cyan", DrawingColor.ArgbFF00FFFF),
            new KeyValuePair2<String, DrawingColor>("DeepPink", DrawingColor.ArgbFFFF1493),
            new KeyValuePair2<String, DrawingColor>("DeepSkyBlue", DrawingColor.ArgbFF00BFFF),
            new KeyValuePair2<String, DrawingColor>("DimGray", DrawingColor.ArgbFF696969),
            new KeyValuePair2<String, DrawingColor>("DarkBlue", DrawingColor.ArgbFF00008B),
            new KeyValuePair2<String, DrawingColor>("DarkCyan", DrawingColor.ArgbFF008B8B),
            new KeyValuePair2<String, DrawingColor>("DarkGoldenrod", DrawingColor.ArgbFFB8860B),
            new KeyValuePair2<String, DrawingColor>("DarkGray", DrawingColor.ArgbFFA9A9A9),
            new KeyValuePair2<String, DrawingColor>("DarkGreen", DrawingColor.ArgbFF006400),
            new KeyValuePair2<String, DrawingColor>("DarkKhaki", DrawingColor.ArgbFFBDB76B),
            new KeyValuePair2<String, DrawingColor>("DarkMagenta", DrawingColor.ArgbFF8B008B),
            new KeyValuePair2<String, DrawingColor>("DarkOliveGreen", DrawingColor.ArgbFF556B2F),
            new KeyValuePair2<String, DrawingColor>("DarkOrange", DrawingColor.ArgbFFFF8C00),
            new KeyValuePair2<String, DrawingColor>("DarkOrchid", DrawingColor.ArgbFF9932CC),
            new KeyValuePair2<String, DrawingColor>("DarkRed", DrawingColor.ArgbFF8B0000),
            new KeyValuePair2<String, DrawingColor>("DarkSalmon", DrawingColor.ArgbFFE9967A),
            new KeyValuePair2<String, DrawingColor>("DarkSeaGreen", DrawingColor.ArgbFF8FBC8B),
            new KeyValuePair2<String, DrawingColor>("DarkSlateBlue", DrawingColor.ArgbFF483D8B),
            new KeyValuePair2<String, DrawingColor>("DarkSlateGray", DrawingColor.ArgbFF2F4F4F),
            new KeyValuePair2<String, DrawingColor>("DarkTurquoise", DrawingColor.ArgbFF00CED1),
            new KeyValuePair2<String, DrawingColor>("DarkViolet", DrawingColor.ArgbFF9400D3),
            new KeyValuePair2<String, DrawingColor>("DodgerBlue", DrawingColor.ArgbFF1E90FF),
            new KeyValuePair2<String, DrawingColor>("Firebrick", DrawingColor.ArgbFFB22222),
            new KeyValuePair2<String, DrawingColor>("FloralWhite", DrawingColor.ArgbFFFFFAF0),
            new KeyValuePair2<String, DrawingColor>("ForestGreen", DrawingColor.ArgbFF228B22),
            new KeyValuePair2<String, DrawingColor>("Gainsboro", DrawingColor.ArgbFFDCDCDC),
            new KeyValuePair2<String, DrawingColor>("GhostWhite", DrawingColor.ArgbFFF8F8FF),
            new KeyValuePair2<String, DrawingColor>("Gold", DrawingColor.ArgbFFFFD700),
            new KeyValuePair2<String, DrawingColor>("Goldenrod", DrawingColor.ArgbFFDAA520),
            new KeyValuePair2<String, DrawingColor>("Gray", DrawingColor.ArgbFF808080),
            new KeyValuePair2<String, DrawingColor>("Green", DrawingColor.ArgbFF008000),
            new KeyValuePair2<String, DrawingColor>("GreenYellow", DrawingColor.ArgbFFADFF2F),
            new KeyValuePair2<String, DrawingColor>("Honeydew", DrawingColor.ArgbFFF0FFF0),
            new KeyValuePair2<String, DrawingColor>("HotPink", DrawingColor.ArgbFFFF69B4),
            new KeyValuePair2<String, DrawingColor>("IndianRed", DrawingColor.ArgbFFCD5C5C),
            new KeyValuePair2<String, DrawingColor>("Indigo", DrawingColor.ArgbFF4B0082),
            new KeyValuePair2<String, DrawingColor>("Ivory", DrawingColor.ArgbFFFFFFF0),
            new KeyValuePair2<String, DrawingColor>("Khaki", DrawingColor.ArgbFFF0E68C),
            new KeyValuePair2<String, DrawingColor>("Lavender", DrawingColor.ArgbFFE6E6FA),
            new KeyValuePair2<String, DrawingColor>("LavenderBlush", DrawingColor.ArgbFFFFF0F5),
            new KeyValuePair2<String, DrawingColor>("LawnGreen", DrawingColor.ArgbFF7CFC00),
            new KeyValuePair2<String, DrawingColor>("LemonChiffon", DrawingColor.ArgbFFFFFACD),
            new KeyValuePair2<String, DrawingColor>("Lime", DrawingColor.ArgbFF00FF00),
            new KeyValuePair2<String, DrawingColor>("LimeGreen", DrawingColor.ArgbFF32CD32),
            new KeyValuePair2<String, DrawingColor>("Linen", DrawingColor.ArgbFFFAF0E6),
            new KeyValuePair2<String, DrawingColor>("LightBlue", DrawingColor.ArgbFFADD8E6),
            new KeyValuePair2<String, DrawingColor>("LightCoral", DrawingColor.ArgbFFF08080),
            new KeyValuePair2<String, DrawingColor>("LightCyan", DrawingColor.ArgbFFE0FFFF),
            new KeyValuePair2<String, DrawingColor>("LightGoldenrodYellow", DrawingColor.ArgbFFFAFAD2),
            new KeyValuePair2<String, DrawingColor>("LightGray", DrawingColor.ArgbFFD3D3D3),
            new KeyValuePair2<String, DrawingColor>("LightGreen", DrawingColor.ArgbFF90EE90),
            new KeyValuePair2<String, DrawingColor>("LightPink", DrawingColor.ArgbFFFFB6C1),
            new KeyValuePair2<String, DrawingColor>("LightSalmon", DrawingColor.ArgbFFFFA07A),
            new KeyValuePair2<String, DrawingColor>("LightSeaGreen", DrawingColor.ArgbFF20B2AA),
            new KeyValuePair2<String, DrawingColor>("LightSkyBlue", DrawingColor.ArgbFF87CEFA),
            new KeyValuePair2<String, DrawingColor>("LightSlateGray", DrawingColor.ArgbFF778899),
            new KeyValuePair2<String, DrawingColor>("LightSteelBlue", DrawingColor.ArgbFFB0C4DE),
            new KeyValuePair2<String, DrawingColor>("LightYellow", DrawingColor.ArgbFFFFFFE0),
            new KeyValuePair2<String, DrawingColor>("Magenta", DrawingColor.ArgbFFFF00FF),
            new KeyValuePair2<String, DrawingColor>("Maroon", DrawingColor.ArgbFF800000),
            new KeyValuePair2<String, DrawingColor>("MedAquamarine", DrawingColor.ArgbFF66CDAA),
            new KeyValuePair2<String, DrawingColor>("MedBlue", DrawingColor.ArgbFF0000CD),
            new KeyValuePair2<String, DrawingColor>("MedOrchid", DrawingColor.ArgbFFBA55D3),
            new KeyValuePair2<String, DrawingColor>("MedPurple", DrawingColor.ArgbFF9370DB),
            new KeyValuePair2<String, DrawingColor>("MedSeaGreen", DrawingColor.ArgbFF3CB371),
            new KeyValuePair2<String, DrawingColor>("MedSlateBlue", DrawingColor.ArgbFF7B68EE),
            new KeyValuePair2<String, DrawingColor>("MedSpringGreen", DrawingColor.ArgbFF00FA9A),
            new KeyValuePair2<String, DrawingColor>("MedTurquoise", DrawingColor.ArgbFF48D1CC),
            new KeyValuePair2<String, DrawingColor>("MedVioletRed", DrawingColor.ArgbFFC71585),
            new KeyValuePair2<String, DrawingColor>("MidnightBlue", DrawingColor.ArgbFF191970),
            new KeyValuePair2<String, DrawingColor>("MintCream", DrawingColor.ArgbFFF5FFFA),
            new KeyValuePair2<String, DrawingColor>("MistyRose", DrawingColor.ArgbFFFFE4E1),
            new KeyValuePair2<String, DrawingColor>("Moccasin", DrawingColor.ArgbFFFFE4B5),
            new KeyValuePair2<String, DrawingColor>("NavajoWhite", DrawingColor.ArgbFFFFDEAD),
            new KeyValuePair2<String, DrawingColor>("Navy", DrawingColor.ArgbFF000080),
            new KeyValuePair2<String, DrawingColor>("OldLace", DrawingColor.ArgbFFFDF5E6),
            new KeyValuePair2<String, DrawingColor>("Olive", DrawingColor.ArgbFF808000),
            new KeyValuePair2<String, DrawingColor>("OliveDrab", DrawingColor.ArgbFF6B8E23),
            new KeyValuePair2<String, DrawingColor>("Orange", DrawingColor.ArgbFFFFA500),
            new KeyValuePair2<String, DrawingColor>("OrangeRed", DrawingColor.ArgbFFFF4500),
            new KeyValuePair2<String, DrawingColor>("Orchid", DrawingColor.ArgbFFDA70D6),
            new KeyValuePair2<String, DrawingColor>("PaleGoldenrod", DrawingColor.ArgbFFEEE8AA),
            new KeyValuePair2<String, DrawingColor>("PaleGreen", DrawingColor.ArgbFF98FB98),
            new KeyValuePair2<String, DrawingColor>("PaleTurquoise", DrawingColor.ArgbFFAFEEEE),
            new KeyValuePair2<String, DrawingColor>("PaleVioletRed", DrawingColor.ArgbFFDB7093),
            new KeyValuePair2<String, DrawingColor>("PapayaWhip", DrawingColor.ArgbFFFFEFD5),
            new KeyValuePair2<String, DrawingColor>("PeachPuff", DrawingColor.ArgbFFFFDAB9),
            new KeyValuePair2<String, DrawingColor>("Peru", DrawingColor.ArgbFFCD853F),
            new KeyValuePair2<String, DrawingColor>("Pink", DrawingColor.ArgbFFFFC0CB),
            new KeyValuePair2<String, DrawingColor>("Plum", DrawingColor.ArgbFFDDA0DD),
            new KeyValuePair2<String, DrawingColor>("PowderBlue", DrawingColor.ArgbFFB0E0E6),
            new KeyValuePair2<String, DrawingColor>("Purple", DrawingColor.ArgbFF800080),
            new KeyValuePair2<String, DrawingColor>("Red", DrawingColor.ArgbFFFF0000),
            new KeyValuePair2<String, DrawingColor>("RosyBrown", DrawingColor.ArgbFFBC8F8F),
            new KeyValuePair2<String, DrawingColor>("RoyalBlue", DrawingColor.ArgbFF4169E1),
            new KeyValuePair2<String, DrawingColor>("SaddleBrown", DrawingColor.ArgbFF8B4513),
            new KeyValuePair2<String, DrawingColor>("Salmon", DrawingColor.ArgbFFFA8072),
            new KeyValuePair2<String, DrawingColor>("SandyBrown", DrawingColor.ArgbFFF4A460),
            new KeyValuePair2<String, DrawingColor>("SeaGreen", DrawingColor.ArgbFF2E8B57),
            new KeyValuePair2<String, DrawingColor>("SeaShell", DrawingColor.ArgbFFFFF5EE),
            new KeyValuePair2<String, DrawingColor>("Sienna", DrawingColor.ArgbFFA0522D),
            new KeyValuePair2<String, DrawingColor>("Silver", DrawingColor.ArgbFFC0C0C0),
            new KeyValuePair2<String, DrawingColor>("SkyBlue", DrawingColor.ArgbFF87CEEB),
            new KeyValuePair2<String, DrawingColor>("SlateBlue", DrawingColor.ArgbFF6A5ACD),
            new KeyValuePair2<String, DrawingColor>("SlateGray", DrawingColor.ArgbFF708090),
            new KeyValuePair2<String, DrawingColor>("Snow", DrawingColor.ArgbFFFFFAFA),
            new KeyValuePair2<String, DrawingColor>("SpringGreen", DrawingColor.ArgbFF00FF7F),
            new KeyValuePair2<String, DrawingColor>("SteelBlue", DrawingColor.ArgbFF4682B4),
            new KeyValuePair2<String, DrawingColor>("Tan", DrawingColor.ArgbFFD2B48C),
            new KeyValuePair2<String, DrawingColor>("Teal", DrawingColor.ArgbFF008080),
            new KeyValuePair2<String, DrawingColor>("Thistle", DrawingColor.ArgbFFD8BFD8),
            new KeyValuePair2<String, DrawingColor>("Tomato", DrawingColor.ArgbFFFF6347),
            new KeyValuePair2<String, DrawingColor>("Turquoise", DrawingColor.ArgbFF40E0D0),
            new KeyValuePair2<String, DrawingColor>("Violet", DrawingColor.ArgbFFEE82EE),
            new KeyValuePair2<String, DrawingColor>("Wheat", DrawingColor.ArgbFFF5DEB3),
            new KeyValuePair2<String, DrawingColor>("White", DrawingColor.ArgbFFFFFFFF),
            new KeyValuePair2<String, DrawingColor>("WhiteSmoke", DrawingColor.ArgbFFF5F5F5),
            new KeyValuePair2<String, DrawingColor>("Yellow", DrawingColor.ArgbFFFFFF00),
            new KeyValuePair2<String, DrawingColor>("YellowGreen", DrawingColor.ArgbFF9ACD32)}),
            colorsByName, namesByColor);
	}

	/**
	 * Returns the predefined color for a name, or DrawingColor.Argb00000000 when no entry matches.
	 * Two names absent from the table are first rewritten onto table names, then the possibly
	 * rewritten key is looked up in colorsByName. Example: findColor("fuchsia") becomes a lookup
	 * of "magenta", while findColor("NoSuchColor") matches nothing and yields Argb00000000. No
	 * table row uses that fallback value, so a caller can treat it as a miss.
	 */
	public static DrawingColor findColor(String key) {
		// aliases that are not in the table
		if (HexUtil.areEqual(key, "aqua")) {
			// Whether a differently cased key such as "Aqua" reaches this branch depends on
			// HexUtil.areEqual. The replacement is lowercase while the row is stored as "Cyan", so
			// the later match relies on how colorsByName compares keys.
			key = "cyan";
		} else if (HexUtil.areEqual(key, "fuchsia")) {
			// Same rewrite for the second alias, onto the row stored as "Magenta", with the same
			// dependence on key comparison.
			key = "magenta";
		}
		// A name with no entry yields the supplied default instead of null, so callers always
		// receive a DrawingColor from this method.
		return (DrawingColor) MapHelper.getValueOrDefault(colorsByName, key, DrawingColor.Argb00000000);
	}
}
