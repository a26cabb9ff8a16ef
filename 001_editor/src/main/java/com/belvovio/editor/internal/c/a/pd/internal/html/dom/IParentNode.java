/*
 * Declares the queries a parent node offers, under the script names its DOMNameAttribute gives,
 * about its element children and about descendants that match a selector. The
 * DOMNoInterfaceObjectAttribute mark keeps it from being an interface object of its own, so the
 * types that implement it supply these members.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.dom;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNoInterfaceObjectAttribute;
import com.belvovio.editor.internal.html.collections.HTMLCollection;
import com.belvovio.editor.internal.html.collections.NodeList;
import com.belvovio.editor.internal.html.dom.Element;

/**
 * What a node that can have element children offers about them.
 */
@DOMNoInterfaceObjectAttribute
@DOMNameAttribute(name = "ParentNode")
public interface IParentNode {
    @DOMNameAttribute(name = "children")
    HTMLCollection getChildren();

    @DOMNameAttribute(name = "firstElementChild")
    Element getFirstElementChild();

    @DOMNameAttribute(name = "lastElementChild")
    Element getLastElementChild();

    @DOMNameAttribute(name = "childElementCount")
    int getChildElementCount();

    /**
     * Returns one Element, where querySelectorAll below returns a NodeList that can hold several
     * matches.
     */
    @DOMNameAttribute(name = "querySelector")
    Element querySelector(String selector);

    @DOMNameAttribute(name = "querySelectorAll")
    NodeList querySelectorAll(String selector);
}
