/*
 * Lists named colours, each carrying a packed ARGB integer: a None entry, then a block of system
 * colour entries, then the web colour list. When the class loads, a static block records each
 * constant's lower-case name under its ARGB value. fromName keeps a second map, from lower-case
 * names to constants, which it builds lazily and falls back to None when nothing matches.
 */
package com.belvovio.editor.internal.graphics;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

import java.util.HashMap;

public enum NamedColor {

    None(0x00000000),

    ActiveBorder(0xffD4D0C8),
    ActiveCaption(0xff0A246A),
    ActiveCaptionText(0xffFFFFFF),
    AppWorkspace(0xff808080),
    Control(0xffD4D0C8),
    ControlDark(0xff808080),
    ControlDarkDark(0xff404040),
    ControlLight(0xffD4D0C8),
    ControlLightLight(0xffFFFFFF),
    ControlText(0xff000000),
    Desktop(0xff3A6EA5),
    GrayText(0xff808080),
    Highlight(0xff0A246A),
    HighlightText(0xffFFFFFF),
    HotTrack(0xff0000FF),
    InactiveBorder(0xffD4D0C8),
    InactiveCaption(0xff808080),
    InactiveCaptionText(0xffD4D0C8),
    Info(0xffFFFFE1),
    InfoText(0xff000000),
    Menu(0xffD4D0C8),
    MenuText(0xff000000),
    ScrollBar(0xffD4D0C8),
    Window(0xffFFFFFF),
    WindowFrame(0xff000000),
    WindowText(0xff000000),

    Transparent(0x00FFFFFF),
    AliceBlue(0xffF0F8FF),
    AntiqueWhite(0xffFAEBD7),
    Aqua(0xff00FFFF),
    Aquamarine(0xff7FFFD4),
    Azure(0xffF0FFFF),
    Beige(0xffF5F5DC),
    Bisque(0xffFFE4C4),
    Black(0xff000000),
    BlanchedAlmond(0xffFFEBCD),
    Blue(0xff0000FF),
    BlueViolet(0xff8A2BE2),
    Brown(0xffA52A2A),
    BurlyWood(0xffDEB887),
    CadetBlue(0xff5F9EA0),
    Chartreuse(0xff7FFF00),
    Chocolate(0xffD2691E),
    Coral(0xffFF7F50),
    CornflowerBlue(0xff6495ED),
    Cornsilk(0xffFFF8DC),
    Crimson(0xffDC143C),
    Cyan(0xff00FFFF),
    DarkBlue(0xff00008B),
    DarkCyan(0xff008B8B),
    DarkGoldenrod(0xffB8860B),
    DarkGray(0xffA9A9A9),
    DarkGreen(0xff006400),
    DarkKhaki(0xffBDB76B),
    DarkMagenta(0xff8B008B),
    DarkOliveGreen(0xff556B2F),
    DarkOrange(0xffFF8C00),
    DarkOrchid(0xff9932CC),
    DarkRed(0xff8B0000),
    DarkSalmon(0xffE9967A),
    DarkSeaGreen(0xff8FBC8B),
    DarkSlateBlue(0xff483D8B),
    DarkSlateGray(0xff2F4F4F),
    DarkTurquoise(0xff00CED1),
    DarkViolet(0xff9400D3),
    DeepPink(0xffFF1493),
    DeepSkyBlue(0xff00BFFF),
    DimGray(0xff696969),
    DodgerBlue(0xff1E90FF),
    Firebrick(0xffB22222),
    FloralWhite(0xffFFFAF0),
    ForestGreen(0xff228B22),
    Fuchsia(0xffFF00FF),
    Gainsboro(0xffDCDCDC),
    GhostWhite(0xffF8F8FF),
    Gold(0xffFFD700),
    Goldenrod(0xffDAA520),
    Gray(0xff808080),
    Green(0xff008000),
    GreenYellow(0xffADFF2F),
    Honeydew(0xffF0FFF0),
    HotPink(0xffFF69B4),
    IndianRed(0xffCD5C5C),
    Indigo(0xff4B0082),
    Ivory(0xffFFFFF0),
    Khaki(0xffF0E68C),
    Lavender(0xffE6E6FA),
    LavenderBlush(0xffFFF0F5),
    LawnGreen(0xff7CFC00),
    LemonChiffon(0xffFFFACD),
    LightBlue(0xffADD8E6),
    LightCoral(0xffF08080),
    LightCyan(0xffE0FFFF),
    LightGoldenrodYellow(0xffFAFAD2),
    LightGray(0xffD3D3D3),
    LightGreen(0xff90EE90),
    LightPink(0xffFFB6C1),
    LightSalmon(0xffFFA07A),
    LightSeaGreen(0xff20B2AA),
    LightSkyBlue(0xff87CEFA),
    LightSlateGray(0xff778899),
    LightSteelBlue(0xffB0C4DE),
    LightYellow(0xffFFFFE0),
    Lime(0xff00FF00),
    LimeGreen(0xff32CD32),
    Linen(0xffFAF0E6),
    Magenta(0xffFF00FF),
    Maroon(0xff800000),
    MediumAquamarine(0xff66CDAA),
    MediumBlue(0xff0000CD),
    MediumOrchid(0xffBA55D3),
    MediumPurple(0xff9370DB),
    MediumSeaGreen(0xff3CB371),
    MediumSlateBlue(0xff7B68EE),
    MediumSpringGreen(0xff00FA9A),
    MediumTurquoise(0xff48D1CC),
    MediumVioletRed(0xffC71585),
    MidnightBlue(0xff191970),
    MintCream(0xffF5FFFA),
    MistyRose(0xffFFE4E1),
    Moccasin(0xffFFE4B5),
    NavajoWhite(0xffFFDEAD),
    Navy(0xff000080),
    OldLace(0xffFDF5E6),
    Olive(0xff808000),
    OliveDrab(0xff6B8E23),
    Orange(0xffFFA500),
    OrangeRed(0xffFF4500),
    Orchid(0xffDA70D6),
    PaleGoldenrod(0xffEEE8AA),
    PaleGreen(0xff98FB98),
    PaleTurquoise(0xffAFEEEE),
    PaleVioletRed(0xffDB7093),
    PapayaWhip(0xffFFEFD5),
    PeachPuff(0xffFFDAB9),
    Peru(0xffCD853F),
    Pink(0xffFFC0CB),
    Plum(0xffDDA0DD),
    PowderBlue(0xffB0E0E6),
    Purple(0xff800080),
    Red(0xffFF0000),
    RosyBrown(0xffBC8F8F),
    RoyalBlue(0xff4169E1),
    SaddleBrown(0xff8B4513),
    Salmon(0xffFA8072),
    SandyBrown(0xffF4A460),
    SeaGreen(0xff2E8B57),
    SeaShell(0xffFFF5EE),
    Sienna(0xffA0522D),
    Silver(0xffC0C0C0),
    SkyBlue(0xff87CEEB),
    SlateBlue(0xff6A5ACD),
    SlateGray(0xff708090),
    Snow(0xffFFFAFA),
    SpringGreen(0xff00FF7F),
    SteelBlue(0xff4682B4),
    Tan(0xffD2B48C),
    Teal(0xff008080),
    Thistle(0xffD8BFD8),
    Tomato(0xffFF6347),
    Turquoise(0xff40E0D0),
    Violet(0xffEE82EE),
    Wheat(0xffF5DEB3),
    White(0xffFFFFFF),
    WhiteSmoke(0xffF5F5F5),
    Yellow(0xffFFFF00),
    YellowGreen(0xff9ACD32);

    /**
     * Returns a fresh array each time, so callers may reorder or change it without affecting the
     * enum.
     */
    public static NamedColor[] getAllColors() {
        return values().clone();
    }

   /**
    * Stays null until fromName first builds it, and is never cleared afterwards.
    */
   private static HashMap<String, NamedColor> nameLookup;
   /**
    * Several constants share a value, so later puts overwrite earlier ones and the last constant
    * declared wins. Aqua and Cyan share one value, which maps to cyan, and Fuchsia and Magenta map
    * to magenta. The system entries that share the values of Black, White and Gray map to black,
    * white and gray.
    */
   private static HashMap<Integer, String> nameByArgb = new HashMap<>();

    static {
        // Java initialises the enum constants first, then the other static members in textual
        // order. This block must therefore stay below the nameByArgb initialiser, or it would
        // write into a null map.
        for(NamedColor color : NamedColor.getAllColors()) {
            nameByArgb.put(color.getArgb(), color.name().toLowerCase());
        }
    }

    private int argb;
    NamedColor(int argb) {
        this.argb = argb;
    }
    public int getArgb() {
		return argb;
	}

    public static NamedColor fromName(String name) {
        if(!StringUtil.isNullOrEmpty(name)) {
            return None;
        }
        // Built once, with an initial capacity of 167, and reused by later calls.
        if(nameLookup == null) {
        	nameLookup = new HashMap<String, NamedColor>(167);
            for(NamedColor color : NamedColor.getAllColors()) {
            	nameLookup.put(color.name().toLowerCase(), color);
            }
        }
        // Both the stored keys and the query are lower-cased, so the match ignores case; an absent
        // key gives None rather than null.
        NamedColor color = nameLookup.get(name.toLowerCase());
        if(color != null) {
            return color;
        }
        return None;
    }

}
