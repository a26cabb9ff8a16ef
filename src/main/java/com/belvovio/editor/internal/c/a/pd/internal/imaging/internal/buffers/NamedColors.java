/*
 * Lookup tables from an integer index to a color name and to its packed 0xAARRGGBB value. Both are
 * filled once by the static initializer with the same 141 keys, 27 through 167. getArgb returns 0
 * and getName returns null for any index outside that set.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dictionary2.HashDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dictionary2.IntIntDictionary;

@SuppressWarnings({"deprecation"})
public final class NamedColors {
    // Index-to-name table. From 28 upward the names run in alphabetical order, so index order
    // equals name order.
    private static final HashDictionary<String> namesByIndex = new HashDictionary<String>();
    // Index-to-ARGB table, packed as alpha in the top byte, then red, green and blue.
    private static final IntIntDictionary argbByIndex = new IntIntDictionary();

    private NamedColors() {
    }

    static {
        // The two calls fill independent dictionaries, so their order does not matter. Both finish
        // before any static method can run.
        registerArgb();
        registerNames();
    }

    public static int getArgb(int index) {
        // One-element array serving as the out-parameter that tryGetValue writes into.
        int[] tempVar = new int[]
                {0};
        boolean tempVar2 = argbByIndex.tryGetValue(index, tempVar);
        int value = tempVar[0];
        // No stored value is 0 (even Transparent keeps its RGB bits), so a result of 0 always
        // means the index is absent.
        return tempVar2 ? value : 0;
    }

    @SuppressWarnings("UnusedDeclaration")
    public static String getName(int index) {
        // Same out-parameter pattern as getArgb. A miss returns null rather than a default name.
        String[] tempVar = new String[]
                {null};
        if (namesByIndex.tryGetValue(index, tempVar)) {
            return tempVar[0];
        }
        return null;
    }

    private static void registerNames() {
        // Index 27 is the one fully transparent entry; its ARGB is 0x00FFFFFF, alpha 0 with white
        // RGB.
        namesByIndex.set(27, "Transparent");
        namesByIndex.set(28, "AliceBlue");
        namesByIndex.set(29, "AntiqueWhite");
        // Aqua (30) and Cyan (48) have different names but the same value 0xFF00FFFF. A reverse
        // lookup from value to name is therefore not unique.
        namesByIndex.set(30, "Aqua");
        namesByIndex.set(31, "Aquamarine");
        namesByIndex.set(32, "Azure");
        namesByIndex.set(33, "Beige");
        namesByIndex.set(34, "Bisque");
        namesByIndex.set(35, "Black");
        namesByIndex.set(36, "BlanchedAlmond");
        namesByIndex.set(37, "Blue");
        namesByIndex.set(38, "BlueViolet");
        namesByIndex.set(39, "Brown");
        namesByIndex.set(40, "BurlyWood");
        namesByIndex.set(41, "CadetBlue");
        namesByIndex.set(42, "Chartreuse");
        namesByIndex.set(43, "Chocolate");
        namesByIndex.set(44, "Coral");
        namesByIndex.set(45, "CornflowerBlue");
        namesByIndex.set(46, "Cornsilk");
        namesByIndex.set(47, "Crimson");
        namesByIndex.set(48, "Cyan");
        namesByIndex.set(49, "DarkBlue");
        namesByIndex.set(50, "DarkCyan");
        namesByIndex.set(51, "DarkGoldenrod");
        namesByIndex.set(52, "DarkGray");
        namesByIndex.set(53, "DarkGreen");
        namesByIndex.set(54, "DarkKhaki");
        namesByIndex.set(55, "DarkMagenta");
        namesByIndex.set(56, "DarkOliveGreen");
        namesByIndex.set(57, "DarkOrange");
        namesByIndex.set(58, "DarkOrchid");
        namesByIndex.set(59, "DarkRed");
        namesByIndex.set(60, "DarkSalmon");
        namesByIndex.set(61, "DarkSeaGreen");
        namesByIndex.set(62, "DarkSlateBlue");
        namesByIndex.set(63, "DarkSlateGray");
        namesByIndex.set(64, "DarkTurquoise");
        namesByIndex.set(65, "DarkViolet");
        namesByIndex.set(66, "DeepPink");
        namesByIndex.set(67, "DeepSkyBlue");
        namesByIndex.set(68, "DimGray");
        namesByIndex.set(69, "DodgerBlue");
        namesByIndex.set(70, "Firebrick");
        namesByIndex.set(71, "FloralWhite");
        namesByIndex.set(72, "ForestGreen");
        // Fuchsia (73) and Magenta (107) likewise share 0xFFFF00FF.
        namesByIndex.set(73, "Fuchsia");
        namesByIndex.set(74, "Gainsboro");
        namesByIndex.set(75, "GhostWhite");
        namesByIndex.set(76, "Gold");
        namesByIndex.set(77, "Goldenrod");
        namesByIndex.set(78, "Gray");
        // Green (79) is 0xFF008000, half-intensity green, while Lime (104) is the full 0xFF00FF00.
        namesByIndex.set(79, "Green");
        namesByIndex.set(80, "GreenYellow");
        namesByIndex.set(81, "Honeydew");
        namesByIndex.set(82, "HotPink");
        namesByIndex.set(83, "IndianRed");
        namesByIndex.set(84, "Indigo");
        namesByIndex.set(85, "Ivory");
        namesByIndex.set(86, "Khaki");
        namesByIndex.set(87, "Lavender");
        namesByIndex.set(88, "LavenderBlush");
        namesByIndex.set(89, "LawnGreen");
        namesByIndex.set(90, "LemonChiffon");
        namesByIndex.set(91, "LightBlue");
        namesByIndex.set(92, "LightCoral");
        namesByIndex.set(93, "LightCyan");
        namesByIndex.set(94, "LightGoldenrodYellow");
        namesByIndex.set(95, "LightGray");
        namesByIndex.set(96, "LightGreen");
        namesByIndex.set(97, "LightPink");
        namesByIndex.set(98, "LightSalmon");
        namesByIndex.set(99, "LightSeaGreen");
        namesByIndex.set(100, "LightSkyBlue");
        namesByIndex.set(101, "LightSlateGray");
        namesByIndex.set(102, "LightSteelBlue");
        namesByIndex.set(103, "LightYellow");
        namesByIndex.set(104, "Lime");
        namesByIndex.set(105, "LimeGreen");
        namesByIndex.set(106, "Linen");
        namesByIndex.set(107, "Magenta");
        namesByIndex.set(108, "Maroon");
        namesByIndex.set(109, "MediumAquamarine");
        namesByIndex.set(110, "MediumBlue");
        namesByIndex.set(111, "MediumOrchid");
        namesByIndex.set(112, "MediumPurple");
        namesByIndex.set(113, "MediumSeaGreen");
        namesByIndex.set(114, "MediumSlateBlue");
        namesByIndex.set(115, "MediumSpringGreen");
        namesByIndex.set(116, "MediumTurquoise");
        namesByIndex.set(117, "MediumVioletRed");
        namesByIndex.set(118, "MidnightBlue");
        namesByIndex.set(119, "MintCream");
        namesByIndex.set(120, "MistyRose");
        namesByIndex.set(121, "Moccasin");
        namesByIndex.set(122, "NavajoWhite");
        namesByIndex.set(123, "Navy");
        namesByIndex.set(124, "OldLace");
        namesByIndex.set(125, "Olive");
        namesByIndex.set(126, "OliveDrab");
        namesByIndex.set(127, "Orange");
        namesByIndex.set(128, "OrangeRed");
        namesByIndex.set(129, "Orchid");
        namesByIndex.set(130, "PaleGoldenrod");
        namesByIndex.set(131, "PaleGreen");
        namesByIndex.set(132, "PaleTurquoise");
        namesByIndex.set(133, "PaleVioletRed");
        namesByIndex.set(134, "PapayaWhip");
        namesByIndex.set(135, "PeachPuff");
        namesByIndex.set(136, "Peru");
        namesByIndex.set(137, "Pink");
        namesByIndex.set(138, "Plum");
        namesByIndex.set(139, "PowderBlue");
        namesByIndex.set(140, "Purple");
        namesByIndex.set(141, "Red");
        namesByIndex.set(142, "RosyBrown");
        namesByIndex.set(143, "RoyalBlue");
        namesByIndex.set(144, "SaddleBrown");
        namesByIndex.set(145, "Salmon");
        namesByIndex.set(146, "SandyBrown");
        namesByIndex.set(147, "SeaGreen");
        namesByIndex.set(148, "SeaShell");
        namesByIndex.set(149, "Sienna");
        namesByIndex.set(150, "Silver");
        namesByIndex.set(151, "SkyBlue");
        namesByIndex.set(152, "SlateBlue");
        namesByIndex.set(153, "SlateGray");
        namesByIndex.set(154, "Snow");
        namesByIndex.set(155, "SpringGreen");
        namesByIndex.set(156, "SteelBlue");
        namesByIndex.set(157, "Tan");
        namesByIndex.set(158, "Teal");
        namesByIndex.set(159, "Thistle");
        namesByIndex.set(160, "Tomato");
        namesByIndex.set(161, "Turquoise");
        namesByIndex.set(162, "Violet");
        namesByIndex.set(163, "Wheat");
        namesByIndex.set(164, "White");
        namesByIndex.set(165, "WhiteSmoke");
        namesByIndex.set(166, "Yellow");
        // YellowGreen at 167 is the last key. Any index added here needs a matching entry in
        // registerArgb, or getArgb will return 0 for it.
        namesByIndex.set(167, "YellowGreen");
    }

    private static void registerArgb() {
        // Every value except this one has alpha 0xFF, so all other named colors are fully opaque.
        argbByIndex.put(27, 0x00FFFFFF);
        argbByIndex.put(28, 0xFFF0F8FF);
        argbByIndex.put(29, 0xFFFAEBD7);
        argbByIndex.put(30, 0xFF00FFFF);
        argbByIndex.put(31, 0xFF7FFFD4);
        argbByIndex.put(32, 0xFFF0FFFF);
        argbByIndex.put(33, 0xFFF5F5DC);
        argbByIndex.put(34, 0xFFFFE4C4);
        // Reading a value: Coral's 0xFFFF7F50 splits into alpha 255, red 255, green 127 and blue
        // 80.
        argbByIndex.put(35, 0xFF000000);
        argbByIndex.put(36, 0xFFFFEBCD);
        argbByIndex.put(37, 0xFF0000FF);
        argbByIndex.put(38, 0xFF8A2BE2);
        argbByIndex.put(39, 0xFFA52A2A);
        argbByIndex.put(40, 0xFFDEB887);
        argbByIndex.put(41, 0xFF5F9EA0);
        argbByIndex.put(42, 0xFF7FFF00);
        argbByIndex.put(43, 0xFFD2691E);
        argbByIndex.put(44, 0xFFFF7F50);
        argbByIndex.put(45, 0xFF6495ED);
        argbByIndex.put(46, 0xFFFFF8DC);
        argbByIndex.put(47, 0xFFDC143C);
        argbByIndex.put(48, 0xFF00FFFF);
        argbByIndex.put(49, 0xFF00008B);
        argbByIndex.put(50, 0xFF008B8B);
        argbByIndex.put(51, 0xFFB8860B);
        argbByIndex.put(52, 0xFFA9A9A9);
        argbByIndex.put(53, 0xFF006400);
        argbByIndex.put(54, 0xFFBDB76B);
        argbByIndex.put(55, 0xFF8B008B);
        argbByIndex.put(56, 0xFF556B2F);
        argbByIndex.put(57, 0xFFFF8C00);
        argbByIndex.put(58, 0xFF9932CC);
        argbByIndex.put(59, 0xFF8B0000);
        argbByIndex.put(60, 0xFFE9967A);
        argbByIndex.put(61, 0xFF8FBC8B);
        argbByIndex.put(62, 0xFF483D8B);
        argbByIndex.put(63, 0xFF2F4F4F);
        argbByIndex.put(64, 0xFF00CED1);
        argbByIndex.put(65, 0xFF9400D3);
        argbByIndex.put(66, 0xFFFF1493);
        argbByIndex.put(67, 0xFF00BFFF);
        argbByIndex.put(68, 0xFF696969);
        argbByIndex.put(69, 0xFF1E90FF);
        argbByIndex.put(70, 0xFFB22222);
        argbByIndex.put(71, 0xFFFFFAF0);
        argbByIndex.put(72, 0xFF228B22);
        argbByIndex.put(73, 0xFFFF00FF);
        // Gray shades store equal red, green and blue bytes, here 0xDC = 220 in each channel.
        argbByIndex.put(74, 0xFFDCDCDC);
        argbByIndex.put(75, 0xFFF8F8FF);
        argbByIndex.put(76, 0xFFFFD700);
        argbByIndex.put(77, 0xFFDAA520);
        // Gray is 0x80 = 128 per channel, while DarkGray at index 52 is 0xA9 = 169. The one named
        // darker is numerically lighter.
        argbByIndex.put(78, 0xFF808080);
        argbByIndex.put(79, 0xFF008000);
        argbByIndex.put(80, 0xFFADFF2F);
        argbByIndex.put(81, 0xFFF0FFF0);
        argbByIndex.put(82, 0xFFFF69B4);
        argbByIndex.put(83, 0xFFCD5C5C);
        argbByIndex.put(84, 0xFF4B0082);
        argbByIndex.put(85, 0xFFFFFFF0);
        argbByIndex.put(86, 0xFFF0E68C);
        argbByIndex.put(87, 0xFFE6E6FA);
        argbByIndex.put(88, 0xFFFFF0F5);
        argbByIndex.put(89, 0xFF7CFC00);
        argbByIndex.put(90, 0xFFFFFACD);
        argbByIndex.put(91, 0xFFADD8E6);
        argbByIndex.put(92, 0xFFF08080);
        argbByIndex.put(93, 0xFFE0FFFF);
        argbByIndex.put(94, 0xFFFAFAD2);
        argbByIndex.put(95, 0xFFD3D3D3);
        argbByIndex.put(96, 0xFF90EE90);
        argbByIndex.put(97, 0xFFFFB6C1);
        argbByIndex.put(98, 0xFFFFA07A);
        argbByIndex.put(99, 0xFF20B2AA);
        argbByIndex.put(100, 0xFF87CEFA);
        argbByIndex.put(101, 0xFF778899);
        argbByIndex.put(102, 0xFFB0C4DE);
        argbByIndex.put(103, 0xFFFFFFE0);
        // Lime fills the green channel (0x00FF00), the same value Green reaches only halfway.
        argbByIndex.put(104, 0xFF00FF00);
        argbByIndex.put(105, 0xFF32CD32);
        argbByIndex.put(106, 0xFFFAF0E6);
        argbByIndex.put(107, 0xFFFF00FF);
        argbByIndex.put(108, 0xFF800000);
        argbByIndex.put(109, 0xFF66CDAA);
        argbByIndex.put(110, 0xFF0000CD);
        argbByIndex.put(111, 0xFFBA55D3);
        argbByIndex.put(112, 0xFF9370DB);
        argbByIndex.put(113, 0xFF3CB371);
        argbByIndex.put(114, 0xFF7B68EE);
        argbByIndex.put(115, 0xFF00FA9A);
        argbByIndex.put(116, 0xFF48D1CC);
        argbByIndex.put(117, 0xFFC71585);
        argbByIndex.put(118, 0xFF191970);
        argbByIndex.put(119, 0xFFF5FFFA);
        argbByIndex.put(120, 0xFFFFE4E1);
        argbByIndex.put(121, 0xFFFFE4B5);
        argbByIndex.put(122, 0xFFFFDEAD);
        argbByIndex.put(123, 0xFF000080);
        argbByIndex.put(124, 0xFFFDF5E6);
        argbByIndex.put(125, 0xFF808000);
        argbByIndex.put(126, 0xFF6B8E23);
        argbByIndex.put(127, 0xFFFFA500);
        argbByIndex.put(128, 0xFFFF4500);
        argbByIndex.put(129, 0xFFDA70D6);
        argbByIndex.put(130, 0xFFEEE8AA);
        argbByIndex.put(131, 0xFF98FB98);
        argbByIndex.put(132, 0xFFAFEEEE);
        argbByIndex.put(133, 0xFFDB7093);
        argbByIndex.put(134, 0xFFFFEFD5);
        argbByIndex.put(135, 0xFFFFDAB9);
        argbByIndex.put(136, 0xFFCD853F);
        argbByIndex.put(137, 0xFFFFC0CB);
        argbByIndex.put(138, 0xFFDDA0DD);
        argbByIndex.put(139, 0xFFB0E0E6);
        argbByIndex.put(140, 0xFF800080);
        argbByIndex.put(141, 0xFFFF0000);
        argbByIndex.put(142, 0xFFBC8F8F);
        argbByIndex.put(143, 0xFF4169E1);
        argbByIndex.put(144, 0xFF8B4513);
        argbByIndex.put(145, 0xFFFA8072);
        argbByIndex.put(146, 0xFFF4A460);
        argbByIndex.put(147, 0xFF2E8B57);
        argbByIndex.put(148, 0xFFFFF5EE);
        argbByIndex.put(149, 0xFFA0522D);
        argbByIndex.put(150, 0xFFC0C0C0);
        argbByIndex.put(151, 0xFF87CEEB);
        argbByIndex.put(152, 0xFF6A5ACD);
        argbByIndex.put(153, 0xFF708090);
        argbByIndex.put(154, 0xFFFFFAFA);
        argbByIndex.put(155, 0xFF00FF7F);
        argbByIndex.put(156, 0xFF4682B4);
        argbByIndex.put(157, 0xFFD2B48C);
        argbByIndex.put(158, 0xFF008080);
        argbByIndex.put(159, 0xFFD8BFD8);
        argbByIndex.put(160, 0xFFFF6347);
        argbByIndex.put(161, 0xFF40E0D0);
        argbByIndex.put(162, 0xFFEE82EE);
        argbByIndex.put(163, 0xFFF5DEB3);
        // White is every channel at 255, the opaque counterpart of Transparent's RGB.
        argbByIndex.put(164, 0xFFFFFFFF);
        argbByIndex.put(165, 0xFFF5F5F5);
        argbByIndex.put(166, 0xFFFFFF00);
        // Keys must stay in step with registerNames so that each index has both a name and a
        // color.
        argbByIndex.put(167, 0xFF9ACD32);
    }
}
