/*
 * Node that reports the document-fragment name and type, and finds an element by id through a
 * recursive depth-first walk of its own children.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.dom;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.html.dom.Node;

/**
 * A document fragment: a parentless holder of nodes; inserting it inserts its children.
 */
@DOMObjectAttribute
@DOMNameAttribute(name = "DocumentFragment")
public class DocumentFragment extends Node {
    public DocumentFragment(HtmlDocument document) {
        super(document);
    }

    @Override
    public String getNodeName() {
        return "#document-fragment";
    }

    @Override
    public int getNodeType() {
        return Node.DOCUMENT_FRAGMENT_NODE;
    }

    /**
     * Gets the first descendant element whose id attribute is the given id, or null.
     */
    @DOMNameAttribute(name = "getElementById")
    public Element getElementById(String elementId) {
        return findById(this, elementId);
    }

    private static Element findById(Node parent, String id) {
        // Pre-order walk: an element is tested before its subtree, and its subtree is searched
        // before the next sibling, so the first match in document order wins.
        for (Node child = parent.getFirstChild(); child != null; child = child.getNextSibling()) {
            // Only element children are tested or descended into; other node kinds are passed
            // over.
            if (child.getNodeType() == Node.ELEMENT_NODE) {
                Element element = (Element) child;
                // A null id matches nothing and the comparison is case-sensitive; an element whose
                // id does not match is still searched below.
                if (id != null && id.equals(element.getAttribute("id"))) {
                    return element;
                }
                Element found = findById(element, id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
