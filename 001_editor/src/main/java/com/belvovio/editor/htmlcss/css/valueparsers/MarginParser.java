/*
 * Parses margin shorthand values and single-side margin values from a component reader into margin
 * declaration objects. Problems are added to an ErrorList, and null is returned when a value is
 * rejected. Both public entry points first try the global keywords inherit, initial and unset.
 * Otherwise they rewind the reader by one component and hand it to parseMarginComponent, which
 * turns one token into a length, percentage, zero or auto. finishValue checks that a keyword or
 * single-side value is followed only by whitespace, end of input or a semicolon, and it leaves a
 * semicolon in the reader. The shorthand expands one to four components to the four sides.
 */
package com.belvovio.editor.htmlcss.css.valueparsers;

import com.belvovio.editor.htmlcss.css.CssDeclaration;
import com.belvovio.editor.htmlcss.css.component.ComponentValue;
import com.belvovio.editor.htmlcss.css.component.ComponentValueReader;
import com.belvovio.editor.htmlcss.css.tokens.CssToken;
import com.belvovio.editor.htmlcss.css.tokens.DimensionToken;
import com.belvovio.editor.htmlcss.css.tokens.IdentToken;
import com.belvovio.editor.htmlcss.css.tokens.NumberToken;
import com.belvovio.editor.htmlcss.css.tokens.PercentageToken;
import com.belvovio.editor.htmlcss.css.tokens.TokenType;
import com.belvovio.editor.htmlcss.css.datatypes.Length;
import com.belvovio.editor.htmlcss.css.datatypes.Side;
import com.belvovio.editor.htmlcss.css.properties2.LengthOrAuto2;
import com.belvovio.editor.htmlcss.css.specificdeclarations.margin.CssMarginProperty;
import com.belvovio.editor.htmlcss.css.specificdeclarations.margin.Margin2;
import com.belvovio.editor.htmlcss.css.specificdeclarations.margin.MarginBottom;
import com.belvovio.editor.htmlcss.css.specificdeclarations.margin.MarginLeft;
import com.belvovio.editor.htmlcss.css.specificdeclarations.margin.MarginRight;
import com.belvovio.editor.htmlcss.css.specificdeclarations.margin.MarginTop;
import com.belvovio.editor.htmlcss.errors.CssError;
import com.belvovio.editor.htmlcss.errors.ErrorList;
import com.belvovio.editor.internal.c.a.ms.System.ComponentModel.InvalidEnumArgumentException;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.StringSwitchMap;
import org.apache.commons.lang3.ArrayUtils;

public class MarginParser {
    private static final StringSwitchMap gStringSwitchMap = new StringSwitchMap("margin-top", "margin-right",
            "margin-bottom", "margin-left");

    /**
     * A single keyword must be followed only by whitespace, a semicolon or end of input. The
     * one-to-four length form instead ends wherever the reader reports the end of the declaration.
     */
    public static Margin2 parseMargin(ComponentValueReader inputSource, ErrorList errors)
    {
        // Leading whitespace is skipped first, so a value made only of spaces counts as empty and
        // is reported against the reader's whole span.
        inputSource.consumeWhitespace();
        if (inputSource.isEof())
        {
            errors.addError(new CssError(inputSource.getSpan(), 
                "Value of Margin CSS declaration is completely empty"));
            return null;
        }

        // The reader is not at end of input here, so next() yields the first real component. It is
        // kept for the error message below even after it is rewound.
        ComponentValue value = inputSource.next();
        
        // preserved ident token
        if (value.getContentType() == 0)
        {
            // Only identifiers can be global keywords; other tokens, such as 10px, take the length
            // path below.
            if (value.getPreservedToken().getType() == 0)
            {
                String str = ((IdentToken) value.getPreservedToken()).getValue();
                Margin2 margin = null;
                if (StringExtensions.equals("inherit", str))
                {
                    margin = Margin2.Inherit;
                }
                else if (StringExtensions.equals("initial", str))
                {
                    margin = Margin2.Initial;
                }
                else if (StringExtensions.equals("unset", str))
                {
                    margin = Margin2.Unset;
                }
                if (margin != null)
                {
                    return finishValue(inputSource, value, margin, errors);
                }
                // An identifier that is not a global keyword, such as auto, is put back so
                // parseMarginComponent can read it again from the start.
                inputSource.rewind(1);
            }
            else
            {
                inputSource.rewind(1);
            }
        }
        else
        {
            // Non-token components are put back too, so parseMarginComponent can report them as
            // blocks.
            inputSource.rewind(1);
        }

        LengthOrAuto2 firstComp = parseMarginComponent(inputSource, errors);
        if (firstComp == null)
        {
            errors.addError(new CssError(value.getLocation(),StringExtensions.format("First Component value of Margin CSS declaration is invalid '{0}' and thus is rejected",value.toString())));
            return null;
        }

        inputSource.consumeWhitespace();
        // Whitespace separates the components, so it is skipped before each end check. For
        // example, "4px" stops here after a single component.
        if (inputSource.isAtDeclarationEndOrImportant())
        {
            // if only first value exists in the list, then it represents value of ALL FOUR sides.
            return Margin2.fromValue(firstComp);
        }

        // Each further component is parsed only while the declaration has not ended, so at most
        // four are read before the trailing check at the end.
        LengthOrAuto2 secondComp = parseMarginComponent(inputSource, errors).copy();
        if (secondComp == null)
        {
            errors.addError(new CssError(inputSource.current().getLocation(),StringExtensions.format(
                "First value ('{0}') of Margin CSS declaration is valid, but second '{1}' is invalid and thus all declaration value is rejected",firstComp.getStringValue(),inputSource.current().toString())));
            return null;
        }
        
        inputSource.consumeWhitespace();
        // For example, "5px auto" stops here: 5px goes to top and bottom, and auto goes to right
        // and left.
        if (inputSource.isAtDeclarationEndOrImportant())
        {
            // if only 2 values exists, they represent top&bottom (first value) and left&right (2nd value)
            return new Margin2(
                MarginTop.fromValue(firstComp),
                MarginRight.fromValue(secondComp),
                MarginBottom.fromValue(firstComp),
                MarginLeft.fromValue(secondComp)
            );
        }

        LengthOrAuto2 thirdComp = parseMarginComponent(inputSource, errors).copy();
        if (thirdComp == null) 
        {
            errors.addError(new CssError(inputSource.current().getLocation(), StringExtensions.format(
                "First ('{0}') and second ('{1}') values of Margin CSS declaration are valid, but third '{2}' is invalid and thus all declaration value is rejected",
                firstComp.getStringValue(),
                secondComp.getStringValue(),
                inputSource.current().toString())));
            return null;
        }
        
        inputSource.consumeWhitespace();
        // For example, "1px 2px 3px" stops here, giving top 1px, right and left 2px, and bottom
        // 3px.
        if (inputSource.isAtDeclarationEndOrImportant())
        {
            // if 3 values exist, then they represent top (1st), left&right (2nd), bottom (3rd)
            return new Margin2(
                MarginTop.fromValue(firstComp),
                MarginRight.fromValue(secondComp),
                MarginBottom.fromValue(thirdComp),
                MarginLeft.fromValue(secondComp)
            );
        }

        LengthOrAuto2 fourthComp = parseMarginComponent(inputSource, errors).copy();
        if (fourthComp == null)
        {
            errors.addError(new CssError(inputSource.current().getLocation(), StringExtensions.format(
                "First ('{0}'), second ('{1}') and third ('{2}') values of Margin CSS declaration are valid, but fourth '{3}' is invalid and thus all declaration value is rejected",
                firstComp.getStringValue(),
                secondComp.getStringValue(),
                thirdComp.getStringValue(),
                inputSource.current().toString())));
            return null;
        }
        
        inputSource.consumeWhitespace();
        if (inputSource.isAtDeclarationEndOrImportant())
        {
            // if 4 values exist, they represent top (1st), right (2nd), bottom (3rd), left (4th)
            return new Margin2(
                MarginTop.fromValue(firstComp),
                MarginRight.fromValue(secondComp),
                MarginBottom.fromValue(thirdComp),
                MarginLeft.fromValue(fourthComp)
            );
        }

        // Four valid values followed by anything else, such as "1px 2px 3px 4px 5px", reject the
        // whole declaration. peekNext names the extra component without consuming it.
        errors.addError(new CssError(inputSource.current().getLocation(), StringExtensions.format(
            "First ('{0}'), second ('{1}'), third ('{2}') and fourth ('{3}') values of Margin CSS declaration are valid, but after them all a Preserved Semicolon token or EOF is expecting, while actually is another entity '{4}' with value '{5}' and thus all declaration value is rejected",
            firstComp.getStringValue(),
            secondComp.getStringValue(),
            thirdComp.getStringValue(),
            fourthComp.getStringValue(),
            ComponentValue.ContentType.getNames().get(Byte.valueOf(inputSource.peekNext().getContentType())),
            inputSource.peekNext().toString())));
        return null;
    }

    /**
     * Uses the same keyword and length rules as the shorthand, but exactly one component is
     * accepted, and finishValue rejects anything after it except a semicolon.
     */
    public static CssMarginProperty parseMarginSide(ComponentValueReader inputSource,byte side,ErrorList errors)
    {
        // an unknown side is not rejected here, the exception is swallowed
        try
        {
            if (!ArrayUtils.contains(Side.getSides(), Byte.valueOf(side)))
            {
                throw new InvalidEnumArgumentException("side", side & 0XFF, ObjectExtensions.getType(Side.class));
            }
        }
        catch (Throwable ex)
        {
            ex.getMessage();
        }

        // As with the shorthand, an all-whitespace value counts as empty. The message names the
        // side by looking it up in Side.getSideNames().
        inputSource.consumeWhitespace();
        if (inputSource.isEof())
        {
            errors.addError(new CssError(inputSource.getSpan(), StringExtensions.format(
                "Value of Margin-{0} CSS declaration is completely empty",
                Side.getSideNames().get(Byte.valueOf(side)))));
            return null;
        }

        ComponentValue value = inputSource.next();
        
        // preserved ident token
        if (value.getContentType() == 0)
        {
            if (value.getPreservedToken().getType() == 0)
            {
                String str = ((IdentToken) value.getPreservedToken()).getValue();
                CssMarginProperty margin = null;
                // side: 0 = top, 1 = right, 2 = bottom, otherwise left
                if (StringExtensions.equals("inherit", str))
                {
                    switch (side)
                    {
                        case 0: margin = MarginTop.Inherit; break;
                        case 1: margin = MarginRight.Inherit; break;
                        case 2: margin = MarginBottom.Inherit; break;
                        default: margin = MarginLeft.Inherit; break;
                    }
                }
                else if(StringExtensions.equals("initial", str))
                {
                    switch (side)
                    {
                        case 0: margin = MarginTop.Initial; break;
                        case 1: margin = MarginRight.Initial; break;
                        case 2: margin = MarginBottom.Initial; break;
                        default: margin = MarginLeft.Initial; break;
                    }
                }
                else if(StringExtensions.equals("unset", str))
                {
                    switch (side)
                    {
                        case 0: margin = MarginTop.Unset; break;
                        case 1: margin = MarginRight.Unset; break;
                        case 2: margin = MarginBottom.Unset; break;
                        default: margin = MarginLeft.Unset; break;
                    }
                }

                // A keyword is returned only if nothing but whitespace, a semicolon or end of
                // input follows it; otherwise finishValue records an error and returns null.
                if (margin != null)
                {
                    return finishValue(inputSource, value, margin, errors);
                }
                
                // A non-keyword identifier is put back so parseMarginComponent can check it
                // against auto.
                inputSource.rewind(1);
            }
            else
            {
                inputSource.rewind(1);
            }
        }
        else
        {
            inputSource.rewind(1);
        }

        // parseMarginComponent re-reads the component that was just rewound, skipping any
        // whitespace before it.
        LengthOrAuto2 length = parseMarginComponent(inputSource, errors);
        if (length != null)
        {
            CssMarginProperty margin;
            switch (side)
            {
                case 0: margin = MarginTop.fromValue(length); break;
                case 1: margin = MarginRight.fromValue(length); break;
                case 2: margin = MarginBottom.fromValue(length); break;
                default: margin = MarginLeft.fromValue(length); break;
            }

            // value is the component read before the rewind, which is the one just parsed, so
            // finishValue's error names it. For example, "3px 4px" for margin-top gives null, with
            // an error pointing at 4px.
            return finishValue(inputSource, value, margin, errors);
        }

        return null;
    }

    /**
     * Accepts a parsed value only when it ends the declaration, meaning whitespace then end of
     * input, or a semicolon. component is used only to describe the valid part in the error
     * message. The result is the passed-in value, or null on failure.
     */
    private static <T extends CssDeclaration> T finishValue(ComponentValueReader inputSource,ComponentValue component, T value, ErrorList errors)
    {
        inputSource.consumeWhitespace();
        if (inputSource.isEof())
        {
            return value;
        }

        ComponentValue lastValue = inputSource.next();
        // preserved semicolon token
        if (lastValue.getContentType() == 0)
        {
            if (lastValue.getPreservedToken().getType() == 23)
            {
                // The semicolon is put back so the caller, not this parser, consumes the
                // declaration terminator.
                inputSource.rewind(1);
                return value;
            }
        }

        // Any other trailing component rejects the value. It was already consumed by next() and is
        // not rewound.
        errors.addError(new CssError(lastValue.getLocation(),
            StringExtensions.format("After valid entity '{0}' with value '{1}' a Preserved Semicolon token or EOF is expecting, while actually is entity '{2}' with value '{3}'",
            ComponentValue.ContentType.getNames().get(Byte.valueOf(component.getContentType())),
            component.toString(),
            ComponentValue.ContentType.getNames().get(Byte.valueOf(lastValue.getContentType())),
            lastValue.toString())));
        return null;
    }

    /**
     * Reads one component after skipping whitespace. On every failure it records an error and
     * returns a default-constructed LengthOrAuto2, not null.
     */
    private static LengthOrAuto2 parseMarginComponent(ComponentValueReader inputSource, ErrorList errors)
    {
        if (inputSource == null) throw new NullPointerException("inputSource");
        if (errors == null) throw new NullPointerException("errors");

        inputSource.consumeWhitespace();
        ComponentValue value = inputSource.next();
        // A null component means the reader has nothing left. The error uses the reader's whole
        // span because there is no component to point at.
        if (value == null)
        {
            errors.addError(new CssError(inputSource.getSpan(), 
                "Margin value is missing, because Simple block source is depleted"));
            return new LengthOrAuto2();
        }
        // Function and simple blocks are rejected before any token is examined, since a margin
        // value must be a single token.
        if (value.getContentType() == 2)
        {
            errors.addError(new CssError(value.getLocation(),
                StringExtensions.format("Margin value must by only a Preserved token, but not the Function block '{0}'",value.getFunctionBlock().toString())));
            return new LengthOrAuto2();
        }
        if (value.getContentType() == 1)
        {
            errors.addError(new CssError(value.getLocation(), StringExtensions.format(
                "Margin value must by only a Preserved token, but not the Simple block '{0}'",
                value.getSimpleBlock().toString())));
            return new LengthOrAuto2();
        }

        CssToken token = value.getPreservedToken();
        switch (token.getType())
        {
            // percentage token
            case 10:
                // A percentage keeps its number and is stored with a fixed unit code; for example,
                // 10% becomes a Length of 10 with that code.
                PercentageToken percentageToken = (PercentageToken) token;
                return new LengthOrAuto2(
                    Length.fromValueWithUnit(percentageToken.getNumber(), (byte) 15));
            // dimension token
            case 11:
                DimensionToken dimensionToken = (DimensionToken) token;
                // The dimension's unit name is mapped to a unit code. A result of 0 is treated as
                // an unrecognised unit, and the value is rejected with an error.
                byte unit = Length.getUnitFromName(dimensionToken.getUnit());
                if (unit == 0)
                {
                    errors.addError(new CssError(dimensionToken.getOrigin(), StringExtensions.format(
                        "Unit value '{0}' of the Dimension token '{1}' is invalid",
                        dimensionToken.getUnit(),
                        dimensionToken.toString())));
                    return new LengthOrAuto2();
                }

                return new LengthOrAuto2(Length.fromValueWithUnit(dimensionToken.getNumber(), unit));
            
                // number token: a unitless number is allowed only when it is zero
                case 9:
                // For example, "0" yields Length.UnitlessZero, while "5" is reported as a unitless
                // non-zero number.
                NumberToken numberToken = (NumberToken) token;
                if (!numberToken.getNumber().isZero())
                {
                    errors.addError(new CssError(numberToken.getOrigin(),
                        StringExtensions.format("Margin value cannot be a unitless non-zero number '{0}'",
                        numberToken.toString())));
                    return new LengthOrAuto2();
                }

                return new LengthOrAuto2(Length.UnitlessZero);

                // ident token
                case 0:
                // allow only "auto" to be in the ident token value.
                // any other identifier violates the documented Grammar for a "margin" property
                IdentToken identToken = (IdentToken) token;
                // Only the string auto, compared with StringExtensions.equals, maps to the shared
                // LengthOrAuto2.AUTO constant.
                if (StringExtensions.equals("auto", identToken.getValue()))
                {
                    return LengthOrAuto2.AUTO;
                }

                errors.addError(new CssError(identToken.getOrigin(), StringExtensions.format(
                    "Margin value contains an Ident token with value '{0}', while only an 'auto' keyword is allowed",
                    identToken.getValue())));
                return new LengthOrAuto2();

            default:
                // Every token type other than the four handled above ends up here, and the message
                // names it through TokenType.getTypeNames().
                errors.addError(new CssError(token.getOrigin(), StringExtensions.format(
                    "Margin value contains a prohibited token of type '{0}' and value '{1}'",
                    TokenType.getTypeNames().get(Integer.valueOf(token.getType())), token.toString())));
                return new LengthOrAuto2();
        }
    }
}
