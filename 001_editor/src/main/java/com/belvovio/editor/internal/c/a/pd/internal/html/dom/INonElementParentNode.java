package com.belvovio.editor.internal.c.a.pd.internal.html.dom;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNoInterfaceObjectAttribute;
import com.belvovio.editor.internal.html.dom.Element;

/**
 * What a document or fragment offers to find an element by its id.
 */
@DOMNoInterfaceObjectAttribute
@DOMNameAttribute(name = "NonElementParentNode")
public interface INonElementParentNode {
    @DOMNameAttribute(name = "getElementById")
    Element getElementById(String elementId);
}
