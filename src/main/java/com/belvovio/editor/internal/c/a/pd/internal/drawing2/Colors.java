package com.belvovio.editor.internal.c.a.pd.internal.drawing2;

/**
 * Each color is a packed ARGB int with alpha in the top byte, so opaque colors are negative. For
 * example, White is -1 (0xFFFFFFFF), Black is -16777216 (0xFF000000) and Red is -65536
 * (0xFFFF0000). Several names share one value: Aqua and Cyan are both -16711681, and Fuchsia and
 * Magenta are both -65281. Transparent (0) and Transparent2 (0x00FFFFFF) are both fully
 * transparent but differ as ints, so comparing by value treats them as different colors.
 */
public class Colors {

    //  Summary:
//     Gets a color whose ARGB value is 0x00000000.
    public static final int Transparent = 0;

    //
    //  Summary:
//     Gets a system-defined color that has an ARGB value of #FFF0FFFF.
    public static final int Azure = -984833;

    //
    //  Summary:
//     Gets a system-defined color that has an ARGB value of #FFFAEBD7.
    public static final int AntiqueWhite = -332841;

    //
    //  Summary:
//     Gets a system-defined color that has an ARGB value of #FF00FFFF.
    public static final int Aqua = -16711681;

    //
    //  Summary:
//     Gets a system-defined color that has an ARGB value of #FF7FFFD4.
    public static final int Aquamarine = -8388652;

    //
    //  Summary:
//     Gets a system-defined color that has an ARGB value of #FFF0F8FF.
    public static final int AliceBlue = -983041;

    //
    //  Summary:
//     Gets a system-defined color that has an ARGB value of #FFF5F5DC.
    public static final int Beige = -657956;

    //
    //  Summary:
//     Gets a system-defined color that has an ARGB value of #FFFFE4C4.
    public static final int Bisque = -6972;

    //
    //  Summary:
//     Gets a system-defined color that has an ARGB value of #FF000000.
    public static final int Black = -16777216;

    //
    //  Summary:
//     Gets a system-defined color that has an ARGB value of #FFFFEBCD.
    public static final int BlanchedAlmond = -5171;

    //
    //  Summary:
//     Gets a system-defined color that has an ARGB value of #FF0000FF.
    public static final int Blue = -16776961;

    //
    //  Summary:
//     Gets a system-defined color that has an ARGB value of #FF8A2BE2.
    public static final int BlueViolet = -7722014;

    //
    //  Summary:
//     Gets a system-defined color that has an ARGB value of #FFA52A2A.
    public static final int Brown = -5952982;

    //
    //  Summary:
//     Gets a system-defined color that has an ARGB value of #FFDEB887.
    public static final int BurlyWood = -2180985;

    //
    //  Summary:
//     Gets a system-defined color that has an ARGB value of #FF5F9EA0.
    public static final int CadetBlue = -10510688;

    //
    //  Summary:
//     Gets a system-defined color that has an ARGB value of #FF7FFF00.
    public static final int Chartreuse = -8388864;

    //
    //  Summary:
//     Gets a system-defined color that has an ARGB value of #FFD2691E.
    public static final int Chocolate = -2987746;

    //
    //  Summary:
//     Gets a system-defined color that has an ARGB value of #FFFF7F50.
    public static final int Coral = -32944;

    //
    //  Summary:
//     Gets a system-defined color that has an ARGB value of #FF6495ED.
    public static final int CornflowerBlue = -10185235;

    //
    //  Summary:
//     Gets a system-defined color that has an ARGB value of #FFFFF8DC.
    public static final int Cornsilk = -1828;

    //
    //  Summary:
//     Gets a system-defined color that has an ARGB value of #FFDC143C.
    public static final int Crimson = -2354116;

    //
    //  Summary:
//     Gets a system-defined color that has an ARGB value of #FF00FFFF.
    public static final int Cyan = -16711681;

    //
    //  Summary:
//     Gets a system-defined color that has an ARGB value of #FF00008B.
    public static final int DarkBlue = -16777077;

    //
    //  Summary:
//     Gets a system-defined color that has an ARGB value of #FF008B8B.
    public static final int DarkCyan = -16741493;

    //
    //  Summary:
//     Gets a system-defined color that has an ARGB value of #FFB8860B.
    public static final int DarkGoldenrod = -4684277;

    //
    //  Summary:
//     Gets a system-defined color that has an ARGB value of #FFA9A9A9.
    public static final int DarkGray = -5658199;

    //
    //  Summary:
//     Gets a system-defined color that has an ARGB value of #FF006400.
    public static final int DarkGreen = -16751616;

    //
    //  Summary:
//     Gets a system-defined color that has an ARGB value of #FFBDB76B.
    public static final int DarkKhaki = -4343957;

    //
    //  Summary:
//     Gets a system-defined color that has an ARGB value of #FF8B008B.
    public static final int DarkMagenta = -7667573;

    //
    //  Summary:
//     Gets a system-defined color that has an ARGB value of #FF556B2F.
    public static final int DarkOliveGreen = -11179217;

    //
    //  Summary:
//     Gets a system-defined color that has an ARGB value of #FFFF8C00.
    public static final int DarkOrange = -29696;

    //
    //  Summary:
//     Gets a system-defined color that has an ARGB value of #FF9932CC.
    public static final int DarkOrchid = -6737204;

    //
    //  Summary:
//     Gets a system-defined color that has an ARGB value of #FF8B0000.
    public static final int DarkRed = -7667712;

    //
    //  Summary:
//     Gets a system-defined color that has an ARGB value of #FFE9967A.
    public static final int DarkSalmon = -1468806;

    //
    //  Summary:
//     Gets a system-defined color that has an ARGB value of #FF8FBC8B.
    public static final int DarkSeaGreen = -7357301;

    //
    //  Summary:
//     Gets a system-defined color that has an ARGB value of #FF483D8B.
    public static final int DarkSlateBlue = -12042869;

    //
    //  Summary:
//     Gets a system-defined color that has an ARGB value of #FF2F4F4F.
    public static final int DarkSlateGray = -13676721;

    //
    //  Summary:
//     Gets a system-defined color that has an ARGB value of #FF00CED1.
    public static final int DarkTurquoise = -16724271;

    //
    //  Summary:
//     Gets a system-defined color that has an ARGB value of #FF9400D3.
    public static final int DarkViolet = -7077677;

    //
    //  Summary:
//     Gets a system-defined color that has an ARGB value of #FFFF1493.
    public static final int DeepPink = -60269;

    //
    //  Summary:
//     Gets a system-defined color that has an ARGB value of #FF00BFFF.
    public static final int DeepSkyBlue = -16728065;

    //
    //  Summary:
//     Gets a system-defined color that has an ARGB value of #FF696969.
    public static final int DimGray = -9868951;

    //
    //  Summary:
//     Gets a system-defined color that has an ARGB value of #FF1E90FF.
    public static final int DodgerBlue = -14774017;

    //
    //  Summary:
//     Gets a system-defined color that has an ARGB value of #FFB22222.
    public static final int Firebrick = -5103070;

    //
    //  Summary:
//     Gets a system-defined color that has an ARGB value of #FFFFFAF0.
    public static final int FloralWhite = -1296;

    //
    //  Summary:
//     Gets a system-defined color that has an ARGB value of #FF228B22.
    public static final int ForestGreen = -14513374;

    //
    //  Summary:
//     Gets a system-defined color that has an ARGB value of #FFFF00FF.
    public static final int Fuchsia = -65281;

    //
    //  Summary:
//     Gets a system-defined color that has an ARGB value of #FFDCDCDC.
    public static final int Gainsboro = -2302756;

    //
    //  Summary:
//     Gets a system-defined color that has an ARGB value of #FFF8F8FF.
    public static final int GhostWhite = -460545;

    //
    //  Summary:
//     Gets a system-defined color that has an ARGB value of #FFFFD700.
    public static final int Gold = -10496;

    //
    //  Summary:
//     Gets a system-defined color that has an ARGB value of #FFDAA520.
    public static final int Goldenrod = -2448096;

    //
    //  Summary:
//     Gets a system-defined color that has an ARGB value of #FF808080.
    public static final int Gray = -8355712;

    //
    //  Summary:
//     Gets a system-defined color that has an ARGB value of #FF008000.
    public static final int Green = -16744448;

    //
    //  Summary:
//     Gets a system-defined color that has an ARGB value of #FFADFF2F.
    public static final int GreenYellow = -5374161;

    //
    //  Summary:
//     Gets a system-defined color that has an ARGB value of #FFF0FFF0.
    public static final int Honeydew = -983056;

    //
    //  Summary:
//     Gets a system-defined color that has an ARGB value of #FFFF69B4.
    public static final int HotPink = -38476;

    //
    //  Summary:
//     Gets a system-defined color that has an ARGB value of #FFCD5C5C.
    public static final int IndianRed = -3318692;

    //
    //  Summary:
//     Gets a system-defined color that has an ARGB value of #FF4B0082.
    public static final int Indigo = -11861886;

    //
    //  Summary:
//     Gets a system-defined color that has an ARGB value of #FFFFFFF0.
    public static final int Ivory = -16;

    //
    //  Summary:
//     Gets a system-defined color that has an ARGB value of #FFF0E68C.
    public static final int Khaki = -989556;

    //
    //  Summary:
//     Gets a system-defined color that has an ARGB value of #FFE6E6FA.
    public static final int Lavender = -1644806;

    //
    //  Summary:
//     Gets a system-defined color that has an ARGB value of #FFFFF0F5.
    public static final int LavenderBlush = -3851;

    //
    //  Summary:
//     Gets a system-defined color that has an ARGB value of #FF7CFC00.
    public static final int LawnGreen = -8586240;

    //
    //  Summary:
//     Gets a system-defined color that has an ARGB value of #FFFFFACD.
    public static final int LemonChiffon = -1331;

    //
    //  Summary:
//     Gets a system-defined color that has an ARGB value of #FFADD8E6.
    public static final int LightBlue = -5383962;

    //
    //  Summary:
//     Gets a system-defined color that has an ARGB value of #FFF08080.
    public static final int LightCoral = -1015680;

    //
    //  Summary:
//     Gets a system-defined color that has an ARGB value of #FFE0FFFF.
    public static final int LightCyan = -2031617;

    //
    //  Summary:
//     Gets a system-defined color that has an ARGB value of #FFFAFAD2.
    public static final int LightGoldenrodYellow = -329006;

    //
    //  Summary:
//     Gets a system-defined color that has an ARGB value of #FFD3D3D3.
    public static final int LightGray = -2894893;

    //
    //  Summary:
//     Gets a system-defined color that has an ARGB value of #FF90EE90.
    public static final int LightGreen = -7278960;

    //
    //  Summary:
//     Gets a system-defined color that has an ARGB value of #FFFFB6C1.
    public static final int LightPink = -18751;

    //
    //  Summary:
//     Gets a system-defined color that has an ARGB value of #FFFFA07A.
    public static final int LightSalmon = -24454;

    //
    //  Summary:
//     Gets a system-defined color that has an ARGB value of #FF20B2AA.
    public static final int LightSeaGreen = -14634326;

    //
    //  Summary:
//     Gets a system-defined color that has an ARGB value of #FF87CEFA.
    public static final int LightSkyBlue = -7876870;

    //
    //  Summary:
//     Gets a system-defined color that has an ARGB value of #FF778899.
    public static final int LightSlateGray = -8943463;

    //
    //  Summary:
//     Gets a system-defined color that has an ARGB value of #FFB0C4DE.
    public static final int LightSteelBlue = -5192482;

    //
    //  Summary:
//     Gets a system-defined color that has an ARGB value of #FFFFFFE0.
    public static final int LightYellow = -32;

    //
    //  Summary:
//     Gets a system-defined color that has an ARGB value of #FF00FF00.
    public static final int Lime = -16711936;

    //
    //  Summary:
//     Gets a system-defined color that has an ARGB value of #FF32CD32.
    public static final int LimeGreen = -13447886;

    //
    //  Summary:
//     Gets a system-defined color that has an ARGB value of #FFFAF0E6.
    public static final int Linen = -331546;

    //
    //  Summary:
//     Gets a system-defined color that has an ARGB value of #FFFF00FF.
    public static final int Magenta = -65281;

    //
    //  Summary:
//     Gets a system-defined color that has an ARGB value of #FF800000.
    public static final int Maroon = -8388608;

    //
    //  Summary:
//     Gets a system-defined color that has an ARGB value of #FF66CDAA.
    public static final int MediumAquamarine = -10039894;

    //
    //  Summary:
//     Gets a system-defined color that has an ARGB value of #FF0000CD.
    public static final int MediumBlue = -16777011;

    //
    //  Summary:
//     Gets a system-defined color that has an ARGB value of #FFBA55D3.
    public static final int MediumOrchid = -4565549;

    //
    //  Summary:
//     Gets a system-defined color that has an ARGB value of #FF9370DB.
    public static final int MediumPurple = -7114533;

    //
    //  Summary:
//     Gets a system-defined color that has an ARGB value of #FF3CB371.
    public static final int MediumSeaGreen = -12799119;

    //
    //  Summary:
//     Gets a system-defined color that has an ARGB value of #FF7B68EE.
    public static final int MediumSlateBlue = -8689426;

    //
    //  Summary:
//     Gets a system-defined color that has an ARGB value of #FF00FA9A.
    public static final int MediumSpringGreen = -16713062;

    //
    //  Summary:
//     Gets a system-defined color that has an ARGB value of #FF48D1CC.
    public static final int MediumTurquoise = -12004916;

    //
    //  Summary:
//     Gets a system-defined color that has an ARGB value of #FFC71585.
    public static final int MediumVioletRed = -3730043;

    //
    //  Summary:
//     Gets a system-defined color that has an ARGB value of #FF191970.
    public static final int MidnightBlue = -15132304;

    //
    //  Summary:
//     Gets a system-defined color that has an ARGB value of #FFF5FFFA.
    public static final int MintCream = -655366;

    //
    //  Summary:
//     Gets a system-defined color that has an ARGB value of #FFFFE4E1.
    public static final int MistyRose = -6943;

    //
    //  Summary:
//     Gets a system-defined color that has an ARGB value of #FFFFE4B5.
    public static final int Moccasin = -6987;

    //
    //  Summary:
//     Gets a system-defined color that has an ARGB value of #FFFFDEAD.
    public static final int NavajoWhite = -8531;

    //
    //  Summary:
//     Gets a system-defined color that has an ARGB value of #FF000080.
    public static final int Navy = -16777088;

    //
    //  Summary:
//     Gets a system-defined color that has an ARGB value of #FFFDF5E6.
    public static final int OldLace = -133658;

    //
    //  Summary:
//     Gets a system-defined color that has an ARGB value of #FF808000.
    public static final int Olive = -8355840;

    //
    //  Summary:
//     Gets a system-defined color that has an ARGB value of #FF6B8E23.
    public static final int OliveDrab = -9728477;

    //
    //  Summary:
//     Gets a system-defined color that has an ARGB value of #FFFFA500.
    public static final int Orange = -23296;

    //
    //  Summary:
//     Gets a system-defined color that has an ARGB value of #FFFF4500.
    public static final int OrangeRed = -47872;

    //
    //  Summary:
//     Gets a system-defined color that has an ARGB value of #FFDA70D6.
    public static final int Orchid = -2461482;

    //
    //  Summary:
//     Gets a system-defined color that has an ARGB value of #FFEEE8AA.
    public static final int PaleGoldenrod = -1120086;

    //
    //  Summary:
//     Gets a system-defined color that has an ARGB value of #FF98FB98.
    public static final int PaleGreen = -6751336;

    //
    //  Summary:
//     Gets a system-defined color that has an ARGB value of #FFAFEEEE.
    public static final int PaleTurquoise = -5247250;

    //
    //  Summary:
//     Gets a system-defined color that has an ARGB value of #FFDB7093.
    public static final int PaleVioletRed = -2396013;

    //
    //  Summary:
//     Gets a system-defined color that has an ARGB value of #FFFFEFD5.
    public static final int PapayaWhip = -4139;

    //
    //  Summary:
//     Gets a system-defined color that has an ARGB value of #FFFFDAB9.
    public static final int PeachPuff = -9543;

    //
    //  Summary:
//     Gets a system-defined color that has an ARGB value of #FFCD853F.
    public static final int Peru = -3308225;

    //
    //  Summary:
//     Gets a system-defined color that has an ARGB value of #FFFFC0CB.
    public static final int Pink = -16181;

    //
    //  Summary:
//     Gets a system-defined color that has an ARGB value of #FFDDA0DD.
    public static final int Plum = -2252579;

    //
    //  Summary:
//     Gets a system-defined color that has an ARGB value of #FFB0E0E6.
    public static final int PowderBlue = -5185306;

    //
    //  Summary:
//     Gets a system-defined color that has an ARGB value of #FF800080.
    public static final int Purple = -8388480;

    //
    //  Summary:
//     Gets a system-defined color that has an ARGB value of #FFFF0000.
    public static final int Red = -65536;

    //
    //  Summary:
//     Gets a system-defined color that has an ARGB value of #FFBC8F8F.
    public static final int RosyBrown = -4419697;

    //
    //  Summary:
//     Gets a system-defined color that has an ARGB value of #FF4169E1.
    public static final int RoyalBlue = -12490271;

    //
    //  Summary:
//     Gets a system-defined color that has an ARGB value of #FF8B4513.
    public static final int SaddleBrown = -7650029;

    //
    //  Summary:
//     Gets a system-defined color that has an ARGB value of #FFFA8072.
    public static final int Salmon = -360334;

    //
    //  Summary:
//     Gets a system-defined color that has an ARGB value of #FFF4A460.
    public static final int SandyBrown = -744352;

    //
    //  Summary:
//     Gets a system-defined color that has an ARGB value of #FF2E8B57.
    public static final int SeaGreen = -13726889;

    //
    //  Summary:
//     Gets a system-defined color that has an ARGB value of #FFFFF5EE.
    public static final int SeaShell = -2578;

    //
    //  Summary:
//     Gets a system-defined color that has an ARGB value of #FFA0522D.
    public static final int Sienna = -6270419;

    //
    //  Summary:
//     Gets a system-defined color that has an ARGB value of #FFC0C0C0.
    public static final int Silver = -4144960;

    //
    //  Summary:
//     Gets a system-defined color that has an ARGB value of #FF87CEEB.
    public static final int SkyBlue = -7876885;

    //
    //  Summary:
//     Gets a system-defined color that has an ARGB value of #FF6A5ACD.
    public static final int SlateBlue = -9807155;

    //
    //  Summary:
//     Gets a system-defined color that has an ARGB value of #FF708090.
    public static final int SlateGray = -9404272;

    //
    //  Summary:
//     Gets a system-defined color that has an ARGB value of #FFFFFAFA.
    public static final int Snow = -1286;

    //
    //  Summary:
//     Gets a system-defined color that has an ARGB value of #FF00FF7F.
    public static final int SpringGreen = -16711809;

    //
    //  Summary:
//     Gets a system-defined color that has an ARGB value of #FF4682B4.
    public static final int SteelBlue = -12156236;

    //
    //  Summary:
//     Gets a system-defined color that has an ARGB value of #FFD2B48C.
    public static final int Tan = -2968436;

    //
    //  Summary:
//     Gets a system-defined color that has an ARGB value of #FF008080.
    public static final int Teal = -16744320;

    //
    //  Summary:
//     Gets a system-defined color that has an ARGB value of #FFD8BFD8.
    public static final int Thistle = -2572328;

    //
    //  Summary:
//     Gets a system-defined color that has an ARGB value of #FFFF6347.
    public static final int Tomato = -40121;

    //
    //  Summary:
//     Gets a color whose ARGB value is 0x00FFFFFF.
    public static final int Transparent2 = 16777215;

    //
    //  Summary:
//     Gets a system-defined color that has an ARGB value of #FF40E0D0.
    public static final int Turquoise = -12525360;

    //
    //  Summary:
//     Gets a system-defined color that has an ARGB value of #FFEE82EE.
    public static final int Violet = -1146130;

    //
    //  Summary:
//     Gets a system-defined color that has an ARGB value of #FFF5DEB3.
    public static final int Wheat = -663885;

    //
    //  Summary:
//     Gets a system-defined color that has an ARGB value of #FFFFFFFF.
    public static final int White = -1;

    //
    //  Summary:
//     Gets a system-defined color that has an ARGB value of #FFF5F5F5.
    public static final int WhiteSmoke = -657931;

    //
    //  Summary:
//     Gets a system-defined color that has an ARGB value of #FFFFFF00.
    public static final int Yellow = -256;

    //
    //  Summary:
//     Gets a system-defined color that has an ARGB value of #FF9ACD32.
    public static final int YellowGreen = -6632142;
}
