package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5;

/// <summary>
/// Defines a set of fixed colors as ARGB values.
/// </summary>
public final class Colors
{
    /// <summary>
    /// Initializes a new instance of the <see cref="Colors"/> class.
    /// </summary>
    private Colors() 
    {
    }

    /**
     * Each value is a packed ARGB int with alpha in the top byte, so full-opacity colors are
     * negative. The trailing hex comments write red, green and blue first and alpha last, which is
     * not the bit order of the int.
     */
    public static final int EMPTY = 0; //0x00000000;
    /**
     * Worked example: -984833 is 0xFFF0F8FF as an int, meaning alpha FF, red F0, green F8 and blue
     * FF.
     */
    public static final int ALICE_BLUE = -984833; //0xF0F8FFff;
    public static final int ANTIQUE_WHITE = -332841; //0xFAEBD7ff;
    /**
     * AQUA and CYAN are the same int, so both cannot be case labels in one switch, and a reverse
     * lookup from value to name cannot tell them apart.
     */
    public static final int AQUA = -16711681; //0x00FFFFff;
    public static final int AQUAMARINE = -8388652; //0x7FFFD4ff;
    public static final int AZURE = -983041; //0xF0FFFFff;
    public static final int BEIGE = -657956; //0xF5F5DCff;
    public static final int BISQUE = -6972; //0xFFE4C4ff;
    /**
     * -16777216 is 0xFF000000: opaque, with all color bits zero.
     */
    public static final int BLACK = -16777216; //0x000000ff;
    public static final int BLANCHED_ALMOND = -5171; //0xFFEBCDff;
    public static final int BLUE = -16776961; //0x0000FFff;
    public static final int BLUE_VIOLET = -7722014; //0x8A2BE2ff;
    public static final int BROWN = -5952982; //0xA52A2Aff;
    public static final int BURLY_WOOD = -2180985; //0xDEB887ff;
    public static final int CADET_BLUE = -10510688; //0x5F9EA0ff;
    public static final int CHARTREUSE = -8388864; //0x7FFF00ff;
    public static final int CHOCOLATE = -2987746; //0xD2691Eff;
    public static final int CORAL = -32944; //0xFF7F50ff;
    public static final int CORNFLOWER_BLUE = -10185235; //0x6495EDff;
    public static final int CORNSILK = -1828; //0xFFF8DCff;
    public static final int CRIMSON = -2354116; //0xDC143Cff;
    /**
     * Same value as AQUA.
     */
    public static final int CYAN = -16711681; //0x00FFFFff;
    public static final int DARK_BLUE = -16777077; //0x00008Bff;
    public static final int DARK_CYAN = -16741493; //0x008B8Bff;
    public static final int DARK_GOLDENROD = -4684277; //0xB8860Bff;
    public static final int DARK_GRAY = -5658199; //0xA9A9A9ff;
    public static final int DARK_GREEN = -16751616; //0x006400ff;
    public static final int DARK_KHAKI = -4343957; //0xBDB76Bff;
    public static final int DARK_MAGENTA = -7667573; //0x8B008Bff;
    public static final int DARK_OLIVE_GREEN = -11179217; //0x556B2Fff;
    public static final int DARK_ORANGE = -29696; //0xFF8C00ff;
    public static final int DARK_ORCHID = -6737204; //0x9932CCff;
    public static final int DARK_RED = -7667712; //0x8B0000ff;
    public static final int DARK_SALMON = -1468806; //0xE9967Aff;
    public static final int DARK_SEA_GREEN = -7357301; //0x8FBC8Bff;
    public static final int DARK_SLATE_BLUE = -12042869; //0x483D8Bff;
    public static final int DARK_SLATE_GRAY = -13676721; //0x2F4F4Fff;
    public static final int DARK_TURQUOISE = -16724271; //0x00CED1ff;
    public static final int DARK_VIOLET = -7077677; //0x9400D3ff;
    public static final int DEEP_PINK = -60269; //0xFF1493ff;
    public static final int DEEP_SKY_BLUE = -16728065; //0x00BFFFff;
    public static final int DIM_GRAY = -9868951; //0x696969ff;
    public static final int DODGER_BLUE = -14774017; //0x1E90FFff;
    public static final int FIREBRICK = -5103070; //0xB22222ff;
    public static final int FLORAL_WHITE = -1296; //0xFFFAF0ff; //rgb(255,250,240)
    public static final int FOREST_GREEN = -14513374; //0x228B22ff;
    public static final int FUCHSIA = -65281; //0xFF00FFff;
    public static final int GAINSBORO = -2302756; //0xDCDCDCff;
    public static final int GHOST_WHITE = -460545; //0xF8F8FFff;
    public static final int GOLD = -10496; //0xFFD700ff;
    public static final int GOLDENROD = -2448096; //0xDAA520ff;
    public static final int GRAY = -8355712; //0x808080ff;
    public static final int GREEN = -16744448; //0x008000ff;
    public static final int GREEN_YELLOW = -5374161; //0xADFF2Fff;
    public static final int HONEYDEW = -983056; //0xF0FFF0ff;
    public static final int HOT_PINK = -38476; //0xFF69B4ff;
    public static final int INDIAN_RED = -3318692; //0xCD5C5Cff;
    public static final int INDIGO = -11861886; //0x4B0082ff;
    public static final int IVORY = -16; //0xFFFFF0ff; //rgb(255,255,240)
    public static final int KHAKI = -989556; //0xF0E68Cff;
    public static final int LAVENDER = -1644806; //0xE6E6FAff;
    public static final int LAVENDER_BLUSH = -3851; //0xFFF0F5ff; //rgb(255,240,245)
    public static final int LAWN_GREEN = -8586240; //0x7CFC00ff;
    public static final int LEMON_CHIFFON = -1331; //0xFFFACDff; //rgb(255,250,205)
    public static final int LIGHT_BLUE = -5383962; //0xADD8E6ff;
    public static final int LIGHT_CORAL = -1015680; //0xF08080ff;
    public static final int LIGHT_CYAN = -2031617; //0xE0FFFFff;
    public static final int LIGHT_GOLDENROD_YELLOW = -329006; //0xFAFAD2ff;
    public static final int LIGHT_GRAY = -2894893; //0xD3D3D3ff;
    public static final int LIGHT_GREEN = -7278960; //0x90EE90ff;
    public static final int LIGHT_PINK = -18751; //0xFFB6C1ff;
    public static final int LIGHT_SALMON = -24454; //0xFFA07Aff;
    public static final int LIGHT_SEA_GREEN = -14634326; //0x20B2AAff;
    public static final int LIGHT_SKY_BLUE = -7876870; //0x87CEFAff;
    public static final int LIGHT_SLATE_GRAY = -8943463; //0x778899ff;
    public static final int LIGHT_STEEL_BLUE = -5192482; //0xB0C4DEff;
    public static final int LIGHT_YELLOW = -32; //0xFFFFE0ff; //rgb(255,255,224)
    public static final int LIME = -16711936; //0x00FF00ff;
    public static final int LIME_GREEN = -13447886; //0x32CD32ff;
    public static final int LINEN = -331546; //0xFAF0E6ff; //rgb(250,240,230)
    /**
     * Same value as FUCHSIA.
     */
    public static final int MAGENTA = -65281; //0xFF00FFff;
    public static final int MAROON = -8388608; //0x800000ff;
    public static final int MEDIUM_AQUAMARINE = -10039894; //0x66CDAAff;
    public static final int MEDIUM_BLUE = -16777011; //0x0000CDff;
    public static final int MEDIUM_ORCHID = -4565549; //0xBA55D3ff;
    public static final int MEDIUM_PURPLE = -7114533; //0x9370DBff;
    public static final int MEDIUM_SEA_GREEN = -12799119; //0x3CB371ff;
    public static final int MEDIUM_SLATE_BLUE = -8689426; //0x7B68EEff;
    public static final int MEDIUM_SPRING_GREEN = -16713062; //0x00FA9Aff;
    public static final int MEDIUM_TURQUOISE = -12004916; //0x48D1CCff;
    public static final int MEDIUM_VIOLET_RED = -3730043; //0xC71585ff;
    public static final int MIDNIGHT_BLUE = -15132304; //0x191970ff;
    public static final int MINT_CREAM = -655366; //0xF5FFFAff; //rgb(245,255,250)
    public static final int MISTY_ROSE = -6943; //0xFFE4E1ff;
    public static final int MOCCASIN = -6987; //0xFFE4B5ff;
    public static final int NAVAJO_WHITE = -8531; //0xFFDEADff;
    public static final int NAVY = -16777088; //0x000080ff;
    public static final int OLD_LACE = -133658; //0xFDF5E6ff; //rgb(253,245,230)
    public static final int OLIVE = -8355840; //0x808000ff;
    public static final int OLIVE_DRAB = -9728477; //0x6B8E23ff;
    public static final int ORANGE = -23296; //0xFFA500ff;
    public static final int ORANGE_RED = -47872; //0xFF4500ff;
    public static final int ORCHID = -2461482; //0xDA70D6ff;
    public static final int PALE_GOLDENROD = -1120086; //0xEEE8AAff;
    public static final int PALE_GREEN = -6751336; //0x98FB98ff;
    public static final int PALE_TURQUOISE = -5247250; //0xAFEEEEff;
    public static final int PALE_VIOLET_RED = -2396013; //0xDB7093ff;
    public static final int PAPAYA_WHIP = -4139; //0xFFEFD5ff;
    public static final int PEACH_PUFF = -9543; //0xFFDAB9ff;
    public static final int PERU = -3308225; //0xCD853Fff;
    public static final int PINK = -16181; //0xFFC0CBff;
    public static final int PLUM = -2252579; //0xDDA0DDff;
    public static final int POWDER_BLUE = -5185306; //0xB0E0E6ff;
    public static final int PURPLE = -8388480; //0x800080ff;
    public static final int RED = -65536; //0xFF0000ff;
    public static final int ROSY_BROWN = -4419697; //0xBC8F8Fff;
    public static final int ROYAL_BLUE = -12490271; //0x4169E1ff;
    public static final int SADDLE_BROWN = -7650029; //0x8B4513ff;
    public static final int SALMON = -360334; //0xFA8072ff;
    public static final int SANDY_BROWN = -744352; //0xF4A460ff;
    public static final int SEA_GREEN = -13726889; //0x2E8B57ff;
    public static final int SEA_SHELL = -2578; //0xFFF5EEff; //rgb(255,245,238)
    public static final int SIENNA = -6270419; //0xA0522Dff;
    public static final int SILVER = -4144960; //0xC0C0C0ff;
    public static final int SKY_BLUE = -7876885; //0x87CEEBff;
    public static final int SLATE_BLUE = -9807155; //0x6A5ACDff;
    public static final int SLATE_GRAY = -9404272; //0x708090ff;
    public static final int SNOW = -1286; //0xFFFAFAff; //rgb(255,250,250)
    public static final int SPRING_GREEN = -16711809; //0x00FF7Fff;
    public static final int STEEL_BLUE = -12156236; //0x4682B4ff;
    public static final int TAN = -2968436; //0xD2B48Cff;
    public static final int TEAL = -16744320; //0x008080ff;
    public static final int THISTLE = -2572328; //0xD8BFD8ff;
    public static final int TOMATO = -40121; //0xFF6347ff;
    /**
     * 16777215 is 0x00FFFFFF, which is white with alpha zero. It is a different int from EMPTY
     * (0), so an equality test against one does not match the other.
     */
    public static final int TRANSPARENT = 16777215; //0xFFFFFF00;
    public static final int TURQUOISE = -12525360; //0x40E0D0ff;
    public static final int VIOLET = -1146130; //0xEE82EEff;
    public static final int WHEAT = -663885; //0xF5DEB3ff;
    /**
     * -1 is 0xFFFFFFFF, with every channel at its maximum.
     */
    public static final int WHITE = -1; //0xFFFFFFff;
    public static final int WHITE_SMOKE = -657931; //0xF5F5F5ff;
    public static final int YELLOW = -256; //0xFFFF00ff;
    public static final int YELLOW_GREEN = -6632142; //0x9ACD32ff;
}
