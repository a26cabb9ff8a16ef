package com.belvovio.editor.internal.html;

import com.belvovio.editor.internal.dom.DomDocument;
import com.belvovio.editor.internal.dom.QualifiedName;
import com.belvovio.editor.internal.c.a.s.internal.style.NodeVisitor;
import com.belvovio.editor.internal.c.a.s.internal.style.StyledNode;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * A paragraph element.
 */
public class HtmlParagraphElement2 extends StyledNode {
    public HtmlParagraphElement2(QualifiedName name, DomDocument ownerDocument) {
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
        // With computed display value 21 the paragraph and its children are skipped, and no
        // visitor call is made.
        if (getComputedStyle().getOverflowValue().getKeywordIndex() == 21) {
            return;
        }

        // The paragraph and its children are also skipped when float is 2 and the computed top is
        // exactly -9999.
        if (getComputedStyle().getFloat() == 2 && getComputedStyle().getPosition().getTop().getValue() == -9999f) {
            return;
        }
        visitor.visit(this);
        acceptChildren(visitor);
        visitor.leave(this);
    }
}
