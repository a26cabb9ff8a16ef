/*
 * Models an unordered list node with a boolean compact attribute that defaults to false; a visit
 * places its children between visit and leave.
 */
package com.belvovio.editor.internal.html;

import com.belvovio.editor.internal.c.a.s.internal.style.NodeVisitor;
import com.belvovio.editor.internal.c.a.s.internal.style.StyledNode;
import com.belvovio.editor.internal.dom.DomDocument;
import com.belvovio.editor.internal.dom.QualifiedName;

public class UListElement extends StyledNode {
    public UListElement(QualifiedName name, DomDocument document) {

        super(name, document);


    }

    public final boolean getCompact() {
        // A missing compact attribute reads as false.
        boolean result = getAttribute("compact", (boolean)false, Boolean.class);
        return result;
    }

    public final void setCompact(boolean value) {
        setBooleanAttribute("compact", value);
    }




    @Override
    public void accept(NodeVisitor visitor) {
        // Children are visited between visit and leave, so list items are reported inside the
        // list.
        visitor.visit(this);
        acceptChildren(visitor);
        visitor.leave(this);
    }
}
