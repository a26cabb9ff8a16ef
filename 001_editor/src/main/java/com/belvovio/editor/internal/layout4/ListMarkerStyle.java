/*
 * Describes list marker kinds (three bullets with a symbol and font, and several numbered styles)
 * and maps a name, a CSS list type with an index, or a list level to one of them. The static block
 * builds each style once and adds it to one shared list that name lookup scans. The styles used by
 * the mapping methods are also kept in fields. Mapping from a list level tries the level's number
 * format first and falls back to its number style; both paths share the bullet rotation by index.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.StringUtils;
import java.util.ArrayList;

final class ListMarkerStyle {
    private boolean bullet;
    private String cssType;
    private int typeIndex;
    private int numberStyle;
    private String name;
    private String symbol;
    private String fontName;

    private static ListMarkerStyle circleStyle;

    private static ListMarkerStyle discStyle;

    private static ListMarkerStyle squareStyle;

    private static ListMarkerStyle decimalStyle;

    private static ListMarkerStyle decimalLeadingZeroStyle;

    private static ListMarkerStyle lowerLatinStyle;

    private static ListMarkerStyle upperLatinStyle;

    private static ListMarkerStyle lowerRomanStyle;

    private static ListMarkerStyle upperRomanStyle;

    /**
     * Declared before the static block so it exists when the register methods add to it, since
     * static initializers run in textual order.
     */
    private static ArrayList<ListMarkerStyle> allStyles = new ArrayList<ListMarkerStyle>();

    private static final KeywordTable styleIndex;

    static {
        // Bullets get number style 23 from registerBullet, the same value fromNumberFormat treats
        // as a bullet level.
        circleStyle = registerBullet("circle", "circle", 1, "o", "Courier New");
        discStyle = registerBullet("disc", "disc", 0, "\uf0b7", "Symbol");
        squareStyle = registerBullet("square", "square", 2, "\uf0a7", "Wingdings");

        decimalStyle = registerNumbered("decimal", "1", 6, 0);
        decimalLeadingZeroStyle = registerNumbered("decimal-leading-zero", "1", 6, 22);
        lowerLatinStyle = registerNumbered("lower-latin", "a", 11, 4);
        upperLatinStyle = registerNumbered("upper-latin", "A", 9, 3);
        lowerRomanStyle = registerNumbered("lower-roman", "i", 12, 2);
        upperRomanStyle = registerNumbered("upper-roman", "I", 8, 1);

        // These reuse the latin values under other names and are kept only in the list, so
        // findByName is the only way to reach them.
        registerNumbered("lower-alpha", "a", 11, 4);
        registerNumbered("upper-alpha", "A", 9, 3);

        registerNumbered("lower-greek", "", 11, 4);
        registerNumbered("upper-greek", "", 9, 3);

        // The switch cases below follow the order of these keywords: 0 and 1 for the two list
        // tags, 2 to 4 for the three bullet symbols.
        styleIndex = new KeywordTable("ol", "ul", "\uf0b7", "o", "\uf0a7");
    }

    private ListMarkerStyle(String name, boolean bullet, String cssType, int typeIndex, int numberStyle, String symbol,
                            String fontName)
    {
        this.name = name;
        this.bullet = bullet;
        this.cssType = cssType;
        this.typeIndex = typeIndex;
        this.numberStyle = numberStyle;
        this.symbol = symbol;
        this.fontName = fontName;
    }

    /**
     * Linear scan in registration order; it returns the first style whose name matches, or null
     * when none does.
     */
    static ListMarkerStyle findByName(String name)
    {
        for (ListMarkerStyle style : allStyles)
        {
            if (StringUtils.equals(style.name, name))
            {
                return style;
            }
        }
        return null;
    }

    /**
     * Table position 0 always yields decimal and position 1 picks a bullet from the index; any
     * other type yields null.
     */
    static ListMarkerStyle fromCssType(String cssType, int index)
    {
        switch (styleIndex.indexOf(cssType))
        {
            case 0:
                return decimalStyle;
            case 1:
                return bulletByIndex(index);
        }
        return null;
    }

    static ListMarkerStyle fromListLevel(ListLevel level)
    {
        ListMarkerStyle style;
        // A non-null result from the number format wins over the number style switch; a null
        // result, including one from a negative level index, falls through.
        if ((style = fromNumberFormat(level)) != null)
        {
            return style;
        }
        // Styles 0, 5, 6, 7 and any unlisted value all map to decimal, so this method never
        // returns null.
        switch (level.getNumberStyle())
        {
            case 0:
            case 5:
            case 6:
            case 7:
                return decimalStyle;
            case 1:
                return upperRomanStyle;
            case 2:
                return lowerRomanStyle;
            case 3:
                return upperLatinStyle;
            case 4:
                return lowerLatinStyle;
            case 22:
                return decimalLeadingZeroStyle;
            default:
                return decimalStyle;
        }
    }

    private static ListMarkerStyle bulletByIndex(int index)
    {
        // Rotates disc, circle, square: index 4 gives 4 % 3 = 1, which is circle. A negative index
        // leaves a negative remainder, so the method returns null.
        switch (index % 3)
        {
            case 0:
                return discStyle;
            case 1:
                return circleStyle;
            case 2:
                return squareStyle;
        }
        return null;
    }

    private static ListMarkerStyle fromNumberFormat(ListLevel level)
    {
        switch (styleIndex.indexOf(level.getNumberFormat()))
        {
            case 2:
                return discStyle;
            case 3:
                return circleStyle;
            case 4:
                return squareStyle;
            default:
                // A format that is not one of the three symbols still gives a bullet, chosen by
                // level index, when the number style is 23 or 255. Other styles return null so the
                // caller uses the number style.
                if (level.getNumberStyle() != 23 &&
                    level.getNumberStyle() != 255)
                {
                    return null;
                }
                return bulletByIndex(level.getLevelIndex());
        }
    }

    private static ListMarkerStyle registerBullet(String name, String cssType, int typeIndex, String symbol,
                                                  String fontName)
    {
        ListMarkerStyle style = new ListMarkerStyle(name, true, cssType, typeIndex, 23, symbol,
            fontName);
        ListUtil.add(allStyles, style);
        return style;
    }

    private static ListMarkerStyle registerNumbered(String name, String cssType, int typeIndex, int numberStyle)
    {
        // Numbered styles carry empty symbol and font strings rather than null.
        ListMarkerStyle style = new ListMarkerStyle(name, false, cssType, typeIndex, numberStyle, "", "");
        ListUtil.add(allStyles, style);
        return style;
    }

    final boolean isBullet()
    {
        return bullet;
    }

    final String getName()
    {
        return name;
    }

    final String getCssType()
    {
        return cssType;
    }

    final int getTypeIndex()
    {
        return typeIndex;
    }

    final int getNumberStyle()
    {
        return numberStyle;
    }

    final String getSymbol()
    {
        return symbol;
    }

    final String getFontName()
    {
        return fontName;
    }
}
