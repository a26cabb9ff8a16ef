package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.BackgroundType;
import com.belvovio.editor.internal.c.a.c.CellBorderType;
import com.belvovio.editor.internal.c.a.c.FilterOperatorType;
import com.belvovio.editor.internal.c.a.c.PivotFieldSubtotalType;

/**
 * Maps the engine's enum values to the codes the binary workbook records store, and back.
 */
final class EnumMapper
{
    private EnumMapper()
    {
    }

    // File icon set codes in the order 3Arrows, 3ArrowsGray, 3Flags, 3TrafficLights1,
    // 3TrafficLights2, 3Signs, 3Symbols, 3Symbols2, 4Arrows, 4ArrowsGray, 4RedToBlack, 4Rating,
    // 4TrafficLights, 5Arrows, 5ArrowsGray, 5Rating, 5Quarters, 3Stars, 3Triangles, 5Boxes.
    private static final int[] ICON_SETS = {
        IconSetType.ARROWS_3, IconSetType.ARROWS_GRAY_3, IconSetType.FLAGS_3, IconSetType.TRAFFIC_LIGHTS_31,
        IconSetType.TRAFFIC_LIGHTS_32, IconSetType.SIGNS_3, IconSetType.SYMBOLS_3, IconSetType.SYMBOLS_32,
        IconSetType.ARROWS_4, IconSetType.ARROWS_GRAY_4, IconSetType.RED_TO_BLACK_4, IconSetType.RATING_4,
        IconSetType.TRAFFIC_LIGHTS_4, IconSetType.ARROWS_5, IconSetType.ARROWS_GRAY_5, IconSetType.RATING_5,
        IconSetType.QUARTERS_5, IconSetType.STARS_3, IconSetType.TRIANGLES_3, IconSetType.BOXES_5 };

    // File codes 0 to 7 of the horizontal alignment.
    private static final int[] HORIZONTAL = {
        TextAlignmentType.GENERAL, TextAlignmentType.LEFT, TextAlignmentType.CENTER, TextAlignmentType.RIGHT,
        TextAlignmentType.FILL, TextAlignmentType.JUSTIFY, TextAlignmentType.CENTER_ACROSS, TextAlignmentType.DISTRIBUTED };

    // File codes 0 to 4 of the vertical alignment.
    private static final int[] VERTICAL = {
        TextAlignmentType.TOP, TextAlignmentType.CENTER, TextAlignmentType.BOTTOM, TextAlignmentType.JUSTIFY,
        TextAlignmentType.DISTRIBUTED };

    // Built-in cell style names by their built-in id (BuiltinStyleType); 1 and 2 take a level suffix.
    private static final String[] BUILT_IN_STYLES = {
        "Normal", "RowLevel", "ColLevel", "Comma", "Currency", "Percent", "Comma [0]", "Currency [0]",
        "Hyperlink", "Followed Hyperlink", "Note", "Warning Text", "Emphasis 1", "Emphasis 2", "Emphasis 3",
        "Title", "Heading 1", "Heading 2", "Heading 3", "Heading 4", "Input", "Output", "Calculation",
        "Check Cell", "Linked Cell", "Total", "Good", "Bad", "Neutral",
        "Accent1", "20% - Accent1", "40% - Accent1", "60% - Accent1",
        "Accent2", "20% - Accent2", "40% - Accent2", "60% - Accent2",
        "Accent3", "20% - Accent3", "40% - Accent3", "60% - Accent3",
        "Accent4", "20% - Accent4", "40% - Accent4", "60% - Accent4",
        "Accent5", "20% - Accent5", "40% - Accent5", "60% - Accent5",
        "Accent6", "20% - Accent6", "40% - Accent6", "60% - Accent6",
        "Explanatory Text" };

    /**
     * Icon set type to its file code; NONE is -1 (no icons), sets the file cannot hold fall back
     * to 3TrafficLights1, the format's default set.
     */
    static int toIconSetCode(int iconSetType)
    {
        if (iconSetType == IconSetType.NONE)
        {
            return -1;
        }

        for (int i = 0; i < ICON_SETS.length; i++)
        {
            if (ICON_SETS[i] == iconSetType)
            {
                return i;
            }
        }

        return 3;
    }

    static int iconSetTypeToInt(int iconSetType)
    {
        return toIconSetCode(iconSetType);
    }

    /**
     * File icon set code to the icon set type; -1 and unknown codes are NONE.
     */
    static int toIconSetType(int code)
    {
        return code >= 0 && code < ICON_SETS.length ? ICON_SETS[code] : IconSetType.NONE;
    }

    /**
     * Public filter operator to the custom filter's sign byte: 1 less, 2 equal, 3 less or equal,
     * 4 greater, 5 not equal, 6 greater or equal; 0 for no operator.
     */
    static byte toOperatorByte(int operatorType)
    {
        switch (operatorType)
        {
            case FilterOperatorType.LESS_THAN:
                return 1;
            case FilterOperatorType.EQUAL:
                return 2;
            case FilterOperatorType.LESS_OR_EQUAL:
                return 3;
            case FilterOperatorType.GREATER_THAN:
                return 4;
            case FilterOperatorType.NOT_EQUAL:
                return 5;
            case FilterOperatorType.GREATER_OR_EQUAL:
                return 6;
            default:
                return 0;
        }
    }

    /**
     * The custom filter's sign byte to the public filter operator (inverse of toOperatorByte).
     */
    static int toFilterOperator(int code)
    {
        switch (code)
        {
            case 1:
                return FilterOperatorType.LESS_THAN;
            case 2:
                return FilterOperatorType.EQUAL;
            case 3:
                return FilterOperatorType.LESS_OR_EQUAL;
            case 4:
                return FilterOperatorType.GREATER_THAN;
            case 5:
                return FilterOperatorType.NOT_EQUAL;
            case 6:
                return FilterOperatorType.GREATER_OR_EQUAL;
            default:
                return FilterOperatorType.NONE;
        }
    }

    /**
     * Conditional format value type to its file code: 1 number, 2 min, 3 max, 4 percent,
     * 5 percentile, 6 formula, 7 automatic min, 8 automatic max.
     */
    static int toCode(int valueType)
    {
        switch (valueType)
        {
            case FormatConditionValueType.NUMBER:
                return 1;
            case FormatConditionValueType.MIN:
                return 2;
            case FormatConditionValueType.MAX:
                return 3;
            case FormatConditionValueType.PERCENT:
                return 4;
            case FormatConditionValueType.PERCENTILE:
                return 5;
            case FormatConditionValueType.FORMULA:
                return 6;
            case FormatConditionValueType.AUTOMATIC_MIN:
                return 7;
            case FormatConditionValueType.AUTOMATIC_MAX:
                return 8;
            default:
                return 1;
        }
    }

    /**
     * File code to the conditional format value type (inverse of toCode); unknown codes read as a number.
     */
    static int toCfvoType(int code)
    {
        switch (code)
        {
            case 2:
                return FormatConditionValueType.MIN;
            case 3:
                return FormatConditionValueType.MAX;
            case 4:
                return FormatConditionValueType.PERCENT;
            case 5:
                return FormatConditionValueType.PERCENTILE;
            case 6:
                return FormatConditionValueType.FORMULA;
            case 7:
                return FormatConditionValueType.AUTOMATIC_MIN;
            case 8:
                return FormatConditionValueType.AUTOMATIC_MAX;
            default:
                return FormatConditionValueType.NUMBER;
        }
    }

    /**
     * Conditional format operator code (1 between, 2 not between, 3 equal, 4 not equal, 5 greater,
     * 6 less, 7 greater or equal, 8 less or equal) to the operator type; others are NONE.
     */
    static int toOperatorType(int code)
    {
        switch (code)
        {
            case 1:
                return OperatorType.BETWEEN;
            case 2:
                return OperatorType.NOT_BETWEEN;
            case 3:
                return OperatorType.EQUAL;
            case 4:
                return OperatorType.NOT_EQUAL;
            case 5:
                return OperatorType.GREATER_THAN;
            case 6:
                return OperatorType.LESS_THAN;
            case 7:
                return OperatorType.GREATER_OR_EQUAL;
            case 8:
                return OperatorType.LESS_OR_EQUAL;
            default:
                return OperatorType.NONE;
        }
    }

    /**
     * Data bar axis position to its file code: 0 automatic, 1 middle, 2 none.
     */
    static int toAxisPositionCode(int position)
    {
        switch (position)
        {
            case DataBarAxisPosition.MIDPOINT:
                return 1;
            case DataBarAxisPosition.NONE:
                return 2;
            default:
                return 0;
        }
    }

    static int toDataBarAxisPosition(int code)
    {
        switch (code)
        {
            case 1:
                return DataBarAxisPosition.MIDPOINT;
            case 2:
                return DataBarAxisPosition.NONE;
            default:
                return DataBarAxisPosition.AUTOMATIC;
        }
    }

    /**
     * Data bar direction to its file code; both keep 0 context (follows the sheet),
     * 1 left to right, 2 right to left, as DataBarPainter reads the direction.
     */
    static int toDirectionCode(int direction)
    {
        return direction == 1 || direction == 2 ? direction : 0;
    }

    static int toDataBarDirection(int code)
    {
        return toDirectionCode(code);
    }

    /**
     * File date grouping code (0 year, 1 month, 2 day, 3 hour, 4 minute, 5 second) to the
     * engine's grouping type (0 day, 1 hour, 2 minute, 3 month, 4 second, 5 year, by the precision
     * MultipleFilterCollection.removeDateTimeGroupItem compares); unknown codes read as year.
     */
    static int toDateTimeGroupingType(int code)
    {
        switch (code)
        {
            case 1:
                return 3;
            case 2:
                return 0;
            case 3:
                return 1;
            case 4:
                return 2;
            case 5:
                return 4;
            default:
                return 5;
        }
    }

    /**
     * Horizontal alignment to its file code (0 general ... 7 distributed); justified low and Thai
     * distributed, which the file cannot hold, take the nearest code.
     */
    static int toHorizontalCode(int alignment)
    {
        if (alignment == TextAlignmentType.JUSTIFIED_LOW)
        {
            return 5;
        }

        if (alignment == TextAlignmentType.THAI_DISTRIBUTED)
        {
            return 7;
        }

        for (int i = 0; i < HORIZONTAL.length; i++)
        {
            if (HORIZONTAL[i] == alignment)
            {
                return i;
            }
        }

        return 0;
    }

    static int toHorizontalAlignmentCode(int alignment)
    {
        return toHorizontalCode(alignment);
    }

    static int mapHorizontalAlignment(int alignment)
    {
        return toHorizontalCode(alignment);
    }

    static int toHorizontalAlignment(int code)
    {
        return code >= 0 && code < HORIZONTAL.length ? HORIZONTAL[code] : TextAlignmentType.GENERAL;
    }

    /**
     * Vertical alignment to its file code (0 top, 1 center, 2 bottom, 3 justify, 4 distributed);
     * others are bottom, the format's default.
     */
    static int toVerticalCode(int alignment)
    {
        for (int i = 0; i < VERTICAL.length; i++)
        {
            if (VERTICAL[i] == alignment)
            {
                return i;
            }
        }

        return 2;
    }

    static int toVerticalAlignmentCode(int alignment)
    {
        return toVerticalCode(alignment);
    }

    static int mapVerticalAlignment(int alignment)
    {
        return toVerticalCode(alignment);
    }

    static int toVerticalAlignment(int code)
    {
        return code >= 0 && code < VERTICAL.length ? VERTICAL[code] : TextAlignmentType.BOTTOM;
    }

    /**
     * Border line style to its file code; the CellBorderType values are the file's codes 0 to 13.
     */
    static int toLineStyleCode(int lineStyle)
    {
        return lineStyle >= CellBorderType.NONE && lineStyle <= CellBorderType.SLANTED_DASH_DOT ? lineStyle : CellBorderType.NONE;
    }

    static int mapLineStyle(int lineStyle)
    {
        return toLineStyleCode(lineStyle);
    }

    static int toLineStyle(int code)
    {
        return toLineStyleCode(code);
    }

    /**
     * Fill pattern to its file code; the BackgroundType values are the file's codes 0 (none) to
     * 18 (gray 6.25%).
     */
    static int toPatternCode(int pattern)
    {
        return pattern >= BackgroundType.NONE && pattern <= BackgroundType.GRAY_6 ? pattern : BackgroundType.NONE;
    }

    static int mapPattern(int pattern)
    {
        return toPatternCode(pattern);
    }

    static int toPatternType(int code)
    {
        return toPatternCode(code);
    }

    /**
     * Font underline type to its file code: 1 single, 2 double, 0x21 single accounting,
     * 0x22 double accounting; the other (word-processing) kinds have no code and write 0, as
     * FontRecordWriter does.
     */
    static int toUnderlineCode(int underline)
    {
        switch (underline)
        {
            case FontUnderlineType.SINGLE:
                return 0x01;
            case FontUnderlineType.DOUBLE:
                return 0x02;
            case FontUnderlineType.ACCOUNTING:
                return 0x21;
            case FontUnderlineType.DOUBLE_ACCOUNTING:
                return 0x22;
            default:
                return 0;
        }
    }

    static int toUnderlineValue(int underline)
    {
        return toUnderlineCode(underline);
    }

    static int mapUnderline(int underline)
    {
        return toUnderlineCode(underline);
    }

    static int toUnderlineType(int code)
    {
        switch (code)
        {
            case 0x01:
                return FontUnderlineType.SINGLE;
            case 0x02:
                return FontUnderlineType.DOUBLE;
            case 0x21:
                return FontUnderlineType.ACCOUNTING;
            case 0x22:
                return FontUnderlineType.DOUBLE_ACCOUNTING;
            default:
                return FontUnderlineType.NONE;
        }
    }

    /**
     * Font theme scheme (0 none, 1 major, 2 minor, as Font keeps it) to its file code, the same
     * three values; others are none.
     */
    static int toSchemeCode(int schemeType)
    {
        return schemeType == 1 || schemeType == 2 ? schemeType : 0;
    }

    static byte toSchemeByte(int schemeType)
    {
        return (byte) toSchemeCode(schemeType);
    }

    static int toFontScheme(int code)
    {
        return toSchemeCode(code);
    }

    /**
     * Built-in style id for a style name (without the level suffix), or -1 when the name is not a
     * built-in one.
     */
    static int mapName(String name)
    {
        for (int i = 0; i < BUILT_IN_STYLES.length; i++)
        {
            if (BUILT_IN_STYLES[i].equalsIgnoreCase(name))
            {
                return i;
            }
        }

        return -1;
    }

    /**
     * Name of a built-in style; the outline styles (RowLevel, ColLevel) take the one-based level
     * suffix of their zero-based level. Null for an unknown id.
     */
    static String toBuiltInStyleName(int id, int level)
    {
        if (id < 0 || id >= BUILT_IN_STYLES.length)
        {
            return null;
        }

        return id == 1 || id == 2 ? BUILT_IN_STYLES[id] + "_" + (level + 1) : BUILT_IN_STYLES[id];
    }

    /**
     * Pivot conditional format scope to its file code: 0 selection, 1 data, 2 field.
     */
    static int toScopeCode(int scope)
    {
        switch (scope)
        {
            case PivotConditionFormatScopeType.DATA:
                return 1;
            case PivotConditionFormatScopeType.FIELD:
                return 2;
            default:
                return 0;
        }
    }

    static int toScopeValue(int scope)
    {
        return toScopeCode(scope);
    }

    static int toConditionScope(int code)
    {
        switch (code)
        {
            case 1:
                return PivotConditionFormatScopeType.DATA;
            case 2:
                return PivotConditionFormatScopeType.FIELD;
            default:
                return PivotConditionFormatScopeType.SELECTION;
        }
    }

    /**
     * Pivot conditional format rule type to its file code: 0 none, 1 all, 2 row, 3 column (the
     * PivotConditionFormatRuleType values).
     */
    static int toRuleTypeCode(int ruleType)
    {
        return ruleType >= PivotConditionFormatRuleType.NONE && ruleType <= PivotConditionFormatRuleType.COLUMN ? ruleType : PivotConditionFormatRuleType.NONE;
    }

    static int toConditionTypeValue(int ruleType)
    {
        return toRuleTypeCode(ruleType);
    }

    static int toConditionRuleType(int code)
    {
        return toRuleTypeCode(code);
    }

    /**
     * Subtotal flag (PivotFieldSubtotalType, bit j for j = 1 to 11) to the pivot item type that
     * holds it: 2 sum, 3 count, 4 average, 5 max, 6 min, 7 product, 8 count numbers, 9 stdev,
     * 10 stdevp, 11 var, 12 varp; 0 (a data item) for no single subtotal flag.
     */
    static byte toSubtotalType(int subtotalFlag)
    {
        for (int j = 1; j <= 11; j++)
        {
            if (subtotalFlag == 1 << j)
            {
                return (byte) (j + 1);
            }
        }

        return 0;
    }

    /**
     * Pivot item type to its subtotal flag (inverse of toSubtotalType(int)); items that are no
     * subtotal give NONE.
     */
    static int toSubtotalType(byte itemType)
    {
        return itemType >= 2 && itemType <= 12 ? 1 << (itemType - 1) : PivotFieldSubtotalType.NONE;
    }

    /**
     * Whether a cached pivot value is an enum constant.
     */
    static boolean isEnumValue(Object value)
    {
        return value instanceof Enum<?>;
    }
}
