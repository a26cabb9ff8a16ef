/*
 * Reads up to three items from a CSS value list into optional size and orientation parts. A
 * leading AUTO keyword alone gives the AUTO orientation. A leading item of kind 23 is taken as a
 * keyword, optionally followed by an orientation. Otherwise the list is read as one or two
 * lengths, optionally followed by an orientation. Any field that the list does not reach stays
 * null.
 */
package com.belvovio.editor.internal.c.a.i.internal.values;

import com.belvovio.editor.internal.shaded.render.engine.internal.styles.OrientationKeyword;
import com.belvovio.editor.internal.shaded.render.engine.internal.styles.SizeKeyword;
import com.belvovio.editor.internal.shaded.render.engine.internal.measure.Length;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.css.CssConstants;
import com.belvovio.editor.internal.css.CssProperty;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.css.CssValueList;
import com.belvovio.editor.internal.css.keywords.HandlerRegistry;

/**
 * The Content value
 */
public class ContentValue extends StyleValue {

    private SizeKeyword counterValue;
    private Length firstValue;
    private Length lengthValue;
    private OrientationKeyword keywordValue;

    private ContentValue(final CssValue value) {
        super(value);
        keywordValue = null;
        counterValue = null;
        // The value must be a CssValueList, or the cast throws.
        IGenericEnumerator<CssValue> enumerator = ((CssValueList) value).iterator();
        // An empty list leaves all four fields null.
        if (!enumerator.hasNext()) {
            return;
        }
        final CssValue val = enumerator.next();
        if (val == CssConstants.Keywords.AUTO) {
            keywordValue = OrientationKeyword.AUTO;
            return;
        }
        // LANDSCAPE or PORTRAIT becomes the orientation. Any other kind-23 item is parsed as a
        // SizeKeyword, and the next item, if present, is always parsed as an orientation.
        if (((CssProperty) val).getKind() == 23) {
            if (val == CssConstants.Keywords.LANDSCAPE || val == CssConstants.Keywords.PORTRAIT) {
                keywordValue = HandlerRegistry.parse(val.format(), OrientationKeyword.class);
            } else {
                counterValue = HandlerRegistry.parse(val.format(), SizeKeyword.class);
            }
            if (enumerator.hasNext()) {
                keywordValue = HandlerRegistry.parse(enumerator.next().format(), OrientationKeyword.class);
            }
        } else {
            // Example: [A] gives first = length = A. [A, K] with K of kind 23 gives first = length
            // = A and orientation K. [A, B, K] gives first A, length B and orientation K. Any
            // items after these are ignored.
            firstValue = LengthValue.parse(val);
            if (enumerator.hasNext()) {
                final CssValue next = enumerator.next();
                if (((CssProperty) next).getKind() == 23) {
                    lengthValue = firstValue;
                    keywordValue = HandlerRegistry.parse(next.format(), OrientationKeyword.class);
                } else {
                    lengthValue = LengthValue.parse(next);
                    if (enumerator.hasNext()) {
                        keywordValue = HandlerRegistry.parse(enumerator.next().format(), OrientationKeyword.class);
                    }
                }
            } else {
                lengthValue = firstValue;
            }
        }
    }

    public static ContentValue parse(final CssValue value) {
        return new ContentValue(value);
    }

    public Length getFirstValue() {
        return firstValue;
    }

    public Length getLengthValue() {
        return lengthValue;
    }

    public OrientationKeyword getKeywordValue() {
        return keywordValue;
    }

    public SizeKeyword getCounterValue() {
        return counterValue;
    }
}
