package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.css.color.PropertyNode;
import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.c.a.i.internal.css.StyleResolver;
import com.belvovio.editor.internal.css.parser.CssDeclarationSink;
import com.belvovio.editor.internal.css.parser.CssTerm;
import com.belvovio.editor.internal.css.parser.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;

/**
 * Resolves "border-color" CSS property value.
 */
public class BorderColorProperty extends PropertyNode {
    @Override
    public String getName() {
        return "border-color";
    }

    @Override
    public PropertyId getType() {
        return PropertyId.BORDER_COLOR;
    }

    @Override
    public boolean isComplex() {
        return false;
    }

    @Override
    public void writeProperty(StyleResolver resolver, CssDeclarationSink sink, CssTerm value, boolean important) {
        // The terms are expanded in place to four entries in top, right, bottom, left order, then
        // written as the four side properties.
        IGenericList<CssTerm> terms = CssValue.detachList(value);
        // More than four values is an error, and the exception is built from the type of the fifth
        // term.
        if (terms.size() > 4) {
            throw fromShort(terms.get_Item(4).getTermType());
        }
        switch (terms.size()) {
            case 1: {// the value specifies all four sides.
                terms.addItem(terms.get_Item(0));
                terms.addItem(terms.get_Item(0));
                terms.addItem(terms.get_Item(0));
                break;
            }
            case 2: {// the first value specifies the top and bottom; the second value specifies the left and right.
                terms.addItem(terms.get_Item(0));
                // Example: "red blue" becomes red blue red blue.
                terms.addItem(terms.get_Item(1));
                break;
            }
            case 3: {// the first value specifies the top; the second value specifies the left and right; the third value specifies the bottom.
                // Example: "a b c" becomes a b c b, so left repeats right.
                terms.addItem(terms.get_Item(1));
                break;
            }
        }
        sink.setDeclaration("border-top-color", terms.get_Item(0), important);
        sink.setDeclaration("border-right-color", terms.get_Item(1), important);
        sink.setDeclaration("border-bottom-color", terms.get_Item(2), important);
        sink.setDeclaration("border-left-color", terms.get_Item(3), important);
    }
}
