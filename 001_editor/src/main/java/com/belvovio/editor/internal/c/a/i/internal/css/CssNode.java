/*
 * Base type for the nodes of a CSS style tree. Each node fixes its kind code, its owning style
 * context and its parent when it is constructed. Subclasses supply the node's text through getText
 * and setText. Equality and hashing are both built from that text and the kind, so two distinct
 * nodes of the same kind with equal text compare equal and hash alike.
 */
package com.belvovio.editor.internal.c.a.i.internal.css;

import com.belvovio.editor.internal.c.a.ms.System.Int16Extensions;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.shaded.lib.imaging.internal.cssdom.ICssNode;
import com.belvovio.editor.internal.shaded.lib.imaging.internal.cssdom.ICssStyleContext;

public abstract class CssNode implements ICssNode {
    public static final short WHITESPACE = 0;
    public static final short RULE_SET = 1;
    public static final short CHARSET_RULE = 2;
    public static final short IMPORT_RULE = 3;
    public static final short MEDIA_RULE = 4;
    public static final short FONT_FACE_RULE = 5;
    public static final short PAGE_RULE = 6;
    /**
     * Codes 7 to 10 have no constant here. CssNodeFactory switches on these same numbers, so a new
     * kind needs an entry in both places.
     */
    public static final short COUNTER_STYLE_RULE = 11;

    private final short type;
    @Override
    public short getKind() { return type; }
    @Override
    public abstract String getText();
    @Override
    public abstract void setText(String value);
    private final ICssNode parent;
    private final CssStyleContext context;
    public CssStyleContext getContext() { return context; }
    @Override
    public ICssStyleContext getOwnerContext() { return context; }
    @Override
    public ICssNode getParent() { return parent; }

    CssNode(CssStyleContext context, ICssNode parent, short type) {
        this.context = context;
        this.parent = parent;
        this.type = type;
    }

    protected boolean isEqualTo(CssNode node) {
        return ReferenceHelper.areEqual(getText(), node.getText()) && this.type == node.type;
    }

    @Override
    public int hashCode() {
        String text = getText();
        // The * binds tighter than ^, so the text hash is multiplied by 397 before it is XORed
        // with the kind's hash. A null text contributes 0.
        return ((text != null ? text.hashCode() : 0) * 397 ^ Int16Extensions.getHashCode(type));
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof CssNode)) {
            return false;
        }

        CssNode other = (CssNode)((obj instanceof CssNode) ? obj : null);
        // The kind is compared first as a cheap way to reject a node before its text is compared.
        if (other.getKind() != getKind()) {
            return false;
        }

        return isEqualTo(other);
    }

    public static boolean op_Equality(CssNode a, CssNode b) {
        return ReferenceHelper.areEqual(a, b);
    }

    public static boolean op_Inequality(CssNode a, CssNode b) {
        return !op_Equality(a, b);
    }
}
