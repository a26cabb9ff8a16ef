/*
 * A StyledNode whose accept dispatches to the most specific NodeVisitor overload taking a
 * TextNode, so the visitor receives it by that type.
 */
package com.belvovio.editor.internal.c.a.s.internal.svg;

import com.belvovio.editor.internal.dom.DomDocument;
import com.belvovio.editor.internal.dom.QualifiedName;
import com.belvovio.editor.internal.c.a.s.internal.style.NodeVisitor;
import com.belvovio.editor.internal.c.a.s.internal.style.StyledNode;

public class TextNode extends StyledNode {
    public TextNode(QualifiedName name, DomDocument ownerDocument) {
        super(name, ownerDocument);
    }

    @Override
    public void accept(final NodeVisitor visitor) {
        visitor.visit(this);
    }
}
