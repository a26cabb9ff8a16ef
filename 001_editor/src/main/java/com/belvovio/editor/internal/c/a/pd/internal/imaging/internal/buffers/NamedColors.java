package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dictionary2.HashDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dictionary2.IntIntDictionary;

/**
 * Lookup tables from a numeric colour index to its packed ARGB value and to its name. Both tables
 * are written only by the two register methods during class initialisation. The registered indexes
 * run without gaps from 27 to 167, which is 141 colours. Any index outside that range is absent
 * from both tables.
 */
@SuppressWarnings({"deprecation"})
public final class NamedColors {
    // Keyed by the same indexes as argbByIndex. registerNames and registerArgb must list exactly
    // the same keys, or getName and getArgb will disagree about which indexes exist.
    private static final HashDictionary<String> namesByIndex = new HashDictionary<String>();
    private static final IntIntDictionary argbByIndex = new IntIntDictionary();

    // Not instantiable; everything is reached through the static methods.
    private NamedColors() {
    }

    static {
        // The two tables do not depend on each other, so the order of these calls does not matter.
        // Both finish before any public method can run.
        registerArgb();
        registerNames();
    }

    // Returns 0xAARRGGBB for a registered index, and 0 for an unknown one. No registered value is
    // 0 (even Transparent is 0x00FFFFFF), so a result of 0 always means the index is missing.
    public static int getArgb(int index) {
        // The one-element array serves as an out parameter for tryGetValue.
        int[] tempVar = new int[]
                {0};
        boolean tempVar2 = argbByIndex.tryGetValue(index, tempVar);
        int value = tempVar[0];
        // The boolean decides the result; tempVar[0] is not used when the lookup fails.
        return tempVar2 ? value : 0;
    }

    // Returns the colour name for an index, or null when the index is not registered.
    @SuppressWarnings("UnusedDeclaration")
    public static String getName(int index) {
        String[] tempVar = new String[]
                {null};
        if (namesByIndex.tryGetValue(index, tempVar)) {
            return tempVar[0];
        }
        return null;
    }

    // Index 27 is Transparent; names from 28 on are alphabetical. Inserting a colour in the middle
    // changes the meaning of every later index, so both methods would have to be renumbered
    // together.
    private static void registerNames() {
        namesByIndex.setValue(27, "Transparent");
        namesByIndex.setValue(28, "AliceBlue");
        namesByIndex.setValue(29, "AntiqueWhite");
        namesByIndex.setValue(30, "Aqua");
        namesByIndex.setValue(31, "Aquamarine");
        namesByIndex.setValue(32, "Azure");
        namesByIndex.setValue(33, "Beige");
        namesByIndex.setValue(34, "Bisque");
        namesByIndex.setValue(35, "Black");
        namesByIndex.setValue(36, "BlanchedAlmond");
        namesByIndex.setValue(37, "Blue");
        namesByIndex.setValue(38, "BlueViolet");
        namesByIndex.setValue(39, "Brown");
        namesByIndex.setValue(40, "BurlyWood");
        namesByIndex.setValue(41, "CadetBlue");
        namesByIndex.setValue(42, "Chartreuse");
        namesByIndex.setValue(43, "Chocolate");
        namesByIndex.setValue(44, "Coral");
        namesByIndex.setValue(45, "CornflowerBlue");
        namesByIndex.setValue(46, "Cornsilk");
        namesByIndex.setValue(47, "Crimson");
        namesByIndex.setValue(48, "Cyan");
        namesByIndex.setValue(49, "DarkBlue");
        namesByIndex.setValue(50, "DarkCyan");
        namesByIndex.setValue(51, "DarkGoldenrod");
        namesByIndex.setValue(52, "DarkGray");
        namesByIndex.setValue(53, "DarkGreen");
        namesByIndex.setValue(54, "DarkKhaki");
        namesByIndex.setValue(55, "DarkMagenta");
        namesByIndex.setValue(56, "DarkOliveGreen");
        namesByIndex.setValue(57, "DarkOrange");
        namesByIndex.setValue(58, "DarkOrchid");
        namesByIndex.setValue(59, "DarkRed");
        namesByIndex.setValue(60, "DarkSalmon");
        namesByIndex.setValue(61, "DarkSeaGreen");
        namesByIndex.setValue(62, "DarkSlateBlue");
        namesByIndex.setValue(63, "DarkSlateGray");
        namesByIndex.setValue(64, "DarkTurquoise");
        namesByIndex.setValue(65, "DarkViolet");
        namesByIndex.setValue(66, "DeepPink");
        namesByIndex.setValue(67, "DeepSkyBlue");
        namesByIndex.setValue(68, "DimGray");
        namesByIndex.setValue(69, "DodgerBlue");
        namesByIndex.setValue(70, "Firebrick");
        namesByIndex.setValue(71, "FloralWhite");
        namesByIndex.setValue(72, "ForestGreen");
        namesByIndex.setValue(73, "Fuchsia");
        namesByIndex.setValue(74, "Gainsboro");
        namesByIndex.setValue(75, "GhostWhite");
        namesByIndex.setValue(76, "Gold");
        namesByIndex.setValue(77, "Goldenrod");
        namesByIndex.setValue(78, "Gray");
        namesByIndex.setValue(79, "Green");
        namesByIndex.setValue(80, "GreenYellow");
        namesByIndex.setValue(81, "Honeydew");
        namesByIndex.setValue(82, "HotPink");
        namesByIndex.setValue(83, "IndianRed");
        namesByIndex.setValue(84, "Indigo");
        namesByIndex.setValue(85, "Ivory");
        namesByIndex.setValue(86, "Khaki");
        namesByIndex.setValue(87, "Lavender");
        namesByIndex.setValue(88, "LavenderBlush");
        namesByIndex.setValue(89, "LawnGreen");
        namesByIndex.setValue(90, "LemonChiffon");
        namesByIndex.setValue(91, "LightBlue");
        namesByIndex.setValue(92, "LightCoral");
        namesByIndex.setValue(93, "LightCyan");
        namesByIndex.setValue(94, "LightGoldenrodYellow");
        namesByIndex.setValue(95, "LightGray");
        namesByIndex.setValue(96, "LightGreen");
        namesByIndex.setValue(97, "LightPink");
        namesByIndex.setValue(98, "LightSalmon");
        namesByIndex.setValue(99, "LightSeaGreen");
        namesByIndex.setValue(100, "LightSkyBlue");
        namesByIndex.setValue(101, "LightSlateGray");
        namesByIndex.setValue(102, "LightSteelBlue");
        namesByIndex.setValue(103, "LightYellow");
        namesByIndex.setValue(104, "Lime");
        namesByIndex.setValue(105, "LimeGreen");
        namesByIndex.setValue(106, "Linen");
        namesByIndex.setValue(107, "Magenta");
        namesByIndex.setValue(108, "Maroon");
        namesByIndex.setValue(109, "MediumAquamarine");
        namesByIndex.setValue(110, "MediumBlue");
        namesByIndex.setValue(111, "MediumOrchid");
        namesByIndex.setValue(112, "MediumPurple");
        namesByIndex.setValue(113, "MediumSeaGreen");
        namesByIndex.setValue(114, "MediumSlateBlue");
        namesByIndex.setValue(115, "MediumSpringGreen");
        namesByIndex.setValue(116, "MediumTurquoise");
        namesByIndex.setValue(117, "MediumVioletRed");
        namesByIndex.setValue(118, "MidnightBlue");
        namesByIndex.setValue(119, "MintCream");
        namesByIndex.setValue(120, "MistyRose");
        namesByIndex.setValue(121, "Moccasin");
        namesByIndex.setValue(122, "NavajoWhite");
        namesByIndex.setValue(123, "Navy");
        namesByIndex.setValue(124, "OldLace");
        namesByIndex.setValue(125, "Olive");
        namesByIndex.setValue(126, "OliveDrab");
        namesByIndex.setValue(127, "Orange");
        namesByIndex.setValue(128, "OrangeRed");
        namesByIndex.setValue(129, "Orchid");
        namesByIndex.setValue(130, "PaleGoldenrod");
        namesByIndex.setValue(131, "PaleGreen");
        namesByIndex.setValue(132, "PaleTurquoise");
        namesByIndex.setValue(133, "PaleVioletRed");
        namesByIndex.setValue(134, "PapayaWhip");
        namesByIndex.setValue(135, "PeachPuff");
        namesByIndex.setValue(136, "Peru");
        namesByIndex.setValue(137, "Pink");
        namesByIndex.setValue(138, "Plum");
        namesByIndex.setValue(139, "PowderBlue");
        namesByIndex.setValue(140, "Purple");
        namesByIndex.setValue(141, "Red");
        namesByIndex.setValue(142, "RosyBrown");
        namesByIndex.setValue(143, "RoyalBlue");
        namesByIndex.setValue(144, "SaddleBrown");
        namesByIndex.setValue(145, "Salmon");
        namesByIndex.setValue(146, "SandyBrown");
        namesByIndex.setValue(147, "SeaGreen");
        namesByIndex.setValue(148, "SeaShell");
        namesByIndex.setValue(149, "Sienna");
        namesByIndex.setValue(150, "Silver");
        namesByIndex.setValue(151, "SkyBlue");
        namesByIndex.setValue(152, "SlateBlue");
        namesByIndex.setValue(153, "SlateGray");
        namesByIndex.setValue(154, "Snow");
        namesByIndex.setValue(155, "SpringGreen");
        namesByIndex.setValue(156, "SteelBlue");
        namesByIndex.setValue(157, "Tan");
        namesByIndex.setValue(158, "Teal");
        namesByIndex.setValue(159, "Thistle");
        namesByIndex.setValue(160, "Tomato");
        namesByIndex.setValue(161, "Turquoise");
        namesByIndex.setValue(162, "Violet");
        namesByIndex.setValue(163, "Wheat");
        namesByIndex.setValue(164, "White");
        namesByIndex.setValue(165, "WhiteSmoke");
        namesByIndex.setValue(166, "Yellow");
        namesByIndex.setValue(167, "YellowGreen");
    }

    // Every colour except Transparent is fully opaque (alpha 0xFF). The keys must match
    // registerNames one for one.
    private static void registerArgb() {
        // Transparent keeps white RGB with alpha 0 instead of being 0. This keeps every stored
        // value non-zero, which getArgb's "0 means missing" rule depends on.
        argbByIndex.setValue(27, 0x00FFFFFF);
        argbByIndex.setValue(28, 0xFFF0F8FF);
        argbByIndex.setValue(29, 0xFFFAEBD7);
        argbByIndex.setValue(30, 0xFF00FFFF);
        argbByIndex.setValue(31, 0xFF7FFFD4);
        argbByIndex.setValue(32, 0xFFF0FFFF);
        argbByIndex.setValue(33, 0xFFF5F5DC);
        argbByIndex.setValue(34, 0xFFFFE4C4);
        argbByIndex.setValue(35, 0xFF000000);
        argbByIndex.setValue(36, 0xFFFFEBCD);
        argbByIndex.setValue(37, 0xFF0000FF);
        argbByIndex.setValue(38, 0xFF8A2BE2);
        argbByIndex.setValue(39, 0xFFA52A2A);
        argbByIndex.setValue(40, 0xFFDEB887);
        argbByIndex.setValue(41, 0xFF5F9EA0);
        argbByIndex.setValue(42, 0xFF7FFF00);
        argbByIndex.setValue(43, 0xFFD2691E);
        argbByIndex.setValue(44, 0xFFFF7F50);
        argbByIndex.setValue(45, 0xFF6495ED);
        argbByIndex.setValue(46, 0xFFFFF8DC);
        argbByIndex.setValue(47, 0xFFDC143C);
        // Cyan has the same value as Aqua (index 30), and Magenta (107) the same as Fuchsia (73).
        // A reverse lookup from value to index is therefore not one-to-one.
        argbByIndex.setValue(48, 0xFF00FFFF);
        argbByIndex.setValue(49, 0xFF00008B);
        argbByIndex.setValue(50, 0xFF008B8B);
        argbByIndex.setValue(51, 0xFFB8860B);
        argbByIndex.setValue(52, 0xFFA9A9A9);
        argbByIndex.setValue(53, 0xFF006400);
        argbByIndex.setValue(54, 0xFFBDB76B);
        argbByIndex.setValue(55, 0xFF8B008B);
        argbByIndex.setValue(56, 0xFF556B2F);
        argbByIndex.setValue(57, 0xFFFF8C00);
        argbByIndex.setValue(58, 0xFF9932CC);
        argbByIndex.setValue(59, 0xFF8B0000);
        argbByIndex.setValue(60, 0xFFE9967A);
        argbByIndex.setValue(61, 0xFF8FBC8B);
        argbByIndex.setValue(62, 0xFF483D8B);
        argbByIndex.setValue(63, 0xFF2F4F4F);
        argbByIndex.setValue(64, 0xFF00CED1);
        argbByIndex.setValue(65, 0xFF9400D3);
        argbByIndex.setValue(66, 0xFFFF1493);
        argbByIndex.setValue(67, 0xFF00BFFF);
        argbByIndex.setValue(68, 0xFF696969);
        argbByIndex.setValue(69, 0xFF1E90FF);
        argbByIndex.setValue(70, 0xFFB22222);
        argbByIndex.setValue(71, 0xFFFFFAF0);
        argbByIndex.setValue(72, 0xFF228B22);
        argbByIndex.setValue(73, 0xFFFF00FF);
        argbByIndex.setValue(74, 0xFFDCDCDC);
        argbByIndex.setValue(75, 0xFFF8F8FF);
        argbByIndex.setValue(76, 0xFFFFD700);
        argbByIndex.setValue(77, 0xFFDAA520);
        // Gray (0x808080) is darker than DarkGray at index 52 (0xA9A9A9), as in the usual web
        // colour values.
        argbByIndex.setValue(78, 0xFF808080);
        argbByIndex.setValue(79, 0xFF008000);
        argbByIndex.setValue(80, 0xFFADFF2F);
        argbByIndex.setValue(81, 0xFFF0FFF0);
        argbByIndex.setValue(82, 0xFFFF69B4);
        argbByIndex.setValue(83, 0xFFCD5C5C);
        argbByIndex.setValue(84, 0xFF4B0082);
        argbByIndex.setValue(85, 0xFFFFFFF0);
        argbByIndex.setValue(86, 0xFFF0E68C);
        argbByIndex.setValue(87, 0xFFE6E6FA);
        argbByIndex.setValue(88, 0xFFFFF0F5);
        argbByIndex.setValue(89, 0xFF7CFC00);
        argbByIndex.setValue(90, 0xFFFFFACD);
        argbByIndex.setValue(91, 0xFFADD8E6);
        argbByIndex.setValue(92, 0xFFF08080);
        argbByIndex.setValue(93, 0xFFE0FFFF);
        argbByIndex.setValue(94, 0xFFFAFAD2);
        argbByIndex.setValue(95, 0xFFD3D3D3);
        argbByIndex.setValue(96, 0xFF90EE90);
        argbByIndex.setValue(97, 0xFFFFB6C1);
        argbByIndex.setValue(98, 0xFFFFA07A);
        argbByIndex.setValue(99, 0xFF20B2AA);
        argbByIndex.setValue(100, 0xFF87CEFA);
        argbByIndex.setValue(101, 0xFF778899);
        argbByIndex.setValue(102, 0xFFB0C4DE);
        argbByIndex.setValue(103, 0xFFFFFFE0);
        argbByIndex.setValue(104, 0xFF00FF00);
        argbByIndex.setValue(105, 0xFF32CD32);
        argbByIndex.setValue(106, 0xFFFAF0E6);
        argbByIndex.setValue(107, 0xFFFF00FF);
        argbByIndex.setValue(108, 0xFF800000);
        argbByIndex.setValue(109, 0xFF66CDAA);
        argbByIndex.setValue(110, 0xFF0000CD);
        argbByIndex.setValue(111, 0xFFBA55D3);
        argbByIndex.setValue(112, 0xFF9370DB);
        argbByIndex.setValue(113, 0xFF3CB371);
        argbByIndex.setValue(114, 0xFF7B68EE);
        argbByIndex.setValue(115, 0xFF00FA9A);
        argbByIndex.setValue(116, 0xFF48D1CC);
        argbByIndex.setValue(117, 0xFFC71585);
        argbByIndex.setValue(118, 0xFF191970);
        argbByIndex.setValue(119, 0xFFF5FFFA);
        argbByIndex.setValue(120, 0xFFFFE4E1);
        argbByIndex.setValue(121, 0xFFFFE4B5);
        argbByIndex.setValue(122, 0xFFFFDEAD);
        argbByIndex.setValue(123, 0xFF000080);
        argbByIndex.setValue(124, 0xFFFDF5E6);
        argbByIndex.setValue(125, 0xFF808000);
        argbByIndex.setValue(126, 0xFF6B8E23);
        argbByIndex.setValue(127, 0xFFFFA500);
        argbByIndex.setValue(128, 0xFFFF4500);
        argbByIndex.setValue(129, 0xFFDA70D6);
        argbByIndex.setValue(130, 0xFFEEE8AA);
        argbByIndex.setValue(131, 0xFF98FB98);
        argbByIndex.setValue(132, 0xFFAFEEEE);
        argbByIndex.setValue(133, 0xFFDB7093);
        argbByIndex.setValue(134, 0xFFFFEFD5);
        argbByIndex.setValue(135, 0xFFFFDAB9);
        argbByIndex.setValue(136, 0xFFCD853F);
        argbByIndex.setValue(137, 0xFFFFC0CB);
        argbByIndex.setValue(138, 0xFFDDA0DD);
        argbByIndex.setValue(139, 0xFFB0E0E6);
        argbByIndex.setValue(140, 0xFF800080);
        argbByIndex.setValue(141, 0xFFFF0000);
        argbByIndex.setValue(142, 0xFFBC8F8F);
        argbByIndex.setValue(143, 0xFF4169E1);
        argbByIndex.setValue(144, 0xFF8B4513);
        argbByIndex.setValue(145, 0xFFFA8072);
        argbByIndex.setValue(146, 0xFFF4A460);
        argbByIndex.setValue(147, 0xFF2E8B57);
        argbByIndex.setValue(148, 0xFFFFF5EE);
        argbByIndex.setValue(149, 0xFFA0522D);
        argbByIndex.setValue(150, 0xFFC0C0C0);
        argbByIndex.setValue(151, 0xFF87CEEB);
        argbByIndex.setValue(152, 0xFF6A5ACD);
        argbByIndex.setValue(153, 0xFF708090);
        argbByIndex.setValue(154, 0xFFFFFAFA);
        argbByIndex.setValue(155, 0xFF00FF7F);
        argbByIndex.setValue(156, 0xFF4682B4);
        argbByIndex.setValue(157, 0xFFD2B48C);
        argbByIndex.setValue(158, 0xFF008080);
        argbByIndex.setValue(159, 0xFFD8BFD8);
        argbByIndex.setValue(160, 0xFFFF6347);
        argbByIndex.setValue(161, 0xFF40E0D0);
        argbByIndex.setValue(162, 0xFFEE82EE);
        argbByIndex.setValue(163, 0xFFF5DEB3);
        argbByIndex.setValue(164, 0xFFFFFFFF);
        argbByIndex.setValue(165, 0xFFF5F5F5);
        argbByIndex.setValue(166, 0xFFFFFF00);
        argbByIndex.setValue(167, 0xFF9ACD32);
    }
}
