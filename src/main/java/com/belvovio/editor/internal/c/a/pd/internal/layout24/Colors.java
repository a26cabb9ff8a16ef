package com.belvovio.editor.internal.c.a.pd.internal.layout24;

/**
 * Contains predefined named colors. The colors values are stored in ARGB format.
 */
public class Colors {

    /**
     * Predefined color with <math>ARGB = (0x00000000)</math>
     */
    public static final int Transparent = 0; // 0x00000000

    /**
     * Predefined color with <math>ARGB = (0xFFF0F8FF)</math>
     */
    public static final int AliceBlue = 0xFFF0F8FF;

    /**
     * Predefined color with <math>ARGB = (0xFFFAEBD7)</math>
     */
    public static final int AntiqueWhite = 0xFFFAEBD7;

    /**
     * Predefined color with <math>ARGB = (0xFF00FFFF)</math>
     */
    public static final int Aqua = 0xFF00FFFF;

    /**
     * Predefined color with <math>ARGB = (0xFF7FFFD4)</math>
     */
    public static final int Aquamarine = 0xFF7FFFD4;

    /**
     * Predefined color with <math>ARGB = (0xFFF0FFFF)</math>
     */
    public static final int Azure = 0xFFF0FFFF;

    /**
     * Predefined color with <math>ARGB = (0xFFF5F5DC)</math>
     */
    public static final int Beige = 0xFFF5F5DC;

    /**
     * Predefined color with <math>ARGB = (0xFFFFE4C4)</math>
     */
    public static final int Bisque = 0xFFFFE4C4;

    /**
     * Predefined color with <math>ARGB = (0xFF000000)</math>
     */
    public static final int Black = 0xFF000000;

    /**
     * Predefined color with <math>ARGB = (0xFFFFEBCD)</math>
     */
    public static final int BlanchedAlmond = 0xFFFFEBCD;

    /**
     * Predefined color with <math>ARGB = (0xFF0000FF)</math>
     */
    public static final int Blue = 0xFF0000FF;

    /**
     * Predefined color with <math>ARGB = (0xFF8A2BE2)</math>
     */
    public static final int BlueViolet = 0xFF8A2BE2;

    /**
     * Predefined color with <math>ARGB = (0xFFA52A2A)</math>
     */
    public static final int Brown = 0xFFA52A2A;

    /**
     * Predefined color with <math>ARGB = (0xFFDEB887)</math>
     */
    public static final int BurlyWood = 0xFFDEB887;

    /**
     * Predefined color with <math>ARGB = (0xFF5F9EA0)</math>
     */
    public static final int CadetBlue = 0xFF5F9EA0;

    /**
     * Predefined color with <math>ARGB = (0xFF7FFF00)</math>
     */
    public static final int Chartreuse = 0xFF7FFF00;

    /**
     * Predefined color with <math>ARGB = (0xFFD2691E)</math>
     */
    public static final int Chocolate = 0xFFD2691E;

    /**
     * Predefined color with <math>ARGB = (0xFFFF7F50)</math>
     */
    public static final int Coral = 0xFFFF7F50;

    /**
     * Predefined color with <math>ARGB = (0xFF6495ED)</math>
     */
    public static final int CornflowerBlue = 0xFF6495ED;

    /**
     * Predefined color with <math>ARGB = (0xFFFFF8DC)</math>
     */
    public static final int Cornsilk = 0xFFFFF8DC;

    /**
     * Predefined color with <math>ARGB = (0xFFDC143C)</math>
     */
    public static final int Crimson = 0xFFDC143C;

    /**
     * Predefined color with <math>ARGB = (0xFF00FFFF)</math>
     */
    public static final int Cyan = 0xFF00FFFF;

    /**
     * Predefined color with <math>ARGB = (0xFF00008B)</math>
     */
    public static final int DarkBlue = 0xFF00008B;

    /**
     * Predefined color with <math>ARGB = (0xFF008B8B)</math>
     */
    public static final int DarkCyan = 0xFF008B8B;

    /**
     * Predefined color with <math>ARGB = (0xFFB8860B)</math>
     */
    public static final int DarkGoldenrod = 0xFFB8860B;

    /**
     * Predefined color with <math>ARGB = (0xFFA9A9A9)</math>
     */
    public static final int DarkGray = 0xFFA9A9A9;

    /**
     * Predefined color with <math>ARGB = (0xFF006400)</math>
     */
    public static final int DarkGreen = 0xFF006400;

    /**
     * Predefined color with <math>ARGB = (0xFFBDB76B)</math>
     */
    public static final int DarkKhaki = 0xFFBDB76B;

    /**
     * Predefined color with <math>ARGB = (0xFF8B008B)</math>
     */
    public static final int DarkMagenta = 0xFF8B008B;

    /**
     * Predefined color with <math>ARGB = (0xFF556B2F)</math>
     */
    public static final int DarkOliveGreen = 0xFF556B2F;

    /**
     * Predefined color with <math>ARGB = (0xFFFF8C00)</math>
     */
    public static final int DarkOrange = 0xFFFF8C00;

    /**
     * Predefined color with <math>ARGB = (0xFF9932CC)</math>
     */
    public static final int DarkOrchid = 0xFF9932CC;

    /**
     * Predefined color with <math>ARGB = (0xFF8B0000)</math>
     */
    public static final int DarkRed = 0xFF8B0000;

    /**
     * Predefined color with <math>ARGB = (0xFFE9967A)</math>
     */
    public static final int DarkSalmon = 0xFFE9967A;

    /**
     * Predefined color with <math>ARGB = (0xFF8FBC8B)</math>
     */
    public static final int DarkSeaGreen = 0xFF8FBC8B;

    /**
     * Predefined color with <math>ARGB = (0xFF483D8B)</math>
     */
    public static final int DarkSlateBlue = 0xFF483D8B;

    /**
     * Predefined color with <math>ARGB = (0xFF2F4F4F)</math>
     */
    public static final int DarkSlateGray = 0xFF2F4F4F;

    /**
     * Predefined color with <math>ARGB = (0xFF00CED1)</math>
     */
    public static final int DarkTurquoise = 0xFF00CED1;

    /**
     * Predefined color with <math>ARGB = (0xFF9400D3)</math>
     */
    public static final int DarkViolet = 0xFF9400D3;

    /**
     * Predefined color with <math>ARGB = (0xFFFF1493)</math>
     */
    public static final int DeepPink = 0xFFFF1493;

    /**
     * Predefined color with <math>ARGB = (0xFF00BFFF)</math>
     */
    public static final int DeepSkyBlue = 0xFF00BFFF;

    /**
     * Predefined color with <math>ARGB = (0xFF696969)</math>
     */
    public static final int DimGray = 0xFF696969;

    /**
     * Predefined color with <math>ARGB = (0xFF1E90FF)</math>
     */
    public static final int DodgerBlue = 0xFF1E90FF;

    /**
     * Predefined color with <math>ARGB = (0xFFB22222)</math>
     */
    public static final int Firebrick = 0xFFB22222;

    /**
     * Predefined color with <math>ARGB = (0xFFFFFAF0)</math>
     */
    public static final int FloralWhite = 0xFFFFFAF0;

    /**
     * Predefined color with <math>ARGB = (0xFF228B22)</math>
     */
    public static final int ForestGreen = 0xFF228B22;

    /**
     * Predefined color with <math>ARGB = (0xFFFF00FF)</math>
     */
    public static final int Fuchsia = 0xFFFF00FF;

    /**
     * Predefined color with <math>ARGB = (0xFFDCDCDC)</math>
     */
    public static final int Gainsboro = 0xFFDCDCDC;

    /**
     * Predefined color with <math>ARGB = (0xFFF8F8FF)</math>
     */
    public static final int GhostWhite = 0xFFF8F8FF;

    /**
     * Predefined color with <math>ARGB = (0xFFFFD700)</math>
     */
    public static final int Gold = 0xFFFFD700;

    /**
     * Predefined color with <math>ARGB = (0xFFDAA520)</math>
     */
    public static final int Goldenrod = 0xFFDAA520;

    /**
     * Predefined color with <math>ARGB = (0xFF808080)</math>
     */
    public static final int Gray = 0xFF808080;

    /**
     * Predefined color with <math>ARGB = (0xFF008000)</math>
     */
    public static final int Green = 0xFF008000;

    /**
     * Predefined color with <math>ARGB = (0xFFADFF2F)</math>
     */
    public static final int GreenYellow = 0xFFADFF2F;

    /**
     * Predefined color with <math>ARGB = (0xFFF0FFF0)</math>
     */
    public static final int Honeydew = 0xFFF0FFF0;

    /**
     * Predefined color with <math>ARGB = (0xFFFF69B4)</math>
     */
    public static final int HotPink = 0xFFFF69B4;

    /**
     * Predefined color with <math>ARGB = (0xFFCD5C5C)</math>
     */
    public static final int IndianRed = 0xFFCD5C5C;

    /**
     * Predefined color with <math>ARGB = (0xFF4B0082)</math>
     */
    public static final int Indigo = 0xFF4B0082;

    /**
     * Predefined color with <math>ARGB = (0xFFFFFFF0)</math>
     */
    public static final int Ivory = 0xFFFFFFF0;

    /**
     * Predefined color with <math>ARGB = (0xFFF0E68C)</math>
     */
    public static final int Khaki = 0xFFF0E68C;

    /**
     * Predefined color with <math>ARGB = (0xFFE6E6FA)</math>
     */
    public static final int Lavender = 0xFFE6E6FA;

    /**
     * Predefined color with <math>ARGB = (0xFFFFF0F5)</math>
     */
    public static final int LavenderBlush = 0xFFFFF0F5;

    /**
     * Predefined color with <math>ARGB = (0xFF7CFC00)</math>
     */
    public static final int LawnGreen = 0xFF7CFC00;

    /**
     * Predefined color with <math>ARGB = (0xFFFFFACD)</math>
     */
    public static final int LemonChiffon = 0xFFFFFACD;

    /**
     * Predefined color with <math>ARGB = (0xFFADD8E6)</math>
     */
    public static final int LightBlue = 0xFFADD8E6;

    /**
     * Predefined color with <math>ARGB = (0xFFF08080)</math>
     */
    public static final int LightCoral = 0xFFF08080;

    /**
     * Predefined color with <math>ARGB = (0xFFE0FFFF)</math>
     */
    public static final int LightCyan = 0xFFE0FFFF;

    /**
     * Predefined color with <math>ARGB = (0xFFFAFAD2)</math>
     */
    public static final int LightGoldenrodYellow = 0xFFFAFAD2;

    /**
     * Predefined color with <math>ARGB = (0xFFD3D3D3)</math>
     */
    public static final int LightGray = 0xFFD3D3D3;

    /**
     * Predefined color with <math>ARGB = (0xFF90EE90)</math>
     */
    public static final int LightGreen = 0xFF90EE90;

    /**
     * Predefined color with <math>ARGB = (0xFFFFB6C1)</math>
     */
    public static final int LightPink = 0xFFFFB6C1;

    /**
     * Predefined color with <math>ARGB = (0xFFFFA07A)</math>
     */
    public static final int LightSalmon = 0xFFFFA07A;

    /**
     * Predefined color with <math>ARGB = (0xFF20B2AA)</math>
     */
    public static final int LightSeaGreen = 0xFF20B2AA;

    /**
     * Predefined color with <math>ARGB = (0xFF87CEFA)</math>
     */
    public static final int LightSkyBlue = 0xFF87CEFA;

    /**
     * Predefined color with <math>ARGB = (0xFF778899)</math>
     */
    public static final int LightSlateGray = 0xFF778899;

    /**
     * Predefined color with <math>ARGB = (0xFFB0C4DE)</math>
     */
    public static final int LightSteelBlue = 0xFFB0C4DE;

    /**
     * Predefined color with <math>ARGB = (0xFFFFFFE0)</math>
     */
    public static final int LightYellow = 0xFFFFFFE0;

    /**
     * Predefined color with <math>ARGB = (0xFF00FF00)</math>
     */
    public static final int Lime = 0xFF00FF00;

    /**
     * Predefined color with <math>ARGB = (0xFF32CD32)</math>
     */
    public static final int LimeGreen = 0xFF32CD32;

    /**
     * Predefined color with <math>ARGB = (0xFFFAF0E6)</math>
     */
    public static final int Linen = 0xFFFAF0E6;

    /**
     * Predefined color with <math>ARGB = (0xFFFF00FF)</math>
     */
    public static final int Magenta = 0xFFFF00FF;

    /**
     * Predefined color with <math>ARGB = (0xFF800000)</math>
     */
    public static final int Maroon = 0xFF800000;

    /**
     * Predefined color with <math>ARGB = (0xFF66CDAA)</math>
     */
    public static final int MediumAquamarine = 0xFF66CDAA;

    /**
     * Predefined color with <math>ARGB = (0xFF0000CD)</math>
     */
    public static final int MediumBlue = 0xFF0000CD;

    /**
     * Predefined color with <math>ARGB = (0xFFBA55D3)</math>
     */
    public static final int MediumOrchid = 0xFFBA55D3;

    /**
     * Predefined color with <math>ARGB = (0xFF9370DB)</math>
     */
    public static final int MediumPurple = 0xFF9370DB;

    /**
     * Predefined color with <math>ARGB = (0xFF3CB371)</math>
     */
    public static final int MediumSeaGreen = 0xFF3CB371;

    /**
     * Predefined color with <math>ARGB = (0xFF7B68EE)</math>
     */
    public static final int MediumSlateBlue = 0xFF7B68EE;

    /**
     * Predefined color with <math>ARGB = (0xFF00FA9A)</math>
     */
    public static final int MediumSpringGreen = 0xFF00FA9A;

    /**
     * Predefined color with <math>ARGB = (0xFF48D1CC)</math>
     */
    public static final int MediumTurquoise = 0xFF48D1CC;

    /**
     * Predefined color with <math>ARGB = (0xFFC71585)</math>
     */
    public static final int MediumVioletRed = 0xFFC71585;

    /**
     * Predefined color with <math>ARGB = (0xFF191970)</math>
     */
    public static final int MidnightBlue = 0xFF191970;

    /**
     * Predefined color with <math>ARGB = (0xFFF5FFFA)</math>
     */
    public static final int MintCream = 0xFFF5FFFA;

    /**
     * Predefined color with <math>ARGB = (0xFFFFE4E1)</math>
     */
    public static final int MistyRose = 0xFFFFE4E1;

    /**
     * Predefined color with <math>ARGB = (0xFFFFE4B5)</math>
     */
    public static final int Moccasin = 0xFFFFE4B5;

    /**
     * Predefined color with <math>ARGB = (0xFFFFDEAD)</math>
     */
    public static final int NavajoWhite = 0xFFFFDEAD;

    /**
     * Predefined color with <math>ARGB = (0xFF000080)</math>
     */
    public static final int Navy = 0xFF000080;

    /**
     * Predefined color with <math>ARGB = (0xFFFDF5E6)</math>
     */
    public static final int OldLace = 0xFFFDF5E6;

    /**
     * Predefined color with <math>ARGB = (0xFF808000)</math>
     */
    public static final int Olive = 0xFF808000;

    /**
     * Predefined color with <math>ARGB = (0xFF6B8E23)</math>
     */
    public static final int OliveDrab = 0xFF6B8E23;

    /**
     * Predefined color with <math>ARGB = (0xFFFFA500)</math>
     */
    public static final int Orange = 0xFFFFA500;

    /**
     * Predefined color with <math>ARGB = (0xFFFF4500)</math>
     */
    public static final int OrangeRed = 0xFFFF4500;

    /**
     * Predefined color with <math>ARGB = (0xFFDA70D6)</math>
     */
    public static final int Orchid = 0xFFDA70D6;

    /**
     * Predefined color with <math>ARGB = (0xFFEEE8AA)</math>
     */
    public static final int PaleGoldenrod = 0xFFEEE8AA;

    /**
     * Predefined color with <math>ARGB = (0xFF98FB98)</math>
     */
    public static final int PaleGreen = 0xFF98FB98;

    /**
     * Predefined color with <math>ARGB = (0xFFAFEEEE)</math>
     */
    public static final int PaleTurquoise = 0xFFAFEEEE;

    /**
     * Predefined color with <math>ARGB = (0xFFDB7093)</math>
     */
    public static final int PaleVioletRed = 0xFFDB7093;

    /**
     * Predefined color with <math>ARGB = (0xFFFFEFD5)</math>
     */
    public static final int PapayaWhip = 0xFFFFEFD5;

    /**
     * Predefined color with <math>ARGB = (0xFFFFDAB9)</math>
     */
    public static final int PeachPuff = 0xFFFFDAB9;

    /**
     * Predefined color with <math>ARGB = (0xFFCD853F)</math>
     */
    public static final int Peru = 0xFFCD853F;

    /**
     * Predefined color with <math>ARGB = (0xFFFFC0CB)</math>
     */
    public static final int Pink = 0xFFFFC0CB;

    /**
     * Predefined color with <math>ARGB = (0xFFDDA0DD)</math>
     */
    public static final int Plum = 0xFFDDA0DD;

    /**
     * Predefined color with <math>ARGB = (0xFFB0E0E6)</math>
     */
    public static final int PowderBlue = 0xFFB0E0E6;

    /**
     * Predefined color with <math>ARGB = (0xFF800080)</math>
     */
    public static final int Purple = 0xFF800080;

    /**
     * Predefined color with <math>ARGB = (0xFFFF0000)</math>
     */
    public static final int Red = 0xFFFF0000;

    /**
     * Predefined color with <math>ARGB = (0xFFBC8F8F)</math>
     */
    public static final int RosyBrown = 0xFFBC8F8F;

    /**
     * Predefined color with <math>ARGB = (0xFF4169E1)</math>
     */
    public static final int RoyalBlue = 0xFF4169E1;

    /**
     * Predefined color with <math>ARGB = (0xFF8B4513)</math>
     */
    public static final int SaddleBrown = 0xFF8B4513;

    /**
     * Predefined color with <math>ARGB = (0xFFFA8072)</math>
     */
    public static final int Salmon = 0xFFFA8072;

    /**
     * Predefined color with <math>ARGB = (0xFFF4A460)</math>
     */
    public static final int SandyBrown = 0xFFF4A460;

    /**
     * Predefined color with <math>ARGB = (0xFF2E8B57)</math>
     */
    public static final int SeaGreen = 0xFF2E8B57;

    /**
     * Predefined color with <math>ARGB = (0xFFFFF5EE)</math>
     */
    public static final int SeaShell = 0xFFFFF5EE;

    /**
     * Predefined color with <math>ARGB = (0xFFA0522D)</math>
     */
    public static final int Sienna = 0xFFA0522D;

    /**
     * Predefined color with <math>ARGB = (0xFFC0C0C0)</math>
     */
    public static final int Silver = 0xFFC0C0C0;

    /**
     * Predefined color with <math>ARGB = (0xFF87CEEB)</math>
     */
    public static final int SkyBlue = 0xFF87CEEB;

    /**
     * Predefined color with <math>ARGB = (0xFF6A5ACD)</math>
     */
    public static final int SlateBlue = 0xFF6A5ACD;

    /**
     * Predefined color with <math>ARGB = (0xFF708090)</math>
     */
    public static final int SlateGray = 0xFF708090;

    /**
     * Predefined color with <math>ARGB = (0xFFFFFAFA)</math>
     */
    public static final int Snow = 0xFFFFFAFA;

    /**
     * Predefined color with <math>ARGB = (0xFF00FF7F)</math>
     */
    public static final int SpringGreen = 0xFF00FF7F;

    /**
     * Predefined color with <math>ARGB = (0xFF4682B4)</math>
     */
    public static final int SteelBlue = 0xFF4682B4;

    /**
     * Predefined color with <math>ARGB = (0xFFD2B48C)</math>
     */
    public static final int Tan = 0xFFD2B48C;

    /**
     * Predefined color with <math>ARGB = (0xFF008080)</math>
     */
    public static final int Teal = 0xFF008080;

    /**
     * Predefined color with <math>ARGB = (0xFFD8BFD8)</math>
     */
    public static final int Thistle = 0xFFD8BFD8;

    /**
     * Predefined color with <math>ARGB = (0xFFFF6347)</math>
     */
    public static final int Tomato = 0xFFFF6347;

    /**
     * Predefined color with <math>ARGB = (0xFF40E0D0)</math>
     */
    public static final int Turquoise = 0xFF40E0D0;

    /**
     * Predefined color with <math>ARGB = (0xFFEE82EE)</math>
     */
    public static final int Violet = 0xFFEE82EE;

    /**
     * Predefined color with <math>ARGB = (0xFFF5DEB3)</math>
     */
    public static final int Wheat = 0xFFF5DEB3;

    /**
     * Predefined color with <math>ARGB = (0xFFFFFFFF)</math>
     */
    public static final int White = 0xFFFFFFFF;

    /**
     * Predefined color with <math>ARGB = (0x00FFFFFF)</math>
     */
    public static final int WhiteRgb = 0x00FFFFFF;

    /**
     * Predefined color with <math>ARGB = (0xFFF5F5F5)</math>
     */
    public static final int WhiteSmoke = 0xFFF5F5F5;

    /**
     * Predefined color with <math>ARGB = (0xFFFFFF00)</math>
     */
    public static final int Yellow = 0xFFFFFF00;

    /**
     * Predefined color with <math>ARGB = (0xFF9ACD32)</math>
     */
    public static final int YellowGreen = 0xFF9ACD32;
}
