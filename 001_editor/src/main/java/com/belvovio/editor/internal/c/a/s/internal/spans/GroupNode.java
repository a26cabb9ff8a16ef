/*
 * Styled DOM node that lets a visitor see it before and after its children: visit, then each child
 * through acceptChildren, then leave. This lets visitors open and close a group around its
 * contents.
 */
package com.belvovio.editor.internal.c.a.s.internal.spans;

import com.belvovio.editor.internal.dom.DomDocument;
import com.belvovio.editor.internal.dom.QualifiedName;
import com.belvovio.editor.internal.c.a.s.internal.style.NodeVisitor;
import com.belvovio.editor.internal.c.a.s.internal.style.StyledNode;

public class GroupNode extends StyledNode
{
    public GroupNode(QualifiedName name, DomDocument document)
    {
        super(name, document);
    }

    @Override
    public void accept(NodeVisitor visitor)
    {
        visitor.visit(this);

        acceptChildren(visitor);

        visitor.leave(this);
    }
}
