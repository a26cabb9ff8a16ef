/*
 * Parses fit-position into a list of values and later turns that list into a horizontal, vertical
 * pair. resolve lets LengthOrKeywordParser parse each term of the chain and keeps the results in
 * order. withDefault expects that list, pads a single value with CENTER and orders keyword pairs.
 * It then maps keywords to percentages through resolveStartSide for the first item and
 * resolveEndSide for the second.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.color.LengthOrKeywordParser;
import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.css.parser.CssErrors;
import com.belvovio.editor.internal.css.parser.CssTerm;
import com.belvovio.editor.internal.c.a.i.internal.css.StyleResolver;
import com.belvovio.editor.internal.c.a.i.internal.css3.PropertySet;
import com.belvovio.editor.internal.css.CssComponent;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.css.CssValueList;
import com.belvovio.editor.internal.css.CssConstants.Keywords;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class FitPositionProperty extends LengthOrKeywordParser {
    private static KeywordMap<CssValue> keywords = new KeywordMap<>();
    
    static {
        keywords.put("left", Keywords.LEFT);
        keywords.put("center", Keywords.CENTER);
        keywords.put("right", Keywords.RIGHT);
        keywords.put("top", Keywords.TOP);
        keywords.put("bottom", Keywords.BOTTOM);
    }
    @Override
    public String getName() {
        return "fit-position";
    }
    @Override
    public PropertyId getType() {
        return PropertyId.FIT_POSITION;
    }
    @Override
    public boolean isComplex() {
        return false;
    }
    @Override
    public CssValue getDefault() {
        CssValueList list = new CssValueList();
        list.add(Keywords.ZERO_PERCENT);
        list.add(Keywords.ZERO_PERCENT);
        return list;
    }
    @Override
    public KeywordMap<CssValue> getDictionary() {
        return keywords;
    }
    
    public @Override
    CssValue resolve(CssTerm term, StyleResolver resolver) {
        CssValueList items = new CssValueList();
        
        // The loop parses the first term before any null check, so term must not be null on entry.
        do {
            CssValue value = super.resolve(term, resolver);
            items.add(value);
            
            term = term.getNext();
        } while (term != null);
        
        return items;
    }
    
    @Override
    public CssValue withDefault(CssComponent component, StyleResolver resolver, String name, PropertySet propertySet, CssValue value,
                                int index) {
        // The cast needs a CssValueList, such as resolve returns; a single item gets CENTER as its
        // second.
        List<CssValue> items = new List<CssValue>((CssValueList) value);
        if (items.size() == 1)
            items.addItem(Keywords.CENTER);
        
        // Only the first two items are read and rewritten; reordering is considered only when both
        // of them pass isNullLiteral.
        if (isNullLiteral(items.get_Item(0)) && isNullLiteral(items.get_Item(1))) {
            // A horizontal keyword first or a vertical one second keeps the order: "right" padded
            // to [RIGHT, CENTER] gives hundred and fifty percent.
            if (items.get_Item(0) == Keywords.LEFT || items.get_Item(0) == Keywords.RIGHT ||
                items.get_Item(1) == Keywords.TOP || items.get_Item(1) == Keywords.BOTTOM) {
                items.set_Item(0, resolveStartSide(items.get_Item(0)));
                items.set_Item(1, resolveEndSide(items.get_Item(1)));
            } else if (items.get_Item(0) == Keywords.TOP || items.get_Item(0) == Keywords.BOTTOM ||
                       items.get_Item(1) == Keywords.LEFT || items.get_Item(1) == Keywords.RIGHT) {
                // vertical keyword given first: swap into horizontal, vertical order
                CssValue x = resolveStartSide(items.get_Item(1));
                // Example: "bottom" padded to [BOTTOM, CENTER] gives fifty and hundred percent.
                CssValue y = resolveEndSide(items.get_Item(0));
                items.set_Item(0, x);
                items.set_Item(1, y);
            } else {
                // Pairs naming no side, such as [CENTER, CENTER], keep their order and become
                // fifty percent each.
                items.set_Item(0, resolveStartSide(items.get_Item(0)));
                items.set_Item(1, resolveEndSide(items.get_Item(1)));
            }
        } else {
            items.set_Item(0, resolveStartSide(items.get_Item(0)));
            items.set_Item(1, resolveEndSide(items.get_Item(1)));
        }
        return new CssValueList(items);
    }
    
    /**
     * Maps LEFT, CENTER and RIGHT to zero, fifty and hundred percent; values that fail
     * isNullLiteral pass through unchanged.
     */
    private CssValue resolveStartSide(CssValue value) {
        if (isNullLiteral(value)) {
            if (value == Keywords.LEFT)
                return Keywords.ZERO_PERCENT;
            
            if (value == Keywords.CENTER)
                return Keywords.FIFTY_PERCENT;
            
            if (value == Keywords.RIGHT)
                return Keywords.HUNDRED_PERCENT;
            
            // Any other value that passes isNullLiteral is rejected with its formatted text; "top
            // bottom" fails here, because BOTTOM in second place selects the first branch.
            throw CssErrors.invalidIdentifier(value.format());
        }
        return value;
    }
    
    /**
     * Vertical counterpart: TOP, CENTER and BOTTOM map the same way.
     */
    private CssValue resolveEndSide(CssValue value) {
        if (isNullLiteral(value)) {
            if (value == Keywords.TOP)
                return Keywords.ZERO_PERCENT;
            
            if (value == Keywords.CENTER)
                return Keywords.FIFTY_PERCENT;
            
            if (value == Keywords.BOTTOM)
                return Keywords.HUNDRED_PERCENT;
            
            // Example: "left right" takes the first branch and fails here on RIGHT.
            throw CssErrors.invalidIdentifier(value.format());
        }
        return value;
    }
}
