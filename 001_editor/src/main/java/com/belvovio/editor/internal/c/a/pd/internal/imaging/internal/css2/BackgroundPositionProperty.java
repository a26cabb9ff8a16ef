/*
 * Resolves and normalises the background-position value into a horizontal and vertical pair.
 * resolve gathers the whole term chain into one CompositeValue, resolving each term through the
 * inherited LookupNumericResolver logic against the keyword table below. resolveOrDefault then
 * works on that composite. It pads a lone value with center, swaps keyword pairs written
 * vertical-first, and maps keywords to length constants through mapHorizontal and mapVertical.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.LookupNumericResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CompositeValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css.StyleResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.units.ValueContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.CssTerm2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ErrorFactory;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;

public class BackgroundPositionProperty extends LookupNumericResolver {
    /**
     * This table is shared by every instance and returned by getValueRegistry. The background
     * shorthand also reads it to route identifiers to background-position.
     */
    private static final KeywordMap<CssValue> keywords = new KeywordMap<>();

    static {
        keywords.put("left", CssConstants.Values.keywordLeft);
        keywords.put("center", CssConstants.Values.keywordCenter);
        keywords.put("right", CssConstants.Values.keywordRight);
        keywords.put("top", CssConstants.Values.keywordTop);
        keywords.put("bottom", CssConstants.Values.keywordBottom);
    }

    @Override
    public String getName() {
        return "background-position";
    }

    @Override
    public PropertyId getDescriptor() {
        return PropertyId.backgroundPosition;
    }

    @Override
    public boolean isReference() {
        return false;
    }

    @Override
    public CssValue getDefault() {
        // The default is two length0Type2 items, the same pair that "left top" maps to in
        // resolveOrDefault.
        final CompositeValue val = new CompositeValue();
        val.add(CssConstants.Values.length0Type2);
        val.add(CssConstants.Values.length0Type2);
        return val;
    }


    @Override
    public KeywordMap<CssValue> getValueRegistry() {
        return keywords;
    }

    @Override
    public CssValue resolve(CssTerm2 term, StyleResolver styleResolver) {
        final CompositeValue li = new CompositeValue();
        // The do-while resolves the first term before any test, so term must be non-null on entry.
        // Each further term reached through getNext adds one item, in chain order.
        do {
            li.add(super.resolve(term, styleResolver));
            term = term.getNext();
        }
        while (term != null);
        return li;
    }

    @Override
    public CssValue resolveOrDefault(CssContext context, StyleResolver styleResolver, String name, ValueContext valueContext, CssValue currentValue, int pass) {
        // currentValue must be a CompositeValue with at least one item. Only items 0 and 1 are
        // rewritten, and a new CompositeValue is built from the working list.
        final ObjectList list = new ObjectList((CompositeValue) currentValue);
        // A single value is padded with center. For example, "right" becomes right center and ends
        // as length100Type2, length50Type2.
        if (list.size() == 1) {
            list.addItem(CssConstants.Values.keywordCenter);
        }
        // Reordering is considered only when isNullValue is true for both items. Otherwise each
        // item goes to its mapper, which returns values failing isNullValue unchanged.
        if (isNullValue((CssValue) list.get_Item(0)) && isNullValue((CssValue) list.get_Item(1))) {
            // This branch is skipped when the first item is left or right or the second is top or
            // bottom. So "center top" maps in place to length50Type2, length0Type2.
            if (list.get_Item(0) != CssConstants.Values.keywordLeft && list.get_Item(0) != CssConstants.Values.keywordRight && list.get_Item(1) != CssConstants.Values.keywordTop && list.get_Item(1) != CssConstants.Values.keywordBottom) {
                // Keywords given in vertical-horizontal order are swapped
                if (list.get_Item(0) == CssConstants.Values.keywordTop || list.get_Item(0) == CssConstants.Values.keywordBottom || list.get_Item(1) == CssConstants.Values.keywordLeft || list.get_Item(1) == CssConstants.Values.keywordRight) {
                    // For example, "bottom center" swaps to length50Type2, length100Type2. A lone
                    // "top", padded to top center, ends as length50Type2, length0Type2.
                    final CssValue horizontal = this.mapHorizontal((CssValue) list.get_Item(1));
                    final CssValue vertical = this.mapVertical((CssValue) list.get_Item(0));
                    list.set_Item(0, horizontal);
                    list.set_Item(1, vertical);
                } else {
                    list.set_Item(0, this.mapHorizontal((CssValue) list.get_Item(0)));
                    list.set_Item(1, this.mapVertical((CssValue) list.get_Item(1)));
                }
            } else {
                // A pair such as "top bottom" arrives here, and mapHorizontal(top) throws.
                list.set_Item(0, this.mapHorizontal((CssValue) list.get_Item(0)));
                list.set_Item(1, this.mapVertical((CssValue) list.get_Item(1)));
            }
        } else {
            list.set_Item(0, this.mapHorizontal((CssValue) list.get_Item(0)));
            list.set_Item(1, this.mapVertical((CssValue) list.get_Item(1)));
        }
        return new CompositeValue(list);
    }

    /**
     * left, center and right map to length0Type2, length50Type2 and length100Type2. Any other
     * value passing isNullValue raises invalidIdentifier with its text.
     */
    private CssValue mapHorizontal(CssValue currentValue) {
        if (isNullValue(currentValue)) {
            if (currentValue == CssConstants.Values.keywordLeft) {
                return CssConstants.Values.length0Type2;
            }
            if (currentValue == CssConstants.Values.keywordCenter) {
                return CssConstants.Values.length50Type2;
            }
            if (currentValue == CssConstants.Values.keywordRight) {
                return CssConstants.Values.length100Type2;
            }
            throw ErrorFactory.invalidIdentifier(currentValue.toText());
        }
        return currentValue;
    }

    /**
     * top, center and bottom map to the same three length constants in that order; any other value
     * passing isNullValue throws.
     */
    private CssValue mapVertical(CssValue currentValue) {
        if (isNullValue(currentValue)) {
            if (currentValue == CssConstants.Values.keywordTop) {
                return CssConstants.Values.length0Type2;
            }
            if (currentValue == CssConstants.Values.keywordCenter) {
                return CssConstants.Values.length50Type2;
            }
            if (currentValue == CssConstants.Values.keywordBottom) {
                return CssConstants.Values.length100Type2;
            }
            throw ErrorFactory.invalidIdentifier(currentValue.toText());
        }
        return currentValue;
    }
}
