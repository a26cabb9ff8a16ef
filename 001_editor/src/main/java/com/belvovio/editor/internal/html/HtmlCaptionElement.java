/*
 * Represents a table caption whose align attribute defaults to top when unset; visitors walk it as
 * a container.
 */
package com.belvovio.editor.internal.html;

import com.belvovio.editor.internal.dom.DomDocument;
import com.belvovio.editor.internal.dom.QualifiedName;
import com.belvovio.editor.internal.c.a.s.internal.style.NodeVisitor;
import com.belvovio.editor.internal.c.a.s.internal.style.StyledNode;

/**
 * A table caption element.
 */
public class HtmlCaptionElement extends StyledNode {
    public HtmlCaptionElement(QualifiedName name, DomDocument ownerDocument) {
        super(name, ownerDocument);
    }

    public final String getAlign() {
        // The default top applies only when the attribute is absent. A value that has been set is
        // returned as stored.
        return getStringAttribute("align", "top");
    }

    public final void setAlign(String value) {
        setStringAttribute("align", value);
    }

    @Override
    public void accept(NodeVisitor visitor) {
        // visit, then the children with the same visitor, then leave.
        visitor.visit(this);
        acceptChildren(visitor);
        visitor.leave(this);
    }
}
