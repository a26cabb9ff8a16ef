/*
 * Models a quotation node with a cite attribute that reads as empty when missing; a visit places
 * its children between visit and leave.
 */
package com.belvovio.editor.internal.html;

import com.belvovio.editor.internal.c.a.s.internal.style.NodeVisitor;
import com.belvovio.editor.internal.c.a.s.internal.style.StyledNode;
import com.belvovio.editor.internal.dom.DomDocument;
import com.belvovio.editor.internal.dom.QualifiedName;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class QuoteElement2 extends StyledNode {
    public QuoteElement2(QualifiedName name, DomDocument document) {

        super(name, document);
    }

    public final String getCite() {
        return getStringAttribute("cite", StringHelper.EMPTY);
    }

    public final void setCite(String value) {
        setAttribute("cite", value);
    }




    @Override
    public void accept(NodeVisitor visitor) {
        // The order visit, children, leave lets the visitor match the closing call to this quote.
        visitor.visit(this);
        acceptChildren(visitor);
        visitor.leave(this);
    }
}
