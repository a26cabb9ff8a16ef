package com.belvovio.editor.internal.html;

import com.belvovio.editor.internal.dom.DomDocument;
import com.belvovio.editor.internal.dom.QualifiedName;
import com.belvovio.editor.internal.c.a.s.internal.style.NodeVisitor;
import com.belvovio.editor.internal.c.a.s.internal.style.StyledNode;

/**
 * A class that represents a generic HTML element that does not have an additional functionality.
 */
public class HtmlGenericElement extends StyledNode {
    public HtmlGenericElement(QualifiedName name, DomDocument ownerDocument) {
        super(name, ownerDocument);
    }

    @Override
    public void accept(NodeVisitor visitor) {
        visitor.visitElement(this);
        acceptChildren(visitor);
        visitor.visitComment(this);
    }
}
