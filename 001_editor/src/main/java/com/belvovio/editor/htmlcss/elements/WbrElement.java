/*
 * Represents the wbr element as a void element. It extends PlainElementBase, so it defines no
 * allowed content category and no child check, and it keeps only the attributes it inherits.
 */
package com.belvovio.editor.htmlcss.elements;

import com.belvovio.editor.htmlcss.attributes.AttributeCollection;
import com.belvovio.editor.htmlcss.dom.HtmlElement;
import com.belvovio.editor.htmlcss.dom.PlainElementBase;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.utils.common.Public;

public final class WbrElement extends PlainElementBase {

    @Public
    public static final String TagName = "wbr";

    @Override
    public String getElementName() {
        return TagName;
    }

    @Override
    public byte getCategory() {
        // The category is 18, the same value the sub, sup and u elements return.
        return 18;
    }

    @Override
    public void prepareSerialization(SerializationOptions options) {

    }

    @Override
    public HtmlElement copy() {
        // null is passed as the key list because no key is rebuilt from fields, and deepClone
        // returns this same copy.
        WbrElement element = new WbrElement();
        AttributeCollection.copyAttributes(super.getAttributes(), element.getAttributes(), null);
        return element;
    }

    @Override
    public Object deepClone() {
        return this.copy();
    }
}
