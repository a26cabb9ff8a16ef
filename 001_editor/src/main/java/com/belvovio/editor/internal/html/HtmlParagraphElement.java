/*
 * Represents a paragraph that is left out of traversal when its display kind is 0 and it has no
 * children. Otherwise it brackets its children between visitDocument and visitBody.
 */
package com.belvovio.editor.internal.html;

import com.belvovio.editor.internal.c.a.s.internal.style.NodeVisitor;
import com.belvovio.editor.internal.c.a.s.internal.style.StyledNode;
import com.belvovio.editor.internal.dom.DomDocument;
import com.belvovio.editor.internal.dom.QualifiedName;

public class HtmlParagraphElement extends StyledNode {

    public HtmlParagraphElement(QualifiedName tag, DomDocument owner) {
        super(tag, owner);
    }

    @Override
    public void accept(NodeVisitor visitor) {
        // Both conditions are required: an empty paragraph with a nonzero display kind is still
        // visited.
        if (this.getComputedStyle().getDisplayKind() == 0
                && this.getFirstChild() == null) {
            return;
        }

        visitor.visitDocument(this);
        acceptChildren(visitor);
        visitor.visitBody(this);
    }
}
