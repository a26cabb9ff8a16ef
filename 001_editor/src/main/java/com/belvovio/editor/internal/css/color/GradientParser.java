/*
 * Resolves a gradient function term into a FunctionValue whose arguments are a direction code, an
 * angle and one ValueList per color stop. resolveComplex chooses the gradient by name, and
 * parseGradientFunction walks the argument terms: first through parseGradientDirection, then
 * repeatedly through parseColorStop. Each helper returns the term to continue from and passes its
 * results out through one-element arrays. Three private stub subclasses lend the resolve logic of
 * the angle, color and length parsers; their metadata methods all throw, so only resolve may be
 * called on them.
 */
package com.belvovio.editor.internal.css.color;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.css.CssProperty;
import com.belvovio.editor.internal.c.a.i.internal.css3.FunctionValue;
import com.belvovio.editor.internal.c.a.i.internal.css3.LengthValue;
import com.belvovio.editor.internal.c.a.i.internal.css3.TextValue;
import com.belvovio.editor.internal.c.a.i.internal.css3.ValueList;
import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.GradientDirection;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.css.parser.CssErrors;
import com.belvovio.editor.internal.css.lexicalunits.CssException;
import com.belvovio.editor.internal.css.parser.CssTerm;
import com.belvovio.editor.internal.c.a.i.internal.css.StyleResolver;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public abstract class GradientParser extends ResolvingNode {
    // Stub parsers, used only for parsing the parts of a gradient

    private final StubRadiusParser colorParser = new StubRadiusParser();
    /**
     * positionParser, a LengthParser, reads the optional position after each stop's color.
     * colorParser above, a ColorParser, reads the color itself.
     */
    private final StubLengthParser positionParser = new StubLengthParser();
    /**
     * angleParser, an AngleParser, is tried first on the leading argument to detect an explicit
     * angle.
     */
    private final StubStopParser angleParser = new StubStopParser();

    /**
     * Only the inherited resolve is meant to run. getName, getType, isComplex and getDefault all
     * throw NotImplementedException, so this object must never be used as a full property parser.
     */
    private static class StubStopParser extends AngleParser {
        @Override
        public String getName() {
            throw new NotImplementedException();
        }

        @Override
        public PropertyId getType() {
            throw new NotImplementedException();
        }

        @Override
        public boolean isComplex() {
            throw new NotImplementedException();
        }

        @Override
        public CssValue getDefault() {
            throw new NotImplementedException();
        }
    }

    /**
     * Same pattern as above, lending ColorParser.resolve for stop colors.
     */
    private static class StubRadiusParser extends ColorParser {
        @Override
        public String getName() {
            throw new NotImplementedException();
        }

        @Override
        public PropertyId getType() {
            throw new NotImplementedException();
        }

        @Override
        public boolean isComplex() {
            throw new NotImplementedException();
        }

        @Override
        public CssValue getDefault() {
            throw new NotImplementedException();
        }
    }

    /**
     * Same pattern again, lending LengthParser.resolve for stop positions.
     */
    private static class StubLengthParser extends LengthParser {
        @Override
        public String getName() {
            throw new NotImplementedException();
        }

        @Override
        public PropertyId getType() {
            throw new NotImplementedException();
        }

        @Override
        public boolean isComplex() {
            throw new NotImplementedException();
        }

        @Override
        public CssValue getDefault() {
            throw new NotImplementedException();
        }
    }

    /**
     * Index positions carry meaning: resolveComplex handles only index 0, and
     * parseGradientDirection switches on indexes 4 to 7. Inserting or reordering entries changes
     * which names are recognized.
     */
    private static final KeywordTable GRADIENT_KEYWORDS = new KeywordTable(
            "linear-gradient",
            "radial-gradient",
            "repeating-linear-gradient",
            "repeating-radial-gradient",

            // Gradient line directions
            "left",
            "top",
            "bottom",
            "right");

    @Override
    protected CssValue resolveComplex(CssTerm term, StyleResolver resolver) {
        // The name is lowercased and its last character is dropped before lookup, so a name of n
        // characters keeps its first n-1.
        final String functionName = StringHelper.toLower(term.getFunctionName());
        final String gradientName = StringHelper.substring(functionName, 0, functionName.length() - 1);

        // Only index 0 returns a value. The other three gradient names, the direction words and
        // any name missing from the table all reach the unsupported-lexical-unit error below.
        switch (GRADIENT_KEYWORDS.indexOf(gradientName)) {
            case 0: // Linear Gradient
                return parseGradientFunction(gradientName, term, resolver);
        }

        throw CssErrors.unsupportedLexicalUnit(term.getTermType());
    }

    private CssValue parseGradientFunction(String GradientArgument, CssTerm term, StyleResolver resolver) {
        CssTerm current = term.getFirstArgument();
        // A gradient call with no arguments is reported using the trimmed gradient name.
        if (current == null) {
            throw fromIdentifier(GradientArgument);
        }

        List values = new List();
        int anchorCount = 0;

        // Gradient type
        final GradientDirection[] gradient = new GradientDirection[]{null};
        final LengthValue[] rotation = new LengthValue[]{null};
        // The one-element arrays act as out parameters. The returned term is where parsing
        // continues.
        current = parseGradientDirection(GradientArgument, current, resolver, gradient, rotation);

        GradientDirection linear = gradient[0];
        LengthValue length = rotation[0];

        // A found direction adds its code and then its angle. The angle stays null for the four
        // corner directions, because only an explicit angle or a single keyword sets it. The
        // current term then moves one further.
        if (linear != null) {
            values.addItem(new TextValue(linear.getCode()));
            values.addItem(length); // Angle.

            // move to the next term.
            current = current.getNext();
        } else {
            // With no direction, the defaults are the ANGLE code and 180 with unit code 11. That
            // is the same value the single keyword "bottom" produces in parseGradientDirection.
            values.addItem(new TextValue(GradientDirection.ANGLE.getCode()));
            values.addItem(new LengthValue(180f, (short) 11)); // Default angle.
        }

        final ValueList[] added = new ValueList[]{null};
        // Each pass tries one color stop. A term that is not a color leaves added[0] null and is
        // stepped over by getNext, so only real stops are counted.
        while (current != null) {
            current = parseColorStop(GradientArgument, current, resolver, added);

            if (added[0] != null) {
                values.addItem(added[0]);
                anchorCount++;
            }

            if (current != null) {
                current = current.getNext();
            }
        }

        // At least two color stops are required. For example, a gradient with one color gives
        // anchorCount 1 and throws.
        if (anchorCount < 2) {
            throw fromIdentifier(GradientArgument);
        }

        // The FunctionValue is named with the lowercased, trimmed gradient name.
        return new FunctionValue(GradientArgument, (CssValue[]) values.toArray(new CssValue[0]));
    }

    private CssTerm parseGradientDirection(final String gradientName,
                                           CssTerm current, StyleResolver resolver,
                                           final GradientDirection[] gradientType, LengthValue[] angle) {
        // Both outputs are reset so that a caller never sees values from an earlier call.
        gradientType[0] = null;
        angle[0] = null;

        // Angle before Ident.
        try {
            // An explicit angle is tried first. A CssException means the term is not an angle, and
            // current is left where it was for the keyword check.
            angle[0] = (LengthValue) angleParser.resolve(current, resolver);
            gradientType[0] = GradientDirection.ANGLE;
            current = current.getNext();
        } catch (CssException ex) {
            // ignore.
        }

        // Direction given by keywords?
        if (angle[0] == null && current.getTermType() == 47) {
            // The keyword path runs only when no angle was read and the term has type 47. Its text
            // is split on spaces into words.
            Float degrees = null;
            Boolean isLeft = null;
            Boolean vertical = null;

            for (String termValue : StringHelper.split(current.getText(), new char[]{' '}, (short) 1)) {
                // Each word is lowercased and matched, and unknown words are ignored. A later word
                // on the same axis wins, so "left right" leaves isLeft false.
                switch (GRADIENT_KEYWORDS.indexOf(StringHelper.toLower(termValue))) {
                    case 4: // "left":
                        isLeft = true;
                        break;
                    case 5: // "top":
                        vertical = true;
                        break;
                    case 6: // "bottom":
                        vertical = false;
                        break;
                    case 7: // "right":
                        isLeft = false;
                        break;

                    default:
                        break;
                }
            }

            // The term is consumed even when no word matched; in that case gradientType stays null
            // and the caller uses the default angle.
            current = current.getNext();

            // Both axes together give a corner with no angle. For example, "top left" sets isLeft
            // and vertical to true, which gives LEFT_TOP.
            if (isLeft != null && vertical != null) {
                if (isLeft && vertical) {
                    gradientType[0] = GradientDirection.LEFT_TOP;
                } else if (!isLeft && vertical) {
                    gradientType[0] = GradientDirection.RIGHT_TOP;
                } else if (isLeft) {
                    gradientType[0] = GradientDirection.LEFT_BOTTOM;
                } else {
                    gradientType[0] = GradientDirection.RIGHT_BOTTOM;
                }
            } else if (isLeft != null) { // either or.
                // A lone horizontal keyword becomes an angle: left gives 270 and right gives 90.
                degrees = (isLeft) ? 270f : 90f;
                gradientType[0] = GradientDirection.ANGLE;
            } else if (vertical != null) {
                // A lone vertical keyword becomes an angle: top gives 0 and bottom gives 180.
                degrees = vertical ? 0f : 180f;
                gradientType[0] = GradientDirection.ANGLE;
            }

            // Direction keyword to degrees.
            if (degrees != null) {
                // Keyword angles use unit code 11, matching the default angle in
                // parseGradientFunction.
                angle[0] = new LengthValue(degrees, (short) 11);
            }

        }

        // Returns the term after the direction. If neither an angle nor a type-47 term was found,
        // it returns the original term unchanged.
        return current;
    }

    private CssTerm parseColorStop(String gradientName, CssTerm current, StyleResolver resolver, ValueList[] stopList) {

        // Cleared first, so a null result tells the caller that no stop was parsed.
        stopList[0] = null;

        // Parse the color.
        CssProperty color = null;

        try {
            color = (CssProperty) colorParser.resolve(current, resolver);
            current = current.getNext();
        } catch (CssException ex) {
            // Not a color, so nothing is consumed. The caller then steps past this term itself.
            return current; // Not a color stop.
        }

        CssProperty length = null;

        try {
            // The position is optional. If it is missing or fails to parse, length stays null and
            // current stays on that term. In every case the caller then moves one more term
            // forward.
            if (current != null) {
                length = (CssProperty) positionParser.resolve(current, resolver);
                current = current.getNext();
            } // else color is last gradient anchor.

        } catch (CssException ex) {
            // no position for this color stop
        }

        // Each stop pairs its color with its position, which may be null.
        stopList[0] = ValueList.of(color, length);
        return current;
    }
}
