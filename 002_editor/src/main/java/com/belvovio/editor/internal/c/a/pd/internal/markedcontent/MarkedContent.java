/*
 * Collects the content elements that fall inside one marked-content span, and reads the tag and
 * MCID from the operator that opened the span. Only a BDC operator carries these values. For any
 * other operator, getTag returns null and getMcid returns a one-element array holding null.
 * Elements are kept in the order add is called.
 */
package com.belvovio.editor.internal.c.a.pd.internal.markedcontent;

import com.belvovio.editor.internal.c.a.pd.Operator;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.pdf.text.ContentElement;
import com.belvovio.editor.internal.c.a.pd.operators.BDC;

public class MarkedContent {

    private List2<ContentElement> items = new List2<>();
    private final Operator operator;

    public MarkedContent(Operator operator) {
        this.operator = operator;
    }

    public List2<ContentElement> getItems() {
        return items;
    }

    public final Integer[] getMcid() {
        BDC bdc = TypeHelper.asType(operator, BDC.class);
        if (bdc != null) {
            return bdc.getProperties().getMCID();
        }
        // The array has length one even with no MCID, so callers can read index 0 without a length
        // check.
        return new Integer[]{ null };
    }

    public final String getTag() {
        BDC bdc = TypeHelper.asType(operator, BDC.class);
        if (bdc != null) {
            return bdc.getTag();
        }
        return null;
    }

    public void add(ContentElement element) {
        items.addItem(element);
    }

}
