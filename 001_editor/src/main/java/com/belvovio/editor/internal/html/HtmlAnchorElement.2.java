/*
 * Wraps an element whose href and target attributes are read and written as strings, and which
 * takes part in visitor traversal.
 */
package com.belvovio.editor.internal.html;

import com.belvovio.editor.internal.c.a.s.internal.style.NodeVisitor;
import com.belvovio.editor.internal.c.a.s.internal.style.StyledNode;
import com.belvovio.editor.internal.dom.DomDocument;
import com.belvovio.editor.internal.dom.QualifiedName;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class HtmlAnchorElement extends StyledNode {

    public HtmlAnchorElement(QualifiedName tag, DomDocument owner) {
        super(tag, owner);
    }

    public final String getHref() {
        // A missing href yields StringHelper.EMPTY rather than null.
        return getStringAttribute("href", StringHelper.EMPTY);
    }

    public final void setHref(String value) {
        setAttribute("href", value);
    }

    public final String getTargetAttribute() {
        return getStringAttribute("target", StringHelper.EMPTY);
    }

    public final void setTarget(String value) {
        setAttribute("target", value);
    }

    @Override
    public void accept(NodeVisitor visitor) {
        // The visitor is called once with this element, and this method does not walk the
        // children.
        visitor.visit(this);
    }
}
