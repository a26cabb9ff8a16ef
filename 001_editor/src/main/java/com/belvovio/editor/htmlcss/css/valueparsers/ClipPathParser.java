/*
 * Parses the value of a 'clip-path' declaration from a ComponentValueReader into a ClipPath,
 * reporting each problem to the ErrorList and returning null on any failure. parseClipPath
 * branches on the first component: a url() token, a keyword, a geometry-box ident optionally
 * followed by a shape function, or a shape function optionally followed by a geometry-box ident.
 * Shape functions go through parseBasicShape; polygon() is read by parsePolygon, which calls
 * parseCoordinate for each X and Y value. Every accepted form must end at end of input or at a
 * semicolon, and the semicolon is stepped back over so the caller's reader still sees it.
 */
package com.belvovio.editor.htmlcss.css.valueparsers;

import com.belvovio.editor.htmlcss.css.component.ComponentValue;
import com.belvovio.editor.htmlcss.css.component.ComponentValueReader;
import com.belvovio.editor.htmlcss.css.component.FunctionNode;
import com.belvovio.editor.htmlcss.css.tokens.DimensionToken;
import com.belvovio.editor.htmlcss.css.tokens.IdentToken;
import com.belvovio.editor.htmlcss.css.tokens.NumberToken;
import com.belvovio.editor.htmlcss.css.tokens.PercentageToken;
import com.belvovio.editor.htmlcss.css.tokens.TokenType;
import com.belvovio.editor.htmlcss.css.tokens.UrlToken;
import com.belvovio.editor.htmlcss.css.datatypes.CssPolygon;
import com.belvovio.editor.htmlcss.css.datatypes.FillRule;
import com.belvovio.editor.htmlcss.css.datatypes.Length;
import com.belvovio.editor.htmlcss.css.datatypes.Position2;
import com.belvovio.editor.htmlcss.css.specificdeclarations.ClipPath;
import com.belvovio.editor.htmlcss.errors.CssError;
import com.belvovio.editor.htmlcss.errors.ErrorList;
import com.belvovio.editor.htmlcss.symbols.CollectionUtils;
import com.belvovio.editor.htmlcss.symbols.ItemSequence;
import com.belvovio.editor.internal.support.internal.StringUtils;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Uri;

public class ClipPathParser {
    /**
     * Reads from the current reader position and returns a ClipPath, or null after adding exactly
     * one error. For example "border-box polygon(0 0, 50% 10px)" yields
     * ClipPath.ofGeometryBoxAndShape(1, poly), and "margin-box;" yields ClipPath.ofGeometryBox(0)
     * with the semicolon left unread.
     */
    public static ClipPath parseClipPath(ComponentValueReader parser, ErrorList errors) {
        // Number of skipped leading whitespaces, read as an unsigned byte.
        int leadingWhitespacesQuantity = parser.consumeWhitespace() & 0xff;
        // Nothing but whitespace remains, so there is no first value to inspect.
        if (parser.isEof()) {
            errors.addError(new CssError(parser.getSpan(), "Value of 'clip-path' CSS declaration is truncated and completely empty"));
            return null;
        }
        
        // The first component decides which of the accepted forms is tried; content type 0 is a
        // preserved token and 2 is a function block.
        ComponentValue clipPathFirstValue = parser.next();
        if (clipPathFirstValue.getContentType() == 0) { // Preserved token.
            if (clipPathFirstValue.getContentType() == 0
                    && clipPathFirstValue.getPreservedToken().getType() == 23) {
                // Steps back over the semicolon so the caller still sees the end of the
                // declaration.
                parser.rewind(1);
                errors.addError(new CssError(clipPathFirstValue.getLocation(),
                    StringExtensions.format("Value of 'clip-path' declaration is completely empty and contains '{0}' whitespace(s) before trailing semicolon",
                    leadingWhitespacesQuantity)));
                return null;
            }
            
            // A url() value must be non-blank and must parse as a URI, and nothing else may follow
            // it.
            if (clipPathFirstValue.getPreservedToken().getType() == 6) { // url().
                UrlToken urlToken = ((UrlToken)clipPathFirstValue.getPreservedToken());
                if (StringUtils.isBlank(urlToken.getValue())) {
                    errors.addError(new CssError(urlToken.getOrigin(),
                        "First token is an url() function, but its value is empty"));
                    return null;
                }
                
                // One-element array that receives the Uri created by tryCreate.
                Uri[] uriResult = {null};
                boolean invalidUri = !Uri.tryCreate(urlToken.getValue(), 0, uriResult);
                Uri uri = uriResult[0];
                
                if (invalidUri) {
                    errors.addError(new CssError(urlToken.getOrigin(),
                        StringExtensions.format("First token is an url() function, but its value '{0}' cannot be parsed as valid URI",
                        urlToken.getValue())));
                    return null;
                }
                // The url() must be the whole value, so anything but end of input or a semicolon
                // after it is an error.
                return expectClipPathEnd(parser, clipPathFirstValue, ClipPath.fromUri(uri), errors);
            }
            
            if (clipPathFirstValue.getPreservedToken().getType() == 0) { // Ident.
                // The same comparison mode 5 is used for every keyword match in this class.
                final int comparisonType = 5;
                IdentToken identToken = (IdentToken)clipPathFirstValue.getPreservedToken();
                String identValue = identToken.getValue();
                
                ClipPath clipPath1;
                {
                    // Keywords are tried first; a match means the value is complete and only its
                    // end is checked.
                    ClipPath keywordValue = null;
                    if (StringExtensions.equals("none", identValue, (short) comparisonType)) {
                        keywordValue = ClipPath.NONE;
                    } else if (StringExtensions.equals("inherit", identValue, (short) comparisonType)) {
                        keywordValue = ClipPath.INHERIT;
                    } else if (StringExtensions.equals("initial", identValue, (short) comparisonType)) {
                        keywordValue = ClipPath.INITIAL;
                    } else if (StringExtensions.equals("unset", identValue, (short) comparisonType))
                        keywordValue = ClipPath.UNSET;
                    clipPath1 = keywordValue;
                }
                if (clipPath1 != null)
                    return expectClipPathEnd(parser, clipPathFirstValue, clipPath1, errors);
                
                // An ident that is not a keyword must be a geometry-box name, which may stand
                // alone or be followed by a shape function.
                Byte geometryBoxValue = toGeometryBox(identToken);
                if (geometryBoxValue == null) {
                    errors.addError(new CssError(identToken.getOrigin(),
                        StringExtensions.format("1st Ident token should contain one of 'none', global values, " +
                                "or geometry-box value, but contains invalid value '{0}'",
                        identValue)));
                    return null;
                }
                
                // geometry-box value is first.
                parser.consumeWhitespace();
                
                // A geometry box on its own is a complete value.
                if (parser.isEof())
                    return ClipPath.ofGeometryBox(geometryBoxValue);
                
                // Only a semicolon or a function block may follow the geometry box.
                ComponentValue nextValue = parser.next();
                
                if (nextValue.getContentType() == 0 && nextValue.getPreservedToken().getType() == 23) {
                    parser.rewind(1);
                    return ClipPath.ofGeometryBox(geometryBoxValue);
                }
                
                // The shape's own errors are already recorded when parseBasicShape returns null,
                // so no further error is added here.
                if (nextValue.getContentType() == 2) {
                    CssPolygon poly = parseBasicShape(nextValue.getFunctionBlock(), errors);
                    if (poly == null)
                        return null;
                    // After "box shape" nothing else may follow, so the end of the value is
                    // checked again.
                    return expectClipPathEnd(parser, nextValue, ClipPath.ofGeometryBoxAndShape(geometryBoxValue, poly), errors);
                }
                
                errors.addError(new CssError(nextValue.getLocation(),
                    StringExtensions.format("1st parameter is valid geometry-box value '{0}', and 2nd should be "
                            + "a function block or semicolon, but actually is entity '{1}' with value '{2}'",
                            ClipPath.GeometryBox.displayNames().get(geometryBoxValue),
                            ComponentValue.ContentType.getNames().get(nextValue.getContentType()),
                            nextValue.toString())
                        )
                );
                return null;
            }
            
            errors.addError(new CssError(clipPathFirstValue.getLocation(), 
                StringExtensions.format("1st Preserved token should be Ident token or Url token, but not a '{0}' "
                        + "token with '{1}' value", TokenType.getTypeNames().get(clipPathFirstValue.getPreservedToken().getType()),
                        clipPathFirstValue.getPreservedToken().toString())
                    )
            );
            return null;
        }
        
        // Shape-first form: the shape may be followed by a single geometry-box ident, in the
        // reverse order of the branch above.
        if (clipPathFirstValue.getContentType() == 2) {
            CssPolygon shape = parseBasicShape(clipPathFirstValue.getFunctionBlock(), errors);
            if (shape == null)
                return null;
            
            // A shape on its own is a complete value when input or the declaration ends right
            // after it.
            parser.consumeWhitespace();
            if (parser.isEof())
                return ClipPath.ofBasicShape(shape);
            
            ComponentValue nextValue = parser.next();
            if (nextValue.getContentType() == 0
                    && nextValue.getPreservedToken().getType() == 23) {
                parser.rewind(1);
                return ClipPath.ofBasicShape(shape);
            }
            
            // A second function block or any other non-token entity is rejected here, before the
            // token type is checked.
            if (nextValue.getContentType() != 0) {
                errors.addError(new CssError(nextValue.getLocation(), 
                    StringExtensions.format("1st parameter is valid basic shape '{0}', and 2nd should be a "
                            + "Preserved token with geometetry-box value or semicolon, but actually is entity "
                            + "'{1}' with value '{2}'", shape.serializeDefault(),
                            ComponentValue.ContentType.getNames().get(nextValue.getContentType()),
                            nextValue.toString())
                        )
                );
                return null;
            }
            
            // Token type 0 is the ident case; numbers, commas and the rest are rejected with their
            // type name.
            if (nextValue.getPreservedToken().getType() != 0) {
                errors.addError(new CssError(nextValue.getPreservedToken().getOrigin(),
                    StringExtensions.format("1st parameter is valid basic shape '{0}', and 2nd should be an "
                            + "Ident token with geometry-box value or Semicolon token, but actually is token "
                            + "of type '{1}' and value '{2}'", shape.serializeDefault(),
                            TokenType.getTypeNames().get(nextValue.getPreservedToken().getType()),
                            nextValue.getPreservedToken().toString())
                        )
                );
                return null;
            }
            
            // The cast is valid because the type check above confirmed an ident token.
            IdentToken geometryBoxToken = (IdentToken)nextValue.getPreservedToken();
            Byte geometryBoxValue = toGeometryBox(geometryBoxToken);
            if (geometryBoxValue == null) {
                errors.addError(new CssError(geometryBoxToken.getOrigin(),
                    StringExtensions.format("1st parameter is valid basic shape '{0}', and 2nd Ident token should "
                            + "contain valid geometry-box value, but actually contains invalid value '{1}'",
                            shape.serializeDefault(), geometryBoxToken.getValue())
                        )
                );
                return null;
            }
            
            // A third component after "shape box" is rejected by expectClipPathEnd.
            return expectClipPathEnd(parser, nextValue, ClipPath.ofGeometryBoxAndShape(geometryBoxValue, shape), errors);
        }
        
        // Reached when the first component is neither a preserved token nor a function block.
        errors.addError(new CssError(clipPathFirstValue.getLocation(),
            StringExtensions.format("1st entity should be Preserved token or Function block, but not '{0}' "
                    + "with value '{1}'", ComponentValue.ContentType.getNames().get(clipPathFirstValue.getContentType()),
                    clipPathFirstValue.toString())
                )
        );
        return null;
    }
    
    /**
     * Maps a geometry-box keyword to its byte code, 0 through 6 in the order margin, border,
     * padding, content, fill, stroke, view; for example "padding-box" gives 2. Returns null for
     * any other ident so callers can report it, and throws when the token itself is null.
     */
    private static Byte toGeometryBox(IdentToken input) {
        if (input == null)
            throw new NullPointerException("input");
        
        final int comparisonType = 5;
        String value = input.getValue();
        
        if (StringExtensions.equals("margin-box", value, (short) comparisonType))
            return (byte) 0;
        
        if (StringExtensions.equals("border-box", value, (short) comparisonType))
            return (byte) 1;
        
        if (StringExtensions.equals("padding-box", value, (short) comparisonType))
            return (byte) 2;
        
        if (StringExtensions.equals("content-box", value, (short) comparisonType))
            return (byte) 3;
        
        if (StringExtensions.equals("fill-box", value, (short) comparisonType))
            return (byte) 4;
        
        if (StringExtensions.equals("stroke-box", value, (short) comparisonType))
            return (byte) 5;
        
        if (StringExtensions.equals("view-box", value, (short) comparisonType))
            return (byte) 6;
        
        return null;
    }
    
    /**
     * Picks the shape parser by function name and returns the parsed CssPolygon, or null; on null
     * the caller assumes any error has already been recorded.
     */
    private static CssPolygon parseBasicShape(FunctionNode shape, ErrorList errors) {
        final int comparisonType = 5;
        String fnName = shape.getFunctionToken().getValue();
        
        // The emptiness check runs before the name check, so an unknown function with no arguments
        // is reported as empty rather than as an unknown name.
        if (CollectionUtils.isEmpty(shape.getComponents())) {
            errors.addError(new CssError(shape.getSourceSpan(),
                StringExtensions.format("Value of '{0}' function is completely empty", fnName)));
            return null;
        }
        
        if (StringExtensions.equals("inset", fnName, (short) comparisonType)) {
            return null;
        }
        
        if (StringExtensions.equals("circle", fnName, (short) comparisonType)) {
            return null;
        }
        
        if (StringExtensions.equals("ellipse", fnName, (short) comparisonType)) {
            return null;
        }
        
        // Only the argument components are passed on; the function name has already served its
        // purpose.
        if (StringExtensions.equals("polygon", fnName, (short) comparisonType)) {
            return parsePolygon(shape.getComponents(), errors);
        }
        
        if (StringExtensions.equals("path", fnName, (short) comparisonType)) {
            return null;
        }
        
        // The function name matched none of the names tested above.
        errors.addError(new CssError(shape.getSourceSpan(),
            StringExtensions.format("Only inset(), circle(), ellipse, polygon(), and path() function names "
                    + "are allowed, but not '{0}'", fnName)));
        return null;
    }
    
    /**
     * Accepts end of input or a semicolon after a complete value and returns the given result;
     * otherwise it records an error naming both the previous and the unexpected entity and returns
     * null.
     */
    private static ClipPath expectClipPathEnd(ComponentValueReader parser, 
            ComponentValue prevValue, ClipPath returnOnSuccess, ErrorList errors) {
        // Whitespace between the value and its terminator is allowed.
        parser.consumeWhitespace();
        if (parser.isEof())
            return returnOnSuccess;
        
        ComponentValue nextValue = parser.next();
        if (nextValue.getContentType() == 0
                && nextValue.getPreservedToken().getType() == 23) {
            // The semicolon is given back so the caller can consume it.
            parser.rewind(1);
            return returnOnSuccess;
        }
        
        errors.addError(new CssError(nextValue.getLocation(),
            StringExtensions.format("After valid entity '{0}' with value '{1}' a Preserved Semicolon token or EOF "
                    + "is expecting, while actually is entity '{2}' with value '{3}'",
                    ComponentValue.ContentType.getNames().get(prevValue.getContentType()),
                    prevValue.toString(),
                    ComponentValue.ContentType.getNames().get(nextValue.getContentType()),
                    nextValue.toString())
                )
        );
        return null;
    }
    
    /**
     * Reads an optional fill rule followed by a comma, then one or more comma-separated X Y pairs.
     * For "evenodd, 0 0, 50% 10px" the rule is 1 and the points are (0, 0) and (50%, 10px). A
     * trailing comma, a missing Y, or any non-comma separator makes the result null.
     */
    private static CssPolygon parsePolygon(List<ComponentValue> value, ErrorList errors) {
        // A separate reader walks the function's arguments, so the outer reader's position is not
        // affected.
        ComponentValueReader parser = new ComponentValueReader(value);
        parser.consumeWhitespace();
        
        if (parser.isEof()) {
            errors.addError(new CssError(parser.getSpan(),
                "Value of polygon() function is completely empty and contains only whitespace(s)"));
            return null;
        }
        
        // The first token decides whether a fill rule is present or the value starts directly with
        // a coordinate.
        ComponentValue firstTokenValue = parser.next();
        if (firstTokenValue.getContentType() != 0) {
            errors.addError(new CssError(firstTokenValue.getLocation(),
                StringExtensions.format("1st entity in polygon() value should be a Preserved token, but actually "
                        + "is entity '{0}' with value '{1}'", ComponentValue.ContentType.getNames().get(
                        firstTokenValue.getContentType()), firstTokenValue.toString())
                    )
            );
            return null;
        }
        
        // One-based pair counter used only in error messages.
        int coordinatePosition = 1;
        // Defaults to 0 ("nonzero") when no fill rule is written.
        byte filledRule = 0;
        
        // Token type 0 is an ident, so the value must start with a fill rule and a comma.
        if (firstTokenValue.getPreservedToken().getType() == 0) {
            String fillRuleString = ((IdentToken)firstTokenValue.getPreservedToken()).getValue();
            
            if (StringExtensions.equals("nonzero", fillRuleString, (short) 5)) {
                filledRule = 0;
            } else if (StringExtensions.equals("evenodd", fillRuleString, (short) 5)) {
                filledRule = 1;
            } else {
                errors.addError(new CssError(firstTokenValue.getPreservedToken().getOrigin(),
                    StringExtensions.format("If 1st Preserved token in polygon() value is a Ident token, its "
                            + "value should be 'nonzero' or 'evenodd', but not '{0}'", fillRuleString)));
                return null;
            }
            
            parser.consumeWhitespace();
            
            if (parser.isEof()) {
                errors.addError(new CssError(parser.getSpan(),
                    StringExtensions.format("Value of polygon() function contains valid fill rule '{0}', but "
                            + "then is unexpectedly truncated, while mandatory Comma token is expecting",
                            FillRule.getNames().get(filledRule))));
                return null;
            }
            
            ComponentValue commaVal = parser.next();
            
            // Type 24 is the comma token; the fill rule must be separated from the first
            // coordinate by a comma.
            if (commaVal.getContentType() != 0 
                    || commaVal.getPreservedToken().getType() != 24) {
                errors.addError(new CssError(commaVal.getLocation(),
                    StringExtensions.format("There should be mandatory Comma token after valid fill rule '{0}', but "
                            + "actually is entity '{1}' with value '{2}'", FillRule.getNames().get(filledRule),
                            ComponentValue.ContentType.getNames().get(commaVal.getContentType()),
                            commaVal.toString())));
                return null;
            }
            
            // Whitespace after the comma is skipped, and the first X value must still follow.
            parser.consumeWhitespace();
            
            if (parser.isEof()) {
                errors.addError(new CssError(parser.getSpan(),
                    StringExtensions.format("Valid fill rule '{0}' is followed by comma token and then is truncated, "
                            + "while X-component of coordinate is expecting", FillRule.getNames().get(filledRule))));
                return null;
            }
        } else if (firstTokenValue.getPreservedToken().getType() == 9
                || firstTokenValue.getPreservedToken().getType() == 10
                || firstTokenValue.getPreservedToken().getType() == 11) {
            // A numeric first token starts the first coordinate, so it is put back for
            // parseCoordinate to read.
            parser.rewind(1);
        } else {
            errors.addError(new CssError(firstTokenValue.getPreservedToken().getOrigin(),
                StringExtensions.format("1st Preserved token in polygon() value should be Ident (with filling rule) "
                        + "or one of numeric tokens (number, percentage, or dimension), but not a token of type "
                        + "'{0}' and value '{1}'", TokenType.getTypeNames().get(
                                firstTokenValue.getPreservedToken().getType()),
                                firstTokenValue.getPreservedToken().toString())
                        )
                );
            return null;
        }
        
        // Every path that reaches here has at least one component left, so the loop below adds at
        // least one point before it exits normally.
        List<Position2> coordinates = new List<Position2>();
        
        // Each pass reads one X Y pair and then either reaches end of input or consumes a comma
        // that must be followed by another pair.
        while (!parser.isEof()) {
            // One-element array that parseCoordinate fills with the parsed length.
            Length[] xComp = {new Length()};
            boolean xInvalid = !parseCoordinate(parser, 'X', coordinatePosition, xComp, errors);
            Length x = xComp[0];
            if (xInvalid)
                return null;
            
            parser.consumeWhitespace();
            
            // A lone X with nothing after it is rejected, since every point needs both parts.
            if (parser.isEof()) {
                errors.addError(new CssError(parser.getSpan(),
                    StringExtensions.format("Valid X-component '{0}' of coordinate is present at iteration #{1}, "
                            + "but then is unexpectedly truncated, while mandatory Y-component is expected",
                            x.serializeDefault(), coordinatePosition)));
                return null;
            }
            
            Length[] yComp = {new Length()};
            boolean yInvalid = !parseCoordinate(parser, 'Y', coordinatePosition, yComp, errors);
            Length y = yComp[0];
            if (yInvalid)
                return null;
            
            // The point is stored only after both parts have parsed.
            coordinates.addItem(Position2.of(x, y));
            parser.consumeWhitespace();
            
            // End of input right after a pair is the normal way out of the loop.
            if (parser.isEof())
                break;
            
            // Pairs must be separated by a comma (type 24); a space-separated third value is
            // rejected here.
            ComponentValue nextComponent = parser.next();
            if (nextComponent.getContentType() != 0
                    || nextComponent.getPreservedToken().getType() != 24) {
                errors.addError(new CssError(nextComponent.getLocation(),
                    StringExtensions.format("There are valid X-component '{0}' and Y-component '{1}' of coordinate "
                            + "at iteration #{2}, but then Comma token or EOF are expecting, while actually is "
                            + "entity '{3}' with value '{4}'", x.serializeDefault(), y.serializeDefault(), 
                            coordinatePosition, ComponentValue.ContentType.getNames().get(nextComponent.getContentType()),
                            nextComponent.toString())));
                return null;
            }
            
            // A comma must be followed by another pair, so a trailing comma is an error.
            parser.consumeWhitespace();
            if (parser.isEof()) {
                errors.addError(new CssError(parser.getSpan(),
                    StringExtensions.format("Value of polygon() function is unexpectedly truncated after comma "
                            + "token at iteration #{0}", coordinatePosition)));
                return null;
            }
            
            // Advanced only once another pair is known to follow, so messages count pairs from 1.
            coordinatePosition++;
        }
        
        // The polygon is built from the first point and the rest are added in order; the list is
        // never empty here, as noted above.
        CssPolygon poly = new CssPolygon(filledRule, (Position2) coordinates.get_Item(0));
        for (int i = 1; i < coordinates.size(); i++) {
            ((ItemSequence) poly.getPoints()).add(coordinates.get_Item(i));
        }
        return poly;
    }
    
    /**
     * Reads one component into coordinate[0] and returns true, or records an error and returns
     * false. A dimension with a known unit becomes a length in that unit, a percentage uses unit
     * code 15, and a plain number is accepted only when it is zero.
     */
    private static boolean parseCoordinate(ComponentValueReader parser, char coordComp,
            int position, Length[] coordinate, ErrorList errors) {
        // Resets the output first, so a false return still leaves a defined value in the array.
        Length.UnitlessZero.CloneTo(coordinate[0]);
        
        // The caller has skipped whitespace and checked for end of input, so a component is
        // available.
        ComponentValue xMaybe = parser.next();
        if (xMaybe.getContentType() != 0) {
            errors.addError(new CssError(xMaybe.getLocation(),
                StringExtensions.format("{0}-component of coordinate at iteration #{1} should be a Preserved "
                        + "token, but not an entity '{2}' with value '{3}'", coordComp, position,
                        ComponentValue.ContentType.getNames().get(xMaybe.getContentType()), xMaybe.toString())
                    )
            );
            return false;
        }
        
        // Type 11 is read as a DimensionToken, 10 as a PercentageToken and 9 as a NumberToken.
        if (xMaybe.getPreservedToken().getType() == 11) {
            DimensionToken dim = (DimensionToken)xMaybe.getPreservedToken();
            // A unit code of 0 is treated as an unknown unit name, for example "10foo".
            byte unitCode = Length.getUnitFromName(dim.getUnit());
            
            if (unitCode == 0) {
                errors.addError(new CssError(dim.getOrigin(),
                    StringExtensions.format("{0}-component of coordinate at iteration #{1} contains a Dimension "
                            + "token with numeric value '{2}', but its unit name '{3}' is invalid", coordComp,
                            position, dim.getNumber().toString(), dim.getUnit())));
                return false;
            }
            
            Length.fromValueWithUnit(dim.getNumber(), unitCode).CloneTo(coordinate[0]);
        } else if (xMaybe.getPreservedToken().getType() == 10) {
            // Percentages are stored with unit code 15 and keep their numeric value, so "50%"
            // keeps 50.
            Length.fromValueWithUnit(((PercentageToken)xMaybe.getPreservedToken()).getNumber(),
                (byte) 15).CloneTo(coordinate[0]);
        } else if (xMaybe.getPreservedToken().getType() == 9) {
            NumberToken num = (NumberToken)xMaybe.getPreservedToken();
            
            // A unitless number is accepted only when it is zero, so "0" passes and "5" is
            // rejected.
            if (!num.getNumber().isZero()) {
                errors.addError(new CssError(num.getOrigin(),
                    StringExtensions.format("{0}-component of coordinate at iteration #{1} contains a Number token "
                            + "with non-zero number '{2}', while only unitless zeroes are valid", coordComp, position,
                            num.getNumber().toString())));
                return false;
            }
            
            // A zero number of any form is stored as the shared unitless zero.
            Length.UnitlessZero.CloneTo(coordinate[0]);
        } else {
            errors.addError(new CssError(xMaybe.getPreservedToken().getOrigin(),
                StringExtensions.format("X-component of coordinate at iteration #{0} should be a Preserved token of "
                        + "Dimension, Percentage, or Number type, but actually is of type '{1}' with value '{2}'",
                        position, TokenType.getTypeNames().get(xMaybe.getPreservedToken().getType()),
                        xMaybe.getPreservedToken().toString())));
            return false;
        }
        
        return true;
    }
}
