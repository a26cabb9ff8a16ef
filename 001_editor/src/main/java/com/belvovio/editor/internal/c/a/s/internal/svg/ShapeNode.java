/*
 * A StyledNode whose accept passes itself to the visitor. visit(this) is bound at compile time for
 * ShapeNode, so subclasses reach that same overload unless they override accept.
 */
package com.belvovio.editor.internal.c.a.s.internal.svg;

import com.belvovio.editor.internal.dom.DomDocument;
import com.belvovio.editor.internal.dom.QualifiedName;
import com.belvovio.editor.internal.c.a.s.internal.style.NodeVisitor;
import com.belvovio.editor.internal.c.a.s.internal.style.StyledNode;

public class ShapeNode extends StyledNode {
    public ShapeNode(QualifiedName name, DomDocument ownerDocument) {
        super(name, ownerDocument);
    }

    @Override
    public void accept(final NodeVisitor visitor) {
        visitor.visit(this);
    }
}
