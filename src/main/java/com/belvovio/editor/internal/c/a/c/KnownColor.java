package com.belvovio.editor.internal.c.a.c;

/**
 * The known colors of {@link Color}, in the order of its name table: each constant's index() is
 * the position of its name there (names sorted case-insensitively, system colors among them).
 */
public enum KnownColor {
    ActiveBorder, ActiveCaption, ActiveCaptionText, AliceBlue, AntiqueWhite, AppWorkspace, Aqua, Aquamarine,
    Azure, Beige, Bisque, Black, BlanchedAlmond, Blue, BlueViolet, Brown, BurlyWood, CadetBlue, Chartreuse,
    Chocolate, Control, ControlDark, ControlDarkDark, ControlLight, ControlLightLight, ControlText, Coral,
    CornflowerBlue, Cornsilk, Crimson, Cyan, DarkBlue, DarkCyan, DarkGoldenrod, DarkGray, DarkGreen,
    DarkKhaki, DarkMagenta, DarkOliveGreen, DarkOrange, DarkOrchid, DarkRed, DarkSalmon, DarkSeaGreen,
    DarkSlateBlue, DarkSlateGray, DarkTurquoise, DarkViolet, DeepPink, DeepSkyBlue, Desktop, DimGray,
    DodgerBlue, Firebrick, FloralWhite, ForestGreen, Fuchsia, Gainsboro, GhostWhite, Gold, Goldenrod, Gray,
    GrayText, Green, GreenYellow, Highlight, HighlightText, Honeydew, HotPink, HotTrack, InactiveBorder,
    InactiveCaption, InactiveCaptionText, IndianRed, Indigo, Info, InfoText, Ivory, Khaki, Lavender,
    LavenderBlush, LawnGreen, LemonChiffon, LightBlue, LightCoral, LightCyan, LightGoldenrodYellow,
    LightGray, LightGreen, LightPink, LightSalmon, LightSeaGreen, LightSkyBlue, LightSlateGray,
    LightSteelBlue, LightYellow, Lime, LimeGreen, Linen, Magenta, Maroon, MediumAquamarine, MediumBlue,
    MediumOrchid, MediumPurple, MediumSeaGreen, MediumSlateBlue, MediumSpringGreen, MediumTurquoise,
    MediumVioletRed, Menu, MenuText, MidnightBlue, MintCream, MistyRose, Moccasin, NavajoWhite, Navy, None,
    OldLace, Olive, OliveDrab, Orange, OrangeRed, Orchid, PaleGoldenrod, PaleGreen, PaleTurquoise,
    PaleVioletRed, PapayaWhip, PeachPuff, Peru, Pink, Plum, PowderBlue, Purple, Red, RosyBrown, RoyalBlue,
    SaddleBrown, Salmon, SandyBrown, ScrollBar, SeaGreen, SeaShell, Sienna, Silver, SkyBlue, SlateBlue,
    SlateGray, Snow, SpringGreen, SteelBlue, Tan, Teal, Thistle, Tomato, Transparent, Turquoise, Violet,
    Wheat, White, WhiteSmoke, Window, WindowFrame, WindowText, Yellow, YellowGreen;

    /**
     * Gets the position of this color in Color's name and value tables.
     *
     * @return the table index.
     */
    public int index() {
        return ordinal();
    }
}
