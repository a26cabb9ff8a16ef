package com.belvovio.editor.internal.html.collections;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DOMObject;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerator;
import com.belvovio.editor.internal.html.dom.Element;

/**
 * An ordered collection of elements, live or static as its subclass keeps it.
 */
@DOMObjectAttribute
@DOMNameAttribute(name = "HTMLCollection")
public abstract class HTMLCollection extends DOMObject implements Enumerable<Element> {
    /**
     * Gets the element at the index, or null when the index is out of range.
     */
    public abstract Element get_Item(int index);

    @DOMNameAttribute(name = "length")
    public abstract int getLength();

    @Override
    public abstract Enumerator<Element> iterator();

    @DOMNameAttribute(name = "item")
    public Element item(int index) {
        return get_Item(index);
    }

    /**
     * Gets the first element whose id, or else whose name attribute, is the given name; null if
     * none or if the name is empty.
     */
    @DOMNameAttribute(name = "namedItem")
    public Element namedItem(String name) {
        if (name == null || name.isEmpty()) {
            return null;
        }
        int length = getLength();
        for (int i = 0; i < length; i++) {
            Element element = get_Item(i);
            if (name.equals(element.getAttribute("id"))) {
                return element;
            }
        }
        for (int i = 0; i < length; i++) {
            Element element = get_Item(i);
            if (name.equals(element.getAttribute("name"))) {
                return element;
            }
        }
        return null;
    }
}
