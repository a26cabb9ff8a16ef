/*
 * Represents a legend element with align and accesskey attributes, both defaulting to
 * StringHelper.EMPTY, and finds the form that encloses it.
 */
package com.belvovio.editor.internal.html;

import com.belvovio.editor.internal.dom.DomDocument;
import com.belvovio.editor.internal.dom.QualifiedName;
import com.belvovio.editor.internal.c.a.s.internal.style.NodeVisitor;
import com.belvovio.editor.internal.c.a.s.internal.style.StyledNode;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * A legend element.
 */
public class HtmlLegendElement extends StyledNode {
    public HtmlLegendElement(QualifiedName name, DomDocument ownerDocument) {
        super(name, ownerDocument);
    }

    /**
     * Searches the ancestors for an HtmlFormElement on every call and caches nothing. The result
     * therefore follows any later move of the legend within the tree.
     */
    public final HtmlFormElement getDomInterface() {
        return findAncestorOfType(HtmlFormElement.class);
    }

    public final String getAlign() {
        return getStringAttribute("align", StringHelper.EMPTY);
    }

    public final void setAlign(String value) {
        setStringAttribute("align", value);
    }

    public final String getAccesskey() {
        return getStringAttribute("accesskey", StringHelper.EMPTY);
    }

    public final void setAccesskey(String value) {
        setStringAttribute("accesskey", value);
    }

    @Override
    public void accept(NodeVisitor visitor) {
        // Reports itself through visitElement before its children and visitComment after them,
        // passing the same visitor down.
        visitor.visitElement(this);
        acceptChildren(visitor);
        visitor.visitComment(this);
    }
}
