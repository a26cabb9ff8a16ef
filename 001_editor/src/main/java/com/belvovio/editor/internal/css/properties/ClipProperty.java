/*
 * Turns a parsed clip value into a style value: a rect function becomes a RectFunction of four
 * edge values, a bare auto keyword becomes AUTO, and a type 12 term becomes INHERIT. Any other
 * input throws the error built by the inherited helpers. resolve walks the function's argument
 * chain term by term. parseLength handles each edge, accepting auto itself and passing everything
 * else to the LengthParser resolution.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.c.a.i.internal.css3.RectFunction;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.css.StyleResolver;
import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.css.CssConstants.Keywords;
import com.belvovio.editor.internal.css.CssProperty;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.css.color.LengthParser;
import com.belvovio.editor.internal.css.parser.CssTerm;

public class ClipProperty extends LengthParser {

    @Override
    public String getName() {
        return "clip";
    }

    @Override
    public PropertyId getType() {
        return PropertyId.CLIP;
    }

    @Override
    public boolean isComplex() {
        return false;
    }

    @Override
    public CssValue getDefault() {
        return Keywords.AUTO;
    }

    @Override
    public CssValue resolve(CssTerm term, StyleResolver resolver) {
        // Only types 38, 35 and 12 are accepted; every other type falls to the default branch and
        // throws.
        switch (term.getType()) {
            case 38:
                // rect(top, right, bottom, left): four values separated by commas
                CssTerm firstTerm = term.getArgument();

                if (firstTerm != null) {
                    // Each edge is parsed before its separator is checked, so a bad length throws
                    // its own error ahead of the rect error.
                    CssProperty top = parseLength(firstTerm, resolver);
                    CssTerm separator1 = firstTerm.getNext();

                    // Each edge must be followed by a type 0 separator term. A missing or
                    // different separator ends parsing with the rect error, so four values without
                    // separators are rejected.
                    if (separator1 != null && separator1.getType() == 0) {
                        CssTerm secondTerm = separator1.getNext();

                        if (secondTerm == null)
                            throw fromIdentifier("rect");

                        CssProperty right = parseLength(secondTerm, resolver);
                        CssTerm separator2 = secondTerm.getNext();

                        if (separator2 != null && separator2.getType() == 0) {
                            CssTerm thirdTerm = separator2.getNext();

                            if (thirdTerm == null)
                                throw fromIdentifier("rect");

                            CssProperty bottom = parseLength(thirdTerm, resolver);
                            CssTerm separator3 = thirdTerm.getNext();

                            if (separator3 != null && separator3.getType() == 0) {
                                CssTerm fourthTerm = separator3.getNext();

                                if (fourthTerm == null)
                                    throw fromIdentifier("rect");

                                CssProperty left = parseLength(fourthTerm, resolver);

                                // Example: rect(1px, auto, 3px, 4px) reaches here with left = 4px
                                // and no further term, giving RectFunction(1px, AUTO, 3px, 4px). A
                                // fifth value after 4px fails instead.
                                if (fourthTerm.getNext() == null)
                                    return new RectFunction(top, right, bottom, left);

                                throw fromIdentifier("rect");
                            }

                            throw fromIdentifier("rect");
                        }

                        throw fromIdentifier("rect");
                    }

                    throw fromIdentifier("rect");
                }

                // Reached when the rect has no argument at all.
                throw fromIdentifier("rect");
            case 35:
                // A bare keyword is accepted only if it matches the auto label; anything else is
                // reported using the keyword's own text.
                if (StringHelper.matchesValue(term.getStringValue(), Keywords.AUTO.getLabel(), (short) 3))
                    return Keywords.AUTO;

                throw fromString(term.getStringValue());
            case 12:
                return Keywords.INHERIT;
            default:
                throw fromToken(term);
        }
    }

    /**
     * Parses one rect edge. A type 35 term must match auto; any other term goes to
     * LengthParser.resolve, whose result is cast to CssProperty, so that call must yield one.
     */
    CssProperty parseLength(CssTerm term, StyleResolver resolver) {
        if (term.getType() == 35) {
            if (StringHelper.matchesValue(term.getStringValue(), Keywords.AUTO.getLabel(), (short) 3))
                return Keywords.AUTO;

            throw fromString(term.getStringValue());
        }

        return (CssProperty)super.resolve(term, resolver);
    }
}
