/*
 * Turns a CSS gradient function term into a CssFunction whose values start with a direction code
 * and an angle, followed by two or more color stops; only a name that resolves to linear-gradient
 * gets past resolveCustom. parseGradient walks the argument terms as a linked chain through
 * getNext, and each helper consumes terms from that chain and returns the first term it did not
 * use, passing its result back through a one-element array. Three nested resolvers handle the
 * angle and the two halves of a color stop. When a resolver throws ParserException, the helper
 * treats the term as not matching instead of failing.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssIntegerValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css.StyleResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ColorFactory2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.functions.CssFunction;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.functions.GradientColorStop;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.units.NumericValue;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.GradientDirection;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.CssTerm2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ErrorFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ParserException;

public abstract class CssGradientParser extends ShapeLookupResolver {

    /**
     * Resolver for the required first part of a color stop; parseColorStop casts its result to
     * CssIntegerValue. The gradient code calls only resolve on it, which is not declared here and
     * so is inherited, while every accessor below throws NotImplementedException.
     */
    private static class NotImplementedKeywordToken extends CssColorParser {

        @Override
        public java.lang.String getName() {
            throw new NotImplementedException();
        }

        @Override
        public PropertyId getDescriptor() {
            throw new NotImplementedException();
        }

        @Override
        public boolean isReference() {
            throw new NotImplementedException();
        }

        @Override
        public com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue getDefault() {
            throw new NotImplementedException();
        }
    }


    /**
     * Resolver for the optional second part of a color stop; resolve, inherited from
     * NumericOperandResolver, is the only method called on it.
     */
    private static class NotImplementedFunctionToken extends NumericOperandResolver {

        @Override
        public java.lang.String getName() {
            throw new NotImplementedException();
        }

        @Override
        public PropertyId getDescriptor() {
            throw new NotImplementedException();
        }

        @Override
        public boolean isReference() {
            throw new NotImplementedException();
        }

        @Override
        public com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue getDefault() {
            throw new NotImplementedException();
        }
    }


    /**
     * Resolver tried first for the gradient direction; its result is cast to NumericValue and
     * taken as an angle.
     */
    private static class NotImplementedToken extends HeaderOperandResolver {

        @Override
        public java.lang.String getName() {
            throw new NotImplementedException();
        }

        @Override
        public PropertyId getDescriptor() {
            throw new NotImplementedException();
        }

        @Override
        public boolean isReference() {
            throw new NotImplementedException();
        }

        @Override
        public com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue getDefault() {
            throw new NotImplementedException();
        }
    }


    /**
     * One resolver instance per role is created with each parser and reused by every call on it;
     * the nested classes hold no fields of their own.
     */
    private final NotImplementedKeywordToken startParser = new NotImplementedKeywordToken();
    private final NotImplementedFunctionToken endParser = new NotImplementedFunctionToken();
    private final NotImplementedToken valueParser = new NotImplementedToken();
    /**
     * Positions matter because the switches below look up by index: 0 is linear-gradient, and 4 to
     * 7 are left, top, bottom and right. No case here matches indexes 1 to 3, so the other
     * gradient names fall to the default branch.
     */
    private static final KeywordTable gradientKeywords = new KeywordTable("linear-gradient", "radial-gradient", "repeating-linear-gradient", "repeating-radial-gradient", "left", "top", "bottom", "right");

    @Override
    protected CssValue resolveCustom(CssTerm2 term, StyleResolver resolver) {
        // The normalized name loses its last character before lookup, so only "linear-gradient"
        // plus one trailing character maps to index 0. Any other result, including the radial and
        // repeating names, throws unsupportedUnit with the term's type.
        String gradientValue = StringUtils.normalize(term.getFunctionName());
        String gradientType = StringUtils.substring(gradientValue, 0, gradientValue.length() - 1);
        switch (CssGradientParser.gradientKeywords.indexOf(gradientType)) {
            case 0:
                return parseGradient(gradientType, term, resolver);
            default:
                throw ErrorFactory.unsupportedUnit(term.getType());
        }
    }


    /**
     * Builds the values for CssFunction: slot 0 holds the direction code, slot 1 the angle, and
     * each later slot one color stop in source order. A corner direction produces no angle, so
     * slot 1 then holds null.
     */
    private CssValue parseGradient(String gradientType, CssTerm2 term, StyleResolver resolver) {
        CssTerm2 arguments = term.getArguments();
        // A gradient with no arguments cannot supply the two stops required below.
        if (arguments == null) throw createOperatorError(gradientType);
        /* parse direction */
        ObjectList<CssValue> values = new ObjectList<CssValue>();
        int colorStopsCount = 0;

        // One-element arrays act as out parameters for parseGradientDirection.
        GradientDirection[] gradientDirection = { null };
        NumericValue[] directionValue = { null };

        arguments = parseGradientDirection(gradientType, arguments, resolver, gradientDirection, directionValue);
        if (gradientDirection[0] != null) {
            values.addItem(new ColorFactory2(gradientDirection[0].getCode()));
            values.addItem(directionValue[0]);
            // The helper has already moved past the direction term; this extra step skips the term
            // that follows it, before the first color stop.
            arguments = arguments.getNext();
        }
        else {
            // With no direction given, the default is an angle of 180, stored with the same unit
            // code 11 that keyword directions use.
            values.addItem(new ColorFactory2(GradientDirection.ANGLE.getCode()));
            values.addItem(new NumericValue(180.0F, (short) 11));
        }
        // Each round parses at most one stop and then steps over one more term. A term that cannot
        // start a stop comes back unchanged with no stop and is then stepped over, so unparseable
        // terms are dropped without an error.
        while (arguments != null) {
            GradientColorStop[] colorStop = { null };
            arguments = parseColorStop(gradientType, arguments, resolver, colorStop);
            if (colorStop[0] != null) {
                values.addItem(colorStop[0]);
                colorStopsCount++;
            }
            if (arguments != null) {
                arguments = arguments.getNext();
            }
        }
        // Fewer than two parsed stops, such as a single color after the direction, gets the same
        // error as missing arguments.
        if (colorStopsCount < 2) {
            throw createOperatorError(gradientType);
        }
        return new CssFunction(gradientType, values.toArray(new CssValue[0]));
    }


    /**
     * Returns the first term after the direction, or the same term when none is found. An angle is
     * tried first. Only if that fails and the term has type 47 is its text read as space-separated
     * side keywords, and that term is consumed even when none of its words is known.
     */
    private CssTerm2 parseGradientDirection(String gradientType, CssTerm2 term, StyleResolver resolver, GradientDirection[] direction, NumericValue[] angle) {
        // The outputs are cleared so the caller never sees a value left from an earlier call.
        direction[0] = null;
        angle[0] = null;
        try {
            angle[0] = (NumericValue) this.valueParser.resolve(term, resolver);
            direction[0] = GradientDirection.ANGLE;
            term = term.getNext();
        }
        catch (ParserException e) {
            /* proceed to next term */
        }
        if ((angle[0] == null) && (term.getType() == 47)) {
            Float temp = null;
            Boolean horizontal = null;
            Boolean vertical = null;
            // horizontal is true for "left", vertical is true for "top"
            for (final String keyword : StringUtils.split(term.getText(), new char[] { ' ' }, (short) 1)) {
                switch (CssGradientParser.gradientKeywords.indexOf(StringUtils.normalize(keyword))) {
                    case 4:
                        horizontal = true;
                        break;
                    case 5:
                        vertical = true;
                        break;
                    case 6:
                        vertical = false;
                        break;
                    case 7:
                        horizontal = false;
                        break;
                }
            }
            term = term.getNext();
            // Setting both axes gives a corner with no angle: left with top is LEFT_TOP, right
            // with top is RIGHT_TOP, left with bottom is LEFT_BOTTOM and right with bottom is
            // RIGHT_BOTTOM.
            if ((horizontal != null) && (vertical != null)) {
                if (horizontal && vertical) {
                    direction[0] = GradientDirection.LEFT_TOP;
                }
                else if (!horizontal && vertical) {
                    direction[0] = GradientDirection.RIGHT_TOP;
                }
                else if (horizontal) {
                    direction[0] = GradientDirection.LEFT_BOTTOM;
                }
                else {
                    direction[0] = GradientDirection.RIGHT_BOTTOM;
                }
            }
            else if (horizontal != null) {
                // A single horizontal side becomes an angle: left gives 270 and right 90. For
                // example, the text "to right" yields ANGLE with 90, because "to" is ignored.
                temp = horizontal ? 270.0F : 90.0F;
                direction[0] = GradientDirection.ANGLE;
            }
            else if (vertical != null) {
                // A single vertical side gives 0 for top and 180 for bottom.
                temp = vertical ? 0.0F : 180.0F;
                direction[0] = GradientDirection.ANGLE;
            }

            // temp stays null for a corner or when no keyword matched, and angle[0] then stays
            // null.
            if (temp != null) {
                angle[0] = new NumericValue(temp, (short) 11);
            }
        }
        return term;
    }

    /**
     * Reads one stop as a required start value and an optional end value, and returns the term
     * after what it consumed.
     */
    private CssTerm2 parseColorStop(String gradientType, CssTerm2 term, StyleResolver resolver, GradientColorStop[] stop) {
        stop[0] = null;
        CssIntegerValue start;
        try {
            start = (CssIntegerValue) this.startParser.resolve(term, resolver);
            term = term.getNext();
        }
        catch (ParserException e) {
            // With no start value, the same term comes back with stop[0] null, and the caller
            // skips it.
            return term;
        }
        CssIntegerValue end = null;
        try {
            // The start may have been the last term, so the end is tried only when another term
            // exists. If that term does not resolve, end stays null and the term is left for the
            // caller.
            if (term != null) {
                end = (CssIntegerValue) this.endParser.resolve(term, resolver);
                term = term.getNext();
            }
        }
        catch (ParserException e2) {
        }
        stop[0] = GradientColorStop.create(start, end);
        return term;
    }
}
