/*
 * Models an rp element, a text-only element whose category 0 sets no content bits, so RubyElement2
 * accepts it by exact type rather than by category. It keeps no state beyond inner text and
 * attributes.
 */
package com.belvovio.editor.htmlcss.elements;

import com.belvovio.editor.htmlcss.dom.HtmlElement;
import com.belvovio.editor.htmlcss.dom.InnerTextElement;
import com.belvovio.editor.htmlcss.attributes.AttributeCollection;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.utils.common.Public;

/// An &lt;rp&gt; HTML element
public final class RubyParenthesisElement extends InnerTextElement {
    @Public
    public static final String TagName = "rp";

    @Override
    public String getElementName() {
        return "rp";
    }

    @Override
    public byte getCategory() {
        return 0;
    }

    @Override
    protected void prepareSerialization(SerializationOptions options) {
    }

    @Override
    public HtmlElement copy() {
        RubyParenthesisElement copy = new RubyParenthesisElement();
        // Both the inner text and every attribute are copied, since the exclusion list is null.
        copy.innerText = innerText;
        AttributeCollection.copyAttributes(super.getAttributes(), copy.getAttributes(), null);
        return copy;
    }

    @Override
    public Object deepClone() {
        return copy();
    }
}
