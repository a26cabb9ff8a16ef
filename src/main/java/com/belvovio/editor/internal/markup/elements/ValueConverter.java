/*
 * Converts a preset color name to a number and back, using one static table that is built when the
 * class loads. Both methods are lookups against that table and keep no other state, so a color's
 * number depends only on where its name sits in the array below.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

/**
 * Maps preset color names (the val of prstClr) to their position in this table and back. The
 * order follows the preset color values (PresetColor): aliceBlue is 0, black 7, red 113.
 */
public class ValueConverter {

    /**
     * Each name's position in this array is the number that parse returns and that format accepts.
     * Inserting or reordering names changes the number of every later color.
     */
    private static final NameIndexTable presetColors = new NameIndexTable(new String[]{
            "aliceBlue", "antiqueWhite", "aqua", "aquamarine", "azure", "beige", "bisque", "black",
            "blanchedAlmond", "blue", "blueViolet", "brown", "burlyWood", "cadetBlue", "chartreuse",
            "chocolate", "coral", "cornflowerBlue", "cornsilk", "crimson", "cyan", "dkBlue", "dkCyan",
            "dkGoldenrod", "dkGray", "dkGreen", "dkKhaki", "dkMagenta", "dkOliveGreen", "dkOrange",
            "dkOrchid", "dkRed", "dkSalmon", "dkSeaGreen", "dkSlateBlue", "dkSlateGray", "dkTurquoise",
            "dkViolet", "deepPink", "deepSkyBlue", "dimGray", "dodgerBlue", "firebrick", "floralWhite",
            "forestGreen", "fuchsia", "gainsboro", "ghostWhite", "gold", "goldenrod", "gray", "green",
            "greenYellow", "honeydew", "hotPink", "indianRed", "indigo", "ivory", "khaki", "lavender",
            "lavenderBlush", "lawnGreen", "lemonChiffon", "ltBlue", "ltCoral", "ltCyan",
            "ltGoldenrodYellow", "ltGray", "ltGreen", "ltPink", "ltSalmon", "ltSeaGreen", "ltSkyBlue",
            "ltSlateGray", "ltSteelBlue", "ltYellow", "lime", "limeGreen", "linen", "magenta", "maroon",
            "medAquamarine", "medBlue", "medOrchid", "medPurple", "medSeaGreen", "medSlateBlue",
            "medSpringGreen", "medTurquoise", "medVioletRed", "midnightBlue", "mintCream", "mistyRose",
            "moccasin", "navajoWhite", "navy", "oldLace", "olive", "oliveDrab", "orange", "orangeRed",
            "orchid", "paleGoldenrod", "paleGreen", "paleTurquoise", "paleVioletRed", "papayaWhip",
            "peachPuff", "peru", "pink", "plum", "powderBlue", "purple", "red", "rosyBrown", "royalBlue",
            "saddleBrown", "salmon", "sandyBrown", "seaGreen", "seaShell", "sienna", "silver", "skyBlue",
            "slateBlue", "slateGray", "snow", "springGreen", "steelBlue", "tan", "teal", "thistle",
            "tomato", "turquoise", "violet", "wheat", "white", "whiteSmoke", "yellow", "yellowGreen"});

    /**
     * An unknown name gives -1.
     */
    public static int parse(String name) {
        // A known name returns its array position, and that value can be passed back to format.
        return presetColors.indexOf(name);
    }

    public static String format(int value) {
        // Looks the name up by position, so it is the reverse of parse. For example,
        // format(parse("black")) turns "black" into 7 and then back into "black".
        return presetColors.nameAt(value);
    }
}
