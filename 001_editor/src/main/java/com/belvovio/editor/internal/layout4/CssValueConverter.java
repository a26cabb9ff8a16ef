/*
 * Converts CSS values to the editor's numeric codes and back, covering text direction, writing
 * mode, alignment, font size and lengths, and writes page-break and page-setup properties into a
 * CssStyle. Readers look up one declaration in StyleProperties4 and fall back to a default (0,
 * 12.0 or the -Double.MAX_VALUE sentinel) when it is missing or has more than one value. Plain
 * numbers and units 0–6 resolve through rawDoubleValue; units 7–9 are scaled against a base size
 * in convertLength. A whitespace regex, a code-to-name KeywordMap and a KeywordTable are built
 * once at class load and shared by the lookups.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordMap;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.MatchCollection;
import com.belvovio.editor.internal.support.internal.NumberUtil;
import com.belvovio.editor.internal.support.internal.RegexPattern;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;

final class CssValueConverter {
    /**
     * Matches runs of characters other than space, tab, CR, LF and form feed, so splitTokens drops
     * every separator and never yields an empty token.
     */
    private static RegexPattern whitespaceSplitter = new RegexPattern("[^ \\t\\r\\n\\f]+", 0);
    /**
     * Maps the codes 0–9, 85, 87 and 88 to the names of the matching CssValue constants;
     * readWritingMode and valueNameOf look things up in both directions.
     */
    private static KeywordMap valueNameMap = buildValueNameMap();
    /**
     * Lookups go by position: indexes 0–2 are the direction names for directionIndex, 3–5 the
     * vertical keywords for alignmentCode, and 6–8 the tag names for isBlockKeyword, so reordering
     * entries changes all three.
     */
    private static final KeywordTable keywordTable = new KeywordTable("horizontal-tb", "vertical-rl", "vertical-lr", "middle", "top", "bottom", "body", "blockquote", "div");

    /**
     * Returns 1 when "direction" holds only LTR, 2 when it holds only RTL, and 0 when props is
     * null, the declaration is missing or the value is mixed.
     */
    static int directionFromStyle(StyleProperties4 props) {
        int result = 0;
        StyleDeclaration declaration;
        if (props != null && (declaration = props.getEntry("direction")) != null) {
            if (declaration.getValue().containsOnly(CssValue.LTR)) {
                result = 1;
            } else if (declaration.getValue().containsOnly(CssValue.RTL)) {
                result = 2;
            }
        }

        return result;
    }

    /**
     * Code 2 gives RIGHT; every other code, including 0 and 1, gives LEFT.
     */
    static ItemSet createDirectionValue(int direction) {
        TextValue value = direction == 2 ? CssValue.RIGHT : CssValue.LEFT;
        return new ItemSet(new CssSource(new CssValue[]{value}));
    }

    /**
     * Yields 1 only when required is false and "unicode-bidi" contains nothing but EMBED; in every
     * other case it yields 0.
     */
    static int unicodeBidiFlag(StyleProperties4 props, boolean required) {
        int result = 0;
        StyleDeclaration declaration;
        if (!required && props != null && (declaration = props.getEntry("unicode-bidi")) != null && declaration.getValue().containsOnly(CssValue.EMBED)) {
            result = 1;
        }

        return result;
    }

    /**
     * Keeps 1 and 2 as they are and turns any other input, such as -1 or 7, into 0.
     */
    static int normalizeTextDirection(int direction) {
        switch (direction) {
            case 1:
                return 1;
            case 2:
                return 2;
            default:
                return 0;
        }
    }

    /**
     * A plain number or absolute unit resolves directly; when NumberUtil reports the result as
     * NaN, the value is treated as relative and scaled with a base of 12.0, so unit 8 with value 2
     * gives 12.0.
     */
    static double fontSizeOfValue(CssValue value) {
        double result = rawDoubleValue(value);
        if (NumberUtil.isNaN(result)) {
            result = convertLength(value, null, 12.0D);
        }

        return result;
    }

    /**
     * Only a list with exactly one value has a size; an empty or multi-value list returns the
     * unresolved sentinel.
     */
    static double singleValueFontSize(ItemSet values) {
        return values.getCount() == 1 ? fontSizeOfValue(values.first()) : -1.7976931348623157E308D;
    }

    /**
     * Unit 7 multiplies by the base um, unit 8 multiplies by half of it, and unit 9 multiplies by
     * the font size read from props. For example, um 12 and value 2 give 24 for unit 7 and 12 for
     * unit 8; other units and non-length values stay at the sentinel.
     */
    static double convertLength(CssValue value, StyleProperties4 props, double um) {
        // -Double.MAX_VALUE marks a value that could not be resolved.
        double result = -1.7976931348623157E308D;
        if (value.getValueType() == 4) {
            LengthValue length = (LengthValue) value;
            switch (length.getUnit()) {
                case 7:
                    result = um * length.getDoubleValue();
                    break;
                case 8:
                    result = um * length.getDoubleValue() * 0.5;
                    break;
                case 9:
                    double fontSize = fontSizeOfStyle(props);
                    result = fontSize * length.getDoubleValue();
                    break;
                default:
                    break;
            }
        }

        return result;
    }

    /**
     * The three keywords map to fixed widths of 1.5, 3.0 and 4.5; any other single value goes
     * through singleValueFontSize, and a result that NumberUtil reports as NaN becomes 0.
     */
    static double lineHeightFor(ItemSet values) {
        double result;
        if (values.containsOnly(CssValue.THIN)) {
            result = 1.5D;
        } else if (values.containsOnly(CssValue.MEDIUM)) {
            result = 3.0D;
        } else if (values.containsOnly(CssValue.THICK)) {
            result = 4.5D;
        } else {
            result = singleValueFontSize(values);
            if (NumberUtil.isNaN(result)) {
                result = 0.0D;
            }
        }

        return result;
    }

    /**
     * Type 3 gives the rounded decimal, and type 4 with units 0–6 is converted with toPoints(4).
     * Every other unit or type leaves the sentinel, which tells fontSizeOfValue to try
     * convertLength.
     */
    private static double rawDoubleValue(CssValue value) {
        double result = -1.7976931348623157E308D;
        switch (value.getValueType()) {
            case 3:
                result = ((DecimalValue) value).roundedValue();
                break;
            case 4:
                LengthValue length = (LengthValue) value;
                switch (length.getUnit()) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                        result = length.toPoints(4);
                }
            default:
                return result;
        }
        return result;
    }

    /**
     * A "font-size" declaration is read only when it holds exactly one value, and a result that
     * NumberUtil reports as NaN falls back to 12.0.
     */
    static double fontSizeOfStyle(StyleProperties4 props) {
        double result = -1.7976931348623157E308D;
        StyleDeclaration declaration;
        if (props != null && (declaration = props.getEntry("font-size")) != null && declaration.getValue().getCount() == 1) {
            result = rawDoubleValue(declaration.getValue().first());
        }

        if (NumberUtil.isNaN(result)) {
            result = 12.0D;
        }

        return result;
    }

    /**
     * For example, "a  b\t c" gives {"a", "b", "c"}, and text made only of whitespace gives an
     * empty array.
     */
    static String[] splitTokens(String text) {
        MatchCollection matches = whitespaceSplitter.findAll(text);
        String[] result = new String[matches.getCount()];

        for (int i = 0; i < matches.getCount(); ++i) {
            result[i] = matches.get(i).getValue();
        }

        return result;
    }

    /**
     * A paragraph with no parent section counts as direction 0; otherwise its section's page-setup
     * text direction is mapped by sectionDirectionFromCode.
     */
    static int paragraphTextDirection(Paragraph paragraph) {
        return paragraph.getParentSection() != null ? sectionDirectionFromCode(paragraph.getParentSection().getPageSetup().getTextDirection()) : 0;
    }

    /**
     * Only codes 1 and 5 give 1; 0, 2, 3, 4 and any unknown code give 0.
     */
    static int sectionDirectionFromCode(int textDirection) {
        switch (textDirection) {
            case 0:
            case 2:
            case 3:
            case 4:
                return 0;
            case 1:
            case 5:
                return 1;
            default:
                return 0;
        }
    }

    /**
     * Codes 1 and 2 both become 1; everything else becomes 0.
     */
    static int lineBreakFromCode(int clear) {
        switch (clear) {
            case 0:
                return 0;
            case 1:
            case 2:
                return 1;
            default:
                return 0;
        }
    }

    /**
     * The inverse of directionIndex over 0–2, so an out-of-range code maps to "horizontal-tb" just
     * as an unknown name maps back to 0.
     */
    static String directionName(int direction) {
        switch (direction) {
            case 0:
                return "horizontal-tb";
            case 1:
                return "vertical-rl";
            case 2:
                return "vertical-lr";
            default:
                return "horizontal-tb";
        }
    }

    /**
     * Names are found by their position in keywordTable; a name outside the first three entries,
     * including "middle" or "div", gives 0.
     */
    static int directionIndex(String name) {
        switch (keywordTable.indexOf(name)) {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
            default:
                return 0;
        }
    }

    static String writingModeName(int mode) {
        switch (mode) {
            case 0:
                return "lr-tb";
            case 1:
                return "tb-rl";
            case 2:
                return "tb-lr";
            default:
                return "lr-tb";
        }
    }

    /**
     * Succeeds only for a single text-type value (type 0) whose string is a known name in
     * valueNameMap; for example, the HEADING2 name gives 2.
     */
    static int readWritingMode(ItemSet values) {
        String modeName;
        int mode;
        if (values.getCount() == 1 && values.first().getValueType() == 0 && !KeywordMap.isUnknown(mode = valueNameMap.codeOf(modeName = ((TextValue) values.first()).getValue()))) {
            return mode;
        }
        // Fallback code when the value has no mapped entry.
        short result = 12287;
        return result;
    }

    static String valueNameOf(int mode) {
        return valueNameMap.nameOf(mode);
    }

    /**
     * Codes 1, 3 and 5 give "tb-rl" and all others give "lr-tb"; verticalModeCode turns "tb-rl"
     * back into 5, so codes 1 and 3 do not survive a round trip.
     */
    static String verticalWritingModeName(int mode) {
        switch (mode) {
            case 1:
            case 3:
            case 5:
                return "tb-rl";
            default:
                return "lr-tb";
        }
    }

    static int verticalModeCode(String direction) {
        byte result;
        if (StringUtils.equalsText(direction, "tb-rl")) {
            result = 5;
        } else {
            result = 0;
        }

        return result;
    }

    /**
     * Code 1 writes only a column-break property and no page-break-before; codes 2 and anything
     * unrecognised give "always". The section-break type and "clear: both" are added whatever the
     * code.
     */
    static void writePageBreakBefore(int breakType, CssStyle style) {
        switch (breakType) {
            case 0:
                style.putString("page-break-before", "auto");
                break;
            case 1:
                style.putString("mso-column-break-before", "always");
                break;
            case 3:
                style.putString("page-break-before", "left");
                break;
            case 4:
                style.putString("page-break-before", "right");
                break;
            default:
                style.putString("page-break-before", "always");
        }

        style.putString("mso-break-type", "section-break");
        style.putString("clear", "both");
    }

    static void writePageSetup(PageSetup setup, CssStyle style) {
        style.putSize(setup.getPageWidth(), setup.getPageHeight(), 4);
        // Margins are passed in CSS shorthand order: top, right, bottom, left.
        style.putMargins(setup.getTopMargin(), setup.getRightMargin(), setup.getBottomMargin(), setup.getLeftMargin());
    }

    /**
     * The input is normalized before lookup; "middle" gives 1, "top" 0, "bottom" 3, and any other
     * text gives 2.
     */
    static int alignmentCode(String value) {
        short result;
        switch (keywordTable.indexOf(StringFormatter.normalize(value))) {
            case 3:
                result = 1;
                break;
            case 4:
                result = 0;
                break;
            case 5:
                result = 3;
                break;
            default:
                result = 2;
        }

        return result;
    }

    /**
     * Codes 0, 1 and 3 select TOP, MIDDLE and BOTTOM; 2 and any unknown code give BASELINE.
     */
    static CssValue borderStyleFromCode(int code) {
        CssValue result;
        switch (code) {
            case 0:
                result = CssValue.TOP;
                break;
            case 1:
                result = CssValue.MIDDLE;
                break;
            case 2:
            default:
                result = CssValue.BASELINE;
                break;
            case 3:
                result = CssValue.BOTTOM;
        }

        return result;
    }

    /**
     * For "body" the case falls through to true only when preserve is set or the element has a
     * visible border, a margin or a border colour. "blockquote" and "div" are always block, and
     * other tags never are.
     */
    static boolean isBlockKeyword(String tagName, StyleProperties4 props, boolean preserve) {
        switch (keywordTable.indexOf(tagName)) {
            case 6:
                if (!preserve && !hasBorderOrMargin(props)) {
                    return false;
                }
            case 7:
            case 8:
                return true;
            default:
                return false;
        }
    }

    private static KeywordMap buildValueNameMap() {
        KeywordMap names = new KeywordMap(false);
        names.setValue(0, CssValue.NORMAL.getValue());
        names.setValue(1, CssValue.HEADING1.getValue());
        names.setValue(2, CssValue.HEADING2.getValue());
        names.setValue(3, CssValue.HEADING3.getValue());
        names.setValue(4, CssValue.HEADING4.getValue());
        names.setValue(5, CssValue.HEADING5.getValue());
        names.setValue(6, CssValue.HEADING6.getValue());
        names.setValue(7, CssValue.HEADING7.getValue());
        names.setValue(8, CssValue.HEADING8.getValue());
        names.setValue(9, CssValue.HEADING9.getValue());
        names.setValue(88, CssValue.EMPHASIS.getValue());
        names.setValue(85, CssValue.HYPERLINK.getValue());
        names.setValue(87, CssValue.STRONG.getValue());
        return names;
    }

    /**
     * Returns at the first match. It checks each border side that has a non-zero line style and
     * positive spacing, then each margin that is "auto" or a finite length, then any border-colour
     * declaration. If no side matches, props is dereferenced directly in the margin loop, so it
     * must be non-null.
     */
    private static boolean hasBorderOrMargin(StyleProperties4 props) {
        int[] sides = new int[]{3, 2, 0, 1};

        int i;
        BorderSide2 side;
        String property;
        for (i = 0; i < sides.length; ++i) {
            side = BorderSide2.loadSide(props, sides[i], false);
            if (side != null && side.getLineStyle() != 0 && side.getSpace() > 0.0D) {
                return true;
            }
        }

        String[] margins = new String[]{"margin-left", "margin-right", "margin-top", "margin-bottom"};

        for (i = 0; i < margins.length; ++i) {
            property = margins[i];
            if ("auto".equals(props.getString(property))) {
                return true;
            }

            if (isValidLength(props.getDouble(property)) || isValidLength(props.getLengthValue(property))) {
                return true;
            }
        }

        String[] colors = new String[]{"border-left-color", "border-right-color", "border-top-color", "border-bottom-color"};

        for (i = 0; i < colors.length; ++i) {
            property = colors[i];
            if (props.getEntry(property) != null) {
                return true;
            }
        }

        return false;
    }

    /**
     * A finite value counts as a length; NaN and both infinities do not.
     */
    private static boolean isValidLength(double value) {
        return !NumberUtil.isNaN(value) && !NumberUtil.isInfinite(value);
    }
}
