package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;

/// Class ListStyle. Extends <see cref="ChartNodeVisitor" />
/// 
/// 
abstract class ListStyle extends ChartNodeVisitor {
    private String name;
    private int type;
    /**
     * The switch in getStyleDigits depends on this order. Reordering the names changes the
     * returned digit counts.
     */
    private static final KeywordTable styleNames = new KeywordTable("decimal", "decimal-leading-zero", "lower-latin", "lower-alpha", "lower-greek", "upper-latin", "upper-alpha", "upper-greek", "lower-roman", "upper-roman");

    /// Initializes a new instance of the <see cref="ListStyle"/> class.
    /// <param name="name">
    /// Name of the style parameter.
    /// </param>
    /// <param name="type">
    /// Type of the style parameter.
    /// </param>
    /// 
    protected ListStyle(String name, int type) {
        // The name must not be empty.
        com.belvovio.editor.internal.c.a.s.internal.metrics.ArgumentGuard.checkNotEmpty(name, "name");

        this.name = name;
        this.type = type;
    }

    /// Gets the name of the style.
    /// <returns>
    /// Name of the style.
    /// </returns>
    /// 
    final String getName() {
        return this.name;

    }

    /// Gets the type of the style.
    /// <returns>
    /// Type of the style.
    /// </returns>
    /// 
    final int getType() {
        return this.type;
    }

    /// Check list of ListValue, to check that next ListValue[index + 1] is 
    /// style class of ListValue[index]
    /// <param name="values">
    /// Values to check.
    /// </param>
    /// <returns>
    /// true if it has style class before value.
    /// </returns>
    /// 
    protected static boolean isPairList(CssSource values) {
        // A pair list must have an odd count. Every odd index must be type 7. A single value
        // passes with nothing checked, and an empty list fails.
        if (values.getCount() % 2 != 1)
            return false;

        for (int i = 1; i < values.getCount(); i += 2) {
            if (values.getValueAt(i).getValueType() != 7)
                return false;
        }

        return true;
    }

    /// Gets the as text and return text only if this ListValue contains string.
    /// <param name="value">
    /// Estimated ListValue.
    /// </param>
    /// <returns>
    /// String parameter within ListValue if ListValue contains string othewise returns null.
    /// </returns>
    /// 
    protected static String asText(CssValue value) {
        // Only type 0 is text. The cast relies on type 0 values being TextValue.
        if (value.getValueType() == 0)
            return ((TextValue) value).getValue();

        return null;
    }


    /// Matches style type to text and returns digits that this style is using
    /// <param name="s">
    /// Style type.
    /// </param>
    /// <returns>
    /// The number of digits that uses this style.
    /// </returns>
    /// 
    protected static int getStyleDigits(String s)
    {
        // The name is normalized before lookup. An unknown name gets index -1 and returns 0, the
        // same as "decimal".
        switch (styleNames.indexOf(StringFormatter.normalize(s))) {
            case 0: return 0;
            case 1: return 22;
            case 2:
            case 3:
            case 4: return 4;
            case 5:
            case 6:
            case 7: return 3;
            case 8: return 2;
            case 9: return 1;
            default: return 0;
        }
    }
}
