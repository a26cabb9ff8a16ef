/*
 * Represents a line break element with a single clear attribute, which defaults to
 * StringHelper.EMPTY.
 */
package com.belvovio.editor.internal.html;

import com.belvovio.editor.internal.dom.DomDocument;
import com.belvovio.editor.internal.dom.QualifiedName;
import com.belvovio.editor.internal.c.a.s.internal.style.NodeVisitor;
import com.belvovio.editor.internal.c.a.s.internal.style.StyledNode;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class HtmlBreakElement extends StyledNode {
    public HtmlBreakElement(QualifiedName name, DomDocument ownerDocument) {
        super(name, ownerDocument);
    }

    public final String getClear() {
        return getStringAttribute("clear", StringHelper.EMPTY);
    }

    public final void setClear(String value) {
        setStringAttribute("clear", value);
    }

    @Override
    public void accept(NodeVisitor visitor) {
        // Only visit is called: children are not walked and no leave call follows, so a visitor
        // sees a break as a single leaf event.
        visitor.visit(this);
    }
}
