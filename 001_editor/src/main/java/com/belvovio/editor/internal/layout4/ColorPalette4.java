/*
 * Resolves a color from a semicolon-separated format string and a numeric value. parseColor picks
 * a section by the sign of the value. parseNamedColor takes the first bracketed name in that
 * section and looks it up in a fixed static table of plain names and Color1 to Color56 entries.
 * Unmatched names give ColorValue2.DEFAULT_COLOR.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ColorValue2;
import com.belvovio.editor.internal.support.internal.ExtensionList;
import com.belvovio.editor.internal.support.internal.NumberUtil;
import com.belvovio.editor.internal.support.internal.RegexMatch;
import com.belvovio.editor.internal.support.internal.RegexPattern;
import com.belvovio.editor.internal.support.internal.StringFormatter;

final class ColorPalette4 {
    /**
     * Matches a bracket pair holding optional word characters, optional whitespace and optional
     * digits, such as "[Red]", "[Color 5]" or "[]"; only the first match in the string is used.
     */
    private static RegexPattern bracketPattern = new RegexPattern("\\[\\w*\\s*\\d*\\]");
    private static ExtensionList<ColorValue2> namedColors = new ExtensionList<>(false);

    static {
        namedColors.put("Black", ColorValue2.BLACK);
        namedColors.put("Green", ColorValue2.GREEN);
        namedColors.put("White", ColorValue2.WHITE);
        namedColors.put("Blue", ColorValue2.BLUE);
        namedColors.put("Magenta", ColorValue2.MAGENTA);
        namedColors.put("Yellow", ColorValue2.YELLOW);
        namedColors.put("Cyan", ColorValue2.CYAN);
        namedColors.put("Red", ColorValue2.RED);
        namedColors.put("Color1", ColorValue2.BLACK);
        namedColors.put("Color2", ColorValue2.WHITE);
        namedColors.put("Color3", ColorValue2.RED);
        namedColors.put("Color4", ColorValue2.COLOR4);
        namedColors.put("Color5", ColorValue2.BLUE);
        namedColors.put("Color6", ColorValue2.YELLOW);
        namedColors.put("Color7", ColorValue2.MAGENTA);
        namedColors.put("Color8", ColorValue2.CYAN);
        namedColors.put("Color9", ColorValue2.COLOR9);
        namedColors.put("Color10", ColorValue2.GREEN);
        namedColors.put("Color11", ColorValue2.COLOR11);
        namedColors.put("Color12", ColorValue2.COLOR12);
        namedColors.put("Color13", ColorValue2.COLOR13);
        namedColors.put("Color14", ColorValue2.COLOR14);
        namedColors.put("Color15", ColorValue2.COLOR15);
        namedColors.put("Color16", ColorValue2.COLOR16);
        namedColors.put("Color17", new ColorValue2(-6710785));
        namedColors.put("Color18", new ColorValue2(-6737050));
        namedColors.put("Color19", new ColorValue2(-52));
        namedColors.put("Color20", new ColorValue2(-3342337));
        namedColors.put("Color21", new ColorValue2(-10092442));
        namedColors.put("Color22", new ColorValue2(-32640));
        namedColors.put("Color23", new ColorValue2(-16750900));
        namedColors.put("Color24", new ColorValue2(-3355393));
        namedColors.put("Color25", new ColorValue2(-16777088));
        namedColors.put("Color26", ColorValue2.MAGENTA);
        namedColors.put("Color27", ColorValue2.YELLOW);
        namedColors.put("Color28", ColorValue2.CYAN);
        namedColors.put("Color29", ColorValue2.COLOR13);
        namedColors.put("Color30", ColorValue2.COLOR9);
        namedColors.put("Color31", ColorValue2.COLOR14);
        namedColors.put("Color32", ColorValue2.BLUE);
        namedColors.put("Color33", new ColorValue2(-16724737));
        namedColors.put("Color34", new ColorValue2(-3342337));
        namedColors.put("Color35", new ColorValue2(-3342388));
        namedColors.put("Color36", new ColorValue2(-103));
        namedColors.put("Color37", new ColorValue2(-6697729));
        namedColors.put("Color38", new ColorValue2(-26164));
        namedColors.put("Color39", new ColorValue2(-3368449));
        namedColors.put("Color40", new ColorValue2(-13159));
        namedColors.put("Color41", new ColorValue2(-13408513));
        namedColors.put("Color42", new ColorValue2(-13382452));
        namedColors.put("Color43", new ColorValue2(-6697984));
        namedColors.put("Color44", new ColorValue2(-13312));
        namedColors.put("Color45", new ColorValue2(-26368));
        namedColors.put("Color46", new ColorValue2(-39424));
        namedColors.put("Color47", new ColorValue2(-10066279));
        namedColors.put("Color48", new ColorValue2(-6908266));
        namedColors.put("Color49", new ColorValue2(-16764058));
        namedColors.put("Color50", new ColorValue2(-13395610));
        namedColors.put("Color51", new ColorValue2(-16764160));
        namedColors.put("Color52", new ColorValue2(-13421824));
        namedColors.put("Color53", new ColorValue2(-6737152));
        namedColors.put("Color54", new ColorValue2(-6737050));
        namedColors.put("Color55", new ColorValue2(-13421671));
        namedColors.put("Color56", new ColorValue2(-13421773));
    }

    // Looks up a bracketed color name such as "[Red]" or "[Color 5]"; unknown names give the default color.
    private static ColorValue2 parseNamedColor(String colorStr) {
        RegexMatch colorStrM;
        // With no bracket match the name becomes empty, which is not a key in the table, so the
        // default color results; otherwise the brackets are stripped from the match.
        colorStr = (colorStrM = bracketPattern.find(colorStr)).getLength() == 0 ? "" : StringFormatter.trimEnd(StringFormatter.trimStart(colorStrM.getValue(), '['), ']');
        // Removing the pattern's matches turns "Color 5" into the key "Color5", so "[Color 5]" and
        // "[Color5]" resolve alike.
        colorStr = ChartRenderHelper.whitespacePattern.replaceAll(colorStr, "");
        ColorValue2 namedColor;
        if ((namedColor = namedColors.get(colorStr)) != null) {
            return namedColor;
        } else {
            return ColorValue2.DEFAULT_COLOR;
        }
    }

    /**
     * Sections are split on ';'. A positive value uses the first section, a negative one the
     * second, and a value NumberUtil.isZero accepts uses the third. When that section is missing,
     * zero falls back to the first and a negative value to the whole string. For
     * "[Blue];[Red];[Green]", -3 gives RED and 0 gives GREEN; for "[Blue];[Red]", 0 gives BLUE.
     */
    static ColorValue2 parseColor(double val, String str) {
        String[] parts = StringFormatter.split(str, ';');
        ColorValue2 color;
        if (NumberUtil.isZero(val)) {
            color = parts.length > 2 ? parseNamedColor(parts[2]) : parseNamedColor(parts[0]);
        } else if (val > 0.0D) {
            color = parseNamedColor(parts[0]);
        } else {
            color = parts.length > 1 ? parseNamedColor(parts[1]) : parseNamedColor(str);
        }

        return color;
    }
}
