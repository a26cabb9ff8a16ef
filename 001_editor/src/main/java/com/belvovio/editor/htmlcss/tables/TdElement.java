/*
 * A td table cell: copy carries the row and column span fields across and copies the other
 * attributes except the span names, and fromAttributes hands parsing to
 * TableCellElement.readAttributes.
 */
package com.belvovio.editor.htmlcss.tables;

import com.belvovio.editor.htmlcss.attributes.AttributeCollection;
import com.belvovio.editor.htmlcss.dom.HtmlElement;
import com.belvovio.editor.utils.common.Public;

public final class TdElement extends TableCellElement {
    @Public
    public static final String TagName = "td";

    @Override
    public String getElementName() {
        return TagName;
    }


    @Override
    public HtmlElement copy() {
        TdElement clone = new TdElement();

        clone.rowSpanValue = this.rowSpanValue;
        clone.colSpanValue = this.colSpanValue;

        // The span names are skipped because the span values travel in the fields copied just
        // above.
        AttributeCollection.copyAttributes(getAttributes(), clone.getAttributes(), TableCellElement.spanAttributeNames);
        return clone;
    }

    public static TdElement fromAttributes(AttributeCollection attributes) {
        TdElement newInstance = new TdElement();

        TableCellElement.readAttributes(newInstance, attributes);

        return newInstance;
    }

    @Override
    public Object deepClone() {
        return copy();
    }
}
