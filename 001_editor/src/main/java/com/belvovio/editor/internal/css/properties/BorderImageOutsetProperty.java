/*
 * Resolves the border-image-outset longhand by running each term of the linked chain through the
 * inherited length parsing and collecting the results into a list. The default is a list holding
 * the single zero keyword.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.css.color.LengthParser;
import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.c.a.i.internal.css.StyleResolver;
import com.belvovio.editor.internal.css.parser.CssTerm;
import com.belvovio.editor.internal.css.CssConstants;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.css.CssValueList;

public class BorderImageOutsetProperty extends LengthParser {
    @Override
    public String getName() {
        return "border-image-outset";
    }

    @Override
    public PropertyId getType() {
        return PropertyId.BORDER_IMAGE_OUTSET;
    }


    @Override
    public boolean isComplex() {
        return false;
    }


    @Override
    public CssValue getDefault() {
        return new CssValueList(CssConstants.Keywords.ZERO);
    }


    @Override
    public CssValue resolve(CssTerm value, StyleResolver resolver) {
        CssValueList values = new CssValueList();
        CssTerm term = value;
        // The loop follows getNext until it reaches null, so a null argument gives an empty list,
        // and each term in the chain adds exactly one entry, in source order.
        while (term != null) {
            values.add(super.resolve(term, resolver));
            term = term.getNext();
        }
        return values;
    }


}
