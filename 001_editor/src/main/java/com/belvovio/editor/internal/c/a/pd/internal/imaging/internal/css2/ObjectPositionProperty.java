/*
 * Parses and computes the object-position property as a pair of horizontal and vertical values.
 * resolve turns the whole term chain into one composite value. resolveOrDefault later turns that
 * composite into two leading positions: it pads a lone value with center, reorders keyword pairs
 * written vertical-first, and maps each keyword to one of the length constants while leaving other
 * values untouched. The keyword registry is a static map shared by every instance and filled once
 * when the class loads.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.LookupNumericResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CompositeValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants.Values;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css.StyleResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.units.ValueContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.CssTerm2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ErrorFactory;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;

public class ObjectPositionProperty extends LookupNumericResolver {
    /**
     * Maps the five position keyword names to shared constant values; isPositionKeyword and the
     * two mappers compare against these constants by identity.
     */
    private static KeywordMap<CssValue> positionKeywords = new KeywordMap<CssValue>();

    static {
        positionKeywords.put("left", CssConstants.Values.keywordLeft);
        positionKeywords.put("center", CssConstants.Values.keywordCenter);
        positionKeywords.put("right", CssConstants.Values.keywordRight);
        positionKeywords.put("top", CssConstants.Values.keywordTop);
        positionKeywords.put("bottom", CssConstants.Values.keywordBottom);
    }

    @Override
    public String getName() {
        return "object-position";
    }

    @Override
    public PropertyId getDescriptor() {
        return PropertyId.OBJECT_POSITION;
    }

    @Override
    public boolean isReference() {
        return false;
    }

    @Override
    public CssValue getDefault() {
        // Builds a fresh composite on each call holding length50Type2 twice, the same pair that
        // center center maps to.
        CompositeValue result = new CompositeValue();
        result.add(CssConstants.Values.length50Type2);
        result.add(CssConstants.Values.length50Type2);
        return result;
    }

    @Override
    public KeywordMap<CssValue> getValueRegistry() {
        return positionKeywords;
    }

    @Override
    public CssValue resolve(CssTerm2 term, StyleResolver sr) {
        CompositeValue result = new CompositeValue();
        // The body runs before the null check, so term must be non-null. Each term reached through
        // getNext is resolved by the parent resolver and appended in order, so the result holds at
        // least one item.
        do {
            result.add(super.resolve(term, sr));
            term = term.getNext();
        }
        while (term != null);
        return result;
    }

    @Override
    public CssValue resolveOrDefault(
            CssContext context,
            StyleResolver sr,
            String field,
            ValueContext vc,
            CssValue _value,
            int pseudoClass) {
        // The cast requires a CompositeValue such as resolve or getDefault produce; only the first
        // two items are mapped and any further items are kept as they are.
        ObjectList<CssValue> items = new ObjectList<CssValue>((CompositeValue) _value);
        // a single value leaves the vertical position centered
        if (items.size() == 1) {
            items.addItem(Values.keywordCenter);
        }
        CssValue retVal;
        // Examples: left top and center top take the first branch and give length0Type2,
        // length0Type2 and length50Type2, length0Type2. top center takes the swapping branch and
        // also yields length50Type2, length0Type2. center center falls to the last branch and
        // gives length50Type2 twice.
        if (isPositionKeyword(items.getItem(0)) &&
                isPositionKeyword(items.getItem(1))) {
            if (items.getItem(0) == Values.keywordLeft ||
                    items.getItem(0) == Values.keywordRight ||
                    items.getItem(1) == Values.keywordTop ||
                    items.getItem(1) == Values.keywordBottom) {
                items.setItem(0, mapHorizontal(items.getItem(0)));
                items.setItem(1, mapVertical(items.getItem(1)));
            } else if (items.getItem(0) == Values.keywordTop ||
                    items.getItem(0) == Values.keywordBottom ||
                    items.getItem(1) == Values.keywordLeft ||
                    items.getItem(1) == Values.keywordRight) {
                // keywords given in vertical-horizontal order are swapped
                CssValue t = mapHorizontal(items.getItem(1));
                CssValue t2 = mapVertical(items.getItem(0));
                items.setItem(0, t);
                items.setItem(1, t2);
            } else {
                items.setItem(0, mapHorizontal(items.getItem(0)));
                items.setItem(1, mapVertical(items.getItem(1)));
            }
        } else {
            items.setItem(0, mapHorizontal(items.getItem(0)));
            items.setItem(1, mapVertical(items.getItem(1)));
        }
        retVal = new CompositeValue(items);
        return retVal;
    }

    /**
     * Whether the value is one of the position keywords (left, center, right, top, bottom).
     */
    private static boolean isPositionKeyword(CssValue value) {
        return value == Values.keywordLeft || value == Values.keywordCenter || value == Values.keywordRight
                || value == Values.keywordTop || value == Values.keywordBottom;
    }

    /**
     * Maps left, center and right to length0Type2, length50Type2 and length100Type2, and throws
     * invalidIdentifier for top or bottom; non-keyword values pass through. Example: left left
     * takes the first branch, and its second item then throws in mapVertical.
     */
    private CssValue mapHorizontal(CssValue value) {
        if (isPositionKeyword(value)) {
            if (value == Values.keywordLeft) {
                value = Values.length0Type2;
            } else if (value == Values.keywordCenter) {
                value = Values.length50Type2;
            } else if (value == Values.keywordRight) {
                value = Values.length100Type2;
            } else {
                throw ErrorFactory.invalidIdentifier(value.toText());
            }
        }
        return value;
    }

    /**
     * The vertical counterpart maps top, center and bottom to the same three constants and throws
     * for left or right.
     */
    private CssValue mapVertical(CssValue value) {
        if (isPositionKeyword(value)) {
            if (value == Values.keywordTop) {
                value = Values.length0Type2;
            } else if (value == Values.keywordCenter) {
                value = Values.length50Type2;
            } else if (value == Values.keywordBottom) {
                value = Values.length100Type2;
            } else {
                throw ErrorFactory.invalidIdentifier(value.toText());
            }
        }
        return value;
    }
}
