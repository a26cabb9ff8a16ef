package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ColorValue2;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.NamedColorTable;
import com.belvovio.editor.internal.support.internal.StringUtils;

/// <summary>
/// Represents CSS propert value.
/// </summary>
abstract class CssValue {
    // CSS predefined values
    static EmptyValue EMPTY = new EmptyValue();

    static SlashSeparator UNSPECIFIED = new SlashSeparator();

    // Color
    static TextValue TRANSPARENT = new TextValue("transparent");

    static TextValue NONE = new TextValue("none");

    static TextValue INHERIT = new TextValue("inherit");
    static CssValue INITIAL = new TextValue("initial");

    static TextValue LTR = new TextValue("ltr");
    static TextValue RTL = new TextValue("rtl");

    static DecimalValue ZERO_LENGTH = new DecimalValue(0.0);

    static TextValue AUTO = new TextValue("auto");

    static TextValue AVOID = new TextValue("avoid");

    // String transformation properties
    static TextValue CAPITALIZE = new TextValue("capitalize");
    static TextValue LOWERCASE = new TextValue("lowercase");
    static TextValue UPPERCASE = new TextValue("uppercase");

    // For 'letter-spacing' and 'word-spacing'
    static TextValue NORMAL = new TextValue("normal");

    // Text decoration
    static TextValue UNDERLINE = new TextValue("underline");
    static TextValue OVERLINE = new TextValue("overline");
    static TextValue LINE_THROUGH = new TextValue("line-through");
    static TextValue BLINK = new TextValue("blink");

    // font-variant
    static TextValue SMALL_CAPS = new TextValue("small-caps");

    // font-style
    static TextValue ITALIC = new TextValue("italic");
    static TextValue OBLIQUE = new TextValue("oblique");

    // font-weight
    static TextValue BOLD = new TextValue("bold");
    static TextValue BOLDER = new TextValue("bolder");
    static TextValue LIGHTER = new TextValue("lighter");

    // Created without being stored
    static {
        new TextValue("char");
    }

    static TextValue ALWAYS = new TextValue("always");

    // vertical-align
    static TextValue TOP = new TextValue("top");
    static TextValue BOTTOM = new TextValue("bottom");
    static TextValue MIDDLE = new TextValue("middle");

    // text-align
    static TextValue START = new TextValue("start");

    // text-align
    static TextValue END = new TextValue("end");

    // vertical-align
    static TextValue BASELINE = new TextValue("baseline");
    static TextValue SUB = new TextValue("sub");
    static TextValue SUPER = new TextValue("super");
    static TextValue TEXT_BOTTOM = new TextValue("text-bottom");

    static PercentValue ZERO_PERCENT = new PercentValue(0.0);

    static TextValue REPEAT = new TextValue("repeat");
    static TextValue REPEAT_X = new TextValue("repeat-x");
    static TextValue REPEAT_Y = new TextValue("repeat-y");
    static TextValue NO_REPEAT = new TextValue("no-repeat");

    // background-attachment
    static TextValue SCROLL = new TextValue("scroll");
    static TextValue FIXED = new TextValue("fixed");

    static TextValue EMBED = new TextValue("embed");
    static TextValue BIDI_OVERRIDE = new TextValue("bidi-override");

    // Visual layout
    static TextValue LEFT = new TextValue("left");
    static TextValue RIGHT = new TextValue("right");
    static TextValue CENTER = new TextValue("center");

    // Text justify
    static TextValue JUSTIFY = new TextValue("justify");

    static TextValue DISTRIBUTE_LETTER = new TextValue("distribute-letter");

    static TextValue DISTRIBUTE_SPACE = new TextValue("distribute-space");
    static TextValue LINE_EDGE = new TextValue("line-edge");
    static TextValue AW_START = new TextValue("-aw-start");
    static TextValue AW_MATCH_PARENT = new TextValue("-aw-match-parent");
    static TextValue AW_LEFT = new TextValue("-aw-left");
    static TextValue AW_RIGHT = new TextValue("-aw-right");
    static TextValue AW_CENTER = new TextValue("-aw-center");

    // CssDisplay
    static TextValue INLINE = new TextValue("inline");
    static TextValue INLINE_BLOCK = new TextValue("inline-block");
    static TextValue BLOCK = new TextValue("block");
    static TextValue LIST_ITEM = new TextValue("list-item");
    static TextValue RUN_IN = new TextValue("run-in");
    static TextValue INLINE_TABLE = new TextValue("inline-table");
    static TextValue TABLE = new TextValue("table");
    static TextValue TABLE_ROW_GROUP = new TextValue("table-row-group");
    static TextValue TABLE_HEADER_GROUP = new TextValue("table-header-group");
    static TextValue TABLE_FOOTER_GROUP = new TextValue("table-footer-group");
    static TextValue TABLE_ROW = new TextValue("table-row");
    static TextValue TABLE_COLUMN_GROUP = new TextValue("table-column-group");
    static TextValue TABLE_COLUMN = new TextValue("table-column");
    static TextValue TABLE_CELL = new TextValue("table-cell");
    static TextValue TABLE_CAPTION = new TextValue("table-caption");

    static TextValue VISIBLE = new TextValue("visible");

    // list-style-type
    static TextValue DECIMAL = new TextValue("decimal");
    static TextValue DECIMAL_LEADING_ZERO = new TextValue("decimal-leading-zero");
    static TextValue LOWER_ALPHA = new TextValue("lower-alpha");
    static TextValue UPPER_ALPHA = new TextValue("upper-alpha");
    static TextValue LOWER_ROMAN = new TextValue("lower-roman");
    static TextValue UPPER_ROMAN = new TextValue("upper-roman");
    static TextValue LOWER_GREEK = new TextValue("lower-greek");
    static TextValue LOWER_LATIN = new TextValue("lower-latin");
    static TextValue UPPER_LATIN = new TextValue("upper-latin");
    static TextValue ARMENIAN = new TextValue("armenian");
    static TextValue GEORGIAN = new TextValue("georgian");

    // list-style-type
    static TextValue DISC = new TextValue("disc");
    static TextValue CIRCLE = new TextValue("circle");
    static TextValue SQUARE = new TextValue("square");

    // border-collapse
    static TextValue COLLAPSE = new TextValue("collapse");
    static TextValue SEPARATE = new TextValue("separate");

    // white-space
    static TextValue NOWRAP = new TextValue("nowrap");
    static TextValue PRE_WRAP = new TextValue("pre-wrap");
    static TextValue PRE_LINE = new TextValue("pre-line");

    // Keyword/Predefined font-size
    static TextValue XX_SMALL = new TextValue("xx-small");
    static TextValue X_SMALL = new TextValue("x-small");
    static TextValue SMALL = new TextValue("small");
    static TextValue LARGE = new TextValue("large");
    static TextValue X_LARGE = new TextValue("x-large");
    static TextValue XX_LARGE = new TextValue("xx-large");
    static TextValue XXX_LARGE = new TextValue("xxx-large");

    // clear
    static TextValue BOTH = new TextValue("both");

    // vertical-align
    static TextValue TEXT_TOP = new TextValue("text-top");

    // white-space
    static TextValue PRE = new TextValue("pre");

    // font-size
    static TextValue SMALLER = new TextValue("smaller");
    static TextValue LARGER = new TextValue("larger");

    static TextValue LR_TB = new TextValue("lr-tb");
    static TextValue RL_TB = new TextValue("rl-tb");
    static TextValue TB_RL = new TextValue("tb-rl");
    static TextValue BT_RL = new TextValue("bt-rl");
    static TextValue TB_LR = new TextValue("tb-lr");
    static TextValue BT_LR = new TextValue("bt-lr");

    static TextValue HORIZONTAL_TB = new TextValue("horizontal-tb");
    static TextValue VERTICAL_RL = new TextValue("vertical-rl");
    static TextValue VERTICAL_LR = new TextValue("vertical-lr");

    // border-width
    static TextValue MEDIUM = new TextValue("medium");
    static TextValue THIN = new TextValue("thin");
    static TextValue THICK = new TextValue("thick");

    // border-style
    static TextValue HIDDEN = new TextValue("hidden");
    static TextValue DOTTED = new TextValue("dotted");
    static TextValue DASHED = new TextValue("dashed");
    static TextValue SOLID = new TextValue("solid");
    static TextValue DOUBLE = new TextValue("double");
    static TextValue GROOVE = new TextValue("groove");
    static TextValue RIDGE = new TextValue("ridge");
    static TextValue INSET = new TextValue("inset");
    static TextValue OUTSET = new TextValue("outset");

    // Word-support specific border styles
    static TextValue SINGLE = new TextValue("single");
    static TextValue HAIRLINE = new TextValue("hairline");

    // Word-support border styles
    static TextValue DOT = new TextValue("dot");
    static TextValue DASH_LARGE_GAP = new TextValue("dash-large-gap");
    static TextValue DOT_DASH = new TextValue("dot-dash");
    static TextValue DOT_DOT_DASH = new TextValue("dot-dot-dash");

    static TextValue TRIPLE = new TextValue("triple");
    static TextValue THIN_THICK_SMALL_GAP = new TextValue("thin-thick-small-gap");
    static TextValue THICK_THIN_SMALL_GAP = new TextValue("thick-thin-small-gap");
    static TextValue THIN_THICK_THIN_SMALL_GAP = new TextValue("thin-thick-thin-small-gap");

    static TextValue THIN_THICK_MEDIUM_GAP = new TextValue("thin-thick-medium-gap");
    static TextValue THICK_THIN_MEDIUM_GAP = new TextValue("thick-thin-medium-gap");
    static TextValue THIN_THICK_THIN_MEDIUM_GAP = new TextValue("thin-thick-thin-medium-gap");

    static TextValue THIN_THICK_LARGE_GAP = new TextValue("thin-thick-large-gap");
    static TextValue THICK_THIN_LARGE_GAP = new TextValue("thick-thin-large-gap");
    static TextValue THIN_THICK_THIN_LARGE_GAP = new TextValue("thin-thick-thin-large-gap");

    static TextValue WAVE = new TextValue("wave");
    static TextValue DOUBLE_WAVE = new TextValue("double-wave");
    static TextValue DASH_SMALL_GAP = new TextValue("dash-small-gap");
    static TextValue DASH_DOT_STROKER = new TextValue("dash-dot-stroker");
    static TextValue EMBOSS3D = new TextValue("emboss3d");
    static TextValue ENGRAVE3D = new TextValue("engrave3d");

    // font
    static TextValue CAPTION = new TextValue("caption");
    static TextValue ICON = new TextValue("icon");
    static TextValue MENU = new TextValue("menu");
    static TextValue MESSAGE_BOX = new TextValue("message-box");
    static TextValue SMALL_CAPTION = new TextValue("small-caption");
    static TextValue STATUS_BAR = new TextValue("status-bar");

    // background-clip, background-origin
    static TextValue CONTENT_BOX = new TextValue("content-box");
    static TextValue PADDING_BOX = new TextValue("padding-box");
    static TextValue BORDER_BOX = new TextValue("border-box");

    // Generic font-family
    static TextValue MONOSPACE = new TextValue("monospace");

    // list-style-position
    static TextValue INSIDE = new TextValue("inside");
    static TextValue OUTSIDE = new TextValue("outside");

    // positioning
    static TextValue ABSOLUTE = new TextValue("absolute");

    // content
    static TextValue OPEN_QUOTE = new TextValue("open-quote");
    static TextValue CLOSE_QUOTE = new TextValue("close-quote");
    static TextValue NO_OPEN_QUOTE = new TextValue("no-open-quote");
    static TextValue NO_CLOSE_QUOTE = new TextValue("no-close-quote");

    static TextValue IGNORE = new TextValue("ignore");

    static TextValue SPACES = new TextValue("spaces");

    // Keyword/Predefined
    static TextValue HEADING1 = new TextValue("heading1");
    static TextValue HEADING2 = new TextValue("heading2");
    static TextValue HEADING3 = new TextValue("heading3");
    static TextValue HEADING4 = new TextValue("heading4");
    static TextValue HEADING5 = new TextValue("heading5");
    static TextValue HEADING6 = new TextValue("heading6");
    static TextValue HEADING7 = new TextValue("heading7");
    static TextValue HEADING8 = new TextValue("heading8");
    static TextValue HEADING9 = new TextValue("heading9");
    static TextValue EMPHASIS = new TextValue("emphasis");
    static TextValue HYPERLINK = new TextValue("hyperlink");
    static TextValue STRONG = new TextValue("strong");

    // Created without being stored
    static {
        new TextValue("currentColor");
    }

    // stroke-linecap
    static TextValue BUTT = new TextValue("butt");
    static TextValue ROUND = new TextValue("round");

    static TextValue MITER = new TextValue("miter");
    static TextValue BEVEL = new TextValue("bevel");
    static TextValue NONZERO = new TextValue("nonzero");
    static TextValue EVENODD = new TextValue("evenodd");
    static TextValue CENTRAL = new TextValue("central");
    static TextValue IDEOGRAPHIC = new TextValue("ideographic");
    static TextValue MATHEMATICAL = new TextValue("mathematical");
    static TextValue ALPHABETIC = new TextValue("alphabetic");
    static TextValue HANGING = new TextValue("hanging");

    private Object value;

    private int valueType;

    protected CssValue(int valueType, Object value) {
        this.valueType = valueType;
        this.value = value;
    }

    /// <summary>
    /// Gets value equality indicator.
    /// </summary>
    @Override
    public boolean equals(Object obj) {
        if (MapUtil.referenceEquals(null, obj)) {
            return false;
        } else if (MapUtil.referenceEquals(this, obj)) {
            return true;
        } else {
            if (!(obj instanceof CssValue))
                return false;

            CssValue vc = (CssValue) obj;
            // Equality goes by type and payload, not by instance, so a freshly parsed
            // TextValue("auto") equals AUTO.
            return this.isEqualTo(vc);
        }
    }

    /// <summary>
    /// Gets value hashcode.
    /// </summary>
    @Override
    public int hashCode() {
        int h = (this.value != null
                ? this.value.hashCode()
                : 0);
        // Mixing valueType into the hash keeps it consistent with equals, which also needs the
        // same type. Example: a value hash of 5 with type 2 gives (5 * 397) ^ 2 = 1987.
        h = (h * 397) ^ this.valueType;

        return h;
    }

    /// <summary>
    /// Returns true if is non-negative length parsed successfully.
    /// </summary>
    /// <param name="allowRelative">If set to <c>true</c> allow relative value.</param>
    /// <returns>Returns true if is non-negative length parsed successfully.</returns>
    final boolean isNonNegativeLength(boolean allowRelative) {
        // Type 4 always counts, and type 3 counts only when relative values are allowed. Any other
        // type passes only if it equals the zero length constant, a decimal 0.0.
        if (valueType == 4) {
            return true;
        }

        if (allowRelative && valueType == 3) {
            return true;
        }

        return this.isEqualTo(ZERO_LENGTH);
    }

    /// <summary>
    /// Gets the value equality indicator.
    /// </summary>
    /// <param name="other">Other object.</param>
    protected boolean valueEquals(CssValue other) {
        // The value must not be null when this base comparison is used, since it is dereferenced
        // directly.
        return this.value.equals(other.value);
    }

    static CssValue parseIdentifier(String value) {
        // Text that is not an identifier is kept verbatim as a raw value rather than rejected.
        if (MapUtil.isIdentifier(value)) {
            return new TextValue(value);
        }

        return new RawValue(value);
    }

    /// <summary>
    /// Tries to parse integer value and returns parsed value reference
    /// if it's found, otherwise null.
    /// </summary>
    static CssValue parseInteger(String value) {
        int p = CssMapper.parseInteger(value);
        // A negative result from the mapper counts as no integer, so only 0 and positive values
        // produce a length.
        if (p >= 0) {
            return new LengthValue(p, 6);
        }

        return null;
    }

    static CssValue parseNumber(String value) {
        if (value == null)
            return null;

        int vlen = value.length();

        // Strip space chars
        int i = 0;
        for (; i < vlen && CssMapper.isWhitespace(value.charAt(i)); ++i)
            continue;

        // Uncommon case: value consists of space chars only
        if (i >= vlen) {
            return null;
        }

        // Only '+' is skipped and '-' is rejected by the digit check below, so a parsed number is
        // never negative.
        if (value.charAt(i) == '+')
            ++i;

        // Strip leading zeros
        for (; i < vlen; ++i) {
            if (value.charAt(i) != '0')
                break;
        }

        if (i < vlen) {
            char ch = value.charAt(i);
            if (!StringUtils.isDigit(ch)) {
                return null;
            }
        } else {
            return null;
        }

        double n = 0;
        for (; i < vlen; ++i) {
            char ch = value.charAt(i);
            if (!StringUtils.isDigit(ch))
                break;

            // Subtracting 48 ('0') turns the character into its digit value.
            n = n * 10 + (((int) ch) - 48);
        }

        if (i >= vlen) {
            return new LengthValue(n, 6);
        }

        // Read optional fractional part
        if (value.charAt(i) == '.') {
            ++i;

            // A trailing dot with no digits after it, as in "3.", keeps the whole part.
            if (i >= vlen || !StringUtils.isDigit(value.charAt(i))) {
                return new LengthValue(n, 6);
            }

            double frac = 0;
            double fracLen = 1.0;
            do {
                fracLen *= 10.0;
                frac = frac * 10 + (value.charAt(i) - 48);
                ++i;

                // Fractional part ends the value
                if (i >= vlen) {
                    // The fraction is accumulated as an integer and divided once: "1.25" gives 1 +
                    // 25/100.
                    return new LengthValue(n + frac / fracLen, 6);
                }
            } while (StringUtils.isDigit(value.charAt(i)));

            // Adding fractional part to the whole part
            n += frac / fracLen;
        }

        if (i >= vlen) {
            return new LengthValue(n, 6);
        }

        // Only '%' changes the result type. Any other suffix, such as "12px", is ignored and the
        // number is kept as type 6.
        if (value.charAt(i) == '%') {
            return new PercentValue(n);
        }

        return new LengthValue(n, 6);
    }

    /// <summary>
    /// Parse color.
    /// </summary>
    /// <param name="value">Source line.</param>
    static CssValue parseColor(String value) {
        if (!StringUtils.isNotEmpty(value)) {
            return null;
        }

        // Strip space chars
        int bs = 0; //!< Start offset
        int be = 0; //!< End offset
        for (bs = 0; bs < value.length() && CssMapper.isWhitespace(value.charAt(bs)); ++bs)
            continue;
        // The be >= bs bound stops the backward scan at the forward one, so whitespace-only input
        // gives blen 0.
        for (be = value.length() - 1; be >= bs && CssMapper.isWhitespace(value.charAt(be)); --be)
            continue;
        int blen = be - bs + 1;

        // Speed up: get rid of non-used characters from the value
        if (blen < value.length()) {
            value = (blen > 0 ? value.substring(bs, bs + blen) : "");
        }

        // "transparent" is the only keyword mapped to null here. Every other non-empty value ends
        // in a color.
        if (CssNamedValue.textEquals(value, "transparent")) {
            return null;
        }

        // Lookup value in color table
        ColorValue2 cv = NamedColorTable.fromName(value);
        // A named color wins over hex parsing, so a name made only of hex letters is read as the
        // name.
        if (!ColorValue2.areEqual(cv, ColorValue2.EMPTY)) {
            return new ColorValue3(cv);
        }

        // Parsing something like #FFF
        boolean isShortHex = (value.length() == 4
                && StringUtils.isHexDigit(value.charAt(1))
                && StringUtils.isHexDigit(value.charAt(2))
                && StringUtils.isHexDigit(value.charAt(3)));
        if (isShortHex) {
            // A digit times 17 repeats the nibble, so 0xF becomes 0xFF (255) and 0xA becomes 0xAA
            // (170).
            int r = StringUtils.hexDigitValue(value.charAt(1)) * 17;
            int g = StringUtils.hexDigitValue(value.charAt(2)) * 17;
            int b = StringUtils.hexDigitValue(value.charAt(3)) * 17;
            cv = new ColorValue2(r, g, b);
            return new ColorValue3(cv);
        }

        // Values with or without leading # are allowed
        int colorResult = 255; // Alpha value should be filled
        StringBuilder tx = new StringBuilder(value);

        // The parsed string has no meaning to be bigger than 128 characters
        if (tx.length() > 128) {
            tx.setLength(128);
        }

        if (tx.length() > 0 && tx.charAt(0) == '#') {
            // Strip the leading # symbol
            tx.delete(0, 1);
        }

        // Set all non-hex characters to 0 to allow a hex parser handle string with non-hex chars.
        for (int i = 0; i < tx.length(); ++i) {
            if (!StringUtils.isHexDigit(tx.charAt(i))) {
                tx.setCharAt(i, '0');
            }
        }

        // Pad a string with 0 symbols to get it to a multiple of 3 lengths
        while (tx.length() == 0 || tx.length() % 3 != 0) {
            tx.append('0');
        }

        // Each third of the padded text holds one channel. Windows wider than 8 characters are cut
        // to 8, so very long input cannot widen the read.
        int valueSize = tx.length() / 3;
        valueSize = (valueSize > 8
                ? 8
                : valueSize);

        // Skip available excess length in long values
        while (valueSize > 2) {
            boolean toSmaller = true;
            for (int i = 0; i < 3; ++i) {
                if (tx.charAt(((i + 1) * (tx.length() / 3)) - valueSize) != '0') {
                    toSmaller = false;
                    break;
                }
            }

            if (!toSmaller) {
                break;
            }

            --valueSize;
        }

        // Parse color
        for (int i = 0; i < 3; ++i) {
            // The offset is the start of the last valueSize characters of the i-th third. Only its
            // first one or two characters are read.
            int offset = (((i + 1) * (tx.length() / 3)) - valueSize);
            // Each pass shifts in one 8-bit channel, so the starting 255 ends up as the top
            // (alpha) byte. With a one-digit window the digit becomes the whole channel: "abc"
            // gives channels 0x0A, 0x0B, 0x0C, unlike "#abc", which the short-hex branch above
            // turns into 0xAA, 0xBB, 0xCC.
            colorResult = (valueSize == 1
                    ? (colorResult << 8) | StringUtils.hexDigitValue(tx.charAt(offset))
                    : (((colorResult << 4) | StringUtils.hexDigitValue(tx.charAt(offset))) << 4) | StringUtils.hexDigitValue(tx.charAt(offset + 1)));
        }

        return new ColorValue3(new ColorValue2(colorResult));
    }

    /// <summary>
    /// Parses the value of the font size.
    /// </summary>
    /// <param name="value">The value.</param>
    /// <returns>The font size value.</returns>
    static CssValue parseFontSize(String value) {
        if (value == null)
            return null;

        int start = 0;

        // Strip space chars from start
        for (start = 0; start < value.length() && CssMapper.isWhitespace(value.charAt(start)); ++start)
            continue;

        if (start >= value.length()) {
            return null;
        }

        // Checking symbol
        int sign = 0;
        switch (value.charAt(start)) {
            case '-':
                sign = -1;
                ++start;
                break;

            case '+':
                sign = 1;
                ++start;
                break;
        }

        // Checking digits
        int level = 0;
        int digits = start;
        while (start < value.length()
                && StringUtils.isDigit(value.charAt(start))) {
            level = (level * 10) + (((int) value.charAt(start)) - 48);
            ++start;

            // We require only first 2 digits in integral value
            if (level > 10) {
                break;
            }
        }

        // A bare sign or a non-digit start yields null.
        if (start == digits) {
            return null;
        }

        // A sign makes the number relative to level 3: "+2" gives 5 (x-large) and "-1" gives 2
        // (small). Without a sign the number is the level itself.
        if (sign > 0) {
            level = 3 + level;
        } else if (sign < 0) {
            level = 3 - level;
        }

        // The level is clamped to 1..7, so "-5" becomes x-small and "9" becomes xxx-large. Level 1
        // maps to x-small, not xx-small.
        level = (level > 7 ? 7 : level);
        level = (level > 0 ? level : 1);

        // The cases cover every level the clamps allow, so the final null is not reached for
        // parsed digits.
        switch (level) {
            case 1:
                return X_SMALL;
            case 2:
                return SMALL;
            case 3:
                return MEDIUM;
            case 4:
                return LARGE;
            case 5:
                return X_LARGE;
            case 6:
                return XX_LARGE;
            case 7:
                return XXX_LARGE;
        }

        return null;
    }

    /// <summary>
    /// Gets an indicator determining if this instance is equal to another.
    /// </summary>
    /// <param name="other">Other value.</param>
    /// <returns>True if instances are equal.</returns>
    final boolean isEqualTo(CssValue other) {
        if (MapUtil.referenceEquals(null, other)) {
            return false;
        }

        if (MapUtil.referenceEquals(this, other)) {
            return true;
        }

        // Values of different types are never equal, even if their payloads are equal, so the zero
        // length and the zero percent differ.
        if (this.valueType != other.valueType) {
            return false;
        }

        return this.valueEquals(other);
    }

    /// <summary>
    /// Gets an indicator determining if this instance is equal to any of the listed values.
    /// </summary>
    /// <param name="values">Values.</param>
    /// <returns>True if any of the listed values equal this.</returns>
    final boolean equalsAny(CssValue... values) {
        // An empty list gives false. Null entries never match, because isEqualTo returns false for
        // null.
        for (CssValue av : values) {
            if (this.isEqualTo(av)) {
                return true;
            }
        }
        return false;
    }

    /// <summary>
    /// Converts value to CSS string presentation.
    /// </summary>
    /// <param name="result">CSS result string.</param>
    abstract void appendCss(StringBuilder result);

    Object getValue() {
        return this.value;
    }

    double getDoubleValue() {
        // -Double.MAX_VALUE is the base result for values that have no numeric form.
        return -Double.MAX_VALUE;
    }

    final int getValueType() {
        return this.valueType;
    }
}
