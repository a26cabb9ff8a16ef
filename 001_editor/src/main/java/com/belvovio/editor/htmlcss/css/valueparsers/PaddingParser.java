/*
 * Parses the padding shorthand and its four longhands from a component-value reader into padding
 * declaration objects. parsePadding reads the first value itself, accepting either a lone CSS-wide
 * keyword or a non-negative length. It then pulls up to three more lengths through
 * CssRuleParser.consumeSimpleValue, stopping whenever the reader reaches the declaration end or
 * !important. parsePaddingKeyword handles one longhand value and picks the target class by
 * property name through PADDING_PROPERTIES. Both rely on toPaddingValue to turn a simple value
 * into a NonNegativeLength, and most failures add a CssError and return null.
 */
package com.belvovio.editor.htmlcss.css.valueparsers;

import com.belvovio.editor.htmlcss.css.datatypes.Length;
import com.belvovio.editor.htmlcss.css.component.ComponentValue;
import com.belvovio.editor.htmlcss.css.component.ComponentValueReader;
import com.belvovio.editor.htmlcss.css.component.CssRuleParser;
import com.belvovio.editor.htmlcss.css.component.CssValue;
import com.belvovio.editor.htmlcss.css.tokens.IdentToken;
import com.belvovio.editor.htmlcss.css.tokens.NumericTokenBase;
import com.belvovio.editor.htmlcss.css.tokens.TokenType;
import com.belvovio.editor.htmlcss.css.specificdeclarations.padding.PaddingBottom;
import com.belvovio.editor.htmlcss.css.specificdeclarations.padding.PaddingLeft;
import com.belvovio.editor.htmlcss.css.specificdeclarations.padding.PaddingRight;
import com.belvovio.editor.htmlcss.css.specificdeclarations.padding.PaddingBase;
import com.belvovio.editor.htmlcss.css.specificdeclarations.padding.PaddingTop;
import com.belvovio.editor.htmlcss.css.specificdeclarations.padding.PaddingShorthand;
import com.belvovio.editor.htmlcss.css.properties2.NonNegativeLength;
import com.belvovio.editor.htmlcss.errors.CssError;
import com.belvovio.editor.htmlcss.errors.ErrorList;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.StringSwitchMap;

/**
 * <b>Padding</b> CSS declaration parser in context of a simple CSS property stylesheet dictionary.
 */
public class PaddingParser {

    /**
     * Maps the four longhand property names to the indexes used by the switches in
     * parsePaddingKeyword, whose cases read 0 to 3 as top, right, bottom and left, the order in
     * which the names are given here.
     */
    private static final StringSwitchMap PADDING_PROPERTIES = new StringSwitchMap("padding-top", "padding-right",
        "padding-bottom", "padding-left");

    /**
     * <b>Padding</b> CSS declaration parser in context of a simple CSS property stylesheet dictionary.
     * Tries to consume the <b>padding</b> CSS declaration from <b>reader</b>.
     * @param reader Reader over a token stream.
     * @param errors Error collection.
     * @return Parsed instance or <b>null</b> on a fail.
     */
    public static PaddingShorthand parsePadding(ComponentValueReader reader, ErrorList errors) {
        // Substituting ErrorList.EMPTY lets every later addError call run without a null check.
        if (errors == null) {
            errors = ErrorList.EMPTY;
        }

        // First Padding-value - "top"
        ComponentValue maybeTop = reader.next();
        // A null from next() means no component value is left, so the empty source is reported at
        // the reader's whole span.
        if (maybeTop == null) {
            errors.addError(new CssError(reader.getSpan(),
                "Cannot consume a padding-value, because input simple block source is empty"));
            return null;
        }

        // Content type 0 is a preserved token
        if (maybeTop.getContentType() != 0) {
            // Blocks and functions are rejected here; only a preserved token can start the value,
            // and the error shows the numeric content type.
            errors.addError(new CssError(maybeTop.getLocation(), StringExtensions.format(
                "Padding-value should be a Preserved token, while actually it is a '{0}'", maybeTop.getContentType())));
            return null;
        }

        NonNegativeLength def = new NonNegativeLength();
        // The token type decides the path: an ident may only be a CSS-wide keyword, a numeric
        // token starts the one-to-four length sequence, and a leading semicolon means the value is
        // missing.
        switch (maybeTop.getPreservedToken().getType()) {
            case 0: // ident
                IdentToken ident = (IdentToken) maybeTop.getPreservedToken();
                String identText = ident.getValue();
                // (short) 5 - ordinal, case-insensitive comparison
                if (StringExtensions.equals(identText, "inherit", (short) 5)) {
                    return PaddingShorthand.INHERIT;
                } else if (StringExtensions.equals(identText, "initial", (short) 5)) {
                    return PaddingShorthand.INITIAL;
                } else if (StringExtensions.equals(identText, "unset", (short) 5)) {
                    return PaddingShorthand.UNSET;
                } else {
                    // A global keyword is only valid as the sole value, so any other ident, such
                    // as auto, ends parsing here.
                    errors.addError(new CssError(ident.getOrigin(), StringExtensions.format(
                        "First padding-value is an Ident-token with text '{0}', while only global values are permitted", identText)));
                    return null;
                }

            case 9:
            case 10:
            case 11: // numeric tokens
                // Types 9 to 11 are all handled as numeric tokens and converted through
                // NumericTokenBase.toLength, which receives the same error list.
                Length maybeTop1 =
                    NumericTokenBase.toLength((NumericTokenBase) maybeTop.getPreservedToken(), errors).Clone();
                if (maybeTop1 == null) {
                    return null;
                } else if (maybeTop1.isUnitlessNonZero()) {
                    errors.addError(new CssError(maybeTop.getPreservedToken().getOrigin(), StringExtensions.format(
                        "First padding-value has a non-zero unitless number '{0}'," +
                            " that is prohibited",
                        maybeTop1.serializeDefault())));
                    return null;
                } else if (maybeTop1.isNegative()) {
                    // A negative length such as -2px is rejected, so top is known to be
                    // non-negative before it is wrapped.
                    errors.addError(new CssError(maybeTop.getPreservedToken().getOrigin(), StringExtensions.format(
                        "First padding-value is a negative - '{0}', that is prohibited",
                        maybeTop1.serializeDefault())));
                    return null;
                }

                // top feeds both the top and the bottom side in the one- and two-value forms.
                NonNegativeLength top = NonNegativeLength.ofLength(maybeTop1);
                // Whitespace between values is skipped so the end check sees the next real
                // component value.
                reader.consumeWhitespace();
                // Reaching the declaration end or an !important marker right after the first value
                // gives the one-value form, built by fromValues from top alone.
                if (reader.isAtDeclarationEndOrImportant()) {
                    // One-value notation
                    return PaddingShorthand.fromValues(top);
                }

                // <padding-value>{1,3} notation is needed

                // Second Padding-value - "right"
                CssValue maybeRight = CssRuleParser.consumeSimpleValue(reader);
                // Later values come from consumeSimpleValue; a null result, or a CSS-wide keyword
                // such as inherit after a length, ends parsing with null, and no error is added
                // here.
                if (maybeRight == null) {
                    return null;
                } else if (maybeRight.isCssWideKeyword()) {
                    return null;
                }

                // right is converted only after the keyword check, so toPaddingValue only sees
                // non-keyword simple values and throws if this one is not a length.
                NonNegativeLength right = toPaddingValue(maybeRight).copy();

                reader.consumeWhitespace();
                // Two values, e.g. "1px 2px", give top 1px, right 2px, bottom 1px, left 2px.
                if (reader.isAtDeclarationEndOrImportant()) {
                    // Two-value
                    return new PaddingShorthand(PaddingTop.fromValue(top.copy()), PaddingRight.fromValue(right.copy()),
                        PaddingBottom.fromValue(top.copy()), PaddingLeft.fromValue(right.copy()));
                }

                // Third Padding-value - "bottom"
                CssValue maybeBottom = CssRuleParser.consumeSimpleValue(reader);
                // The third value is rejected under the same rules as the second.
                if (maybeBottom == null) {
                    return null;
                } else if (maybeBottom.isCssWideKeyword()) {
                    return null;
                }

                NonNegativeLength bottom = toPaddingValue(maybeBottom).copy();

                reader.consumeWhitespace();
                // Three values, e.g. "1px 2px 3px", give top 1px, right 2px, bottom 3px, and left
                // repeats right as 2px.
                if (reader.isAtDeclarationEndOrImportant()) {
                    // Three-value
                    return new PaddingShorthand(PaddingTop.fromValue(top.copy()), PaddingRight.fromValue(right.copy()),
                        PaddingBottom.fromValue(bottom.copy()), PaddingLeft.fromValue(right.copy()));
                }

                // Four-Value
                // Fourth Padding-value - "left"
                CssValue maybeLeft = CssRuleParser.consumeSimpleValue(reader);
                if (maybeLeft == null) {
                    return null;
                } else if (maybeLeft.isCssWideKeyword()) {
                    return null;
                }

                NonNegativeLength left = toPaddingValue(maybeLeft).copy();

                reader.consumeWhitespace();
                // The fourth value fills every side directly; anything still left after it, such
                // as a fifth length, makes the method return null without adding an error.
                if (reader.isAtDeclarationEndOrImportant()) {
                    // Correct - four value
                    return new PaddingShorthand(PaddingTop.fromValue(top.copy()), PaddingRight.fromValue(right.copy()),
                        PaddingBottom.fromValue(bottom.copy()), PaddingLeft.fromValue(left.copy()));
                }

                // Error -> if the code reached here, it implies that something other than
                // the declaration end follows the last consumed value
                return null;

            // A semicolon as the first token means the declaration had no value at all.
            case 23: // semicolon
                errors.addError(new CssError(maybeTop.getPreservedToken().getOrigin(), "There are no padding-values, because a preserved semicolon-token is first occured"));
                return null;

            // Any other preserved token type is reported by its name from TokenType.getTypeNames
            // together with its text.
            default:
                errors.addError(new CssError(maybeTop.getPreservedToken().getOrigin(), StringExtensions.format(
                    "Unexpected preserved token with type '{0}' and value '{1}' has occured as the first padding-value and is invalid",
                    TokenType.getTypeNames().get(maybeTop.getPreservedToken().getType()), maybeTop.getPreservedToken().toString())));
                return null;
        }
    }

    /**
     * Parses the value of one padding longhand named by keyword, e.g. "padding-left", into its
     * CSS-wide keyword constant or a length-based instance; a name outside PADDING_PROPERTIES
     * throws InvalidOperationException instead of returning null.
     */
    public static PaddingBase parsePaddingKeyword(ComponentValueReader reader, String keyword) {
        // The message is built up front because all four switches share it as their default
        // branch.
        final String ERROR_MSG = StringExtensions.format("Internal error - Invalid keyword '{0}', which is not a Global value", keyword);

        // The single simple value is classified by getType, where this code treats 2, 3 and 4 as
        // inherit, initial and unset, and 1 as a length.
        CssValue value = CssRuleParser.consumeSimpleValue(reader);
        if (value.getType() == 2) { // inherit
            switch (PADDING_PROPERTIES.of(keyword)) {
                case 0:
                    return PaddingTop.INHERIT;
                case 1:
                    return PaddingRight.INHERIT;
                case 2:
                    return PaddingBottom.INHERIT;
                case 3:
                    return PaddingLeft.INHERIT;
                default:
                    throw new InvalidOperationException(ERROR_MSG);
            }
        }

        if (value.getType() == 3) { // initial
            switch (PADDING_PROPERTIES.of(keyword)) {
                case 0:
                    return PaddingTop.INITIAL;
                case 1:
                    return PaddingRight.INITIAL;
                case 2:
                    return PaddingBottom.INITIAL;
                case 3:
                    return PaddingLeft.INITIAL;
                default:
                    throw new InvalidOperationException(ERROR_MSG);
            }
        }

        if (value.getType() == 4) { // unset
            switch (PADDING_PROPERTIES.of(keyword)) {
                case 0:
                    return PaddingTop.UNSET;
                case 1:
                    return PaddingRight.UNSET;
                case 2:
                    return PaddingBottom.UNSET;
                case 3:
                    return PaddingLeft.UNSET;
                default:
                    throw new InvalidOperationException(ERROR_MSG);
            }
        }

        // Values that are not keywords go through toPaddingValue, so a value of any type other
        // than 1 raises InvalidOperationException rather than adding a CssError.
        NonNegativeLength length = toPaddingValue(value).copy();

        // The Length held by the non-negative wrapper is what each longhand's fromLength receives.
        switch (PADDING_PROPERTIES.of(keyword)) {
            case 0:
                return PaddingTop.fromLength(length.getLength().Clone());
            case 1:
                return PaddingRight.fromLength(length.getLength().Clone());
            case 2:
                return PaddingBottom.fromLength(length.getLength().Clone());
            case 3:
                return PaddingLeft.fromLength(length.getLength().Clone());
            default:
                throw new InvalidOperationException(ERROR_MSG);
        }
    }

    /**
     * Converts a simple value that must hold a length into a NonNegativeLength; callers filter out
     * CSS-wide keywords first, so any other type is treated as an internal error.
     */
    private static NonNegativeLength toPaddingValue(CssValue value){
        switch (value.getType()) {
            case 1: // length
                return NonNegativeLength.ofLength(value.getLength());

            default:
                throw new InvalidOperationException(
                    "Internal error - Invalid state of the SimpleValueContainer during extraction of the PaddingShorthand");
        }
    }

}
