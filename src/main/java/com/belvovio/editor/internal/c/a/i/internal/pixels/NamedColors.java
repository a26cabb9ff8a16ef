/*
 * Maps each position from 27 to 167 to a color name and to a 32-bit ARGB value, held in two static
 * integer-keyed tables that are filled once when the class is initialized. The static block fills
 * the value table and then the name table, and after that the tables are only read, by getArgb and
 * getName. Both lookups pass a one-element array as an out slot to the table's tryGetValue and
 * fall back to a fixed result, 0 or null, when the position is missing. The two tables share keys,
 * so the name and the value for one position describe the same color.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixels;

import com.belvovio.editor.internal.support.internal.IntKeyMap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dictionary2.IntIntDictionary;

/**
 * Internal static access to the named colors
 */
public final class NamedColors
{
    /**
     * Keys are the same positions as in colorValues; a color added to one table needs the matching
     * entry in the other, or getName and getArgb disagree.
     */
    private static final IntKeyMap<String> colorNames = new IntKeyMap<String>();
    /**
     * Values are held as signed ints; every entry except position 27 has the top bit set and so is
     * negative.
     */
    private static final IntIntDictionary colorValues = new IntIntDictionary();

    /**
     * This block comes after the field declarations, so both maps already exist when it runs;
     * moving it above them would call add on null fields.
     */
    static
    {
        // The order of these two calls does not matter, since neither table reads the other.
        initValues();
        // The JVM runs this block once and finishes it before any other thread can call getArgb or
        // getName, so the lookups never see a half-filled table.
        initNames();
    }

    /**
     * Private because the class holds only static members and is never meant to be instantiated.
     */
    private NamedColors()
    {
    }

    /**
     * Looks up the ARGB value of a named color.
     *
     * @param enumPosition color index
     * @return ARGB color, or 0 when the index is unknown
     */
    public static int getArgb(int enumPosition)
    {
        // The one-element array acts as an out parameter; its preset 0 is what remains when the
        // lookup fails.
        int[] color = new int[]{0};
        // For example, position 141 finds 0xFFFF0000 and returns it, while position 26 or 168
        // finds nothing and falls through.
        if (colorValues.tryGetValue(enumPosition, color)) {
            // The stored value is returned as is; no alpha or channel adjustment happens here.
            return color[0];
        }

        // No stored value is 0 (Transparent is 0x00FFFFFF), so 0 never collides with a known
        // color.
        return 0;
    }

    /**
     * Looks up the name of a named color.
     *
     * @param enumPosition color index
     * @return Color Name, or null when the index is unknown
     */
    public static String getName(int enumPosition)
    {
        // Same out-parameter pattern as getArgb, with null as the preset.
        String[] name = new String[]{null};
        // Position 141 yields "Red", and any position outside the stored keys falls through to the
        // null below.
        if (colorNames.tryGetValue(enumPosition, name))
        {
            // Every stored name is a non-null literal, so a null result always means the position
            // is unknown.
            return name[0];
        }

        // Returning the literal null, like the literal 0 in getArgb, does not depend on whether a
        // failed tryGetValue leaves the out slot untouched.
        return null;
    }

    /**
     * Each position is added once; the names from 28 onward are in alphabetical order, with
     * Transparent placed ahead of them at 27.
     */
    private static void initNames()
    {
        // Keys run without gaps from 27 to 167, which is 141 entries; any other position,
        // including 0 to 26, has no name.
        colorNames.add(27, "Transparent");
        // AliceBlue at 28 pairs with 0xFFF0F8FF under the same key in initValues.
        colorNames.add(28, "AliceBlue");
        colorNames.add(29, "AntiqueWhite");
        colorNames.add(30, "Aqua");
        colorNames.add(31, "Aquamarine");
        colorNames.add(32, "Azure");
        colorNames.add(33, "Beige");
        colorNames.add(34, "Bisque");
        colorNames.add(35, "Black");
        colorNames.add(36, "BlanchedAlmond");
        colorNames.add(37, "Blue");
        colorNames.add(38, "BlueViolet");
        colorNames.add(39, "Brown");
        colorNames.add(40, "BurlyWood");
        colorNames.add(41, "CadetBlue");
        colorNames.add(42, "Chartreuse");
        colorNames.add(43, "Chocolate");
        colorNames.add(44, "Coral");
        colorNames.add(45, "CornflowerBlue");
        colorNames.add(46, "Cornsilk");
        colorNames.add(47, "Crimson");
        // Cyan at 48 and Aqua at 30 get different names but the same value, so getName tells them
        // apart while getArgb does not.
        colorNames.add(48, "Cyan");
        colorNames.add(49, "DarkBlue");
        colorNames.add(50, "DarkCyan");
        colorNames.add(51, "DarkGoldenrod");
        colorNames.add(52, "DarkGray");
        colorNames.add(53, "DarkGreen");
        colorNames.add(54, "DarkKhaki");
        colorNames.add(55, "DarkMagenta");
        colorNames.add(56, "DarkOliveGreen");
        colorNames.add(57, "DarkOrange");
        colorNames.add(58, "DarkOrchid");
        colorNames.add(59, "DarkRed");
        colorNames.add(60, "DarkSalmon");
        colorNames.add(61, "DarkSeaGreen");
        colorNames.add(62, "DarkSlateBlue");
        colorNames.add(63, "DarkSlateGray");
        colorNames.add(64, "DarkTurquoise");
        colorNames.add(65, "DarkViolet");
        colorNames.add(66, "DeepPink");
        colorNames.add(67, "DeepSkyBlue");
        colorNames.add(68, "DimGray");
        colorNames.add(69, "DodgerBlue");
        colorNames.add(70, "Firebrick");
        colorNames.add(71, "FloralWhite");
        colorNames.add(72, "ForestGreen");
        colorNames.add(73, "Fuchsia");
        colorNames.add(74, "Gainsboro");
        colorNames.add(75, "GhostWhite");
        colorNames.add(76, "Gold");
        colorNames.add(77, "Goldenrod");
        colorNames.add(78, "Gray");
        colorNames.add(79, "Green");
        colorNames.add(80, "GreenYellow");
        colorNames.add(81, "Honeydew");
        colorNames.add(82, "HotPink");
        colorNames.add(83, "IndianRed");
        colorNames.add(84, "Indigo");
        colorNames.add(85, "Ivory");
        colorNames.add(86, "Khaki");
        colorNames.add(87, "Lavender");
        colorNames.add(88, "LavenderBlush");
        colorNames.add(89, "LawnGreen");
        colorNames.add(90, "LemonChiffon");
        colorNames.add(91, "LightBlue");
        colorNames.add(92, "LightCoral");
        colorNames.add(93, "LightCyan");
        colorNames.add(94, "LightGoldenrodYellow");
        colorNames.add(95, "LightGray");
        colorNames.add(96, "LightGreen");
        colorNames.add(97, "LightPink");
        colorNames.add(98, "LightSalmon");
        colorNames.add(99, "LightSeaGreen");
        colorNames.add(100, "LightSkyBlue");
        colorNames.add(101, "LightSlateGray");
        colorNames.add(102, "LightSteelBlue");
        colorNames.add(103, "LightYellow");
        colorNames.add(104, "Lime");
        colorNames.add(105, "LimeGreen");
        colorNames.add(106, "Linen");
        colorNames.add(107, "Magenta");
        colorNames.add(108, "Maroon");
        colorNames.add(109, "MediumAquamarine");
        colorNames.add(110, "MediumBlue");
        colorNames.add(111, "MediumOrchid");
        colorNames.add(112, "MediumPurple");
        colorNames.add(113, "MediumSeaGreen");
        colorNames.add(114, "MediumSlateBlue");
        colorNames.add(115, "MediumSpringGreen");
        colorNames.add(116, "MediumTurquoise");
        colorNames.add(117, "MediumVioletRed");
        colorNames.add(118, "MidnightBlue");
        colorNames.add(119, "MintCream");
        colorNames.add(120, "MistyRose");
        colorNames.add(121, "Moccasin");
        colorNames.add(122, "NavajoWhite");
        colorNames.add(123, "Navy");
        colorNames.add(124, "OldLace");
        colorNames.add(125, "Olive");
        colorNames.add(126, "OliveDrab");
        colorNames.add(127, "Orange");
        colorNames.add(128, "OrangeRed");
        colorNames.add(129, "Orchid");
        colorNames.add(130, "PaleGoldenrod");
        colorNames.add(131, "PaleGreen");
        colorNames.add(132, "PaleTurquoise");
        colorNames.add(133, "PaleVioletRed");
        colorNames.add(134, "PapayaWhip");
        colorNames.add(135, "PeachPuff");
        colorNames.add(136, "Peru");
        colorNames.add(137, "Pink");
        colorNames.add(138, "Plum");
        colorNames.add(139, "PowderBlue");
        colorNames.add(140, "Purple");
        colorNames.add(141, "Red");
        colorNames.add(142, "RosyBrown");
        colorNames.add(143, "RoyalBlue");
        colorNames.add(144, "SaddleBrown");
        colorNames.add(145, "Salmon");
        colorNames.add(146, "SandyBrown");
        colorNames.add(147, "SeaGreen");
        colorNames.add(148, "SeaShell");
        colorNames.add(149, "Sienna");
        colorNames.add(150, "Silver");
        colorNames.add(151, "SkyBlue");
        colorNames.add(152, "SlateBlue");
        colorNames.add(153, "SlateGray");
        colorNames.add(154, "Snow");
        colorNames.add(155, "SpringGreen");
        colorNames.add(156, "SteelBlue");
        colorNames.add(157, "Tan");
        colorNames.add(158, "Teal");
        colorNames.add(159, "Thistle");
        colorNames.add(160, "Tomato");
        colorNames.add(161, "Turquoise");
        colorNames.add(162, "Violet");
        colorNames.add(163, "Wheat");
        colorNames.add(164, "White");
        colorNames.add(165, "WhiteSmoke");
        colorNames.add(166, "Yellow");
        colorNames.add(167, "YellowGreen");
    }

    /**
     * Like initNames, it adds each position once. Transparent at 27 keeps red, green and blue at
     * 255 under zero alpha, so as an int it is the positive 16777215.
     */
    private static void initValues()
    {
        // Values are ARGB with alpha in the top byte. Only position 27 has alpha 00; every other
        // entry is fully opaque FF. For example, 0xFF8A2BE2 at 38 gives alpha 255, red 138, green
        // 43 and blue 226.
        colorValues.add(27, 0x00FFFFFF);
        colorValues.add(28, 0xFFF0F8FF);
        colorValues.add(29, 0xFFFAEBD7);
        // Positions 30 and 48 store the same value, as do 73 and 107, so a value does not map back
        // to a single position.
        colorValues.add(30, 0xFF00FFFF);
        // Aquamarine 0xFF7FFFD4 splits into red 127, green 255 and blue 212.
        colorValues.add(31, 0xFF7FFFD4);
        colorValues.add(32, 0xFFF0FFFF);
        colorValues.add(33, 0xFFF5F5DC);
        colorValues.add(34, 0xFFFFE4C4);
        // Black is 0xFF000000, which is -16777216 as an int and so still differs from the 0 that
        // getArgb returns for an unknown position.
        colorValues.add(35, 0xFF000000);
        colorValues.add(36, 0xFFFFEBCD);
        colorValues.add(37, 0xFF0000FF);
        colorValues.add(38, 0xFF8A2BE2);
        colorValues.add(39, 0xFFA52A2A);
        colorValues.add(40, 0xFFDEB887);
        colorValues.add(41, 0xFF5F9EA0);
        colorValues.add(42, 0xFF7FFF00);
        colorValues.add(43, 0xFFD2691E);
        colorValues.add(44, 0xFFFF7F50);
        colorValues.add(45, 0xFF6495ED);
        colorValues.add(46, 0xFFFFF8DC);
        colorValues.add(47, 0xFFDC143C);
        colorValues.add(48, 0xFF00FFFF);
        colorValues.add(49, 0xFF00008B);
        colorValues.add(50, 0xFF008B8B);
        colorValues.add(51, 0xFFB8860B);
        // DarkGray's channels are 169 each, lighter than Gray's 128 at position 78, so the Dark
        // prefix does not mean a smaller value here.
        colorValues.add(52, 0xFFA9A9A9);
        colorValues.add(53, 0xFF006400);
        colorValues.add(54, 0xFFBDB76B);
        colorValues.add(55, 0xFF8B008B);
        colorValues.add(56, 0xFF556B2F);
        colorValues.add(57, 0xFFFF8C00);
        colorValues.add(58, 0xFF9932CC);
        colorValues.add(59, 0xFF8B0000);
        colorValues.add(60, 0xFFE9967A);
        colorValues.add(61, 0xFF8FBC8B);
        colorValues.add(62, 0xFF483D8B);
        colorValues.add(63, 0xFF2F4F4F);
        colorValues.add(64, 0xFF00CED1);
        colorValues.add(65, 0xFF9400D3);
        colorValues.add(66, 0xFFFF1493);
        colorValues.add(67, 0xFF00BFFF);
        // DimGray's channels are 105 each, the darkest of the plain grays in this table.
        colorValues.add(68, 0xFF696969);
        colorValues.add(69, 0xFF1E90FF);
        colorValues.add(70, 0xFFB22222);
        colorValues.add(71, 0xFFFFFAF0);
        colorValues.add(72, 0xFF228B22);
        colorValues.add(73, 0xFFFF00FF);
        colorValues.add(74, 0xFFDCDCDC);
        colorValues.add(75, 0xFFF8F8FF);
        colorValues.add(76, 0xFFFFD700);
        colorValues.add(77, 0xFFDAA520);
        // Gray's channels are 128 each, between DimGray's 105 and DarkGray's 169.
        colorValues.add(78, 0xFF808080);
        colorValues.add(79, 0xFF008000);
        colorValues.add(80, 0xFFADFF2F);
        colorValues.add(81, 0xFFF0FFF0);
        colorValues.add(82, 0xFFFF69B4);
        colorValues.add(83, 0xFFCD5C5C);
        colorValues.add(84, 0xFF4B0082);
        colorValues.add(85, 0xFFFFFFF0);
        colorValues.add(86, 0xFFF0E68C);
        colorValues.add(87, 0xFFE6E6FA);
        colorValues.add(88, 0xFFFFF0F5);
        colorValues.add(89, 0xFF7CFC00);
        colorValues.add(90, 0xFFFFFACD);
        colorValues.add(91, 0xFFADD8E6);
        colorValues.add(92, 0xFFF08080);
        colorValues.add(93, 0xFFE0FFFF);
        colorValues.add(94, 0xFFFAFAD2);
        colorValues.add(95, 0xFFD3D3D3);
        colorValues.add(96, 0xFF90EE90);
        colorValues.add(97, 0xFFFFB6C1);
        colorValues.add(98, 0xFFFFA07A);
        colorValues.add(99, 0xFF20B2AA);
        colorValues.add(100, 0xFF87CEFA);
        colorValues.add(101, 0xFF778899);
        colorValues.add(102, 0xFFB0C4DE);
        colorValues.add(103, 0xFFFFFFE0);
        // Lime, not Green, carries full green 255; Green at 79 has green 128.
        colorValues.add(104, 0xFF00FF00);
        colorValues.add(105, 0xFF32CD32);
        colorValues.add(106, 0xFFFAF0E6);
        colorValues.add(107, 0xFFFF00FF);
        colorValues.add(108, 0xFF800000);
        colorValues.add(109, 0xFF66CDAA);
        colorValues.add(110, 0xFF0000CD);
        colorValues.add(111, 0xFFBA55D3);
        colorValues.add(112, 0xFF9370DB);
        colorValues.add(113, 0xFF3CB371);
        colorValues.add(114, 0xFF7B68EE);
        colorValues.add(115, 0xFF00FA9A);
        colorValues.add(116, 0xFF48D1CC);
        colorValues.add(117, 0xFFC71585);
        colorValues.add(118, 0xFF191970);
        colorValues.add(119, 0xFFF5FFFA);
        colorValues.add(120, 0xFFFFE4E1);
        colorValues.add(121, 0xFFFFE4B5);
        colorValues.add(122, 0xFFFFDEAD);
        colorValues.add(123, 0xFF000080);
        colorValues.add(124, 0xFFFDF5E6);
        colorValues.add(125, 0xFF808000);
        colorValues.add(126, 0xFF6B8E23);
        colorValues.add(127, 0xFFFFA500);
        colorValues.add(128, 0xFFFF4500);
        colorValues.add(129, 0xFFDA70D6);
        colorValues.add(130, 0xFFEEE8AA);
        colorValues.add(131, 0xFF98FB98);
        colorValues.add(132, 0xFFAFEEEE);
        colorValues.add(133, 0xFFDB7093);
        colorValues.add(134, 0xFFFFEFD5);
        colorValues.add(135, 0xFFFFDAB9);
        colorValues.add(136, 0xFFCD853F);
        colorValues.add(137, 0xFFFFC0CB);
        colorValues.add(138, 0xFFDDA0DD);
        colorValues.add(139, 0xFFB0E0E6);
        colorValues.add(140, 0xFF800080);
        // Red is alpha 255, red 255, green 0 and blue 0, the value getArgb(141) returns.
        colorValues.add(141, 0xFFFF0000);
        colorValues.add(142, 0xFFBC8F8F);
        colorValues.add(143, 0xFF4169E1);
        colorValues.add(144, 0xFF8B4513);
        colorValues.add(145, 0xFFFA8072);
        colorValues.add(146, 0xFFF4A460);
        colorValues.add(147, 0xFF2E8B57);
        colorValues.add(148, 0xFFFFF5EE);
        colorValues.add(149, 0xFFA0522D);
        colorValues.add(150, 0xFFC0C0C0);
        colorValues.add(151, 0xFF87CEEB);
        colorValues.add(152, 0xFF6A5ACD);
        colorValues.add(153, 0xFF708090);
        colorValues.add(154, 0xFFFFFAFA);
        colorValues.add(155, 0xFF00FF7F);
        colorValues.add(156, 0xFF4682B4);
        colorValues.add(157, 0xFFD2B48C);
        colorValues.add(158, 0xFF008080);
        colorValues.add(159, 0xFFD8BFD8);
        colorValues.add(160, 0xFFFF6347);
        colorValues.add(161, 0xFF40E0D0);
        colorValues.add(162, 0xFFEE82EE);
        colorValues.add(163, 0xFFF5DEB3);
        // White 0xFFFFFFFF reads as -1 as an int, so -1 is a real result of getArgb and only 0
        // marks an unknown position.
        colorValues.add(164, 0xFFFFFFFF);
        colorValues.add(165, 0xFFF5F5F5);
        colorValues.add(166, 0xFFFFFF00);
        // YellowGreen 0xFF9ACD32 splits into red 154, green 205 and blue 50.
        colorValues.add(167, 0xFF9ACD32);
    }
}
