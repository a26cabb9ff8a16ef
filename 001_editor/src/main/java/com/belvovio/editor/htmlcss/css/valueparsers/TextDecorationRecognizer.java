/*
 * Parses CSS text-decoration values from a ComponentValueReader. It covers the four long-hand
 * properties (style, thickness, line, color) and the text-decoration short-hand built from them.
 * Each long-hand parser skips leading whitespace and reads preserved tokens; on any rejection it
 * adds a CssError to the shared ErrorList and returns null. Its allowGlobalValue flag decides both
 * whether CSS-wide keywords are accepted and whether content after a valid value is an error or is
 * left unread. The short-hand parser first checks for a lone keyword, then calls extractComponent
 * repeatedly with a bit mask of component kinds not yet seen; extractComponent calls the long-hand
 * parsers with allowGlobalValue false, rewinds after each failed attempt and wraps the winner in a
 * TextDecorationComponentContainer. The reader position is the state all methods share, so each
 * parser must leave it at the end of what it accepted or where a rewind puts it.
 */
package com.belvovio.editor.htmlcss.css.valueparsers;

import com.belvovio.editor.htmlcss.css.datatypes.Length;
import com.belvovio.editor.htmlcss.css.component.ComponentValue;
import com.belvovio.editor.htmlcss.css.component.ComponentValueReader;
import com.belvovio.editor.htmlcss.css.tokens.DimensionToken;
import com.belvovio.editor.htmlcss.css.tokens.IdentToken;
import com.belvovio.editor.htmlcss.css.tokens.NumberToken;
import com.belvovio.editor.htmlcss.css.tokens.PercentageToken;
import com.belvovio.editor.htmlcss.css.properties.TextDecorationLineType;
import com.belvovio.editor.htmlcss.css.properties2.BorderColor;
import com.belvovio.editor.htmlcss.css.specificdeclarations.textdecoration.TextDecoration;
import com.belvovio.editor.htmlcss.css.specificdeclarations.textdecoration.TextDecorationColor;
import com.belvovio.editor.htmlcss.css.specificdeclarations.textdecoration.TextDecorationLine;
import com.belvovio.editor.htmlcss.css.specificdeclarations.textdecoration.TextDecorationStyle;
import com.belvovio.editor.htmlcss.css.specificdeclarations.textdecoration.TextDecorationThickness;
import com.belvovio.editor.htmlcss.errors.CssError;
import com.belvovio.editor.htmlcss.errors.ErrorList;
import com.belvovio.editor.internal.c.a.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Struct;

import java.util.HashMap;
import java.util.Map;

/**
 * Parser of the text-decoration* CSS properties as short-hand and long-form values
 */
public class TextDecorationRecognizer {

    /**
     * Try to parse the text-decoration-style CSS declaration
     * @param values The value to parse
     * @param allowGlobalValue If true and the reader contains a global value (initial, unset or inherit), returns parser result with that value
     * @param errors A result list of errors found in the CSS code
     * @return Text decoration style specific declaration
     */
    public static TextDecorationStyle parseTextDecorationStyle(
        ComponentValueReader values, boolean allowGlobalValue, ErrorList errors) {
        // Leading whitespace is skipped first; the returned count is used only in the empty-value
        // message below.
        byte componentCount = values.consumeWhitespace();
        // A value made only of whitespace, or nothing at all before the declaration end or
        // !important, is rejected as empty; the error is placed at the reader's current component.
        if (values.isAtDeclarationEndOrImportant()) {
            errors.addError(new CssError(values.current().getLocation(),
                StringExtensions.format(
                    "Value of 'text-decoration-style' CSS declaration is empty, it contains '{0}' whitespace(s), followed by the EOF, semicolon, or !important flag",
                    componentCount)));
            return null;
        }
        // Only a single preserved ident token is accepted for text-decoration-style; functions,
        // blocks and other token kinds fall to the error branches below.
        ComponentValue style = values.next();
        // content type 0 is a preserved token
        if (style.getContentType() != 0) {
            errors.addError(new CssError(style.getLocation(),
                StringExtensions.format(
                    "Value of 'text-decoration-style' CSS declaration should be only a Preserved token, while actually is '{0}'",
                    style.getContentType())));
            return null;
        }
        // Placeholder; every path below either replaces tds or returns null.
        TextDecorationStyle tds = new TextDecorationStyle();
        // token type 0 is an ident token
        if (style.getPreservedToken().getType() == 0) {
            // The three CSS-wide keywords map to the shared global instances; any other word goes
            // through tryFromKeyword, whose null result leads to the invalid-value error further
            // down.
            String value = ((IdentToken) style.getPreservedToken()).getValue();
            if (StringExtensions.equals("inherit", value))
                tds = TextDecorationStyle.inherit;
            else if (StringExtensions.equals("initial", value))
                tds = TextDecorationStyle.initial;
            else if (StringExtensions.equals("unset", value))
                tds = TextDecorationStyle.unset;
            else tds = TextDecorationStyle.tryFromKeyword(value);
            // Global keywords are accepted only when the caller allows them; extractComponent
            // passes false, so a CSS-wide keyword inside the short-hand is rejected here and the
            // next kind is tried.
            if (tds != null && tds.isGlobal() && !allowGlobalValue) {
                errors.addError(new CssError(style.getLocation(),
                    StringExtensions.format(
                        "'text-decoration-style' CSS declaration has a global value '{0}', while it is prohibited by the current settings",
                        tds.getValue())));
                return null;
            } else if (tds != null) {
                // Whitespace after the keyword is skipped so the reader is positioned at whatever
                // follows.
                values.consumeWhitespace();
                // The condition reduces to "something follows and allowGlobalValue is true". With
                // true, the value must end here. With false, as in short-hand mode, the value is
                // returned with the reader left at the next component, e.g. at "red" in "dotted
                // red", so the caller can parse it as another kind.
                if (!values.isAtDeclarationEndOrImportant() &&
                    (values.isAtDeclarationEndOrImportant() || allowGlobalValue)) {
                    errors.addError(new CssError(values.peekNext().getLocation(),
                        StringExtensions.format(
                            "'text-decoration-style' CSS declaration contains a valid value '{0}', but it should be followed only with EOF, semicolon or !important flag, while actually is followed by the '{1}' entity",
                            tds.getValue(), values.peekNext().getContentType())));
                    return null;
                }
                // Returned with the reader positioned after the keyword and any whitespace that
                // followed it.
                return tds;
            } else {
                errors.addError(new CssError(style.getLocation(),
                    StringExtensions.format(
                        "Value of the 'text-decoration-style' CSS declaration starts with Preserved Ident token, but its value '{0}' is invalid",
                        value)));
                return null;
            }
        } else {
            // The component is a preserved token but not an ident, e.g. a number or dimension; its
            // token type and text go into the message.
            errors.addError(new CssError(style.getLocation(),
                StringExtensions.format(
                    "Value of 'text-decoration-style' CSS declaration should start with Perserved Ident token, while actually is '{0}' token with '{1}' value",
                    style.getPreservedToken().getType(), style.getPreservedToken().toString())));
            return null;
        }
    }

    /**
     * Try to parse the text-decoration-thickness CSS declaration
     * @param values The value to parse
     * @param allowGlobalValue If true and the reader contains a global value (initial, unset or inherit), returns parser result with that value
     * @param errors A result list of errors found in the CSS code
     * @return Text decoration thickness specific declaration
     */
    public static TextDecorationThickness parseTextDecorationThickness(
        ComponentValueReader values, boolean allowGlobalValue, ErrorList errors) {
        // Same empty-value check as for text-decoration-style: whitespace is skipped, and reaching
        // the declaration end right away is an error.
        byte componentCount = values.consumeWhitespace();
        if (values.isAtDeclarationEndOrImportant()) {
            errors.addError(new CssError(values.current().getLocation(),
                StringExtensions.format(
                    "Value of 'text-decoration-thickness' CSS declaration is empty, it contains '{0}' whitespace(s), followed by the EOF, semicolon, or !important flag",
                    componentCount)));
            return null;
        }
        // Exactly one preserved token is read; its token type picks one of four branches below:
        // ident keyword, percentage, dimension or number.
        ComponentValue thickness = values.next();
        if (thickness.getContentType() != 0) {
            errors.addError(new CssError(thickness.getLocation(),
                StringExtensions.format(
                    "Value of 'text-decoration-thickness' CSS declaration should be only a Preserved token, while actually is '{0}'",
                    thickness.getContentType())));
            return null;
        }
        // Placeholder; each branch below replaces it or returns null.
        TextDecorationThickness tdt =
            new TextDecorationThickness();
        // token types: 0 ident, 9 number, 10 percentage, 11 dimension
        if (thickness.getPreservedToken().getType() == 0) {
            // Ident values are either the CSS-wide keywords or one of the two keywords whose text
            // comes from the Auto and FromFont constants of the properties-level
            // TextDecorationThickness. Those two are wrapped through fromLength into the
            // declaration type.
            String value = ((IdentToken) thickness.getPreservedToken()).getValue();
            if (StringExtensions.equals("inherit", value))
                tdt = TextDecorationThickness.Inherit;
            else if (StringExtensions.equals("initial", value))
                tdt = TextDecorationThickness.Initial;
            else if (StringExtensions.equals("unset", value))
                tdt = TextDecorationThickness.Unset;
            else if (StringExtensions.equals(value, com.belvovio.editor.htmlcss.css.properties.TextDecorationThickness.Auto.getValue(),
                (short) 5))
                tdt = TextDecorationThickness.fromLength(
                    com.belvovio.editor.htmlcss.css.properties.TextDecorationThickness.Auto);
            else if (StringExtensions.equals(value, com.belvovio.editor.htmlcss.css.properties.TextDecorationThickness.FromFont.getValue(),
                (short) 5))
                tdt = TextDecorationThickness.fromLength(
                    com.belvovio.editor.htmlcss.css.properties.TextDecorationThickness.FromFont);
            else {
                // Any other ident is invalid for thickness; the keyword text is quoted in the
                // message.
                errors.addError(new CssError(thickness.getLocation(),
                    StringExtensions.format(
                        "Value of the 'text-decoration-thickness' CSS declaration starts with Preserved Ident token, but its value '{0}' is invalid",
                        value)));
                return null;
            }
            // Only keyword results can be global, so the allowGlobalValue check is needed only in
            // this branch.
            if (tdt.isGlobal() && !allowGlobalValue) {
                errors.addError(new CssError(thickness.getLocation(),
                    StringExtensions.format(
                        "'text-decoration-thickness' CSS declaration has a global value '{0}', while it is prohibited by the current settings",
                        tdt.getValue())));
                return null;
            }
        } else if (thickness.getPreservedToken().getType() == 10) {
            // A percentage becomes a Length with the percentage unit. The negative sign is
            // rejected before conversion, so "-10%" fails while "10%" and "0%" pass.
            PercentageToken perc = (PercentageToken) thickness.getPreservedToken();
            // sign 3 is a negative number
            if (perc.getNumber().getSign() == 3) {
                errors.addError(new CssError(thickness.getLocation(),
                    StringExtensions.format(
                        "Value of 'text-decoration-thickness' CSS declaration starts with Preserved Persentage token, but its numeric value '{0}' is negative, which is prohibited",
                        perc.toString())));
                return null;
            }
            // unit 15 is the percentage unit
            Length len = Length.fromValueWithUnit(perc.getNumber(), (byte) 15);
            tdt = TextDecorationThickness.fromLength(
                com.belvovio.editor.htmlcss.css.properties.TextDecorationThickness.ofLength(len.Clone()));
        } else if (thickness.getPreservedToken().getType() == 11) {
            // A dimension such as "2px" needs a non-negative number and a unit name known to
            // Length.getUnitFromName.
            DimensionToken dim = (DimensionToken) thickness.getPreservedToken();
            if (dim.getNumber().getSign() == 3) {
                errors.addError(new CssError(thickness.getLocation(),
                    StringExtensions.format(
                        "Value of 'text-decoration-thickness' CSS declaration starts with Preserved Dimension token, but its numeric value '{0}' is negative, which is prohibited",
                        dim.toString())));
                return null;
            }
            byte luk = Length.getUnitFromName(dim.getUnit());
            // A lookup result of 0 is treated as an unknown unit name, so the dimension is
            // rejected with both its text and its unit in the message.
            if (luk == 0) {
                errors.addError(new CssError(thickness.getLocation(),
                    StringExtensions.format(
                        "Value of 'text-decoration-thickness' CSS declaration starts with Preserved Dimension token '{0}', but its unit name '{1}' is invalid",
                        dim.toString(), dim.getUnit())));
                return null;
            }
            // The number is passed through copy() before being stored in the new Length.
            Length len = Length.fromValueWithUnit(dim.getNumber().copy(), luk);
            tdt = TextDecorationThickness.fromLength(
                com.belvovio.editor.htmlcss.css.properties.TextDecorationThickness.ofLength(len.Clone()));
        } else if (thickness.getPreservedToken().getType() == 9) {
            // A bare number is allowed only when it is zero, which becomes the unitless-zero
            // Length; "0" passes and "1" is rejected because it carries no unit.
            NumberToken num = (NumberToken) thickness.getPreservedToken();
            if (!num.getNumber().isZero()) {
                errors.addError(new CssError(thickness.getLocation(),
                    StringExtensions.format(
                        "Value of 'text-decoration-thickness' CSS declaration starts with Preserved Number token, but is has a non-zero value '{0}', which is prohibited",
                        num.toString())));
                return null;
            }
            Length len = Length.UnitlessZero;
            tdt = TextDecorationThickness.fromLength(
                com.belvovio.editor.htmlcss.css.properties.TextDecorationThickness.ofLength(len.Clone()));
        } else {
            // Any other token kind, e.g. a string or hash token, is rejected with its type and
            // text in the message.
            errors.addError(new CssError(thickness.getLocation(),
                StringExtensions.format(
                    "Value of 'text-decoration-thickness' CSS declaration should start with Perserved Ident, Persentage, Dimension, or Number token, while actually it starts with '{0}' token with '{1}' value",
                    thickness.getPreservedToken().getType(),
                    thickness.getPreservedToken().toString())));
            return null;
        }
        values.consumeWhitespace();
        // As in the style parser, trailing content is an error only when allowGlobalValue is true.
        // With false, the value is returned and the reader stays at the following component for
        // the short-hand loop.
        if (!values.isAtDeclarationEndOrImportant() &&
            (values.isAtDeclarationEndOrImportant() || allowGlobalValue)) {
            errors.addError(new CssError(values.peekNext().getLocation(),
                StringExtensions.format(
                    "'text-decoration-thickness' CSS declaration contains a valid value '{0}', but it should be followed only with EOF, semicolon or !important flag, while actually is followed by the '{1}' entity",
                    tdt.getValue(), values.peekNext().getContentType())));
            return null;
        }
        return tdt;
    }

    /**
     * Try to parse the text-decoration-line CSS declaration
     * @param values The value to parse
     * @param allowGlobalValue If true and the value contains a global value (initial, unset or inherit), returns parser result with that value
     * @param errors If there are errors, they are added to this parameter
     * @return Text decoration line specific declaration
     */
    public static TextDecorationLine parseTextDecorationLine(ComponentValueReader values, boolean allowGlobalValue,
        ErrorList errors) {
        // Same empty-value check as the other long-hand parsers.
        byte componentCount = values.consumeWhitespace();
        if (values.isAtDeclarationEndOrImportant()) {
            errors.addError(new CssError(values.current().getLocation(),
                StringExtensions.format(
                    "Value of 'text-decoration-line' CSS declaration is empty, it contains '{0}' whitespace(s), followed by the EOF, semicolon, or !important flag",
                    componentCount)));
            return null;
        }
        // A line value is one to three idents; the first must be a preserved token and then an
        // ident, checked in two steps so each failure gets its own message.
        ComponentValue clv1 = values.next();
        if (clv1.getContentType() != 0) {
            errors.addError(new CssError(clv1.getLocation(),
                StringExtensions.format(
                    "Value of 'text-decoration-line' CSS declaration should be only a Preserved token, while actually is '{0}' entity",
                    clv1.getContentType())));
            return null;
        }
        if (clv1.getPreservedToken().getType() != 0) {
            errors.addError(new CssError(clv1.getLocation(),
                StringExtensions.format(
                    "Value of 'text-decoration-line' CSS declaration should be only a Preserved Ident token, while actually is '{0}' token with '{1}' value",
                    clv1.getPreservedToken().getType(), clv1.getPreservedToken().toString())));
            return null;
        }
        // tdl holds the result built so far and tdlt1 accumulates the line flags. tdlt1 starts at
        // None, so adding the first flag yields just that flag.
        TextDecorationLine tdl = new TextDecorationLine();
        TextDecorationLineType tdlt1 = TextDecorationLineType.None;
        String line = ((IdentToken) clv1.getPreservedToken()).getValue();
        // The CSS-wide keywords set tdl to a global instance and leave tdlt1 at None.
        if (StringExtensions.equals("inherit", line, (short) 5))
            tdl = TextDecorationLine.inherit;
        else if (StringExtensions.equals("initial", line, (short) 5))
            tdl = TextDecorationLine.initial;
        else if (StringExtensions.equals("unset", line, (short) 5))
            tdl = TextDecorationLine.unset;
        else {
            // tryParse reports its result through a one-element array used as an out parameter;
            // the parsed flag is read back from index 0 after the call.
            TextDecorationLineType first = new TextDecorationLineType();
            TextDecorationLineType[] parsedFirst = {first};
            boolean isFirstParsed = TextDecorationLineType.tryParse(line, parsedFirst);
            first = parsedFirst[0];
            if (!isFirstParsed) {
                errors.addError(new CssError(clv1.getLocation(),
                    StringExtensions.format(
                        "Value of the 'text-decoration-line' CSS declaration starts with Preserved Ident token, but its value '{0}' is invalid",
                        line)));
                return null;
            }
            // The first flag is combined with None via op_Addition, and the declaration is rebuilt
            // from the combined type.
            tdlt1 = TextDecorationLineType.op_Addition(tdlt1, first);
            tdl = TextDecorationLine.fromType(tdlt1);
        }
        // A global keyword must be the whole value, so this path returns before any multi-flag
        // handling; trailing content after it is always an error here.
        if (tdl.isGlobal()) {
            if (!allowGlobalValue) {
                errors.addError(new CssError(clv1.getLocation(),
                    StringExtensions.format(
                        "'text-decoration-line' CSS declaration has a global value '{0}', while it is prohibited by the current settings",
                        tdl.getValue())));
                return null;
            }
            values.consumeWhitespace();
            if (values.isAtDeclarationEndOrImportant()) return tdl;
            else {
                errors.addError(new CssError(values.peekNext().getLocation(),
                    StringExtensions.format(
                        "'text-decoration-line' CSS declaration contains a valid Global value '{0}', but it should be followed only with EOF, semicolon or !important flag, while actually is followed by the '{1}' entity",
                        tdl.getValue(), values.peekNext().getContentType())));
                return null;
            }
        } values.consumeWhitespace();
        // A single flag followed by the declaration end is a complete value.
        if (values.isAtDeclarationEndOrImportant()) return tdl;
        else if (tdlt1.isInitial() && !values.isAtDeclarationEndOrImportant()) {
            // When the one flag is the initial one (named 'none' in the message) and more follows,
            // only allowGlobalValue makes this an error. In short-hand mode the value is returned
            // and the following component is left for the next kind.
            if (allowGlobalValue) {
                errors.addError(new CssError(values.peekNext().getLocation(),
                    StringExtensions.format(
                        "'text-decoration-line' CSS declaration contains a valid value 'none', so it should be followed only with EOF, semicolon or !important flag, while actually is followed by the '{0}' entity",
                        values.peekNext().getContentType())));
                return null;
            }
            return tdl;
        }
        // A second component is read. In each rejection below, allowGlobalValue true makes it an
        // error. With false, rewind(1) hands the component back and the one-flag value is
        // returned, so in "underline red" the short-hand loop can still try "red" as another kind
        // if tryParse rejects it as a line flag.
        ComponentValue clv2 = values.next();
        if (clv2.getContentType() != 0) {
            if (allowGlobalValue) {
                errors.addError(new CssError(clv2.getLocation(),
                    StringExtensions.format(
                        "Second component of the value of 'text-decoration-line' CSS declaration, which follows a first valid Ident token '{0}', should be only a Preserved Ident token, while actually is '{1}' entity",
                        line, clv2.getContentType())));
                return null;
            } else {
                values.rewind(1);
                return tdl;
            }
        }
        // Non-ident preserved tokens, e.g. a dimension such as "2px", are likewise either an error
        // or handed back with rewind(1).
        if (clv2.getPreservedToken().getType() != 0) {
            if (allowGlobalValue) {
                errors.addError(new CssError(clv2.getLocation(),
                    StringExtensions.format(
                        "Second component of the value of 'text-decoration-line' CSS declaration, which follows a first valid Ident token '{0}', should be only a Preserved Ident token, while actually is a '{1}' token with '{2}' value",
                        line, clv2.getPreservedToken().getType(),
                        clv2.getPreservedToken().toString())));
                return null;
            } else {
                values.rewind(1);
                return tdl;
            }
        }
        // The second ident is parsed through the same out-parameter tryParse call as the first.
        String tstr = ((IdentToken) clv2.getPreservedToken()).getValue();
        TextDecorationLineType tdlt2 = new TextDecorationLineType();
        TextDecorationLineType[] parsedSecond = {tdlt2};
        boolean isSecondParsed = TextDecorationLineType.tryParse(tstr, parsedSecond);
        tdlt2 = parsedSecond[0];
        if (!isSecondParsed) {
            if (allowGlobalValue) {
                errors.addError(new CssError(clv2.getLocation(),
                    StringExtensions.format(
                        "Second component of the value of 'text-decoration-line' CSS declaration, which follows a first valid Preserved Ident token '{0}', is a Preserved Ident token, but its value '{1}' is invalid",
                        line, tstr)));
                return null;
            } else {
                values.rewind(1);
                return tdl;
            }
        }
        // The initial flag cannot follow another flag; with allowGlobalValue this is an error,
        // otherwise the one-flag value is returned.
        if (tdlt2.isInitial()) {
            if (allowGlobalValue) {
                errors.addError(new CssError(clv2.getLocation(),
                    StringExtensions.format(
                        "Second component of the value of 'text-decoration-line' CSS declaration, which follows a first valid Preserved Ident token '{0}', is a Preserved Ident token with a value 'none', but it is invalid after the first flag is present before",
                        line)));
                return null;
            }
            else return tdl;
        }
        // If subtracting the second flag from the first gives None, the message treats the second
        // flag as a repeat of the first.
        if (TextDecorationLineType.op_Equality(
            TextDecorationLineType.op_Subtraction(tdlt1, tdlt2), TextDecorationLineType.None)) {
            if (allowGlobalValue) {
                errors.addError(new CssError(clv2.getLocation(),
                    StringExtensions.format(
                        "Second component of the value of 'text-decoration-line' CSS declaration, which follows a first valid Preserved Ident token '{0}', is a Preserved Ident token with a value '{1}', but it is invalid after the exact first flag is present before",
                        line, tstr)));
                return null;
            }
            else return tdl;
        }
        // A new second flag is added to the accumulated flags and the declaration is rebuilt;
        // parsing then continues with an optional third ident.
        tdlt1 = TextDecorationLineType.op_Addition(tdlt1, tdlt2);
        tdl = TextDecorationLine.fromType(tdlt1);
        values.consumeWhitespace();
        // Two flags followed by the declaration end form a complete value.
        if (values.isAtDeclarationEndOrImportant()) return tdl;
        // The third component gets the same checks and the same mode-dependent handling as the
        // second; the messages quote tdlt1.getValue(), the two flags combined so far.
        ComponentValue clv3 = values.next();
        if (clv3.getContentType() != 0) {
            if (allowGlobalValue) {
                errors.addError(new CssError(clv3.getLocation(),
                    StringExtensions.format(
                        "Third component of the value of 'text-decoration-line' CSS declaration, which value starts from '{0}', should be only a Preserved Ident token, while actually is '{1}' entity",
                        tdlt1.getValue(), clv3.getContentType())));
                return null;
            } else {
                values.rewind(1);
                return tdl;
            }
        }
        if (clv3.getPreservedToken().getType() != 0) {
            if (allowGlobalValue) {
                errors.addError(new CssError(clv3.getLocation(),
                    StringExtensions.format(
                        "Third component of the value of 'text-decoration-line' CSS declaration, which value starts from '{0}'', should be only a Preserved Ident token, while actually is a '{1}' token with '{2}' value",
                        tdlt1.getValue(), clv3.getPreservedToken().getType(),
                        clv3.getPreservedToken().toString())));
                return null;
            } else {
                values.rewind(1);
                return tdl;
            }
        }
        String tstr2 = ((IdentToken) clv3.getPreservedToken()).getValue();
        TextDecorationLineType tdlt3 = new TextDecorationLineType();
        TextDecorationLineType[] parsedThird = {tdlt3};
        boolean isThirdParsed = TextDecorationLineType.tryParse(tstr2, parsedThird);
        tdlt3 = parsedThird[0];
        // An ident that tryParse rejects is either an error or handed back with rewind(1), as for
        // the second component.
        if (!isThirdParsed) {
            if (allowGlobalValue) {
                errors.addError(new CssError(clv3.getLocation(),
                    StringExtensions.format(
                        "Third component of the value of 'text-decoration-line' CSS declaration, which value starts from '{0}', is a Preserved Ident token, but its value '{1}' is invalid",
                        tdlt1.getValue(), tstr2)));
                return null;
            }
            else {
                values.rewind(1);
                return tdl;
            }
        }
        // The initial flag is not accepted after two other flags.
        if (tdlt3.isInitial()) {
            if (allowGlobalValue) {
                errors.addError(new CssError(clv3.getLocation(),
                    StringExtensions.format(
                        "Third component of the value of 'text-decoration-line' CSS declaration, which value starts from '{0}', is a Preserved Ident token with a value 'none', but it is invalid after the first and second flags are present before",
                        tdlt1.getValue())));
                return null;
            }
            else return tdl;
        }
        // For the third flag the repeat test is different: op_Division of the combined flags by
        // the new flag returning that flag is read by the message as the flag already being
        // present.
        if (TextDecorationLineType.op_Equality(
            TextDecorationLineType.op_Division(tdlt1, tdlt3), tdlt3)) {
            if (allowGlobalValue) {
                errors.addError(new CssError(clv3.getLocation(),
                    StringExtensions.format(
                        "Third component of the value of 'text-decoration-line' CSS declaration, which value starts from '{0}', is a Preserved Ident token with a value '{1}', but it is invalid after the exact flag is already present before",
                        tdlt1.getValue(), tdlt3.getValue())));
                return null;
            }
            else return tdl;
        }
        // The third flag is accepted. No fourth ident is read, so whatever follows is handled by
        // the trailing check below.
        tdlt1 = TextDecorationLineType.op_Addition(tdlt1, tdlt3);
        tdl = TextDecorationLine.fromType(tdlt1);
        values.consumeWhitespace();
        // Trailing content is an error only with allowGlobalValue, as in the other long-hand
        // parsers.
        if (!values.isAtDeclarationEndOrImportant() &&
            (values.isAtDeclarationEndOrImportant() || allowGlobalValue)) {
            errors.addError(new CssError(values.peekNext().getLocation(),
                StringExtensions.format(
                    "'text-decoration-line' CSS declaration contains a valid value '{0}', so it should be followed only with EOF, semicolon or !important flag, while actually is followed by the '{1}' entity",
                    tdlt1.getValue(), values.peekNext().getContentType())));
            return null;
        }
        return tdl;
    }


    /**
     * Try to parse the text-decoration-color CSS declaration
     * @param values The value to parse
     * @param allowGlobalValue If true and the reader contains a global value (initial, unset or inherit), returns parser result with that value
     * @param errors If there are errors, they are added to this parameter
     * @return Text decoration color specific declaration
     */
    public static TextDecorationColor parseTextDecorationColor(
        ComponentValueReader values,boolean allowGlobalValue, ErrorList errors) {
        // Same empty-value check as the other long-hand parsers.
        byte componentCount = values.consumeWhitespace();
        if (values.isAtDeclarationEndOrImportant()) {
            errors.addError(new CssError(values.current().getLocation(),
                StringExtensions.format(
                    "Value of 'text-decoration-color' CSS declaration is empty, it contains '{0}' whitespace(s), followed by the EOF, semicolon, or !important flag",
                    componentCount)));
            return null;
        }
        TextDecorationColor tdc = null;
        ComponentValue clv = values.next();
        // Only a preserved ident can be a CSS-wide keyword. tdc stays null for everything else,
        // including color names, which then go to the color parser.
        if (clv.getContentType() == 0 &&
            clv.getPreservedToken().getType() == 0) {
            String tdcs = ((IdentToken) clv.getPreservedToken()).getValue();
            if (StringExtensions.equals("inherit", tdcs, (short) 5))
                tdc = TextDecorationColor.inherit;
            else if (StringExtensions.equals("initial", tdcs, (short) 5))
                tdc = TextDecorationColor.initial;
            else if (StringExtensions.equals("unset", tdcs, (short) 5))
                tdc = TextDecorationColor.unset;
        }
        // An allowed global keyword is returned at once; no trailing content is examined on this
        // path.
        if (tdc != null) {
            if (allowGlobalValue) return tdc;
            else {
                errors.addError(new CssError(clv.getLocation(),
                    StringExtensions.format(
                        "'text-decoration-color' CSS declaration has a global value '{0}', while it is prohibited by the current settings",
                        tdc.getValue())));
                return null;
            }
        }
        // Steps back over the component read above so parseColorWrapper sees the value from its
        // start. This happens both for non-idents and for idents that are not CSS-wide keywords.
        values.rewind(1);
        // parseColorWrapper adds its own errors; a null result is passed straight through.
        BorderColor nmv = ColorParser.parseColorWrapper(values, errors);
        if (nmv == null) return null;
        tdc = TextDecorationColor.fromColorValue(nmv);
        values.consumeWhitespace();
        // Same trailing rule as the other long-hand parsers: an error only with allowGlobalValue,
        // otherwise the reader is left at the next component.
        if (!values.isAtDeclarationEndOrImportant() &&
            (values.isAtDeclarationEndOrImportant() || allowGlobalValue)) {
            errors.addError(new CssError(values.peekNext().getLocation(),
                StringExtensions.format(
                    "'text-decoration-color' CSS declaration contains a valid value '{0}', so it should be followed only with EOF, semicolon or !important flag, while actually is followed by the '{1}' entity",
                    nmv.toString(), values.peekNext().getContentType())));
            return null;
        }
        return tdc;
    }

    /**
     * Kinds of component a TextDecorationComponentContainer can hold, with None marking that
     * nothing was extracted. The values are byte constants so they can serve as switch labels in
     * parseTextDecoration.
     */
    private static final class CurrentType extends com.belvovio.editor.internal.c.a.ms.System.Enum {
        public static final byte None = (byte) 0;
        public static final byte Line = (byte) 1;
        public static final byte Style = (byte) 2;
        public static final byte Color = (byte) 3;
        public static final byte Thickness = (byte) 4;

        /**
         * Builds a new byte-to-name map on every call; getLine and getStyle use it to put the
         * state's name into their exception messages.
         */
        public static Map<Byte, String> getAll() {
            Map<Byte, String> all = new HashMap<Byte, String>();
            all.put(None, "None");
            all.put(Line, "Line");
            all.put(Style, "Style");
            all.put(Color, "Color");
            return all;
        }
    }

    /**
     * Holds one parsed short-hand component plus a currentType tag telling which of the four
     * fields is meaningful; the other fields keep the defaults set by the constructors.
     */
    private static class TextDecorationComponentContainer extends Struct {
        private byte currentType;
        private TextDecorationLineType line = new TextDecorationLineType();
        private TextDecorationStyle style = new TextDecorationStyle();
        private BorderColor color = new BorderColor();
        private com.belvovio.editor.htmlcss.css.properties.TextDecorationThickness thickness = new com.belvovio.editor.htmlcss.css.properties.TextDecorationThickness();

        /**
         * The no-argument constructor leaves the tag at None, which extractComponent returns when
         * nothing matched; the fields keep their initializer instances.
         */
        public TextDecorationComponentContainer() {
            this.currentType = CurrentType.None;
        }

        /**
         * Each typed constructor stores its own field, fills the other three with defaults (solid
         * style, current color, Auto thickness, None line) and tags the container with its kind.
         */
        public TextDecorationComponentContainer(TextDecorationLineType line) {
            this.currentType = CurrentType.Line;
            this.style = TextDecorationStyle.solid;
            this.color = BorderColor.CURRENT_COLOR;
            this.thickness = com.belvovio.editor.htmlcss.css.properties.TextDecorationThickness.Auto;
            this.line = line;
        }

        public TextDecorationComponentContainer(TextDecorationStyle style) {
            // parseTextDecorationStyle called with allowGlobalValue false returns null for
            // globals, so extractComponent never passes one; any other caller passing a global
            // gets ArgumentException.
            if (style.isGlobal())
                throw new ArgumentException(
                    "Internal error - TextDecorationStyle instance should not be Global on this stage");
            this.currentType = CurrentType.Style;
            this.line = TextDecorationLineType.None;
            this.color = BorderColor.CURRENT_COLOR;
            this.thickness = com.belvovio.editor.htmlcss.css.properties.TextDecorationThickness.Auto;
            this.style = style;
        }

        public TextDecorationComponentContainer(BorderColor color) {
            this.currentType = CurrentType.Color;
            this.line = TextDecorationLineType.None;
            this.style = TextDecorationStyle.solid;
            this.thickness = com.belvovio.editor.htmlcss.css.properties.TextDecorationThickness.Auto;
            this.color = color;
        }

        public TextDecorationComponentContainer(com.belvovio.editor.htmlcss.css.properties.TextDecorationThickness thickness) {
            this.currentType = CurrentType.Thickness;
            this.line = TextDecorationLineType.None;
            this.style = TextDecorationStyle.solid;
            this.color = BorderColor.CURRENT_COLOR;
            this.thickness = thickness;
        }

        /**
         * Callers check this tag before calling a getter, as the switch in parseTextDecoration
         * does.
         */
        public final byte getCurrentType() {
            return this.currentType;
        }

        /**
         * Each getter works only for its tagged kind and throws InvalidOperationException
         * otherwise, even though the other fields hold default values.
         */
        public final TextDecorationLineType getLine() {

            if (this.currentType != CurrentType.Line) {
                throw new InvalidOperationException(StringExtensions.format(
                    "Cannot return the {0} component, because current state is '{1}'",
                    "Line", CurrentType.getAll().get(this.currentType)));
            }
            return this.line;
        }

        public final TextDecorationStyle getStyle() {

            if (this.currentType != CurrentType.Style) {
                throw new InvalidOperationException(StringExtensions.format(
                    "Cannot return the {0} component, because current state is '{1}'",
                    "Style", CurrentType.getAll().get(this.currentType)));
            }
            return this.style;
        }

        /**
         * Same rule for the color component; the message here quotes the raw tag byte.
         */
        public final BorderColor getColor() {
            if (this.currentType != CurrentType.Color) {
                throw new InvalidOperationException(
                    StringExtensions.format(
                        "Cannot return the {0} component, because current state is '{1}'",
                        "Color", this.currentType));
            }
            return this.color;
        }

        /**
         * Same rule for the thickness component; the message quotes the raw tag byte.
         */
        public final com.belvovio.editor.htmlcss.css.properties.TextDecorationThickness getThickness() {
            if (this.currentType != CurrentType.Thickness) {
                throw new InvalidOperationException(
                    StringExtensions.format(
                        "Cannot return the {0} component, because current state is '{1}'",
                        "Thickness", this.currentType));
            }
            return this.thickness;
        }

        /**
         * Copies the tag and the four field references into target; the referenced values are
         * shared between both containers.
         */
        public void copyTo(TextDecorationComponentContainer target) {
            target.currentType = this.currentType;
            target.line = this.line;
            target.style = this.style;
            target.color = this.color;
            target.thickness = this.thickness;
        }

        /**
         * Builds an empty container and overwrites all of its fields through copyTo; clone and
         * Clone both return this result.
         */
        public TextDecorationComponentContainer copy() {
            TextDecorationComponentContainer target = new TextDecorationComponentContainer();
            copyTo(target);
            return target;
        }

        @Override
        public Object clone() {
            return copy();
        }

        /**
         * Two containers match when the tag and all four fields are equal by
         * ObjectExtensions.equals, including fields that the tag marks as unused defaults.
         */
        private boolean matchesState(TextDecorationComponentContainer other) {
            return other.currentType == this.currentType &&
                ObjectExtensions.equals(other.line, this.line) &&
                ObjectExtensions.equals(other.style, this.style) &&
                ObjectExtensions.equals(other.color, this.color) &&
                ObjectExtensions.equals(other.thickness, this.thickness);
        }

        /**
         * Null is never equal, the same reference always is, and another container is compared
         * field by field; objects of other types are unequal.
         */
        @Override
        public boolean equals(Object obj) {

            if (ObjectExtensions.referenceEquals(null, obj))
                return false;

            if (ObjectExtensions.referenceEquals(this, obj))
                return true;

            if (obj instanceof TextDecorationComponentContainer)
                return matchesState((TextDecorationComponentContainer) obj);

            return false;
        }

        @Override
        public Object Clone() {
            return copy();
        }

        @Override
        public void CloneTo(Object obj) {
            copyTo((TextDecorationComponentContainer) obj);
        }
    }

    // Tries each component kind still allowed by the bit mask: 1 line, 2 style, 4 color, 8 thickness
    private static TextDecorationComponentContainer extractComponent(ComponentValueReader values, int components,
                                                                    ErrorList errors) {
        // A zero mask means no kinds are left to try, so an empty container is returned without
        // touching the reader.
        if (components == 0)
            return new TextDecorationComponentContainer();
        values.consumeWhitespace();
        // Reaching the declaration end adds an error carrying the mask value and no location, then
        // returns an empty container, which parseTextDecoration treats as the end of its component
        // list.
        if (values.isAtDeclarationEndOrImportant()) {
            errors.addError(
                new CssError(null,
                    StringExtensions.format(
                        "Cannot extract value component '{0}' because an EOF, semicolor (;) or !important flag was reached",
                        components)));
            return new TextDecorationComponentContainer();
        }
        // Line is tried first. Each attempt records the position and, on failure, rewinds by the
        // number of components read since then, so the next kind starts at the same component.
        if ((components & 0x01) == 0x01) {
            int cp = values.getCurrentPosition();
            // allowGlobalValue false lets the long-hand parser stop at the next component instead
            // of reporting it, and makes it reject CSS-wide keywords. Errors added by a failed
            // attempt stay in the list.
            TextDecorationLine tdl = parseTextDecorationLine(
                values,
                false,
                errors);
            if (tdl != null) {
                // toLineType takes the accumulated flags out of the parsed declaration for the
                // container.
                return new TextDecorationComponentContainer(tdl.toLineType());
            } else {
                values.rewind(values.getCurrentPosition() - cp);
            }
        }
        // Style is tried next, from the same start position.
        if ((components & 0x02) == 0x02) {
            int sr = values.getCurrentPosition();
            TextDecorationStyle tds = parseTextDecorationStyle(
                values,
                false,
                errors);
            if (tds != null) {
                return new TextDecorationComponentContainer(tds);
            } else {
                values.rewind(values.getCurrentPosition() - sr);
            }
        }
        // Color is tried third; the container stores the parsed color through BorderColor.ofColor.
        if ((components & 0x04) == 0x04) {
            int cr = values.getCurrentPosition();
            TextDecorationColor tdc = parseTextDecorationColor(
                values,
                false,
                errors);
            if (tdc != null) {
                return new TextDecorationComponentContainer(
                    BorderColor.ofColor(tdc.getColor()));
            } else {
                values.rewind(values.getCurrentPosition() - cr);
            }
        }
        // Thickness is tried last; the container stores the Length held by a copy of the parsed
        // declaration.
        if ((components & 0x08) == 0x08) {
            int tr = values.getCurrentPosition();
            TextDecorationThickness tdt =
                parseTextDecorationThickness(
                    values,
                    false,
                    errors);
            if (tdt != null) {
                return new TextDecorationComponentContainer(tdt.copy().getLength());
            } else {
                values.rewind(values.getCurrentPosition() - tr);
            }
        }
        // No kind in the mask matched; the reader is back at the component that follows the
        // whitespace skipped above.
        return new TextDecorationComponentContainer();
    }


    /**
     * Try to parse the text-decoration short-hand CSS declaration
     * @param values The value to parse
     * @param errors If there are errors, they are added to this parameter
     * @return Text decoration specific declaration
     */
    public static TextDecoration parseTextDecoration(
        ComponentValueReader values, ErrorList errors) {
        // Same empty-value check as the long-hand parsers.
        byte componentCount = values.consumeWhitespace();
        if (values.isAtDeclarationEndOrImportant()) {
            errors.addError(new CssError(values.current().getLocation(),
                StringExtensions.format(
                    "Value of 'text-decoration' short-hand CSS declaration is empty, it contains '{0}' whitespace(s), followed by the EOF, semicolon, or !important flag",
                    componentCount)));
            return null;
        }
        // The first component decides whether the value is a single-keyword form: one of the three
        // CSS-wide keywords, or "none", which maps to initialValue.
        ComponentValue clv = values.next();
        if (clv.getContentType() == 0 &&
            clv.getPreservedToken().getType() == 0) {
            TextDecoration tdc = null;
            String singleValue = ((IdentToken) clv.getPreservedToken()).getValue();
            if (StringExtensions.equals(singleValue, "inherit", (short) 5))
                tdc = TextDecoration.inheritState;
            else if (StringExtensions.equals(singleValue, "initial", (short) 5))
                tdc = TextDecoration.initialState;
            else if (StringExtensions.equals(singleValue, "unset", (short) 5))
                tdc = TextDecoration.unsetState;
            else if (StringExtensions.equals(singleValue, "none", (short) 5))
                tdc = TextDecoration.initialValue;
            // A single keyword must be the whole value; anything after it is an error.
            if (tdc != null) {
                values.consumeWhitespace();
                if (values.isAtDeclarationEndOrImportant()) return tdc;
                else {
                    errors.addError(new CssError(values.peekNext().getLocation(),
                        StringExtensions.format(
                            "'text-decoration' short-hand CSS declaration contains a valid single-component value '{0}', so it should be followed only with EOF, semicolon or !important flag, while actually is followed by the '{1}' entity",
                            tdc.getValue(), values.peekNext().getContentType())));
                    return null;
                }
            }
        }
        // Not a single keyword, so the reader steps back over the first component for
        // extractComponent to read again; this also happens when the first component was not an
        // ident.
        values.rewind(1);
        TextDecoration td =
            new TextDecoration();
        // cc is the bit mask of kinds still allowed (1 line, 2 style, 4 color, 8 thickness), so
        // each kind is taken at most once, in any order.
        int cc = 0x0F;
        // There are at most four passes, one per kind. For "underline dotted red", if each word is
        // accepted by its parser: pass 1 yields Line and cc becomes 0x0E; pass 2 yields Style and
        // cc becomes 0x0C; pass 3 yields Color and cc becomes 0x08; pass 4 hits the end, so
        // extractComponent adds its end-reached error and returns None, and td is returned.
        for (int i = 1; i <= 4; i++) {
            TextDecorationComponentContainer component = extractComponent(
                values,
                cc,
                errors);
            switch (component.getCurrentType()) {
                case CurrentType.None:
                    // A first component that matches no kind makes the whole value invalid.
                    if (i == 1) {
                        return null;
                    }
                    // A later miss ends the loop and returns what was collected; the trailing
                    // check after the loop is not reached on this path.
                    return td;
                case CurrentType.Line:
                    td.setLine(component.getLine());
                    // Clearing the bit stops extractComponent from trying line again, so a second
                    // line group must match another kind or end the value.
                    cc = (cc & (~0x0001));
                    break;
                case CurrentType.Style:
                    td.setStyle(component.getStyle());
                    cc = (cc & (~0x0002));
                    break;
                case CurrentType.Color:
                    td.setColor(component.getColor());
                    cc = (cc & (~0x0004));
                    break;
                case CurrentType.Thickness:
                    td.setThickness(component.getThickness());
                    cc = (cc & (~0x0008));
                    break;
                // currentType is only ever set by the constructors or copied by copyTo, so the
                // tags 0 to 4 are all handled above; this branch covers any other byte.
                default:
                    throw new InvalidOperationException(StringExtensions.format(
                        "Internal error - Unknown value '{0}' ('{1}') of the '{2}' enumeration in the '{3}'",
                        component.getCurrentType(), component.getCurrentType() & 0xFF,
                        "TextDecorationComponentContainer.CurrentType",
                        "TextDecorationRecognizer.TryParseTextDecoration"));
            }
        }
        // After four components, anything still present before the declaration end is an error.
        values.consumeWhitespace();
        if (!values.isAtDeclarationEndOrImportant()) {
            errors.addError(new CssError(values.peekNext().getLocation(),
                StringExtensions.format(
                    "'text-decoration' short-hand CSS declaration contains a valid value '{0}', so it should be followed only with EOF, semicolon or !important flag, while actually is followed by the '{1}' entity",
                    td.getValue(), values.peekNext().getContentType())));
            return null;
        }
        return td;
    }
}
