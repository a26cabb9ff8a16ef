/*
 * Describes the fit-position property, which turns one or two position terms into a horizontal and
 * vertical pair. resolve collects every term of the chain into a CompositeValue. resolveOrDefault
 * then pads a lone item with center, puts the pair in horizontal-then-vertical order, and maps
 * keywords to the 0, 50 and 100 length constants through mapHorizontal and mapVertical. The
 * default pair of length0Type2 values equals what left top resolves to.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.units.ValueContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.CssTerm2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ErrorFactory;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css.StyleResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CompositeValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;

public class FitPositionProperty extends com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.LookupNumericResolver {
    /**
     * A static table of the five position keywords, shared by all instances and returned as it
     * stands by getValueRegistry.
     */
    private static com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap<CssValue> keywordValues = new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap<CssValue>();

    static {
        keywordValues.put("left", CssConstants.Values.keywordLeft);
        keywordValues.put("center", CssConstants.Values.keywordCenter);
        keywordValues.put("right", CssConstants.Values.keywordRight);
        keywordValues.put("top", CssConstants.Values.keywordTop);
        keywordValues.put("bottom", CssConstants.Values.keywordBottom);
    }

    @Override
    public String getName() {
        return "fit-position";
    }

    @Override
    public PropertyId getDescriptor() {
        return PropertyId.fitPosition;
    }

    @Override
    public boolean isReference() {
        return false;
    }

    @Override
    public CssValue getDefault() {
        CompositeValue defaultValue = new CompositeValue();
        defaultValue.add(CssConstants.Values.length0Type2);
        defaultValue.add(CssConstants.Values.length0Type2);
        return defaultValue;
    }

    @Override
    public com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap<CssValue> getValueRegistry() {
        return keywordValues;
    }

    @Override
    public CssValue resolve(CssTerm2 term, StyleResolver resolver) {
        CompositeValue result = new CompositeValue();
        // This is a do-while loop, so the first term is resolved before any null check and term
        // must be non-null on entry. Each later term adds one item in source order.
        do {
            result.add(super.resolve(term, resolver));
            term = term.next();
        }
        while (term != null);
        return result;
    }

    @Override
    public CssValue resolveOrDefault(CssContext context, StyleResolver resolver, String propertyName,
                                     ValueContext valueContext, CssValue value, int index) {

        // value must be a CompositeValue with at least one item, as resolve produces; the cast and
        // the index reads below rely on that.
        ObjectList items = new ObjectList(((CompositeValue) value));
        // A lone value gets center as its second item, so right becomes right center and resolves
        // to length100Type2, length50Type2.
        if (items.size() == 1)
            items.addItem(CssConstants.Values.keywordCenter);

        if (isNullValue((CssValue) items.get_Item(0)) && isNullValue((CssValue) items.get_Item(1))) {
            if (items.get_Item(0) == CssConstants.Values.keywordLeft ||
                    items.get_Item(0) == CssConstants.Values.keywordRight ||
                    items.get_Item(1) == CssConstants.Values.keywordTop ||
                    items.get_Item(1) == CssConstants.Values.keywordBottom) {

                items.set_Item(0, mapHorizontal(((CssValue) items.get_Item(0))));
                items.set_Item(1, mapVertical(((CssValue) items.get_Item(1))));
            }
            else if (items.get_Item(0) == CssConstants.Values.keywordTop ||
                    items.get_Item(0) == CssConstants.Values.keywordBottom ||
                    items.get_Item(1) == CssConstants.Values.keywordLeft ||
                    items.get_Item(1) == CssConstants.Values.keywordRight) {
                // vertical keyword given first: swap the pair
                CssValue firstValue = mapHorizontal(((CssValue) items.get_Item(1)));
                // Example: bottom alone is padded to bottom center. bottom is not left or right,
                // and center is not top or bottom, so this branch runs: center gives length50Type2
                // and bottom gives length100Type2.
                CssValue secondValue = mapVertical(((CssValue) items.get_Item(0)));
                items.set_Item(0, firstValue);
                items.set_Item(1, secondValue);
            }
            else {
                // Reached when neither item fixes the order, as with center center, which maps to
                // two length50Type2 values.
                items.set_Item(0, mapHorizontal(((CssValue) items.get_Item(0))));
                items.set_Item(1, mapVertical(((CssValue) items.get_Item(1))));
            }
        }
        else {
            // When only one item passes isNullValue, no swap is tried, so a keyword must already
            // sit on its own axis or the mapper throws.
            items.set_Item(0, mapHorizontal((CssValue) items.get_Item(0)));
            items.set_Item(1, mapVertical((CssValue) items.get_Item(1)));
        }
        return new CompositeValue(items);
    }


    /**
     * Maps left to length0Type2, center to length50Type2 and right to length100Type2. Any other
     * value that passes isNullValue, such as top, throws invalidIdentifier with its text; values
     * that fail isNullValue come back untouched.
     */
    private CssValue mapHorizontal(CssValue value) {
        if (isNullValue(value)) {
            if (value == CssConstants.Values.keywordLeft)
                return CssConstants.Values.length0Type2;
            else if (value == CssConstants.Values.keywordCenter)
                return CssConstants.Values.length50Type2;
            else if (value == CssConstants.Values.keywordRight)
                return CssConstants.Values.length100Type2;
            else
                throw ErrorFactory.invalidIdentifier(value.toText());
        }
        else
            return value;
    }

    /**
     * The vertical counterpart of mapHorizontal: top, center and bottom map to the 0, 50 and 100
     * constants, and left or right here throws invalidIdentifier.
     */
    private CssValue mapVertical(CssValue value) {
        if (isNullValue(value)) {
            if (value == CssConstants.Values.keywordTop)
                return CssConstants.Values.length0Type2;
            else if (value == CssConstants.Values.keywordCenter)
                return CssConstants.Values.length50Type2;
            else if (value == CssConstants.Values.keywordBottom)
                return CssConstants.Values.length100Type2;
            else
                throw ErrorFactory.invalidIdentifier(value.toText());
        }
        else
            return value;
    }
}
