package com.belvovio.editor.htmlcss.css.alignitems;

import com.belvovio.editor.htmlcss.css.datatypes.Length;
import com.belvovio.editor.htmlcss.css.tokens.DimensionToken;
import com.belvovio.editor.htmlcss.css.tokens.IdentToken;
import com.belvovio.editor.htmlcss.css.tokens.NumberToken;
import com.belvovio.editor.htmlcss.css.tokens.PercentageToken;
import com.belvovio.editor.htmlcss.css.colors.Color2;
import com.belvovio.editor.htmlcss.css.parser.CssComponent;
import com.belvovio.editor.htmlcss.css.parser.CssComponentStream;
import com.belvovio.editor.htmlcss.css.properties.TextDecorationLineType;
import com.belvovio.editor.htmlcss.css.properties.TextDecorationThicknessValue;
import com.belvovio.editor.htmlcss.css.specificdeclarations.textdecoration.TextDecorationColor;
import com.belvovio.editor.htmlcss.css.specificdeclarations.textdecoration.TextDecorationLine;
import com.belvovio.editor.htmlcss.css.specificdeclarations.textdecoration.TextDecorationShorthand;
import com.belvovio.editor.htmlcss.css.specificdeclarations.textdecoration.TextDecorationStyle;
import com.belvovio.editor.htmlcss.css.specificdeclarations.textdecoration.TextDecorationThickness;
import com.belvovio.editor.htmlcss.errors.CssError;
import com.belvovio.editor.htmlcss.errors.CssErrorCollection;
import com.belvovio.editor.internal.c.a.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Struct;

import java.util.HashMap;
import java.util.Map;

/**
 * Parser from the Css Components to Css declaration objects 'text-decoration-line', 'text-decoration-style', 'text-decoration-thickness', and 'text-decoration-color' and short-hand 'text-decoration'
 */
public class TextDecorationParser {
    /**
     * Parser for the 'text-decoration-style' CSS declaration
     * <p>
     * Valid property value should consist of a first Preserved Token of 'Ident' Type, second can be only White Space.
     * Global values can be pick (and optionally only together with):
     * - 'initial'         -------
     * - 'inherit'         ---------- | EOF | ; | !Important flag ...
     * - 'unset'           -------
     * Any other keyword recognized by the TextDecorationStyle can go with EOF, !Important or semicolon.
     * If something else goes after the first valid single component while allowGlobalValue is set, the parser reports an error and returns null.
     * @param arr Array of CSS Components to parse
     * @param allowGlobalValue Value flag, which allow to use Global Values in the declarations
     * @param errors CSS Error Collection to describe occured errors in the parser
     * @return TextDecorationStyle object or null when parsing was failed
     */
    public static TextDecorationStyle parseStyle(CssComponentStream arr, boolean allowGlobalValue, CssErrorCollection errors) {
        byte wsCount = arr.skipWhitespaceCount();
        // hasImportantFlag is true at EOF, a semicolon or !important, so a value that is empty or
        // only whitespace is rejected here. wsCount is used only in the message.
        if (arr.hasImportantFlag()) {
            errors.add(new CssError(arr.getCurrent().getPosition(), StringExtensions.format("Value of 'text-decoration-style' CSS declaration is empty, it contains '{0}' whitespace(s), followed by the EOF, semicolon, or !important flag", wsCount)));
            return null;
        }

        CssComponent tmpComponent = arr.readNext();

        // Kind 0 is the preserved-token kind named in the message. Any other kind is rejected
        // before the token is cast.
        if (tmpComponent.getKind() != 0) {
            errors.add(new CssError(tmpComponent.getPosition(), StringExtensions.format("Value of 'text-decoration-style' CSS declaration should be only a Preserved token, while actually is '{0}'", tmpComponent.getKind())));
            return null;
        }

        TextDecorationStyle tmpStyle = new TextDecorationStyle();
        if (tmpComponent.getToken().getType() == 0) // if first component is ident it should be a keyword
        {
            String tmpString = ((IdentToken) tmpComponent.getToken()).getValue();

            if (StringExtensions.equals("inherit", tmpString))
                tmpStyle = TextDecorationStyle.INHERIT;
            else if (StringExtensions.equals("initial", tmpString))
                tmpStyle = TextDecorationStyle.INITIAL;
            else if (StringExtensions.equals("unset", tmpString))
                tmpStyle = TextDecorationStyle.UNSET;
            else
                tmpStyle = TextDecorationStyle.tryFromKeyword(tmpString);

            // tryFromKeyword may return null, so null is tested before isGlobal. An unknown
            // keyword falls through to the error below.
            if (tmpStyle != null && tmpStyle.isGlobal() && !allowGlobalValue) { // check if recognized keyword is a Globar Value.
                errors.add(new CssError(tmpComponent.getPosition(), StringExtensions.format("'text-decoration-style' CSS declaration has a global value '{0}', while it is prohibited by the current settings", tmpStyle.getValue())));
                return null;
            }
            if (tmpStyle == null) {
                errors.add(new CssError(tmpComponent.getPosition(), StringExtensions.format("Value of the 'text-decoration-style' CSS declaration starts with Preserved Ident token, but its value '{0}' is invalid", tmpString)));
                return null;
            }
            // Last component check: only WS?
            wsCount = arr.skipWhitespaceCount();
            boolean isImportant = arr.hasImportantFlag();

            // If the stream does not end here while allowGlobalValue is set, THEN we have any trash at the end => invalid
            if (!(isImportant || !(!isImportant && allowGlobalValue))) {
                errors.add(new CssError(arr.peekFirst().getPosition(), StringExtensions.format("'text-decoration-style' CSS declaration contains a valid value '{0}', but it should be followed only with EOF, semicolon or !important flag, while actually is followed by the '{1}' entity", tmpStyle.getValue(), arr.peekFirst().getKind())));
                return null;
            }
            return tmpStyle;

        } else {
            errors.add(new CssError(tmpComponent.getPosition(), StringExtensions.format("Value of 'text-decoration-style' CSS declaration should start with Perserved Ident token, while actually is '{0}' token with '{1}' value", tmpComponent.getToken().getType(), tmpComponent.getToken().toString())));
            return null;
        }
    }

    /**
     * Parser for the 'text-decoration-thickness' CSS declaration
     * <p>
     * Valid property value should consist of a first Preserved Token of 'Ident', 'Percentage', 'Number' or 'Dimension' Types, second can be only White Space.
     * <p>
     * Global values can be pick (and optionally only together with):
     * - 'initial'         -------
     * - 'inherit'         ---------- | EOF | ; | !Important flag ...
     * - 'unset'           -------
     * <p>
     * Any other valid or invalid value can go with EOF, !Important or semicolon:
     * - non-negative 'length' with a known unit, or unitless zero   -------
     * - non-negative 'percentage'                                 ---------- | EOF | ; | !Important flag ...
     * - 'from-font'                                               -------
     * - 'auto'                                                    -------
     * <p>
     * If something else goes after the first valid single component while allowGlobalValue is set, the parser reports an error and returns null.
     * @param arr Array of CSS Components to parse
     * @param allowGlobalValue Value flag, which allow to use Global Values in the declarations
     * @param errors CSS Error Collection to describe occured errors in the parser
     * @return TextDecorationThickness object or null when parsing was failed
     */
    public static TextDecorationThickness parseThickness(CssComponentStream arr, boolean allowGlobalValue, CssErrorCollection errors) {
        byte wsCount = arr.skipWhitespaceCount();
        // Whitespace-only or missing value: nothing can be parsed.
        if (arr.hasImportantFlag()) {
            errors.add(new CssError(arr.getCurrent().getPosition(), StringExtensions.format("Value of 'text-decoration-thickness' CSS declaration is empty, it contains '{0}' whitespace(s), followed by the EOF, semicolon, or !important flag", wsCount)));
            return null;
        }

        CssComponent tmpComponent = arr.readNext();

        if (tmpComponent.getKind() != 0) {
            errors.add(new CssError(tmpComponent.getPosition(), StringExtensions.format("Value of 'text-decoration-thickness' CSS declaration should be only a Preserved token, while actually is '{0}'", tmpComponent.getKind())));
            return null;
        }

        TextDecorationThickness tmpThickness = new TextDecorationThickness();
        if (tmpComponent.getToken().getType() == 0) // if first component is Ident
        {
            String tmpString = ((IdentToken) tmpComponent.getToken()).getValue();

            if (StringExtensions.equals("inherit", tmpString))
                tmpThickness = TextDecorationThickness.INHERIT;
            else if (StringExtensions.equals("initial", tmpString))
                tmpThickness = TextDecorationThickness.INITIAL;
            else if (StringExtensions.equals("unset", tmpString))
                tmpThickness = TextDecorationThickness.UNSET;
            else if (StringExtensions.equals(tmpString, TextDecorationThicknessValue.AUTO.getValue(), (short) 5 /* StringComparison.OrdinalIgnoreCase */))
                tmpThickness = TextDecorationThickness.fromValue(TextDecorationThicknessValue.AUTO);
            else if (StringExtensions.equals(tmpString, TextDecorationThicknessValue.FROM_FONT.getValue(), (short) 5 /* StringComparison.OrdinalIgnoreCase */))
                tmpThickness = TextDecorationThickness.fromValue(TextDecorationThicknessValue.FROM_FONT);
            else {
                errors.add(new CssError(tmpComponent.getPosition(), StringExtensions.format("Value of the 'text-decoration-thickness' CSS declaration starts with Preserved Ident token, but its value '{0}' is invalid", tmpString)));
                return null;
            }
            // Only inherit, initial and unset are global. auto and from-font pass this check
            // regardless of allowGlobalValue.
            if (tmpThickness.isGlobal() && !allowGlobalValue) { // check if recognized Global Value keyword is prohibited by the parser
                errors.add(new CssError(tmpComponent.getPosition(), StringExtensions.format("'text-decoration-thickness' CSS declaration has a global value '{0}', while it is prohibited by the current settings", tmpThickness.getValue())));
                return null;
            }
        } else if (tmpComponent.getToken().getType() == 10) { // if first component is Preserved Percentage token
            PercentageToken tmpPercentage = (PercentageToken) tmpComponent.getToken();
            // Only sign 3 (negative) is refused, so 0% and positive percentages pass.
            if (tmpPercentage.getNumber().getSign() == 3 /* NumericSign.Negative */) // check if numerical value is <0
            {
                errors.add(new CssError(tmpComponent.getPosition(), StringExtensions.format("Value of 'text-decoration-thickness' CSS declaration starts with Preserved Persentage token, but its numeric value '{0}' is negative, which is prohibited", tmpPercentage.toString())));
                return null;
            } else {
                // For "50%" this builds a Length of 50 with unit 15, the percentage unit.
                tmpThickness = TextDecorationThickness.fromValue(TextDecorationThicknessValue.ofLength(Length.fromValueWithUnit(tmpPercentage.getNumber(), 15 /* LengthUnit.Percentage */).Clone()));
            }
        } else if (tmpComponent.getToken().getType() == 11) // if first component is Preserved Dimension token
        {
            DimensionToken tmpDimension = (DimensionToken) tmpComponent.getToken();
            if (tmpDimension.getNumber().getSign() == 3) // check if numerical value is <0
            {
                errors.add(new CssError(tmpComponent.getPosition(), StringExtensions.format("Value of 'text-decoration-thickness' CSS declaration starts with Preserved Dimension token, but its numeric value '{0}' is negative, which is prohibited", tmpDimension.toString())));
                return null;
            } else {
                // A unit result of 0 means the unit name was not recognized, and the dimension is
                // rejected.
                int tmpUnitName = Length.getUnitFromName(tmpDimension.getUnitName());
                if (tmpUnitName == 0) {
                    errors.add(new CssError(tmpComponent.getPosition(), StringExtensions.format("Value of 'text-decoration-thickness' CSS declaration starts with Preserved Dimension token '{0}', but its unit name '{1}' is invalid", tmpDimension.toString(), tmpDimension.getUnitName())));
                    return null;
                } else {
                    // For "2px" this builds a Length of 2 with the unit code that getUnitFromName
                    // returns for "px".
                    tmpThickness = TextDecorationThickness.fromValue(TextDecorationThicknessValue.ofLength(Length.fromValueWithUnit(tmpDimension.getNumber().getNumericValue(), tmpUnitName).Clone()));
                }
            }
        } else if (tmpComponent.getToken().getType() == 9) // if first component is Preserved Number token
        {
            NumberToken tmpNumber = (NumberToken) tmpComponent.getToken();
            // A bare number is accepted only as zero: "0" becomes UnitlessZero, while "2" is
            // rejected.
            if (!tmpNumber.getNumber().isZero()) // if number is non-zero => error
            {
                errors.add(new CssError(tmpComponent.getPosition(), StringExtensions.format("Value of 'text-decoration-thickness' CSS declaration starts with Preserved Number token, but is has a non-zero value '{0}', which is prohibited", tmpNumber.toString())));
                return null;
            }
            tmpThickness = TextDecorationThickness.fromValue(TextDecorationThicknessValue.ofLength(Length.UnitlessZero.Clone()));
        } else {
            errors.add(new CssError(tmpComponent.getPosition(), StringExtensions.format("Value of 'text-decoration-thickness' CSS declaration should start with Perserved Ident, Persentage, Dimension, or Number token, while actually it starts with '{0}' token with '{1}' value", tmpComponent.getToken().getType(), tmpComponent.getToken().toString())));
            return null;
        }

        // Last component check: only WS?
        wsCount = arr.skipWhitespaceCount();
        boolean isImportant = arr.hasImportantFlag();
        // The condition reduces to "!isImportant && allowGlobalValue", so trailing components are
        // an error only when allowGlobalValue is true. With false, which is how extractComponent
        // calls it, the value is returned and whatever follows stays unread in the stream for the
        // next subcomponent parser.
        if (!(isImportant || !(!isImportant && allowGlobalValue))) {
            errors.add(new CssError(arr.peekFirst().getPosition(), StringExtensions.format("'text-decoration-thickness' CSS declaration contains a valid value '{0}', but it should be followed only with EOF, semicolon or !important flag, while actually is followed by the '{1}' entity", tmpThickness.getValue(), arr.peekFirst().getKind())));
            return null;
        }
        return tmpThickness;
    }

    /**
     * Parser for the 'texr-decoration-line' CSS declaration
     * <p>
     * Valid property value should consist of Preserved Tokens of 'Ident' Type, separated only by White Space.
     * Global values can be pick (and optionally only together with):
     * - 'initial'         -------
     * - 'inherit'         ---------- | EOF | ; | !Important flag ...
     * - 'unset'           -------
     * Any other valid or invalid value can go with EOF, !Important or semicolon:
     * - 'none' as a single component                       -------
     * - one to three different line type keywords          ---------------- | EOF | ; | !Important flag ...
     * If something else goes after the valid components while allowGlobalValue is set, the parser reports an error and returns null.
     * @param arr Array of CSS Components to parse
     * @param allowGlobalValue Value flag, which allow to use Global Values in the declarations
     * @param errors CSS Error Collection to describe occured errors in the parser
     * @return TextDecorationLine object or null when parsing was failed
     */
    public static TextDecorationLine parseLine(CssComponentStream arr, boolean allowGlobalValue, CssErrorCollection errors) {
        byte wsCount = arr.skipWhitespaceCount();
        if (arr.hasImportantFlag()) {
            errors.add(new CssError(arr.getCurrent().getPosition(), StringExtensions.format("Value of 'text-decoration-line' CSS declaration is empty, it contains '{0}' whitespace(s), followed by the EOF, semicolon, or !important flag", wsCount)));
            return null;
        }

        CssComponent tmpComponent = arr.readNext();

        if (tmpComponent.getKind() != 0) {
            errors.add(new CssError(tmpComponent.getPosition(), StringExtensions.format("Value of 'text-decoration-line' CSS declaration should be only a Preserved token, while actually is '{0}' entity", tmpComponent.getKind())));
            return null;
        }

        if (tmpComponent.getToken().getType() != 0) {
            errors.add(new CssError(tmpComponent.getPosition(), StringExtensions.format("Value of 'text-decoration-line' CSS declaration should be only a Preserved Ident token, while actually is '{0}' token with '{1}' value", tmpComponent.getToken().getType(), tmpComponent.getToken().toString())));
            return null;
        }

        TextDecorationLine tmpLine = new TextDecorationLine();
        TextDecorationLineType tmpLineType = TextDecorationLineType.None;
        String tmpString = ((IdentToken) tmpComponent.getToken()).getValue();

        if (StringExtensions.equals("inherit", tmpString, (short) 5 /* StringComparison.OrdinalIgnoreCase */))
            tmpLine = TextDecorationLine.INHERIT;
        else if (StringExtensions.equals("initial", tmpString, (short) 5 /* StringComparison.OrdinalIgnoreCase */))
            tmpLine = TextDecorationLine.INITIAL;
        else if (StringExtensions.equals("unset", tmpString, (short) 5 /* StringComparison.OrdinalIgnoreCase */))
            tmpLine = TextDecorationLine.UNSET;
        else {
            TextDecorationLineType[] tmpValues = {new TextDecorationLineType()};

            boolean isParsed = TextDecorationLineType.tryParse(tmpString, tmpValues);

            TextDecorationLineType tmpParsedType = tmpValues[0];
            if (isParsed) {
                // tmpLineType starts as None, so this yields the parsed flag alone. It is kept
                // separately from tmpLine for the 'none' check and for combining with later flags.
                tmpLineType = TextDecorationLineType.op_Addition(tmpLineType, tmpParsedType);
                tmpLine = TextDecorationLine.fromLineType(tmpLineType);
            } else {
                errors.add(new CssError(tmpComponent.getPosition(), StringExtensions.format("Value of the 'text-decoration-line' CSS declaration starts with Preserved Ident token, but its value '{0}' is invalid", tmpString)));
                return null;
            }
        }
        // Global line values are accepted only alone. The trailing check below applies whenever
        // globals are allowed at all.
        if (tmpLine.isGlobal()) {
            if (allowGlobalValue) {
                // Since a first component is a valid Global Value token, there must be no followed entities but of EOF or ; or !Important flag
                wsCount = arr.skipWhitespaceCount();
                if (arr.hasImportantFlag())
                    return tmpLine;
                else {
                    errors.add(new CssError(arr.peekFirst().getPosition(), StringExtensions.format("'text-decoration-line' CSS declaration contains a valid Global value '{0}', but it should be followed only with EOF, semicolon or !important flag, while actually is followed by the '{1}' entity", tmpLine.getValue(), arr.peekFirst().getKind())));
                    return null;
                }
            } else {
                errors.add(new CssError(tmpComponent.getPosition(), StringExtensions.format("'text-decoration-line' CSS declaration has a global value '{0}', while it is prohibited by the current settings", tmpLine.getValue())));
                return null;
            }
        } else {
            // IF the first component is not a Global value, following whitespaces just skipped
            wsCount = arr.skipWhitespaceCount();
            if (arr.hasImportantFlag())
                return tmpLine;
            // IF first keyword was assigned as a TextDecorationLineType.None
            if (tmpLineType.isInitial() && !arr.hasImportantFlag()) {
                // MUST be only a single component of None:
                if (allowGlobalValue) {
                    errors.add(new CssError(arr.peekFirst().getPosition(), StringExtensions.format("'text-decoration-line' CSS declaration contains a valid value 'none', so it should be followed only with EOF, semicolon or !important flag, while actually is followed by the '{0}' entity", arr.peekFirst().getKind())));
                    return null;
                }
                return tmpLine;
            }
            // From here on every read component must be put back with stepBack(1) on the
            // non-strict return paths. Otherwise the shorthand loses it.
            CssComponent secondComponent = arr.readNext();

            if (secondComponent.getKind() != 0) {
                if (allowGlobalValue) {
                    errors.add(new CssError(secondComponent.getPosition(), StringExtensions.format("Second component of the value of 'text-decoration-line' CSS declaration, which follows a first valid Ident token '{0}', should be only a Preserved Ident token, while actually is '{1}' entity", tmpString, secondComponent.getKind())));
                    return null;
                }
                // In non-strict mode the unexpected component is put back, and the one or more
                // flags read so far are returned, so the shorthand can offer that component to the
                // other subcomponent parsers.
                arr.stepBack(1);
                return tmpLine;
            }
            if (secondComponent.getToken().getType() != 0) {
                if (allowGlobalValue) {
                    errors.add(new CssError(secondComponent.getPosition(), StringExtensions.format("Second component of the value of 'text-decoration-line' CSS declaration, which follows a first valid Ident token '{0}', should be only a Preserved Ident token, while actually is a '{1}' token with '{2}' value", tmpString, secondComponent.getToken().getType(), secondComponent.getToken().toString())));
                    return null;
                }
                arr.stepBack(1);
                return tmpLine;
            }
            // Try to convert to a valid string and if failed the next is invalid, or, if succeeded,
            // THEN the next component is a valid single Component, so next are checked:
            String tmpSecondString = ((IdentToken) secondComponent.getToken()).getValue();

            TextDecorationLineType[] tmpSecondValues = {new TextDecorationLineType()};

            boolean isSecondParsed = TextDecorationLineType.tryParse(tmpSecondString, tmpSecondValues);

            TextDecorationLineType tmpSecondLineType = tmpSecondValues[0];
            if (!isSecondParsed) {
                if (allowGlobalValue) {
                    errors.add(new CssError(secondComponent.getPosition(), StringExtensions.format("Second component of the value of 'text-decoration-line' CSS declaration, which follows a first valid Preserved Ident token '{0}', is a Preserved Ident token, but its value '{1}' is invalid", tmpString, tmpSecondString)));
                    return null;
                } else {
                    // An ident that is not a line keyword is handed back rather than rejected when
                    // allowGlobalValue is false. This lets a keyword meant for another
                    // subcomponent follow a line flag inside the shorthand.
                    arr.stepBack(1);
                    return tmpLine;
                }
            }
            // IF the secondComponent Types were parsed, that's fine. But it cannot be None after the first flag
            if (tmpSecondLineType.isInitial()) {
                if (allowGlobalValue) {
                    errors.add(new CssError(secondComponent.getPosition(), StringExtensions.format("Second component of the value of 'text-decoration-line' CSS declaration, which follows a first valid Preserved Ident token '{0}', is a Preserved Ident token with a value 'none', but it is invalid after the first flag is present before", tmpString)));
                    return null;
                } else return tmpLine;
            }

            // If the second flag repeats the first one, the subtraction yields None: that's an error when allowGlobalValue is set,
            // OTHERWISE the parser stops and ignores the next flag
            if (TextDecorationLineType.op_Equality(TextDecorationLineType.op_Subtraction(tmpLineType, tmpSecondLineType), TextDecorationLineType.None)) {
                if (allowGlobalValue) {
                    errors.add(new CssError(secondComponent.getPosition(), StringExtensions.format("Second component of the value of 'text-decoration-line' CSS declaration, which follows a first valid Preserved Ident token '{0}', is a Preserved Ident token with a value '{1}', but it is invalid after the exact first flag is present before", tmpString, tmpSecondString)));
                    return null;
                } else return tmpLine;
            }
            // The second flag differs from the first one, so both are combined
            TextDecorationLineType tmpTwoLineTypes = TextDecorationLineType.op_Addition(tmpLineType, tmpSecondLineType);
            tmpLine = TextDecorationLine.fromLineType(tmpTwoLineTypes);
            // GET THE THIRD COMPONENT, check if it is TextDecorationLineType.None => error
            wsCount = arr.skipWhitespaceCount();
            // Two distinct flags followed by EOF, semicolon or !important form a complete value.
            if (arr.hasImportantFlag())
                return tmpLine;
            CssComponent thirdComponent = arr.readNext();

            if (thirdComponent.getKind() != 0) {
                if (allowGlobalValue) {
                    errors.add(new CssError(thirdComponent.getPosition(), StringExtensions.format("Third component of the value of 'text-decoration-line' CSS declaration, which value starts from '{0}', should be only a Preserved Ident token, while actually is '{1}' entity", tmpTwoLineTypes.getValue(), thirdComponent.getKind())));
                    return null;
                }
                arr.stepBack(1);
                return tmpLine;
            }
            if (thirdComponent.getToken().getType() != 0) {
                if (allowGlobalValue) {
                    errors.add(new CssError(thirdComponent.getPosition(), StringExtensions.format("Third component of the value of 'text-decoration-line' CSS declaration, which value starts from '{0}'', should be only a Preserved Ident token, while actually is a '{1}' token with '{2}' value", tmpTwoLineTypes.getValue(), thirdComponent.getToken().getType(), thirdComponent.getToken().toString())));
                    return null;
                }
                arr.stepBack(1);
                return tmpLine;
            }

            // Try to convert to a valid string and if failed the next is invalid, or, if succeeded,
            // THEN the next component is a valid single Component, so next are checked:
            String tmpThirdString = ((IdentToken) thirdComponent.getToken()).getValue();

            TextDecorationLineType[] tmpThirdValues = {new TextDecorationLineType()};

            boolean isThirdParsed = TextDecorationLineType.tryParse(tmpThirdString, tmpThirdValues);

            TextDecorationLineType tmpThirdLineType = tmpThirdValues[0];
            if (!isThirdParsed) {
                if (allowGlobalValue) {
                    errors.add(new CssError(thirdComponent.getPosition(), StringExtensions.format("Third component of the value of 'text-decoration-line' CSS declaration, which value starts from '{0}', is a Preserved Ident token, but its value '{1}' is invalid", tmpTwoLineTypes.getValue(), tmpThirdString)));
                    return null;
                } else {
                    arr.stepBack(1);
                    return tmpLine;
                }
            }

            // IF the thirdComponent Types were parsed, that's fine. But it cannot be None after the first and second flags
            if (tmpThirdLineType.isInitial()) {
                if (allowGlobalValue) {
                    errors.add(new CssError(thirdComponent.getPosition(), StringExtensions.format("Third component of the value of 'text-decoration-line' CSS declaration, which value starts from '{0}', is a Preserved Ident token with a value 'none', but it is invalid after the first and second flags are present before", tmpTwoLineTypes.getValue())));
                    return null;
                } else return tmpLine;
            } else {
                if (TextDecorationLineType.op_Equality(TextDecorationLineType.op_Division(tmpTwoLineTypes, tmpThirdLineType), tmpThirdLineType)) {
                    if (allowGlobalValue) {
                        errors.add(new CssError(thirdComponent.getPosition(), StringExtensions.format("Third component of the value of 'text-decoration-line' CSS declaration, which value starts from '{0}', is a Preserved Ident token with a value '{1}', but it is invalid after the exact flag is already present before", tmpTwoLineTypes.getValue(), tmpThirdLineType.getValue())));
                        return null;
                    } else return tmpLine;
                } else {
                    tmpLineType = TextDecorationLineType.op_Addition(tmpTwoLineTypes, tmpThirdLineType);
                    tmpLine = TextDecorationLine.fromLineType(tmpLineType);
                }
            }
            // All three flags were read. Only the end-of-value check remains, and it is enforced
            // as in the other parsers, that is, only in strict mode.
            wsCount = arr.skipWhitespaceCount();
            boolean isImportant = arr.hasImportantFlag();
            // Same rule as in parseThickness: trailing components fail only in strict mode.
            if (!(isImportant || !(!isImportant && allowGlobalValue))) {
                errors.add(new CssError(arr.peekFirst().getPosition(), StringExtensions.format("'text-decoration-line' CSS declaration contains a valid value '{0}', so it should be followed only with EOF, semicolon or !important flag, while actually is followed by the '{1}' entity", tmpLineType.getValue(), arr.peekFirst().getKind())));
                return null;
            }
            return tmpLine;
        }
    }

    /**
     * Parser for the 'texr-decoration-color' CSS declaration
     * <p>
     * Global values can be pick:
     * - 'initial'
     * - 'inherit'
     * - 'unset'
     * Any other value is parsed as a color and can go with EOF, !Important or semicolon.
     * If something else goes after the color while allowGlobalValue is set, the parser reports an error and returns null.
     * @param arr Array of CSS Components to parse
     * @param allowGlobalValue Value flag, which allow to use Global Values in the declarations
     * @param errors CSS Error Collection to describe occured errors in the parser
     * @return TextDecorationColor object or null when parsing was failed
     */
    public static TextDecorationColor parseColor(CssComponentStream arr, boolean allowGlobalValue, CssErrorCollection errors) {
        byte wsCount = arr.skipWhitespaceCount();
        if (arr.hasImportantFlag()) {
            errors.add(new CssError(arr.getCurrent().getPosition(), StringExtensions.format("Value of 'text-decoration-color' CSS declaration is empty, it contains '{0}' whitespace(s), followed by the EOF, semicolon, or !important flag", wsCount)));
            return null;
        }

        TextDecorationColor tmpGlobalValue = null;
        CssComponent tmpComponent = arr.readNext();

        // Only a preserved ident can be a global keyword. Any other first component falls through
        // to color parsing after stepping back.
        if (tmpComponent.getKind() == 0 && tmpComponent.getToken().getType() == 0) { // if first component is ident
            String tmpString = ((IdentToken) tmpComponent.getToken()).getValue();

            if (StringExtensions.equals("inherit", tmpString, (short) 5 /* StringComparison.OrdinalIgnoreCase */))
                tmpGlobalValue = TextDecorationColor.INHERIT;
            else if (StringExtensions.equals("initial", tmpString, (short) 5 /* StringComparison.OrdinalIgnoreCase */))
                tmpGlobalValue = TextDecorationColor.INITIAL;
            else if (StringExtensions.equals("unset", tmpString, (short) 5 /* StringComparison.OrdinalIgnoreCase */))
                tmpGlobalValue = TextDecorationColor.UNSET;
        }
        if (tmpGlobalValue != null) // if first component is a valid Global Value token
        {
            // An accepted global color value is returned without looking at the components that
            // follow it.
            if (allowGlobalValue)
                return tmpGlobalValue;
            else {
                errors.add(new CssError(tmpComponent.getPosition(), StringExtensions.format("'text-decoration-color' CSS declaration has a global value '{0}', while it is prohibited by the current settings", tmpGlobalValue.getValue())));
                return null;
            }
        } else {
            // readNext consumed the first component, and ColorParser has to read it again from the
            // start.
            arr.stepBack(1); // Step back to the first component
            Color2 tmpColor = ColorParser.parse(arr, errors); // Parse the color through the shared Color Parser
            // A null color is passed through unchanged; nothing is added to errors here.
            if (tmpColor == null)
                return null;
            TextDecorationColor tmpDecl = TextDecorationColor.fromColor(tmpColor);
            // Last component check: only WS?
            wsCount = arr.skipWhitespaceCount();
            boolean isImportant = arr.hasImportantFlag();
            // As in parseThickness, following components are an error only when allowGlobalValue
            // is true. Otherwise they are left for the shorthand parser.
            if (!(isImportant || !(!isImportant && allowGlobalValue))) {
                errors.add(new CssError(arr.peekFirst().getPosition(), StringExtensions.format("'text-decoration-color' CSS declaration contains a valid value '{0}', so it should be followed only with EOF, semicolon or !important flag, while actually is followed by the '{1}' entity", tmpColor.toString(), arr.peekFirst().getKind())));
                return null;
            }
            return tmpDecl;
        }
    }

    // componentsLeft is a bit mask of still expected components: 1 - line, 2 - style, 4 - color, 8 - thickness
    private static ComponentContainer extractComponent(CssComponentStream arr, int componentsLeft, CssErrorCollection errors) {
        if (componentsLeft == 0)
            return new ComponentContainer();

        // Parsers are tried in the fixed order line, style, color, thickness, and the first one
        // that returns non-null wins. Reordering these blocks changes which subcomponent claims a
        // token that more than one parser would accept. Errors added by a rejected attempt stay in
        // errors even when a later attempt succeeds.
        arr.skipWhitespaceCount();
        // IS eof or ';' or !important occured?
        if (arr.hasImportantFlag()) {
            // No position is given because no component was read at this point.
            errors.add(new CssError(null, StringExtensions.format("Cannot extract value component '{0}' because an EOF, semicolor (;) or !important flag was reached", componentsLeft)));
            return new ComponentContainer();
        }

        // Try to parse the Line Type when it is expected
        if ((componentsLeft & 1) == 1) {
            // The position is saved so a failed attempt can be undone. A parse* call may skip
            // whitespace and read one or more components before rejecting. Stepping back by the
            // difference puts the stream where this attempt began, so the next parser sees the
            // same first component.
            int arrIndex = arr.getCurrentPosition(); // backup current stream state
            TextDecorationLine tmpLine = parseLine(arr, false, errors);
            if (tmpLine != null)
                return new ComponentContainer(tmpLine.getLineType());
            // Erroneous? reset the stream and go further to the next component extraction
            arr.stepBack(arr.getCurrentPosition() - arrIndex);
        }

        // Try to parse the Style when it is expected
        if ((componentsLeft & 2) == 2) {
            int arrIndex = arr.getCurrentPosition(); // backup current stream state
            TextDecorationStyle tmpStyle = parseStyle(arr, false, errors);
            if (tmpStyle != null)
                return new ComponentContainer((TextDecorationStyle) tmpStyle);
            // Erroneous? reset the stream and go further to the next component extraction
            arr.stepBack(arr.getCurrentPosition() - arrIndex);
        }

        // Try to parse the Color when it is expected
        if ((componentsLeft & 4) == 4) {
            int arrIndex = arr.getCurrentPosition(); // backup current stream state
            TextDecorationColor tmpColor = parseColor(arr, false, errors);
            if (tmpColor != null)
                return new ComponentContainer(Color2.fromColor(((TextDecorationColor) tmpColor).getColor()));
            // Erroneous? reset the stream and go further to Thickness component extraction
            arr.stepBack(arr.getCurrentPosition() - arrIndex);
        }

        // Try to parse the Thickness when it is expected
        if ((componentsLeft & 8) == 8) {
            int arrIndex = arr.getCurrentPosition(); // backup current stream state
            TextDecorationThickness tmpThickness = parseThickness(arr, false, errors);
            if (tmpThickness != null)
                return new ComponentContainer(((TextDecorationThickness) tmpThickness).getThickness());
            // Erroneous? reset the stream
            arr.stepBack(arr.getCurrentPosition() - arrIndex);
        }
        return new ComponentContainer();
    }

    /**
     * Parser for the 'texr-decoration' CSS shorthand declaration
     * <p>
     * Global values can be pick (and optionally only together with):
     * - 'initial'         -------
     * - 'inherit'         ---------- | EOF | ; | !Important flag ...
     * - 'unset'           -------
     * Or as a single component:
     * - 'none'
     * Main valid property combination sequence includes 4 subcomponents, while you can both leave them absent and specify in any random order
     * - (TextDecorationThickness)(TextDecorationColor)(TextDecorationLine)(TextDecorationStyle)
     * If there is no any component left but not EOF or !Importand, the parser reports an error and returns null.
     * @param arr Array of CSS Components to parse
     * @param errors CSS Error Collection to describe occured errors in the parser
     * @return TextDecorationShorthand object or null when parsing was failed
     */
    public static TextDecorationShorthand parseShorthand(CssComponentStream arr, CssErrorCollection errors) {
        byte wsCount = arr.skipWhitespaceCount();
        if (arr.hasImportantFlag()) {
            errors.add(new CssError(arr.getCurrent().getPosition(), StringExtensions.format("Value of 'text-decoration' short-hand CSS declaration is empty, it contains '{0}' whitespace(s), followed by the EOF, semicolon, or !important flag", wsCount)));
            return null;
        }

        CssComponent tmpComponent = arr.readNext();

        // 'none' is recognized only for the shorthand as a whole. Like the global keywords it must
        // be the only component.
        if (tmpComponent.getKind() == 0 && tmpComponent.getToken().getType() == 0) { // if first component is ident
            TextDecorationShorthand tmpGlobalValue = null;
            String tmpString = ((IdentToken) tmpComponent.getToken()).getValue();

            if (StringExtensions.equals(tmpString, "inherit", (short) 5 /* StringComparison.OrdinalIgnoreCase */))
                tmpGlobalValue = TextDecorationShorthand.INHERIT;
            else if (StringExtensions.equals(tmpString, "initial", (short) 5 /* StringComparison.OrdinalIgnoreCase */))
                tmpGlobalValue = TextDecorationShorthand.INITIAL;
            else if (StringExtensions.equals(tmpString, "unset", (short) 5 /* StringComparison.OrdinalIgnoreCase */))
                tmpGlobalValue = TextDecorationShorthand.UNSET;
            else if (StringExtensions.equals(tmpString, "none", (short) 5 /* StringComparison.OrdinalIgnoreCase */))
                tmpGlobalValue = TextDecorationShorthand.NONE;
            if (tmpGlobalValue != null) {
                // if first component is a valid Global Value or None token, just check what next:
                wsCount = arr.skipWhitespaceCount();
                // A global or 'none' value must end the declaration. Unlike the subproperty
                // parsers, this check does not depend on any flag.
                if (arr.hasImportantFlag())
                    return tmpGlobalValue;
                else {
                    errors.add(new CssError(arr.peekFirst().getPosition(), StringExtensions.format("'text-decoration' short-hand CSS declaration contains a valid single-component value '{0}', so it should be followed only with EOF, semicolon or !important flag, while actually is followed by the '{1}' entity", tmpGlobalValue.getValue(), arr.peekFirst().getKind())));
                    return null;
                }
            }
        }
        // Go further - first component must be parsed as any of the 'TextDecoration' subcomponents.
        arr.stepBack(1); // Step back to the first component

        TextDecorationShorthand tmpShorthand = new TextDecorationShorthand();

        // 15 is 1|2|4|8: line, style, color and thickness are all still expected, using the bit
        // meanings listed above extractComponent.
        int tmpCombinationsLeft = 15 /* 00001111 */;
        // Each round extracts at most one subcomponent and clears its bit, so each of the four
        // appears at most once and they can come in any order. After four rounds no bit is left.
        for (int counter = 1; counter <= /*Amount of possible different components in the shorthand value*/ 4; counter++) {
            ComponentContainer tmpContainer = extractComponent(arr, tmpCombinationsLeft, errors);
            switch (tmpContainer.getCurrentType()) {
                case 0:
                    // Nothing was recognized. On the first round the whole value is rejected. On
                    // later rounds the components gathered so far are returned, without the EOF,
                    // semicolon or !important check that follows the loop.
                    if (counter == 1)
                        return null;
                    else
                        return tmpShorthand;

                case 1:
                    tmpShorthand.setLine(tmpContainer.getLine());
                    // Clears the line bit so later rounds skip parseLine. For "red underline":
                    // round 1 fails line and style, accepts color, 15 & 0xFB = 11; round 2 accepts
                    // line, 11 & 0xFE = 10.
                    tmpCombinationsLeft = tmpCombinationsLeft & 0xFE /* 11111110 */;
                    break;

                case 2:
                    tmpShorthand.setStyle(tmpContainer.getStyle());
                    tmpCombinationsLeft = tmpCombinationsLeft & 0xFD /* 11111101 */;
                    break;

                case 3:
                    tmpShorthand.setColor(tmpContainer.getColor3());
                    tmpCombinationsLeft = tmpCombinationsLeft & 0xFB /* 11111011 */;
                    break;

                case 4:
                    tmpShorthand.setThickness(tmpContainer.getThickness());
                    tmpCombinationsLeft = tmpCombinationsLeft & 0xF7 /* 11110111 */;
                    break;

                default:
                    // The constructors only ever set currentType to 0 to 4, so this branch is
                    // reached only if a new container type gets no case here.
                    throw new InvalidOperationException(StringExtensions.format("Internal error - Unknown value '{0}' ('{1}') of the '{2}' enumeration in the '{3}'", tmpContainer.getCurrentType(), Integer.valueOf(tmpContainer.getCurrentType() & 0xff), "TextDecorationComponentContainer.CurrentType", "TextDecorationRecognizer.TryParseTextDecoration"));
            }
        }

        // All possible variants done? Hooray, again WS skip and check if key flag is here:
        wsCount = arr.skipWhitespaceCount();
        if (arr.hasImportantFlag())
            return tmpShorthand;
        else {
            errors.add(new CssError(arr.peekFirst().getPosition(), StringExtensions.format("'text-decoration' short-hand CSS declaration contains a valid value '{0}', so it should be followed only with EOF, semicolon or !important flag, while actually is followed by the '{1}' entity", tmpShorthand.getValue(), arr.peekFirst().getKind())));
            return null;
        }
    }

    /**
     * Holds the outcome of one extractComponent attempt. currentType 0 means nothing was
     * recognized, 1 line, 2 style, 3 color, 4 thickness. Only the field matching currentType is
     * meaningful, and its getter throws for any other state. The remaining fields are filled with
     * fixed defaults.
     */
    private static class ComponentContainer extends Struct {
        private int currentType;
        private TextDecorationLineType line = new TextDecorationLineType();
        private TextDecorationStyle style = new TextDecorationStyle();
        private Color2 color = new Color2();
        private TextDecorationThicknessValue thickness = new TextDecorationThicknessValue();

        public ComponentContainer() {
            currentType = 0;
        }

        public ComponentContainer(TextDecorationLineType arg) {
            currentType = 1;

            this.style = TextDecorationStyle.SOLID;
            this.color = Color2.CURRENT_COLOR;
            this.thickness = TextDecorationThicknessValue.AUTO;
            this.line = arg;
        }

        public ComponentContainer(TextDecorationStyle arg) {
            // parseStyle called with allowGlobalValue false rejects global keywords, so values
            // from extractComponent never reach this throw.
            if (arg.isGlobal())
                throw new ArgumentException("Internal error - TextDecorationStyle instance should not be Global on this stage");

            currentType = 2;

            this.line = TextDecorationLineType.None;
            this.color = Color2.CURRENT_COLOR;
            this.thickness = TextDecorationThicknessValue.AUTO;
            this.style = arg;
        }

        public ComponentContainer(Color2 arg) {
            currentType = 3;

            this.line = TextDecorationLineType.None;
            this.style = TextDecorationStyle.SOLID;
            this.thickness = TextDecorationThicknessValue.AUTO;
            this.color = arg;
        }

        public ComponentContainer(TextDecorationThicknessValue arg) {
            currentType = 4;

            this.line = TextDecorationLineType.None;
            this.style = TextDecorationStyle.SOLID;
            this.color = Color2.CURRENT_COLOR;
            this.thickness = arg;
        }

        public final int getCurrentType() {
            return currentType;
        }

        public final TextDecorationLineType getLine() {
            if (currentType != 1)
                throw new InvalidOperationException(StringExtensions.format("Cannot return the {0} component, because current state is '{1}'", "Line", CurrentType.getAll().get(currentType)));
            return line;
        }

        public final TextDecorationStyle getStyle() {
            if (currentType != 2)
                throw new InvalidOperationException(StringExtensions.format("Cannot return the {0} component, because current state is '{1}'", "Style", CurrentType.getAll().get(currentType)));
            return style;
        }

        public final Color2 getColor3() {
            if (currentType != 3)
                throw new InvalidOperationException(StringExtensions.format("Cannot return the {0} component, because current state is '{1}'", "Color", currentType));
            return color;
        }

        public final TextDecorationThicknessValue getThickness() {
            if (currentType != 4)
                throw new InvalidOperationException(StringExtensions.format("Cannot return the {0} component, because current state is '{1}'", "Thickness", currentType));
            return thickness;
        }

        /**
         * Assigns field references; the referenced objects are shared, not duplicated.
         */
        public void copyTo(ComponentContainer destObj) {
            destObj.currentType = this.currentType;
            destObj.line = this.line;
            destObj.style = this.style;
            destObj.color = this.color;
            destObj.thickness = this.thickness;
        }

        public ComponentContainer copy() {
            ComponentContainer retObj = new ComponentContainer();

            this.copyTo(retObj);
            return retObj;
        }

        @Override
        public Object clone() // override base
        {
            return this.copy();
        }

        private boolean statesEqual(ComponentContainer otherObj) {
            return (otherObj.currentType == this.currentType) && ObjectExtensions.equals(otherObj.line, this.line) && ObjectExtensions.equals(otherObj.style, this.style) && ObjectExtensions.equals(otherObj.color, this.color) && ObjectExtensions.equals(otherObj.thickness, this.thickness);
        }

        @Override
        public boolean equals(Object arg) {
            if (ObjectExtensions.referenceEquals(null, arg))
                return false;

            if (ObjectExtensions.referenceEquals(this, arg))
                return true;

            if (!(arg instanceof ComponentContainer))
                return false;

            return this.statesEqual((ComponentContainer) arg);
        }

        //Struct explicit implementation
        @Override
        public Object Clone() {
            return this.copy();
        }

        @Override
        public void CloneTo(Object destObj) {
            this.copyTo((ComponentContainer) destObj);
        }
    }


    /**
     * Names for currentType values 0 to 3, used only in the getter error messages.
     */
    private static final class CurrentType extends com.belvovio.editor.internal.c.a.ms.System.Enum {
        public static Map<Integer, String> getAll() {
            Map<Integer, String> curTypes = new HashMap<Integer, String>();
            curTypes.put(0, "None");
            curTypes.put(1, "Line");
            curTypes.put(2, "Style");
            curTypes.put(3, "Color");
            return curTypes;
        }
    }
}
