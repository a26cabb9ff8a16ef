/*
 * A final StyledNode whose accept hands itself to the most specific NodeVisitor overload that
 * takes an ElementNode, so visitors can tell it from other node kinds.
 */
package com.belvovio.editor.internal.c.a.s.internal.svg;

import com.belvovio.editor.internal.dom.DomDocument;
import com.belvovio.editor.internal.dom.QualifiedName;
import com.belvovio.editor.internal.c.a.s.internal.style.NodeVisitor;
import com.belvovio.editor.internal.c.a.s.internal.style.StyledNode;

public final class ElementNode extends StyledNode {
    public ElementNode(QualifiedName name, DomDocument ownerDocument) {
        super(name, ownerDocument);
    }

    @Override
    public void accept(NodeVisitor visitor) {
        visitor.visit(this);
    }
}
