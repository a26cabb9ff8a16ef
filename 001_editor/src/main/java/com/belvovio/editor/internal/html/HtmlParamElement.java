/*
 * Represents a param element with a string type and an integer value attribute. During traversal
 * it is skipped when its keyword index is 21. Otherwise a compound computed-style test chooses
 * which visit and leave overloads receive it.
 */
package com.belvovio.editor.internal.html;

import com.belvovio.editor.internal.c.a.s.internal.style.NodeVisitor;
import com.belvovio.editor.internal.c.a.s.internal.style.StyledNode;
import com.belvovio.editor.internal.dom.DomDocument;
import com.belvovio.editor.internal.dom.QualifiedName;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class HtmlParamElement extends StyledNode {

    public HtmlParamElement(QualifiedName tag, DomDocument owner) {
        super(tag, owner);
    }

    public final String getType() {
        return getStringAttribute("type", StringHelper.EMPTY);
    }

    public final void setType(String value) {
        setAttribute("type", value);
    }

    /**
     * Returns 0 when the value attribute is absent.
     */
    public final int getValueAttribute() {
        return (Integer) getAttribute("value", 0, Integer.class);
    }

    public final void setValue(int value) {
        setIntAttribute("value", value);
    }

    @Override
    public void accept(NodeVisitor visitor) {
        if (this.getComputedStyle().getOverflowValue().getKeywordIndex() == 21) {
            return;
        }

        // Because && binds tighter than ||, a level other than 2 on its own selects this branch,
        // whatever the keyword indexes are. For example, level 3 with keyword index 2 still takes
        // this branch.
        if (this.getComputedStyle().getOverflowValue().getKeywordIndex() != 2
                && this.getParentElement() != null
                && this.getParentElement().getComputedStyle().getOverflowValue().getKeywordIndex() != 1
                || this.getComputedStyle().getLevel() != 2) {
            // The cast to StyledNode makes the compiler pick the StyledNode overloads of visit and
            // leave rather than the ones chosen for the exact type.
            visitor.visit((StyledNode) this);
            acceptChildren(visitor);
            visitor.leave((StyledNode) this);
        } else {
            visitor.visit(this);
            acceptChildren(visitor);
            visitor.leave(this);
        }

    }
}
