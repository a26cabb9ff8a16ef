/*
 * Parses the value of a tab-size declaration from a component reader into a TabSize. Each
 * rejection is added to the error list and the method returns null. After leading whitespace, the
 * first component must be a preserved token of one of three kinds: an inherit, initial or unset
 * keyword in any letter case, a non-negative integer number, or a non-negative dimension whose
 * unit Length recognises. Every accepted value then goes through checkEndOfValue, which allows
 * only whitespace followed by EOF or a semicolon. Any semicolon is left in the reader, so the
 * caller can see where the declaration ends.
 */
package com.belvovio.editor.htmlcss.css.valueparsers;

import com.belvovio.editor.htmlcss.css.component.ComponentValue;
import com.belvovio.editor.htmlcss.css.component.ComponentValueReader;
import com.belvovio.editor.htmlcss.css.tokens.DimensionToken;
import com.belvovio.editor.htmlcss.css.tokens.IdentToken;
import com.belvovio.editor.htmlcss.css.tokens.NumberToken;
import com.belvovio.editor.htmlcss.css.tokens.TokenType;
import com.belvovio.editor.htmlcss.css.datatypes.Length;
import com.belvovio.editor.htmlcss.css.specificdeclarations.font.TabSize;
import com.belvovio.editor.htmlcss.errors.CssError;
import com.belvovio.editor.htmlcss.errors.ErrorList;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

// <summary>
// Helper class for parsing a value of a tab-size CSS declaration
// </summary>
public class TabSizeParser
{
    /**
     * Reads from the reader's current position. On success the reader stops after the value and
     * its trailing whitespace, before a semicolon if one follows.
     */
    public static TabSize parseTabSize(ComponentValueReader reader, ErrorList errors)
    {
        // The whitespace count is used only in the message for the empty-before-semicolon case.
        // The mask keeps its low 8 bits.
        int spacesCount = reader.consumeWhitespace() & 0xff;

        // Only whitespace remained, e.g. 'tab-size:' at the very end of the input.
        if (reader.isEof())
        {
            errors.addError(new CssError(reader.getSpan(), "Value of 'tab-size' CSS declaration is truncated and completely empty"));
            return null;
        }

        // next() consumes the first non-whitespace component. Anything that is not a preserved
        // token is rejected just below.
        ComponentValue componentValue = reader.next();

        // content type 0 is a preserved token
        if ((componentValue.getContentType() != 0))
        {
            errors.addError(new CssError(componentValue.getLocation(),
                StringExtensions.format(
                    StringExtensions.concat(new String[]{
                        "Only preserved token is allowed as a value of a 'tab-size' CSS declaration, ",
                        "while actually first ComponentValue is an entity with type '{0}' and value '{1}'"}),
                    ComponentValue.ContentType.getNames().get(componentValue.getContentType()),
                    componentValue.toString()
                )));
            return null;
        }

        // semicolon token
        if (componentValue.getPreservedToken().getType() == 23)
        {
            // Steps back over the semicolon so it stays unconsumed, the same position
            // checkEndOfValue leaves when it only peeks at a trailing semicolon.
            reader.rewind(1);
            errors.addError(new CssError(componentValue.getLocation(),
                StringExtensions.format(
                    "Value of 'tab-size' CSS declaration is completely empty and contains '{0}' whitespace(s) before trailing semicolon",
                    spacesCount
                )));
            return null;
        }

        // ident token
        if (componentValue.getPreservedToken().getType() == 0)
        {
            // The cast holds because type 0 is IdentToken in TokenType.getTypeNames().
            String keyword = ((IdentToken)componentValue.getPreservedToken()).getValue();
            // comparison mode 4 ignores case
            if (StringExtensions.equals("inherit", keyword, (short) 4))
            {
                // Because the comparison ignores case, 'INHERIT' also matches. A keyword must
                // still stand alone, so 'inherit 4' fails in checkEndOfValue.
                return checkEndOfValue(reader, errors, TabSize.InheritValue);
            }
            if (StringExtensions.equals("initial", keyword, (short) 4))
            {
                return checkEndOfValue(reader, errors, TabSize.InitialValue);
            }
            if (StringExtensions.equals("unset", keyword, (short) 4))
            {
                return checkEndOfValue(reader, errors, TabSize.UnsetValue);
            }

            errors.addError(new CssError(componentValue.getLocation(),
                StringExtensions.format(
                    StringExtensions.concat(new String[]{
                        "If Ident preserved token is present in a value of a 'tab-size' CSS declaration, ",
                        "it should only be either a 'inherit', 'initial', or 'unset' keyword, but not a '{0}'"}),
                    keyword
                )));
            return null;
        }

        // number token
        if (componentValue.getPreservedToken().getType() == 9) {
            NumberToken numberToken = (NumberToken) componentValue.getPreservedToken();
            // number type 1 is a float number
            if (numberToken.getNumber().getType() == 1)
            {
                errors.addError(new CssError(componentValue.getLocation(),
                    StringExtensions.format(
                        StringExtensions.concat(new String[]{
                            "Only Number tokens with non-negative Integer numbers are allowed for a 'tab-size' ",
                            "CSS declaration, while actually it is a Float number with value '{0}'"}),
                        numberToken.getNumber().toString()
                    )));
                return null;
            }

            // sign 3 is negative
            if (!numberToken.getNumber().isZero() && (numberToken.getNumber().getSign() == 3))
            {
                errors.addError(new CssError(componentValue.getLocation(),
                    StringExtensions.format(
                        StringExtensions.concat(new String[]{
                            "Only Number tokens with non-negative Integer numbers are allowed for a 'tab-size' ",
                            "CSS declaration, while actually it is a negative number with value '{0}'"}),
                        numberToken.getNumber().toString()
                    )));
                return null;
            }

            // '8' becomes TabSize.fromInteger(8), and a copy of it is handed on for the
            // end-of-value check.
            return checkEndOfValue(reader, errors, TabSize.fromInteger(numberToken.getNumber().getInteger()).copy());
        }

        // dimension token
        if (componentValue.getPreservedToken().getType() == 11)
        {
            DimensionToken dimensionToken = (DimensionToken)componentValue.getPreservedToken();

            // Unlike the number branch, zero gets no exception here: '-0px' is rejected while
            // '0px' passes.
            if (dimensionToken.getNumber().getSign() == 3)
            {
                errors.addError(new CssError(componentValue.getPreservedToken().getOrigin(),
                    StringExtensions.format(
                        StringExtensions.concat(new String[]{
                            "Only Dimension tokens with non-negative numbers are allowed for a ",
                            "'tab-size' CSS declaration, while actually it is a negative number with value '{0}'"}),
                        dimensionToken.toString()
                    )));
                return null;
            }

            // Length maps the unit name to a unit code. An unrecognised name, as in '4foo', yields
            // 0.
            byte lengthUnit = Length.getUnitFromName(dimensionToken.getUnit());
            // unit 0 means an unknown unit name
            if (lengthUnit == 0)
            {
                errors.addError(new CssError(componentValue.getPreservedToken().getOrigin(),
                    StringExtensions.format(
                        "Dimension token with a non-negative number '{0}' in the value of 'tab-size' CSS declaration has invalid unit name '{1}'",
                        dimensionToken.getNumber().toString(),
                        dimensionToken.getUnit()
                    )));
                return null;
            }

            // The number is copied into a Length with the resolved unit and wrapped in a TabSize.
            // For '2em' this gives a length of 2 with the unit code for 'em'.
            return checkEndOfValue(reader, errors, TabSize.fromLength(Length.fromValueWithUnit(dimensionToken.getNumber().copy(), lengthUnit).Clone().Clone()).copy());
        }

        // Any other preserved token lands here, such as a string, percentage, hash or delimiter.
        // Its type is named through TokenType.getTypeNames().
        errors.addError(new CssError(componentValue.getLocation(),
            StringExtensions.format(
                StringExtensions.concat(new String[]{
                    "First component value of a 'tab-size' CSS declaration is a preserved token with type '{0}' and",
                    " value '{1}', while only IdentToken, NumberToken and DimensionToken are allowed"}),
                TokenType.getTypeNames().get(componentValue.getPreservedToken().getType()),
                componentValue.getPreservedToken().toString()
            )));
        return null;
    }

    // <summary>
    // Returns the parsed value if only whitespace follows it up to the end or a semicolon, else reports an error
    // </summary>
    private static TabSize checkEndOfValue(ComponentValueReader reader, ErrorList errors, TabSize tabSize)
    {
        // Trailing whitespace is consumed first, so '4   ;' and '4  ' both succeed.
        reader.consumeWhitespace();
        if (reader.isEof())
        {
            return tabSize;
        }

        // preserved semicolon token
        if (reader.peekNext().getContentType() == 0 && reader.peekNext().getPreservedToken().getType() == 23)
        {
            // The semicolon is only peeked, not consumed, which leaves it for the caller.
            return tabSize;
        }

        // Anything else, e.g. '4 8', is reported at the offending component, which also stays
        // unconsumed.
        errors.addError(new CssError(reader.peekNext().getLocation(),
            StringExtensions.format(
                "There is a valid value of a 'tab-size' CSS declaration ('{0}'), but it should be followed by EOF or semicolon, while actually is followed by an entity of type '{1}' and value '{2}'",
                tabSize.getValue(),
                ComponentValue.ContentType.getNames().get(reader.peekNext().getContentType()),
                reader.peekNext().toString()
            )));
        return null;
    }
}
