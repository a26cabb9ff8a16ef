/*
 * Models a preformatted block whose width is an int attribute with a default of 0; a visit places
 * its children between visit and leave.
 */
package com.belvovio.editor.internal.html;

import com.belvovio.editor.internal.c.a.s.internal.style.NodeVisitor;
import com.belvovio.editor.internal.c.a.s.internal.style.StyledNode;
import com.belvovio.editor.internal.dom.DomDocument;
import com.belvovio.editor.internal.dom.QualifiedName;

public class PreElement extends StyledNode {
    public PreElement(QualifiedName name, DomDocument document) {

        super(name, document);
    }

    public final int getWidth() {
        int result = getAttribute("width", (int)0, Integer.class);
        return result;
    }

    public final void setWidth(int value) {
        setIntAttribute("width", value);
    }


    @Override
    public void accept(NodeVisitor visitor) {

        // The order visit, children, leave lets the visitor pair opening and closing work around
        // the content.
        visitor.visit(this);
        acceptChildren(visitor);
        visitor.leave(this);

    }
}
