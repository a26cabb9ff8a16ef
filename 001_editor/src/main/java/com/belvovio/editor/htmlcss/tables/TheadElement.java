/*
 * A thead row group whose copy builds a fresh thead and copies every attribute, passing null as
 * the list of names to skip since it keeps no attribute state of its own.
 */
package com.belvovio.editor.htmlcss.tables;

import com.belvovio.editor.htmlcss.attributes.AttributeCollection;
import com.belvovio.editor.htmlcss.dom.HtmlElement;
import com.belvovio.editor.utils.common.Public;

public class TheadElement extends TableRowGroupBase {
    @Public
    public static final String TagName = "thead";

    @Override
    public String getElementName() {
        return TagName;
    }

    @Override
    public HtmlElement copy() {
        TheadElement clone = new TheadElement();
        AttributeCollection.copyAttributes(super.getAttributes(), clone.getAttributes(), null);
        return clone;
    }

    @Override
    public Object deepClone() {
        return copy();
    }
}
