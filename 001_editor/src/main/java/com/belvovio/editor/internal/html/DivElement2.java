/*
 * Models a div block node with a string align attribute. A traversal hands it to visitDiv and
 * leaveDiv around its children, unless the rendering options report mode 21.
 */
package com.belvovio.editor.internal.html;

import com.belvovio.editor.internal.c.a.s.internal.style.NodeVisitor;
import com.belvovio.editor.internal.c.a.s.internal.style.StyledNode;
import com.belvovio.editor.internal.dom.DomDocument;
import com.belvovio.editor.internal.dom.QualifiedName;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class DivElement2 extends StyledNode {
    public DivElement2(QualifiedName name, DomDocument document) {

        super(name, document);

    }

    public final String getAlign() {
        // A missing align attribute reads as the empty string.
        return getStringAttribute("align", StringHelper.EMPTY);
    }

    public final void setAlign(String value) {
        setAttribute("align", value);
    } 


    @Override
    public void accept(NodeVisitor visitor) {
        // not visited at all when the context mode is 21
        if (getRenderingContext().getOptions().getMode() == 21) {
            // Returning here skips visitDiv, the children and leaveDiv alike, so the whole subtree
            // is left out of the visit.
            return;
        }
        visitor.visitDiv(this);
        acceptChildren(visitor);
        visitor.leaveDiv(this);
    }
}
