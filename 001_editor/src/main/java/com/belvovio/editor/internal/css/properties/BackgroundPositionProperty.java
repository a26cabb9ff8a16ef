/*
 * Parses background-position into a list and turns keyword pairs into percentages. resolve gathers
 * every term of a chain into a CssValueList. withDefault takes such a list, pads a lone item with
 * center and swaps a vertical-first keyword pair. It then maps horizontal and vertical keywords to
 * 0%, 50% or 100% through the two converters.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.css.CssComponent;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.css.CssValueList;
import com.belvovio.editor.internal.css.CssConstants;
import com.belvovio.editor.internal.c.a.i.internal.css3.PropertySet;
import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.parser.CssErrors;
import com.belvovio.editor.internal.css.parser.CssTerm;
import com.belvovio.editor.internal.c.a.i.internal.css.StyleResolver;
import com.belvovio.editor.internal.css.color.LengthOrKeywordParser;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * Represents the background-position property.
 */
public class BackgroundPositionProperty extends LengthOrKeywordParser {

    /**
     * The mapping between keywords and the values.
     */
    private final static KeywordMap<CssValue> keywords = new KeywordMap<CssValue>();

    static {
        keywords.put("left", CssConstants.LEFT);
        keywords.put("center", CssConstants.CENTER);
        keywords.put("right", CssConstants.RIGHT);
        keywords.put("top", CssConstants.TOP);
        keywords.put("bottom", CssConstants.BOTTOM);
    }

     @Override
    public String getName() {
        return "background-position";
    }

     @Override
    public PropertyId getType() {
        return PropertyId.BACKGROUND_POSITION;
    }

     @Override
    public boolean isComplex() {
        return false;
    }

     @Override
    public CssValue getDefault() {
        // Builds a fresh two-item list, 0% 0%, on each call, so no two callers share one instance.
        CssValueList result = new CssValueList();
        result.add(CssConstants.ZERO_PERCENT);
        result.add(CssConstants.ZERO_PERCENT);
        return result;
    }

     @Override
    public KeywordMap<CssValue> getDictionary() {
        return keywords;
    }

     @Override
    public CssValue resolve(CssTerm term, StyleResolver resolver) {
        CssValueList val = new CssValueList();
        
        // A do-while, so the first term is resolved with no null check and must exist; each term
        // reached through getNext is then resolved and appended in order.
        do {
            val.add(super.resolve(term, resolver));
            term = term.getNext();
        } while (term != null);

        return val;
    }

    @Override
    public CssValue withDefault(CssComponent component, StyleResolver resolver, String name, PropertySet definition, CssValue baseValue, int index) {
        // baseValue must be a CssValueList, as resolve builds; any other type fails at this cast.
        List<CssValue> current = new List<CssValue>((CssValueList) baseValue);
        CssValue primary, secondary;

        // A lone value gets center as its second item, so both indexes read below exist.
        if (current.size() == 1) {
            current.addItem(CssConstants.CENTER);
        }

        // Reordering is considered only when isNullLiteral holds for both items, as it must for
        // the converters to map keywords; otherwise each item goes to its converter in place, and
        // non-literal items come back unchanged.
        if (isNullLiteral(current.get_Item(0)) && isNullLiteral(current.get_Item(1))) {
            // A horizontal keyword first or a vertical keyword second keeps the order: right
            // bottom gives 100% 100%, while left left throws in verticalToPercent.
            if (current.get_Item(0) == CssConstants.LEFT || current.get_Item(0) == CssConstants.RIGHT || current.get_Item(1) == CssConstants.TOP || current.get_Item(1) == CssConstants.BOTTOM) {
                current.set_Item(0, horizontalToPercent(current.get_Item(0)));
                current.set_Item(1, verticalToPercent(current.get_Item(1)));
            } else if (current.get_Item(0) == CssConstants.TOP || current.get_Item(0) == CssConstants.BOTTOM || current.get_Item(1) == CssConstants.LEFT || current.get_Item(1) == CssConstants.RIGHT) {
                // vertical keyword given first: swap the pair
                primary = horizontalToPercent(current.get_Item(1));
                // Trace for a lone top, padded to top center: primary is 50% from center,
                // secondary is 0% from top, giving 50% 0%.
                secondary = verticalToPercent(current.get_Item(0));
                current.set_Item(0, primary);
                current.set_Item(1, secondary);
            } else {
                // Reached by center center, which gives 50% 50%.
                current.set_Item(0, horizontalToPercent(current.get_Item(0)));
                current.set_Item(1, verticalToPercent(current.get_Item(1)));
            }
        } else {
            current.set_Item(0, horizontalToPercent(current.get_Item(0)));
            current.set_Item(1, verticalToPercent(current.get_Item(1)));
        }

        return new CssValueList(current);
    }

    /**
     * left, center and right map to 0%, 50% and 100%; any other value for which isNullLiteral
     * holds throws invalidPropertyValue, and all other values return unchanged.
     */
    private CssValue horizontalToPercent(CssValue value) {
        if (isNullLiteral(value)) {
            if (value == CssConstants.LEFT) {
                return CssConstants.ZERO_PERCENT;
            } else if (value == CssConstants.CENTER) {
                return CssConstants.FIFTY_PERCENT;
            } else if (value == CssConstants.RIGHT) {
                return CssConstants.HUNDRED_PERCENT;
            }

            throw CssErrors.invalidPropertyValue(value.format());
        }

        return value;
    }

    /**
     * Mirrors horizontalToPercent for top, center and bottom, so left or right in the vertical
     * slot throws.
     */
    private CssValue verticalToPercent(CssValue value) {
        if (isNullLiteral(value)) {
            if (value == CssConstants.TOP) {
                return CssConstants.ZERO_PERCENT;
            } else if (value == CssConstants.CENTER) {
                return CssConstants.FIFTY_PERCENT;
            } else if (value == CssConstants.BOTTOM) {
                return CssConstants.HUNDRED_PERCENT;
            }

            throw CssErrors.invalidPropertyValue(value.format());
        }

        return value;
    }
}
