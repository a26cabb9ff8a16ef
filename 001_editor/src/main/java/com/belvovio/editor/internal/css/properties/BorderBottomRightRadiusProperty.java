/*
 * Parses border-bottom-right-radius as a list of lengths. Each term of the value is resolved by
 * LengthParser and kept in order, and the default is a one-item list holding ZERO.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.c.a.i.internal.css.StyleResolver;
import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.css.parser.CssTerm;
import com.belvovio.editor.internal.css.color.LengthParser;
import com.belvovio.editor.internal.css.CssConstants.Keywords;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.css.CssValueList;

public class BorderBottomRightRadiusProperty extends LengthParser
{
    @Override
    public String getName() {
        return "border-bottom-right-radius";
    }
    
    @Override
    public PropertyId getType() {
        return PropertyId.BORDER_BOTTOM_RIGHT_RADIUS;
    }
    
    @Override
    public boolean isComplex() {
        return false;
    }
    
    /**
     * A new list per call, so no two callers share one default instance.
     */
    @Override
    public CssValue getDefault() {
        return new CssValueList(Keywords.ZERO);
    }
    
    /**
     * Follows getNext until it reaches null: one term gives a one-item list, two terms give two
     * items in written order, and a null first term gives an empty list. Any number of terms is
     * accepted.
     */
    @Override
    public CssValue resolve(CssTerm term, final StyleResolver schemas) {
        final CssValueList list = new CssValueList();
        while (term != null) {
            final CssValue value = super.resolve(term, schemas);
            list.add(value);
            term = term.getNext();
        }
        return list;
    }
}
