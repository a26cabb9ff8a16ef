/*
 * Parses the value of a CSS 'transform' declaration into a Transform. parseTransform accepts
 * either one of the keywords none, inherit, initial or unset, which maps to the matching shared
 * Transform constant, or a whitespace-separated run of function blocks, which it hands to
 * parseFunctionList. That loop sends each function to parseFunction, which dispatches rotate() and
 * scale() to parseRotate and parseScale over a fresh reader on the function's own components.
 * Their results are collected in one marker list. Errors go to the shared ErrorList; an unusable
 * value yields null, while a single bad function is reported and left out.
 */
package com.belvovio.editor.htmlcss.css.valueparsers;

import com.belvovio.editor.htmlcss.css.component.ComponentValue;
import com.belvovio.editor.htmlcss.css.component.ComponentValueReader;
import com.belvovio.editor.htmlcss.css.component.FunctionNode;
import com.belvovio.editor.htmlcss.css.tokens.CssToken;
import com.belvovio.editor.htmlcss.css.tokens.DimensionToken;
import com.belvovio.editor.htmlcss.css.tokens.IdentToken;
import com.belvovio.editor.htmlcss.css.tokens.NumberToken;
import com.belvovio.editor.htmlcss.css.tokens.TokenType;
import com.belvovio.editor.htmlcss.css.datatypes.Angle;
import com.belvovio.editor.htmlcss.css.datatypes.CssMarkerType;
import com.belvovio.editor.htmlcss.css.datatypes.CssNumericValue;
import com.belvovio.editor.htmlcss.css.datatypes.transforms.Rotate;
import com.belvovio.editor.htmlcss.css.datatypes.transforms.Scale;
import com.belvovio.editor.htmlcss.css.specificdeclarations.Transform;
import com.belvovio.editor.htmlcss.errors.CssError;
import com.belvovio.editor.htmlcss.errors.ErrorList;
import com.belvovio.editor.htmlcss.symbols.CollectionUtils;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

/**
 * Grammar:  [ &lt;transform-function&gt; ]+
 * The implementation supports the specific of this grammar:
 * &lt;transform-function&gt; values can be separated only by whitespace and
 * should end with eof or a semicolon preserved token. The semicolon token ends
 * parsing of this property.
 */
public class TransformParser
{
    /**
     * The value of 'transform' CSS declaration is completelly read by the
     * {@link ComponentValueReader}
     */
    public static Transform parseTransform(ComponentValueReader reader, ErrorList errors)
    {
        // Leading whitespace is skipped first, so a value made only of whitespace counts as empty.
        reader.consumeWhitespace();
        if (reader.isEof())
        {
            errors.addError(new CssError(reader.getSpan(),
                    "Value of 'transform' CSS declaration is completely empty"));
            return null;
        }

        ComponentValue first = reader.next();
        // Content type 0 is a preserved token, 1 a simple block and 2 a function block, as the
        // messages below name them; every case returns or throws, so none falls through.
        switch (first.getContentType())
        {
            case 0:

                // The preserved token should be an ident token
                CssToken token = first.getPreservedToken();
                // Type 0 is the ident type (the cast below relies on it); anything else, such as a
                // number, cannot start a valid value.
                if (token.getType() != 0)
                {
                    errors.addError(new CssError(token.getOrigin(), StringExtensions.format("Value of 'transform' declaration starts with preserved token, which should be of IdentToken type, but actually is '{0}' with value '{1}'", TokenType.getTypeNames().get(token.getType()), token.toString())));
                    return null;
                }

                // Now we can get text of the ident and compare with the most common keywords
                String kw = ((IdentToken)token).getValue();
                Transform result = null;

                // If this is keyword, we should remember it
                if (StringExtensions.equals("none", kw, (short)5))
                {
                    // The keyword results are shared static Transform values, not new objects.
                    result = Transform.NoneValue;
                }
                else if (StringExtensions.equals("inherit", kw, (short)5))
                {
                    result = Transform.InheritValue;
                }
                else if (StringExtensions.equals("initial", kw, (short)5))
                {
                    result = Transform.InitialValue;
                }
                else if (StringExtensions.equals("unset", kw, (short)5))
                {
                    result = Transform.UnsetValue;
                }
                else
                {
                    // Any other ident is an error
                    errors.addError(new CssError(token.getOrigin(), StringExtensions.format("Value of Ident token should be one of 'none', 'inherit', 'initial', 'unset', but actually is '{0}'", kw)));
                    return null;
                }

                // If token is fine, now we should check whether is is Eof or semicolon, in both cases we can just return the 'result'. If there is something more, its an error
                reader.consumeWhitespace();
                if (reader.isEof())
                {
                    return result;
                }
                else if (reader.peekNext().getContentType() == 0 && reader.peekNext().getPreservedToken().getType() == 23)
                {
                    reader.rewind(1);
                    return result;
                }
                else
                {
                    errors.addError(new CssError(reader.peekNext().getLocation(), StringExtensions.format("Value of 'transform' declaration starts from preserved token with valid keyword '{0}', but after it there is unexpected entity '{1}' with value '{2}', while it should be ended with semicolon of EOF", kw, ComponentValue.ContentType.getNames().get(reader.peekNext().getContentType()), reader.peekNext().toString())));
                    return null;
                }

            case 1:
                errors.addError(new CssError(first.getLocation(), StringExtensions.format("Value of 'transform' CSS declaration should start from function block or preserved token, while actually it starts from simple block with value '{0}'", first.toString())));
                return null;
            case 2:

                // Rewind one token and parse the function list
                reader.rewind(1);
                return parseFunctionList(reader, errors);
            default:
                // Reached only for a content type other than the three handled above.
                throw new InvalidOperationException("Internal error - Unexpected value of ComponentValue.ContentType enum");
        }
    }

    /**
     * Parses [&lt;transform-function&gt;]+ pattern, separated by whitespace.
     */
    private static Transform parseFunctionList(ComponentValueReader reader, ErrorList errors)
    {
        // Holds one marker per function that parsed successfully.
        List<CssMarkerType> markers = new List<CssMarkerType>();
        // i is the 1-based number of the function being processed and appears only in error
        // messages.
        int i = 1;

        // For 'rotate(90deg) scale(2)' the loop reads rotate(90deg), then a whitespace separator
        // (i becomes 2), then scale(2), and stops at EOF with two markers. Trailing whitespace
        // also ends cleanly, because the loop test sees EOF right after the separator.
        while (!reader.isEof())
        {
            ComponentValue val = reader.next();
            if (val.getContentType() == 0 && val.getPreservedToken().getType() == 23)
            {
                break; // there is semicolon, so parsing should be stopped
            }

            // Every item must be a function block; a keyword or simple block between functions
            // rejects the whole value with null.
            if (val.getContentType() != 2)
            {
                errors.addError(new CssError(val.getLocation(), StringExtensions.format("Value of 'transform' CSS declaration should contain only Function blocks, but entity '{0}' with value '{1}' has occured on iteration #{2}", ComponentValue.ContentType.getNames().get(val.getContentType()), val.toString(), i)));
                return null;
            }

            // Handle the function; an unsupported or invalid function is skipped
            parseFunction(val.getFunctionBlock(), markers, errors);

            // Now may be the end
            if (reader.isEof())
            {
                break;
            }

            // Exactly one component must sit between two functions: whitespace (type 19) or a
            // semicolon (type 23). Two functions written with nothing between them fail here,
            // since the second one is a function block, not a preserved token.
            ComponentValue sep = reader.next();
            if (sep.getContentType() != 0)
            {
                errors.addError(new CssError(sep.getLocation(), StringExtensions.format("Whitespace or semicolon Preserved token is expected after processing {0} function(s), while actually is entity '{1}' with value '{2}'", i, ComponentValue.ContentType.getNames().get(sep.getContentType()), sep.toString())));
                return null;
            }

            if (sep.getPreservedToken().getType() == 19)
            {
                i++;
            }
            else if (sep.getPreservedToken().getType() == 23)
            {
                break; // this is normal end
            }
            else
            {
                errors.addError(new CssError(sep.getLocation(), StringExtensions.format("Whitespace or semicolon token is expected after processing {0} function(s), while actually it is {1} token with value '{2}'", i, TokenType.getTypeNames().get(sep.getPreservedToken().getType()), sep.getPreservedToken().toString())));
                return null;
            }
        }

        // If semicolon is present, rewind it for the caller
        if (reader.current().getContentType() == 0 && reader.current().getPreservedToken().getType() == 23)
        {
            reader.rewind(1);
        }

        // Return the result
        if (markers.size() > 0)
        {
            return new Transform(markers);
        }
        else
        {
            // The message reports i, the number of functions reached, at the location of the last
            // component read.
            errors.addError(new CssError(reader.current().getLocation(), StringExtensions.format("Value of 'transform' CSS declaration is processed, and there was no valid functions in the value of 'transform' declaration after processing the {0} entities", i)));
            return null;
        }
    }

    /**
     * Parses a single transform function and adds a copy of the processed
     * function to the output
     *
     * @param function The function source token block.
     * @param output The list that accumulates the marker types for every
     * transform function.
     * @param errors List of errors for accumulating the loaded CSS errors
     */
    private static boolean parseFunction(FunctionNode function, List<CssMarkerType> output, ErrorList errors)
    {
        if (function == null)
        {
            throw new NullPointerException("function");
        }

        if (output == null)
        {
            throw new NullPointerException("output");
        }

        // Function names use the same comparison mode as the keywords; any name other than rotate
        // or scale is reported as unsupported.
        String kw = function.getFunctionToken().getValue();
        if (StringExtensions.equals("rotate", kw, (short)5))
        {
            Rotate result = new Rotate();
            // The one-element array serves as an out parameter: parseRotate replaces its slot with
            // a new Rotate, and copyTo then moves that value into result.
            Rotate[] result_ref = new Rotate[]{ result };
            // The && short-circuits, so for a function with no components parseRotate is never
            // called and this returns false without adding an error of its own.
            boolean a = !CollectionUtils.isEmpty(function.getComponents()) && parseRotate(new ComponentValueReader(function.getComponents()), result_ref, errors);
            result_ref[0].copyTo(result);
            if (a)
            {
                // The list receives a copy, not the local result instance.
                output.addItem(result.copy());
                return true;
            }
            else
            {
                return false;
            }
        }
        else if (StringExtensions.equals("scale", kw, (short)5))
        {
            Scale result = new Scale();
            // parseScale writes into the slot's existing object through copyTo instead of
            // replacing it, so result_ref[0] and result stay the same instance here.
            Scale[] result_ref = new Scale[]{ result };
            boolean a = !CollectionUtils.isEmpty(function.getComponents()) && parseScale(new ComponentValueReader(function.getComponents()), result_ref, errors);
            result_ref[0].copyTo(result);
            if (a)
            {
                output.addItem(result.copy());
                return true;
            }
            else
            {
                return false;
            }
        }
        else
        {
            // The error covers the whole function's span, and false lets the caller skip it.
            errors.addError(new CssError(function.getSourceSpan(), StringExtensions.format("Function '{0}' is not supported yet", kw)));
            return false;
        }
    }

    private static boolean parseRotate(ComponentValueReader reader, Rotate[] result, ErrorList errors)
    {
        // Setting a zero rotation first leaves the slot holding a defined Rotate on every failure
        // path.
        result[0] = new Rotate(Angle.Zero.copy());

        // Consume the first whitespace in the function. If there is no more value in it, its an error
        reader.consumeWhitespace();
        if (reader.isEof())
        {
            errors.addError(new CssError(reader.getSpan(), "Value of rotate() function is completely empty"));
            return false;
        }

        // If there is no EOF, just take the next value inside the brackets. It should be a Preserved token, and it represents a number or dimension
        ComponentValue cv = reader.next();
        if (cv.getContentType() != 0)
        {
            errors.addError(new CssError(cv.getLocation(), StringExtensions.format("Value of rotate() function should be a Preserved token, but actually is '{0}' with value '{1}'", ComponentValue.ContentType.getNames().get(cv.getContentType()), cv.toString())));
            return false;
        }

        // It can be a Number token or Dimension token
        Angle ang;
        // Token type 9 is a number and 11 a dimension, as the casts show; 'rotate(0)' is accepted
        // as a zero angle, while 'rotate(30)' fails because a unitless angle must be zero.
        if (cv.getPreservedToken().getType() == 9)
        {
            // If it is a number, it can only be zero
            NumberToken num = (NumberToken)cv.getPreservedToken();
            if (!num.getNumber().isZero())
            {
                errors.addError(new CssError(num.getOrigin(), StringExtensions.format("When angle value is unitless, it should be zero, but not '{0}'", num.toString())));
                return false;
            }

            result[0] = new Rotate(Angle.Zero.copy());
        }
        else if (cv.getPreservedToken().getType() == 11)
        {
            // Dimension
            DimensionToken dim = (DimensionToken)cv.getPreservedToken();
            // getUnitFromName returns 0 for a unit name it does not recognize, and that is treated
            // as an error.
            byte ut = Angle.getUnitFromName(dim.getUnit());
            if (ut == 0)
            {
                errors.addError(new CssError(dim.getOrigin(), StringExtensions.format("Cannot recognize unit name '{0}' from Dimension token '{1}'", dim.getUnit(), dim.toString())));
                return false;
            }

            ang = Angle.create(dim.getNumber().copy(), ut).copy();
            result[0] = new Rotate(ang.copy());
        }
        else
        {
            errors.addError(new CssError(cv.getPreservedToken().getOrigin(), StringExtensions.format("Preserved token, that represents a value of rotate() function, should be Number token or Dimension token, but actually is '{0} with value '{1}''", TokenType.getTypeNames().get(cv.getPreservedToken().getType()), cv.getPreservedToken().toString())));
            return false;
        }

        // Now only whitespace and EOF may follow
        reader.consumeWhitespace();
        if (!reader.isEof())
        {
            errors.addError(new CssError(reader.getSpan(), StringExtensions.format("Value of rotate() function contains a valid angle '{0}' and there should be nothing more, but actually is '{1}'", result[0].getAngle().serializeDefault(), reader.peekNext().toString())));
            return false;
        }

        return true;
    }

    private static boolean parseScale(ComponentValueReader reader, Scale[] result, ErrorList errors)
    {
        // Resetting the shared object to the default values leaves the caller a defined Scale on
        // every failure path.
        Scale.DEFAULT.copyTo(result[0]); // by default

        reader.consumeWhitespace();
        if (reader.isEof())
        {
            errors.addError(new CssError(reader.getSpan(), "Value of scale() function is completely empty"));
            return false;
        }

        ComponentValue cv = reader.next();
        if (cv.getContentType() != 0)
        {
            errors.addError(new CssError(cv.getLocation(), StringExtensions.format("Value of scale() function should be a Preserved token, but actually is '{0}' with value '{1}'", ComponentValue.ContentType.getNames().get(cv.getContentType()), cv.toString())));
            return false;
        }

        // abs receives the first number through copyTo; ord is assigned only when a comma and a
        // second number are present.
        CssNumericValue abs = new CssNumericValue(); // place for abscissa
        CssNumericValue ord; // place for ordinate

        // Only a number may start the arguments, so 'scale(2)' gives a single-value Scale and
        // 'scale(2, 3)' a pair; any other token type goes to the final error branch.
        if (cv.getPreservedToken().getType() == 9)
        {
            ((NumberToken) cv.getPreservedToken()).getNumber().copyTo(abs);
            reader.consumeWhitespace();
            if (reader.isEof())
            {
                // With one number the value is built by Scale.fromSingle, so 'scale(1.5)' ends
                // here.
                Scale.fromSingle(abs.copy()).copyTo(result[0]);
                return true;
            }

            ComponentValue commaVal = reader.next();
            if (commaVal.getContentType() != 0)
            {
                errors.addError(new CssError(commaVal.getLocation(), StringExtensions.format("There should be comma, represented as Preserved token, after abscissa '{0}', but actually is entity '{1}' with value '{2}'", abs.toString(), ComponentValue.ContentType.getNames().get(commaVal.getContentType()), commaVal.toString())));
                return false;
            }

            // Type 24 is the comma; 'scale(2 3)' fails here because after the whitespace is
            // skipped the next token is the number 3.
            if (commaVal.getPreservedToken().getType() != 24)
            {
                errors.addError(new CssError(commaVal.getLocation(), StringExtensions.format("There should be comma token after abscissa '{0}', but actually is token '{1}' with value '{2}'", abs.toString(), TokenType.getTypeNames().get(commaVal.getPreservedToken().getType()), commaVal.getPreservedToken().toString())));
                return false;
            }

            // If there is comma token, there can be another whitespace
            reader.consumeWhitespace();
            // A comma commits to a second number, so 'scale(2,)' is reported as truncated.
            if (reader.isEof())
            {
                errors.addError(new CssError(reader.getSpan(), StringExtensions.format("Value of scale() function contains valid abscissa '{0}' and is followed by a comma token, but then is truncated, while, if comma is present, there should be mandatory ordinate", abs.toString())));
                return false;
            }

            // Now we should have the value of ordinate
            ComponentValue ordinateValue = reader.next();
            if (ordinateValue.getContentType() != 0)
            {
                errors.addError(new CssError(ordinateValue.getLocation(), StringExtensions.format("Value of scale() function contains valid abscissa '{0}' with trailing comma, that should be followed by preserved token with valid ordinate, but actually is entity '{1}' with value '{2}'", abs.toString(), ComponentValue.ContentType.getNames().get(ordinateValue.getContentType()), ordinateValue.toString())));
                return false;
            }

            // The ordinate follows the same rule as the abscissa: a plain number only.
            if (ordinateValue.getPreservedToken().getType() != 9)
            {
                errors.addError(new CssError(ordinateValue.getLocation(), StringExtensions.format("Value of scale() function contains valid abscissa '{0}' with trailing comma, that should be followed by number token, but actually is token of type '{1}' and value '{2}'", abs.toString(), TokenType.getTypeNames().get(ordinateValue.getPreservedToken().getType()), ordinateValue.getPreservedToken().toString())));
                return false;
            }

            // Now we can copy the number value of ordinate
            ord = ((NumberToken)ordinateValue.getPreservedToken()).getNumber().copy();

            // Here we should have trailing whitespace
            reader.consumeWhitespace();

            // Now it should be eof
            if (!reader.isEof())
            {
                // 'scale(2, 3, 4)' fails here, because the second comma is still unread after the
                // ordinate.
                errors.addError(new CssError(reader.getSpan(), StringExtensions.format("Value of scale() function contains valid abscissa '{0}' and ordinate '{1}' and after this should be ended, but actually is followed by unexpected entity '{2}' of type '{3}'", abs.toString(), ord.toString(), ComponentValue.ContentType.getNames().get(reader.peekNext().getContentType()), reader.peekNext().toString())));
                return false;
            }

            // Return the value from the pair
            Scale.fromPair(abs.copy(), ord.copy()).copyTo(result[0]);
            return true;
        }
        else
        {
            errors.addError(new CssError(cv.getPreservedToken().getOrigin(), StringExtensions.format("Preserved token, that represents a value of scale() function, should be Number token, but actually is '{0} with value '{1}''", TokenType.getTypeNames().get(cv.getPreservedToken().getType()), cv.getPreservedToken().toString())));
            return false;
        }
    }
}
