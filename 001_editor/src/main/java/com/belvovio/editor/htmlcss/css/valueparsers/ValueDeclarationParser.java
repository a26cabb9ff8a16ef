/*
 * Each method reads one simple value from the reader through CssRuleParser.consumeSimpleValue and
 * maps it onto a multi-column declaration, returning null when the value is not acceptable for
 * that property. The value's type code picks the branch: 0 is a keyword, 1 a dimension, and 2 to 4
 * map straight to the shared INHERIT, INITIAL and UNSET constants. The methods share no state and
 * do not call one another. The rule-width method is the exception: it hands keywords and
 * dimensions to CssShorthandParser.parseWidthValue instead of checking them itself.
 */
package com.belvovio.editor.htmlcss.css.valueparsers;

import com.belvovio.editor.htmlcss.css.component.ComponentValueReader;
import com.belvovio.editor.htmlcss.css.component.CssRuleParser;
import com.belvovio.editor.htmlcss.css.component.CssValue;
import com.belvovio.editor.htmlcss.css.properties2.BorderStyle2;
import com.belvovio.editor.htmlcss.css.properties2.BorderWidth;
import com.belvovio.editor.htmlcss.css.specificdeclarations.columns.ColumnCount;
import com.belvovio.editor.htmlcss.css.specificdeclarations.columns.ColumnGap;
import com.belvovio.editor.htmlcss.css.specificdeclarations.columns.ColumnRuleStyle;
import com.belvovio.editor.htmlcss.css.specificdeclarations.columns.ColumnRuleWidth;
import com.belvovio.editor.htmlcss.css.specificdeclarations.columns.ColumnWidth;
import com.belvovio.editor.internal.c.a.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.FormatException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

/**
 * Contains methods for parsing property declarations.
 */
public class ValueDeclarationParser {
    /**
     * Tries to consume the next value as an auto or byte.
     *
     * @param input the input
     * @return the column count
     */
    public static ColumnCount tryParseAutoOrByte(ComponentValueReader input) {
        CssValue value = CssRuleParser.consumeSimpleValue(input);
        // Column count accepts only the keyword auto or a whole number from 1 to 100, checked in
        // that order.
        switch (value.getType()) {
            case 0: // Ident
                if (StringExtensions.equals(value.getKeyword(), "auto", (short) 5)) {
                    return ColumnCount.AUTO;
                }

                return null;
            case 1: // Dimension
                // A count must come with unit type 0; any other unit type is rejected before the
                // number is looked at.
                if (value.getLength().getUnitType() != 0) {
                    return null;
                }

                float valueLength = value.getLength().getFloatValue();
                // Rejects fractions by casting to int and comparing back with the float: 3.0
                // becomes 3, which equals 3.0 and passes, while 2.5 becomes 2, which differs, so
                // null is returned.
                if ((double) Operators.castToInt32(Float.valueOf(valueLength), 13) != valueLength) {
                    return null;
                }

                // The bounds are inclusive, so 1 and 100 pass while 0 and 101 return null.
                if ((valueLength < 1) || (valueLength > 100)) {
                    return null;
                }

                // The range check above keeps the value at most 100, which fits in a byte without
                // wrapping.
                return ColumnCount.fromCount(Operators.castToByte(valueLength, 13));
            case 2: // Inherit
                return ColumnCount.INHERIT;
            case 3: // Initial
                return ColumnCount.INITIAL;
            case 4: // Unset
                return ColumnCount.UNSET;
            default:
                // Builds the message by looking up the type's name in CssValue.ValueType2, so it
                // reports the unexpected code by name rather than as a number.
                throw new InvalidOperationException(StringExtensions.concat(new String[]{"Internal error - Unexpected state of SimpleValueContainer content-type: ", (String) CssValue.ValueType2.getAll().get(value.getType())}));
        }
    }

    /**
     * Tries to consume the next value as a Normal or a Length.
     *
     * @param input the input
     * @return the column gap
     */
    public static ColumnGap tryParseNormalOrLength(ComponentValueReader input) {
        CssValue value = CssRuleParser.consumeSimpleValue(input);
        switch (value.getType()) {
            case 0: // Ident
                if (StringExtensions.equals(value.getKeyword(), "normal", (short) 5)) {
                    return ColumnGap.NORMAL;
                }

                return null;
            case 1: // Dimension
                // The gap rejects only negative lengths, so a zero length with a unit still passes
                // this check.
                if (value.getLength().isNegative()) {
                    return null;
                }

                // A length with unit type 0 is rejected even when it is not negative, so the gap
                // needs a unit.
                if (value.getLength().getUnitType() == 0) {
                    return null;
                }

                return ColumnGap.fromLength(value.getLength());
            case 2: // Inherit
                return ColumnGap.INHERIT;
            case 3: // Initial
                return ColumnGap.INITIAL;
            case 4: // Unset
                return ColumnGap.UNSET;
            default:
                throw new InvalidOperationException(StringExtensions.concat(new String[]{"Internal error - Unexpected state of SimpleValueContainer content-type: ", (String) CssValue.ValueType2.getAll().get(value.getType())}));
        }
    }

    /**
     * Tries to consume the next value as a BorderStyle or its valid synonym.
     *
     * @param input the input
     * @return the column rule style
     */
    public static ColumnRuleStyle tryParseNamedColor(ComponentValueReader input) {
        CssValue value = CssRuleParser.consumeSimpleValue(input);
        switch (value.getType()) {
            case 0: // Ident
                // Parse failures are how unknown keywords are detected here; there is no separate
                // lookup step.
                try {
                    return ColumnRuleStyle.fromKeyword(BorderStyle2.parse(value.getKeyword()).copy());
                } catch (RuntimeException ex) {
                    // Only ArgumentException and FormatException mean a keyword that is not a
                    // border style, so they become null; any other runtime exception is rethrown
                    // to the caller.
                    if (Operators.is(ex, ArgumentException.class) || Operators.is(ex, FormatException.class)) {
                        return null;
                    }

                    throw ex;
                }
            // Rule styles are keyword-only, so any dimension is rejected.
            case 1: // Dimension
                return null;
            case 2: // Inherit
                return ColumnRuleStyle.INHERIT;
            case 3: // Initial
                return ColumnRuleStyle.INITIAL;
            case 4: // Unset
                return ColumnRuleStyle.UNSET;
            default:
                throw new InvalidOperationException(StringExtensions.concat(new String[]{"Internal error - Unexpected state of SimpleValueContainer content-type: ", (String) CssValue.ValueType2.getAll().get(value.getType())}));
        }
    }

    /**
     * Tries to consume the next value as a BorderWidth or its valid synonym.
     *
     * @param input the input
     * @return the column rule width
     */
    public static ColumnRuleWidth tryParseFontFamily(ComponentValueReader input) {
        CssValue value = CssRuleParser.consumeSimpleValue(input);
        switch (value.getType()) {
            case 2: // Inherit
                return ColumnRuleWidth.INHERIT;
            case 3: // Initial
                return ColumnRuleWidth.INITIAL;
            case 4: // Unset
                return ColumnRuleWidth.UNSET;
            // Every type code other than 2 to 4 lands here, including unexpected ones, so this
            // method never throws the internal-error exception; a null from parseWidthValue means
            // the value is not a width.
            default:
                BorderWidth width = CssShorthandParser.parseWidthValue(value);
                return width == null ? null : ColumnRuleWidth.fromWidth(width);
        }
    }

    /**
     * Tries to consume the next value as a auto or positive length value.
     *
     * @param input the input
     * @return the column width
     */
    public static ColumnWidth tryParseAutoOrPositiveLength(ComponentValueReader input) {
        CssValue value = CssRuleParser.consumeSimpleValue(input);
        switch (value.getType()) {
            case 0: // Ident
                // Any keyword other than auto returns null; there is no keyword fallback for
                // column width.
                if (StringExtensions.equals(value.getKeyword(), "auto", (short) 5)) {
                    return ColumnWidth.AUTO;
                }

                return null;
            case 1: // Dimension
                // Any length for which isPositive is false returns null, so auto is the only
                // non-length form accepted.
                if (!value.getLength().isPositive()) {
                    return null;
                }

                return ColumnWidth.fromLength(value.getLength());
            case 2: // Inherit
                return ColumnWidth.INHERIT;
            case 3: // Initial
                return ColumnWidth.INITIAL;
            case 4: // Unset
                return ColumnWidth.UNSET;
            default:
                throw new InvalidOperationException(StringExtensions.concat(new String[]{"Internal error - Unexpected state of SimpleValueContainer content-type: ", (String) CssValue.ValueType2.getAll().get(value.getType())}));
        }
    }
}
