/*
 * Represents a div element with an align attribute, defaulting to StringHelper.EMPTY, and walks
 * its children during visitor traversal.
 */
package com.belvovio.editor.internal.html;

import com.belvovio.editor.internal.dom.DomDocument;
import com.belvovio.editor.internal.dom.QualifiedName;
import com.belvovio.editor.internal.c.a.s.internal.style.NodeVisitor;
import com.belvovio.editor.internal.c.a.s.internal.style.StyledNode;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class HtmlDivElement extends StyledNode {
    public HtmlDivElement(QualifiedName name, DomDocument ownerDocument) {
        super(name, ownerDocument);
    }

    public final String getAlign() {
        return getStringAttribute("align", StringHelper.EMPTY);
    }

    public final void setAlign(String value) {
        setStringAttribute("align", value);
    }

    @Override
    public void accept(NodeVisitor visitor) {
        // Other containers here use visit and leave, but a div reports itself through
        // visitDocument before its children and visitBody after them. Visitor code for divs
        // therefore runs in those two methods.
        visitor.visitDocument(this);
        acceptChildren(visitor);
        visitor.visitBody(this);
    }
}
