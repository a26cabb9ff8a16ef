/*
 * Parses the arguments of a radial gradient function, plain or repeating as isRepeating says, into
 * a RadialGradient and reports every rejection to the caller's ErrorList. parseRadialGradient
 * reads the first non-whitespace component and routes it by its detectShape code. The code sends
 * it straight to the color-stop list, or to parseEndingShape, parseSize or parseShapeAtPosition.
 * The ending-shape and size stages can hand on to the later stages in that order. One
 * ComponentValueReader and one RadialGradientBuilder are passed down the whole chain, so each
 * stage continues where the previous one stopped and adds to the same builder. Every null return
 * comes after at least one error has been added.
 */
package com.belvovio.editor.htmlcss.css.gradient;

import com.belvovio.editor.htmlcss.css.component.ComponentValue;
import com.belvovio.editor.htmlcss.css.component.ComponentValueReader;
import com.belvovio.editor.htmlcss.css.tokens.CssToken;
import com.belvovio.editor.htmlcss.css.tokens.IdentToken;
import com.belvovio.editor.htmlcss.css.tokens.NumericTokenBase;
import com.belvovio.editor.htmlcss.css.tokens.TokenType;
import com.belvovio.editor.htmlcss.css.valueparsers.BackgroundPositionRecognizer;
import com.belvovio.editor.htmlcss.css.valueparsers.ColorParser;
import com.belvovio.editor.htmlcss.css.datatypes.BackgroundPosition;
import com.belvovio.editor.htmlcss.css.datatypes.Length;
import com.belvovio.editor.htmlcss.errors.CssError;
import com.belvovio.editor.htmlcss.errors.ErrorList;
import com.belvovio.editor.htmlcss.symbols.TextSpan;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

// Content types: 0 - preserved token, 1 - simple block, 2 - function.
// Token types: 0 - ident, 9/10/11 - numeric tokens, 24 - comma.
// String comparison (short) 5 is ordinal ignore case.
public class RadialGradientParser {

    /**
     * [ [ <radial-gradient-size> || <position> ]? , ]?
     * <color-stop-list>
     * Valid examples:
     * <pre>
     * radial-gradient(circle, red, green)
     * radial-gradient(red, green)
     * radial-gradient(circle closest-corner at 50% 85%, red, green)
     * radial-gradient(circle 50px at 100px 100px, red, green)
     * </pre>
     *
     * @param components Component values between round brackets of radial gradient function.
     * @param isRepeating Determines which variant of radial gradient is parsing.
     * @param errors Error messages list.
     * @return Returns valid parsed radial gradient, or null if parsing fails.
     */
    public static RadialGradient parseRadialGradient(List<ComponentValue> components, boolean isRepeating, ErrorList errors) {
        // The builder collects the repeat flag, then the shape, size, position and stops as the
        // stages below find them. build() is called only after hasMultipleStops() is true on it.
        RadialGradientBuilder builder = new RadialGradientBuilder();
        builder.setRepeating(isRepeating);

        // A single reader walks the components for the whole parse. Every helper below consumes
        // from this same reader, so the order of their calls follows the grammar from left to
        // right.
        ComponentValueReader reader = new ComponentValueReader(components);

        // trim leading whitespaces
        reader.consumeWhitespace();

        // Leading whitespace has just been skipped, so null here means the list held nothing else.
        // The error has no location because there is no component to point at.
        ComponentValue first = reader.next();
        if (first == null) {
            errors.addError(new CssError(null, "Radial gradient function is empty"));
            return null;
        } else if (first.getContentType() == 1) {
            // A simple block cannot begin a shape, a size, a position or a color stop, so the
            // parse stops at the first component.
            errors.addError(new CssError(first.getLocation(), StringExtensions.format("Simple block '{0}' is not allowed as part of radial-gradient function", first.getSimpleBlock().toString())));
            return null;
        } else if (first.getContentType() == 2) {
            // A leading function is handed to the color-stop parser without being tested as a
            // color here. rewind(1) steps back over it so that it is read as the first stop. No
            // shape, size or position can come before it on this path.
            reader.rewind(1);

            // radial-gradient(red, green),
            // radial-gradient(rgb(123,128,133), white, green)

            ColorStopParser.parseColorStops(reader, builder, errors);

            // Too few stops, or a stop the parser rejected, fails the whole gradient. The message
            // names the function and the builder's stop count.
            if (!builder.hasMultipleStops()) {
                errors.addError(new CssError(reader.getSpan(), StringExtensions.format(
                        "Radial gradient declaration contains only a color stop list, that starts from a function '{0}', but it contains not enough valid color stops ({1}) or contains invalid values",
                        first.getFunctionBlock().getFunctionToken().getValue(),
                        builder.getCount())));
                return null;
            }
            return builder.build();
        }

        // classify the first component
        int shape = detectShape(first);

        // The detectShape code picks the branch. 4 (a color) means there is no prefix, so the
        // token is stepped back over and becomes the first stop, e.g. red in radial-gradient(red,
        // green). 1 ('at') goes to position parsing, 3 (a number or an extent keyword) goes to
        // size parsing with endingShape 0, and 2 ('circle' or 'ellipse') goes to ending-shape
        // parsing. Each of those helpers reads on to the end of the list itself.
        if (shape == 4) {
            // , red, green
            //    ^^^
            reader.rewind(1);

            ColorStopParser.parseColorStops(reader, builder, errors);

            if (!builder.hasMultipleStops()) {
                errors.addError(new CssError(reader.getSpan(), StringExtensions.format(
                        "Radial gradient declaration contains only a color stop list, that starts from a Preserved token '{0}', but it contains not enough valid color stops ({1}) or contains invalid values",
                        TokenType.getTypeNames().get(first.getPreservedToken().getType()),
                        builder.getCount())));
                return null;
            }
            return builder.build();
        } else if (shape == 1) {
            // , at 50% 85%, red, green
            //   ^^
            return parseShapeAtPosition((IdentToken) first.getPreservedToken(), true, reader, builder, errors);
        } else if (shape == 3) {
            // , 50px at 100% 200%, red, green
            //   ^^^^^^^^^^^^^^^^^^^
            // or
            // , closest-side at 123px 456px, red, green
            //    ^^^^^^^^^^^^^
            return parseSize(first.getPreservedToken(), true, (byte) 0, reader, builder, errors);
        } else if (shape == 2) {
            // , circle at 50% 85%, red, green
            //   ^^^^^^
            return parseEndingShape((IdentToken) first.getPreservedToken(), reader, builder, errors);
        } else {
            // Reached for code 0: a preserved token that ColorParser rejects and that is neither
            // numeric nor one of the gradient keywords.
            errors.addError(new CssError(first.getLocation(), StringExtensions.format(
                    "Radial gradient declaration begins from unexpected entity '{0}' with value '{1}'",
                    ComponentValue.ContentType.getNames().get(first.getContentType()),
                    first.toString())));
            return null;
        }
    }

    /**
     * Returns 0 for nothing recognized, 1 for the 'at' keyword, 2 for an ending shape keyword,
     * 3 for a size and 4 for a color.
     */
    private static int detectShape(ComponentValue input) {
        // Fails at once on null instead of returning 0, so a missing component is never mistaken
        // for an unrecognized one.
        if (input == null) throw new NullPointerException("input");

        // Simple blocks are rejected before the color probe, so they never reach ColorParser.
        if (input.getContentType() == 1)
            return 0;

        // The color probe runs before any keyword test and before functions are excluded. So any
        // function ColorParser accepts, and any ident it accepts, both give 4. Probe failures go
        // to ErrorList.EMPTY instead of the caller's list, so a failed probe adds nothing to the
        // caller's errors.
        if (ColorParser.parseArgbColor(input, ErrorList.EMPTY) != null) {
            return 4;
        }

        // A function that is not a color has no place in the shape, size or position prefix.
        if (input.getContentType() == 2)
            return 0;

        // Only content type 0 remains at this point, so getPreservedToken is the one accessor that
        // applies.
        CssToken token = input.getPreservedToken();
        if (token.getType() == 0) {
            String ident = ((IdentToken) token).getValue();

            // Comparison mode 5 ignores case, so 'AT' or 'Circle' match as well.
            if (StringExtensions.equals("at", ident, (short) 5)) {
                return 1;
            } else if (StringExtensions.equals("circle", ident, (short) 5)
                    || StringExtensions.equals("ellipse", ident, (short) 5)) {
                return 2;
            } else if (StringExtensions.equals("closest-side", ident, (short) 5)
                    || StringExtensions.equals("closest-corner", ident, (short) 5)
                    || StringExtensions.equals("farthest-side", ident, (short) 5)
                    || StringExtensions.equals("farthest-corner", ident, (short) 5)) {
                // The four extent keywords count as a size, just like a number. parseSize later
                // tells the keywords apart from lengths.
                return 3;
            } else
                // none of radial gradient keywords
                return 0;
        } else if (token.getType() == 11
                || token.getType() == 9
                || token.getType() == 10) {
            // All three numeric token types give 3 without looking at the unit. Whether the value
            // is a usable length is decided later in parseSize through NumericTokenBase.toLength.
            return 3;
        }

        // no radial gradient keywords
        return 0;
    }

    ///// Reading position /////

    private static RadialGradient parseShapeAtPosition(IdentToken atKeyword, boolean beginningComesFirst, ComponentValueReader reader, RadialGradientBuilder builder, ErrorList errors) {

        // beginningComesFirst only chooses the message wording, 'first' or 'present'. Parsing is
        // the same either way.
        String beginningCome = beginningComesFirst ? "first" : "present";

        // trim leading whitespaces
        reader.consumeWhitespace();

        // An 'at' followed only by whitespace is reported before the position recognizer is
        // called.
        if (reader.isEof()) {
            errors.addError(new CssError(reader.getSpan(), StringExtensions.format(
                    "Keyword 'at' is {0} in radial gradient declaration, but consequent declaration is truncated",
                    beginningCome)));
            return null;
        }

        // The recognizer consumes the position from the shared reader and returns null when no
        // position can be read. It receives the caller's error list.
        BackgroundPosition position = BackgroundPositionRecognizer.consumeAndReturnOnePosition(reader, errors);
        if (position == null) {
            TextSpan.fromStart(beginningCome, 0);
            // The error span runs from the character after 'at' to the end of the component the
            // reader stopped on. This covers the text that was tried as a position.
            errors.addError(new CssError(
                    TextSpan.fromRange(atKeyword.getOrigin().getBaseString(), atKeyword.getOrigin().getEndIndex() + 1, reader.current().getLocation().getEndIndex()),
                    StringExtensions.format(
                            "Keyword 'at' is {0} in radial gradient declaration, but consequent position is invalid",
                            beginningCome)));
            return null;
        }

        // peekNext looks ahead without consuming. The comma test below can then name the offending
        // component when it is not a comma.
        if (reader.peekNext() == null) {
            errors.addError(new CssError(
                    reader.getSpan(),
                    StringExtensions.format(
                            "Keyword 'at' is {0} in radial gradient declaration and Position ('{1}') is " +
                                    "valid, but it should be followed by a comma," +
                                    " however gradient declaration is truncated right after the position",
                            beginningCome,
                            position.toString())));
            return null;
        }

        // , circle at top, red, green
        //           ^^^^^

        if (reader.peekNext().getContentType() != 0
                || reader.peekNext().getPreservedToken().getType() != 24) {
            // A position must be followed directly by a comma, preserved token type 24. A
            // function, a block or any other token there fails the parse, for example a size
            // written after the position.
            errors.addError(new CssError(reader.peekNext().getLocation(), StringExtensions.format(
                    "Keyword 'at' is {0} in radial gradient declaration and Position ('{1}') is " +
                            "valid, but it should be followed by a comma," +
                            " however actually is entity '{2}' of type '{3}'",
                    beginningCome,
                    position.toString(),
                    reader.peekNext().toString(),
                    ComponentValue.ContentType.getNames().get(reader.peekNext().getContentType()))));
            return null;
        }

        // The position is stored only after the comma is confirmed. On any null return the builder
        // is dropped, because parseRadialGradient returns that null.
        builder.setPosition(position);
        // This consumes the comma that was only peeked, so the color-stop parser starts after it.
        reader.next(); // comma

        // trim whitespaces
        reader.consumeWhitespace();

        // A comma with nothing after it gets its own message instead of the generic stop-count
        // error below.
        if (reader.isEof()) {
            errors.addError(new CssError(
                    reader.getSpan(),
                    StringExtensions.format(
                            "Keyword 'at' is {0} in radial gradient declaration and Position ('{1}') is " +
                                    "valid and is followed by a comma," +
                                    " however there should be at least two consequent color stops," +
                                    " while gradient declaration is truncated right after the comma",
                            beginningCome,
                            position.toString())));
            return null;
        }

        // Stops are added to the same builder that may already hold the shape and size set by the
        // calling stage.
        ColorStopParser.parseColorStops(reader, builder, errors);

        // At least two stops are required, as the message says. With fewer, the count from
        // builder.getCount() goes into the message.
        if (!builder.hasMultipleStops()) {
            errors.addError(new CssError(reader.getSpan(), StringExtensions.format(
                    "Keyword 'at' is {0} in radial gradient declaration, its Position ('{1}') is valid, but" +
                            " subsequent color stop list contains {2} color stop, while it should be at least 2",
                    beginningCome,
                    position.toString(),
                    builder.getCount())));
            return null;
        }

        return builder.build();
    }

    ///// Reading size /////

    // Ending shape: 1 - circle, 2 - ellipse.
    private static boolean validateCircleRadius(CssToken bind,
                                                byte endingShape,
                                                NumericTokenBase sizeNumber,
                                                Length sizeLength,
                                                ErrorList errors) {

        // The checks run in a fixed order and stop at the first failure, so each call adds at most
        // one error: unitless non-zero, then percentage, then negative, then shape. For example,
        // -5% has a unit, so it fails as a percentage and never reaches the negative check.
        if (sizeLength.isUnitlessNonZero()) {
            errors.addError(new CssError(sizeNumber.getOrigin(), StringExtensions.format(
                    "Size, that is a circle radius, cannot be a unitless non-zero number ('{0}')",
                    sizeLength.serializeDefault())));
            return false;
        }

        // percentage unit
        if (sizeLength.getUnitType() == 15) {
            errors.addError(new CssError(sizeNumber.getOrigin(), StringExtensions.format(
                    "Size, that is a circle radius, cannot be a percentage ('{0}')",
                    sizeLength.serializeDefault())));
            return false;
        }

        if (sizeLength.isNegative()) {
            errors.addError(new CssError(sizeNumber.getOrigin(), StringExtensions.format(
                    "Size, that is a circle radius, cannot be negative ('{0}')",
                    sizeLength.serializeDefault())));
            return false;
        }

        // Ending shape 2 ('ellipse') needs two radii. A caller with no ending shape passes 0,
        // which passes this check, so in 'radial-gradient(50px, red, green)' the lone 50px is
        // accepted as a circle radius.
        if (endingShape == 2) {
            errors.addError(new CssError(bind.getOrigin(), StringExtensions.format(
                    "Cannot add a proper 1-component circle radius '{0}' to radial gradient declaration," +
                            " because it has an 'ellipse' ending shape, which assumed 2-component ellipse radii",
                    sizeLength.serializeDefault())));
            return false;
        }
        return true;
    }

    /**
     * Parses one of six size variants:
     * - 1-component size
     * - 1-component size + position
     * - 2-component size
     * - 2-component size + position
     * - extent keyword: closest-side, farthest-side,...
     * - extent keyword + position
     * @param errors Error messages list.
     */
    private static RadialGradient parseSize(CssToken bind, boolean beginningComesFirst, byte endingShape, ComponentValueReader reader, RadialGradientBuilder builder, ErrorList errors) {

        // As in parseShapeAtPosition, the flag only changes the message wording, 'starts with' or
        // 'contains'.
        String beginningCome = beginningComesFirst ? "starts with" : "contains";

        // trim whitespaces
        reader.consumeWhitespace();

        // The caller has already read the size token. If only whitespace follows it, there is no
        // comma or stop list, as in radial-gradient(50px).
        if (reader.isEof()) {
            errors.addError(new CssError(bind.getOrigin(), StringExtensions.format(
                    "Radial gradient declaration {0} size component '{1}', but consequent declaration is truncated",
                    beginningCome,
                    bind.toString())));
            return null;
        }

        // From detectShape 3, bind is either numeric (types 9, 10 or 11) or an extent-keyword
        // ident. Any other token falls through to the error at the end of this block.
        if (!(bind.getType() == 11
                || bind.getType() == 9
                || bind.getType() == 10)) {
            if (bind.getType() == 0) {
                IdentToken ident = (IdentToken) bind;
                String keyword = ident.getValue();

                // circle closest-corner at 50px 100px, red
                //        ^^^^^^^^^^^^^^

                byte extentKeyword;
                // The extent keyword becomes a byte code from 0 to 3 in the order closest-side,
                // closest-corner, farthest-side, farthest-corner, and the builder stores that
                // code.
                if (StringExtensions.equals("closest-side", keyword, (short) 5)) {
                    extentKeyword = 0;
                } else if (StringExtensions.equals("closest-corner", keyword, (short) 5)) {
                    extentKeyword = 1;
                } else if (StringExtensions.equals("farthest-side", keyword, (short) 5)) {
                    extentKeyword = 2;
                } else if (StringExtensions.equals("farthest-corner", keyword, (short) 5)) {
                    extentKeyword = 3;
                } else {
                    // detectShape gives 3 for an ident only when it is one of the four keywords.
                    // So for the two callers here this branch is a guard that names any other
                    // ident.
                    errors.addError(new CssError(ident.getOrigin(), StringExtensions.format(
                            "Declaration {0} Ident token, which should be one of four extent keyword values, but actually contains invalid value '{1}'",
                            beginningCome,
                            keyword)));
                    return null;
                }

                // The keyword is stored before the next token is checked. An error below still
                // returns null, so the partly filled builder is never built.
                builder.setExtentKeyword(extentKeyword);
                // trim whitespaces
                reader.consumeWhitespace();

                if (reader.isEof()) {
                    errors.addError(new CssError(ident.getOrigin(), StringExtensions.format(
                            "Declaration {0} valid extent keyword '{1}', that should be followed by comma or 'at' keyword," +
                                    " but actually is truncated right after it",
                            beginningCome,
                            keyword)));
                    return null;
                }

                // Only a comma or 'at' may follow an extent keyword. An extent keyword is never
                // combined with a length.
                ComponentValue entity = reader.next();

                if (entity.getContentType() != 0) {
                    errors.addError(new CssError(entity.getLocation(), StringExtensions.format(
                            "Declaration {0} valid extent keyword '{1}', that should be followed by comma or 'at' keyword," +
                                    " both of which are Preserved tokens, while actually is {2} entity with '{3}' value",
                            beginningCome,
                            keyword,
                            ComponentValue.ContentType.getNames().get(entity.getContentType()),
                            entity.toString())));
                    return null;
                }

                // With a comma, the color stops follow straight away and the result depends only
                // on how many valid stops are read.
                if (entity.getPreservedToken().getType() == 24) {
                    // , circle closest-corner , red, green
                    //                       ^^^ ...

                    ColorStopParser.parseColorStops(reader, builder, errors);

                    if (!builder.hasMultipleStops()) {
                        errors.addError(new CssError(reader.getSpan(), StringExtensions.format(
                                "Declaration {0} valid extent keyword '{1}', that is followed by comma, but subsequent color stop list" +
                                        " contains not enough valid color stops ({2}) or contains invalid values",
                                beginningCome,
                                keyword,
                                builder.getCount())));
                        return null;
                    }
                    return builder.build();
                } else if (entity.getPreservedToken().getType() == 0) {
                    // , circle closest-corner at ...
                    //                       ^^^^^^ ...

                    IdentToken atIdent = (IdentToken) entity.getPreservedToken();
                    // Any other ident after an extent keyword, such as a second extent keyword, is
                    // rejected and its value goes into the message.
                    if (StringExtensions.equals(atIdent.getValue(), "at", (short) 5)) {
                        // Passing false makes the position messages say 'present' instead of
                        // 'first'.
                        return parseShapeAtPosition(atIdent, false, reader, builder, errors);
                    } else {
                        errors.addError(new CssError(atIdent.getOrigin(), StringExtensions.format(
                                "Declaration {0} valid extent keyword '{1}', that is followed by IdentToken, that should have" +
                                        " an 'at' value, but actually it has '{2}' value",
                                beginningCome,
                                keyword,
                                atIdent.getValue())));
                        return null;
                    }
                } else {
                    // Reached for preserved tokens that are neither a comma nor an ident, e.g. the
                    // number in 'closest-side 50px'.
                    errors.addError(new CssError(entity.getLocation(), StringExtensions.format(
                            "Declaration {0} valid extent keyword '{1}', that should be followed by comma (CommaToken)" +
                                    " or 'at' keyword (IdentToken), while actually it is {2} token with '{3}' value",
                            beginningCome,
                            keyword,
                            TokenType.getTypeNames().get(entity.getPreservedToken().getType()),
                            entity.getPreservedToken().toString())));
                    return null;
                }
            }

            // Only a preserved token that is neither numeric nor an ident gets here.
            errors.addError(new CssError(bind.getOrigin(), StringExtensions.format(
                    "Cannot parse size from its first unexpected token '{0}' with value '{1}'",
                    TokenType.getTypeNames().get(bind.getType()),
                    bind.toString())));
            return null;
        }

        // , 50px 100px, red, green
        // , 50px, red, green
        //   ^^^^

        NumericTokenBase numberToken = (NumericTokenBase) bind;
        // toLength receives the caller's error list. A null result adds one more error here that
        // names the token type and its text.
        Length length1 = NumericTokenBase.toLength(numberToken, errors);

        if (length1 == null) {
            errors.addError(new CssError(bind.getOrigin(), StringExtensions.format(
                    "Declaration {0} size, but it 1st component, that is represented by '{1}' token with value '{2}'," +
                            " cannot be recognized as valid Length",
                    beginningCome,
                    TokenType.getTypeNames().get(numberToken.getType()),
                    numberToken.toString())));
            return null;
        }

        // trim whitespaces
        reader.consumeWhitespace();

        // A length followed only by whitespace has no comma, so the mandatory stop list is
        // missing.
        if (reader.isEof()) {
            errors.addError(new CssError(numberToken.getOrigin(), StringExtensions.format(
                    "Declaration {0} size component ('{1}'), but is truncated right after it, while there should be comma" +
                            " and mandatory color stop list",
                    beginningCome,
                    numberToken.toString())));
            return null;
        }

        // , 50px at top, red, green
        //        ^^ ...
        // , 50px 100px at 123px 456px, red, green
        // , 50px 100px, red, green
        //       ^^^^ ...
        ComponentValue component = reader.next();
        // The component after the first length decides the form. A comma means a circle radius,
        // 'at' means a circle radius plus a position, and another numeric token means ellipse
        // radii. A non-preserved component fits none of these.
        if (component.getContentType() != 0) {
            errors.addError(new CssError(component.getLocation(), StringExtensions.format(
                    "After 1st size component a comma, 'at' keyword, or 2nd size component is expecting," +
                            " which should be a Preserved token, but actually is {0} with '{1}' value",
                    ComponentValue.ContentType.getNames().get(component.getContentType()),
                    component.toString())));
            return null;
        }

        // Comma branch: the length must pass every circle-radius rule before it is stored and the
        // stops are parsed.
        if (component.getPreservedToken().getType() == 24) {
            // , 50px, red, green
            //       ^ ...
            if (validateCircleRadius(bind, endingShape, numberToken, length1, errors)) {
                builder.setCircleRadius(length1);
                // , 50px , red, green
                //       ^ ...
                reader.consumeWhitespace();

                // Stops are parsed after the comma and its trailing whitespace. The builder
                // already holds the radius and any ending shape.
                ColorStopParser.parseColorStops(reader, builder, errors);

                if (builder.hasMultipleStops()) {
                    return builder.build();
                } else {
                    errors.addError(new CssError(reader.getSpan(), StringExtensions.format(
                            "Valid circle radius '{0}' is followed by comma, but subsequent color stop list" +
                                    " contains not enough valid color stops ({1}) or contains invalid values",
                            length1.serializeDefault(),
                            builder.getCount())));
                    return null;
                }
            }
            // Reached when validateCircleRadius rejected the radius. That method has already added
            // the reason, so no second error is written.
            return null;
        } else if (component.getPreservedToken().getType() != 11
                && component.getPreservedToken().getType() != 9
                && component.getPreservedToken().getType() != 10) {
            // detectShape is reused here to spot 'at'. Its color probe runs first, so an ident
            // that ColorParser accepts gives 4 and lands in the error branch below.
            if (detectShape(component) == 1) {
                // Example: 'circle 50px at 100px 100px' arrives with endingShape 1. 50px has a
                // unit and is neither a percentage nor negative, and the shape is not 2, so the
                // radius is kept and the position is parsed.
                if (validateCircleRadius(bind, endingShape, numberToken, length1, errors)) {
                    builder.setCircleRadius(length1);

                    // , 50px at top, red, green
                    //        ^^^^^^ ...
                    IdentToken atKeyword = (IdentToken) component.getPreservedToken();
                    return parseShapeAtPosition(atKeyword, false, reader, builder, errors);
                }
                return null;
            } else {
                // Any other preserved token after the first length is rejected, e.g. an extent
                // keyword as in '50px closest-side'.
                errors.addError(new CssError(component.getLocation(), StringExtensions.format(
                        "Declaration {0} numeric size component '{1}', that is valid and should be followed by 2nd component," +
                                " 'at' keyword or comma, but actually is token with type '{2}' and value '{3}'",
                        beginningCome,
                        length1.serializeDefault(),
                        TokenType.getTypeNames().get(component.getPreservedToken().getType()),
                        component.getPreservedToken().toString())));
                return null;
            }
        }

        // 2-component size
        // , 80px 10px, red, green
        // , 80px 10px at 17px 17px, red, green
        //          ^^^

        if (length1.isUnitlessNonZero()) {
            // The first ellipse radius is only checked now, against fewer rules than a circle
            // radius. Percentages are allowed, so '80% 10%' passes where a lone '80%' fails as a
            // circle radius.
            errors.addError(new CssError(numberToken.getOrigin(), StringExtensions.format(
                    "Declaration {0} 2-component size, that is ellipse radii, but its 1st component cannot be a" +
                            " unitless non-zero number ('{1}')",
                    beginningCome,
                    length1.serializeDefault())));
            return null;
        }

        if (length1.isNegative()) {
            errors.addError(new CssError(numberToken.getOrigin(), StringExtensions.format(
                    "Declaration {0} 2-component size, that is ellipse radii, but its 1st component cannot be negative ('{1}')",
                    beginningCome,
                    length1.serializeDefault())));
            return null;
        }

        // Every preserved type other than 9, 10 and 11 has already returned above, so the cast to
        // NumericTokenBase holds.
        NumericTokenBase numberToken2 = (NumericTokenBase) component.getPreservedToken();
        Length length2 = NumericTokenBase.toLength(numberToken2, errors);

        if (length2 == null) {
            errors.addError(new CssError(component.getLocation(), StringExtensions.format(
                    "Declaration {0} 2-component size, and 1st component is valid ('{1}'), but its 2nd component," +
                            " that is represented by '{2}' token with value '{3}', cannot be recognized as valid Length",
                    beginningCome,
                    length1.serializeDefault(),
                    TokenType.getTypeNames().get(numberToken2.getType()),
                    numberToken2.toString())));
            return null;
        }

        // The second radius gets the same two checks as the first, so 'ellipse 80px 10' fails here
        // because 10 is unitless and non-zero.
        if (length2.isUnitlessNonZero()) {
            errors.addError(new CssError(numberToken2.getOrigin(), StringExtensions.format(
                    "2nd component of ellipse radii {0} cannot be a unitless non-zero number",
                    length2.serializeDefault())));
            return null;
        }

        if (length2.isNegative()) {
            errors.addError(new CssError(numberToken2.getOrigin(), StringExtensions.format(
                    "2nd component of ellipse radii {0} cannot be negative",
                    length2.serializeDefault())));
            return null;
        }

        // 'circle' (1) cannot take two radii. Both endingShape 0 from a declaration that starts
        // with a size and 2 from 'ellipse' pass.
        if (endingShape == 1) {
            errors.addError(new CssError(bind.getOrigin(), StringExtensions.format(
                    "Cannot add a proper 2-component ellipse radii '{0}-{1}' to radial gradient declaration," +
                            " because it has a 'circle' ending shape, that assumes 1-component circle radius",
                    length1.serializeDefault(),
                    length2.serializeDefault())));
            return null;
        }

        // , 80px 10px, red, green
        // , 80px 10px at 17px 17px, red, green

        builder.setEllipseRadii(length1, length2);

        // , 80px 10px , red, green
        //           ^ ...
        reader.consumeWhitespace();

        // , 80px 10px at ...
        // , 80px 10px...
        //         ^^^^ ...
        if (reader.isEof()) {
            // The radii have already been stored, but the mandatory comma and stop list are
            // missing, so the parse still fails.
            errors.addError(new CssError(component.getLocation(), StringExtensions.format(
                    "Declaration {0} valid ellipse radii '{1}-{2}' and is truncated right after it",
                    beginningCome,
                    length1.serializeDefault(),
                    length2.serializeDefault())));
            return null;
        }

        component = reader.next();
        // Only a preserved comma or 'at' may follow the two radii.
        if (component.getContentType() != 0) {
            errors.addError(new CssError(component.getLocation(), StringExtensions.format(
                    "After valid ellipse radii should be 'at' keyword or comma, both of which are Preserved tokens," +
                            " but not a '{0}' with '{1}' value",
                    ComponentValue.ContentType.getNames().get(component.getContentType()),
                    component.toString())));
            return null;
        }

        // Comma branch: whitespace is skipped and an empty tail is reported before the stops are
        // parsed.
        if (component.getPreservedToken().getType() == 24) {
            // , 80px 10px, red, green
            //         ^
            reader.consumeWhitespace();

            // Unlike the circle-radius comma branch, this branch reports an empty tail after the
            // comma with its own message before parsing stops.
            if (reader.isEof()) {
                errors.addError(new CssError(component.getLocation(), StringExtensions.format(
                        "Declaration {0} valid ellipse radii '{1}-{2}', followed by a comma, but is truncated right" +
                                " after it, while mandatory color stop list is expecting",
                        beginningCome,
                        length1.serializeDefault(),
                        length2.serializeDefault())));
                return null;
            }

            // , 80px 10px, red, green
            //           ^ ...

            ColorStopParser.parseColorStops(reader, builder, errors);

            if (builder.hasMultipleStops()) {
                return builder.build();
            } else {
                errors.addError(new CssError(reader.getSpan(), StringExtensions.format(
                        "Valid ellipse radii '{0}-{1}' is followed by comma, but subsequent color stop list" +
                                " contains not enough valid color stops ({2}) or contains invalid values",
                        length1.serializeDefault(),
                        length2.serializeDefault(),
                        builder.getCount())));
                return null;
            }
        } else if (detectShape(component) == 1) {
            // , 80px 10px at 5% 10%, red, green
            //        ^^ ...

            IdentToken atKeyword = (IdentToken) component.getPreservedToken();
            // The radii are already in the builder, so parseShapeAtPosition adds only the position
            // and the stops.
            return parseShapeAtPosition(atKeyword, false, reader, builder, errors);
        }
        // Reached for a preserved token after the radii that is neither a comma nor recognized by
        // detectShape as 'at', e.g. a third length.
        errors.addError(new CssError(component.getLocation(), StringExtensions.format(
                "Declaration {0} valid ellipse radii '{1}-{2}', that should be followed by 'at' keyword or comma, " +
                        "but actually it is token with type '{3}' and value '{4}'",
                beginningCome,
                length1.serializeDefault(),
                length2.serializeDefault(),
                TokenType.getTypeNames().get(component.getPreservedToken().getType()),
                component.getPreservedToken().toString())));
        return null;

    }

    ///// Reading ending shape /////

    private static RadialGradient parseEndingShape(IdentToken endingShapeKeyword, ComponentValueReader reader, RadialGradientBuilder builder, ErrorList errors) {
        // Fails at once on null because the keyword is read on the next line.
        if (endingShapeKeyword == null) throw new NullPointerException("endingShapeKeyword");

        String keyword = endingShapeKeyword.getValue();

        // The caller only sends idents that detectShape classed as 2, which already matched one of
        // these words ignoring case. The else branch names any other ident passed in.
        if (StringExtensions.equals("circle", keyword, (short) 5)) {
            builder.setEndingShape((byte) 1);
        } else if (StringExtensions.equals("ellipse", keyword, (short) 5)) {
            // The shape code stored here is read back with getEndingShape when a size follows.
            // This lets parseSize reject two radii for a circle or one radius for an ellipse.
            builder.setEndingShape((byte) 2);
        } else {
            errors.addError(new CssError(endingShapeKeyword.getOrigin(), StringExtensions.format(
                    "Valid ending shape keyword is expecting ('circle' or 'ellipse'), while actually is '{0}'",
                    keyword)));
            return null;
        }

        // trim whitespaces
        reader.consumeWhitespace();

        // A shape keyword with no comma and no stops after it cannot form a gradient.
        if (reader.isEof()) {
            errors.addError(new CssError(reader.getSpan(), StringExtensions.format(
                    "Declaration contains valid ending shape keyword '{0}' and is truncated right after it," +
                            " while it should be mandatory color stop list",
                    keyword)));
            return null;
        }

        // , circle , red, green
        // , circle closest-corner at top, red, green
        //       ^^^^^^ ...
        // , circle red, green
        //       ^^^ ...

        ComponentValue entity = reader.next();
        // A comma right after the shape means there is no size or position, so whitespace is
        // skipped and the stops follow.
        if (entity.getContentType() == 0
                && entity.getPreservedToken().getType() == 24) {
            // , circle , red, green
            //        ^ ...
            // trim whitespaces
            reader.consumeWhitespace();

            // An empty tail after the comma gets this message instead of the stop-count error.
            if (reader.isEof()) {
                errors.addError(new CssError(reader.getSpan(), StringExtensions.format(
                        "Declaration contains valid ending shape keyword '{0}', which is followed by comma, and is truncated" +
                                " right after it, while it should be mandatory color stop list",
                        keyword)));
                return null;
            }

            // , circle , red green
            //          ^ ...

            ColorStopParser.parseColorStops(reader, builder, errors);

            if (builder.hasMultipleStops()) {
                return builder.build();
            } else {
                errors.addError(new CssError(reader.getSpan(), StringExtensions.format(
                        "Declaration starts from valid ending shape keyword '{0}', that is followed by comma," +
                                " but subsequent color stop list contains not enough valid color stops ({1}) " +
                                "or contains invalid values",
                        keyword,
                        builder.getCount())));
                return null;
            }
        } else {
            // Anything else is classified with detectShape, which runs the color probe first. That
            // is how 'circle red' is caught as a missing comma instead of an unknown token.
            int shape = detectShape(entity);
            // 'at' directly after the shape passes true, so the position messages say 'first'. A
            // size (code 3) is handed to parseSize with the stored shape code.
            if (shape == 1) {
                // , circle at top, red, green
                //        ^^^^ ...

                // at
                return parseShapeAtPosition((IdentToken) entity.getPreservedToken(), true, reader, builder, errors);
            } else if (shape == 4) {
                // , circle red ...
                //        ^^^ ...
                errors.addError(new CssError(entity.getLocation(), StringExtensions.format(
                        "Declaration starts from valid ending shape keyword '{0}', that is followed by valid color" +
                                " '{1}', but there should be mandatory comma between ending shape and color",
                        keyword,
                        entity.toString())));
                return null;
            } else if (shape == 3) {
                // , circle 50px 10px, red, green
                // , circle 50px at top, red, green

                return parseSize(entity.getPreservedToken(), false, builder.getEndingShape(), reader, builder, errors);
            } else if (shape == 2) {
                // , circle ellipse at 50% 85%, red, green
                //        ^^^^^^^ ...

                errors.addError(new CssError(reader.getSpan(), StringExtensions.format(
                        "Declaration starts from valid ending shape '{0}', which is followed by another ending shape keyword" +
                                " '{1}', while only one ending shape is allowed",
                        keyword,
                        entity.toString())));
                // Only one ending shape keyword is allowed, so a second one ends the parse. Its
                // error uses the reader's span and not the keyword's own location.
                return null;
            } else {
                // Reached for code 0 after the shape, e.g. a simple block, a function that is not
                // a color, or an unknown ident.
                errors.addError(new CssError(entity.getLocation(), StringExtensions.format(
                        "Declaration starts from valid ending shape '{0}' and it should be followed by size, position," +
                                " or comma and consequent color stop list," +
                                " while there is unexpected entity '{1}' with value '{2}'",
                        keyword,
                        ComponentValue.ContentType.getNames().get(entity.getContentType()),
                        entity.toString())));
                return null;
            }
        }
    }
}
