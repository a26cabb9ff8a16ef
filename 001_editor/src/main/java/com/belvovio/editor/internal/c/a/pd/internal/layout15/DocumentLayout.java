/*
 * Inline layout box for a shading element that builds an ApsStyleNode from the element's shading
 * and font size, copies source-box styling onto it when a source box exists, reports level 4, and
 * exposes the current node as the current line.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout15;

import com.belvovio.editor.internal.c.a.pd.internal.aps.ApsNodeBase;
import com.belvovio.editor.internal.c.a.pd.internal.aps.ApsStyleNode;
import com.belvovio.editor.internal.c.a.pd.internal.tree.ApsFrameNode;

public class DocumentLayout extends InlineLayoutBox {
    public DocumentLayout(com.belvovio.editor.internal.c.a.pd.internal.fo.Shading2 element) {
        super(element);
    }

    public ApsNodeBase getCurrentLine() {
        return currentNode;
    }

    @Override
    protected ApsFrameNode createStyle() {
        final ApsStyleNode styleNode = new ApsStyleNode(((com.belvovio.editor.internal.c.a.pd.internal.fo.Shading2) element).getShading(), (float) element.getFontSize().getValue());
        // Without a source box, the node keeps only the shading and the size.
        if (getSourceBox() != null)
            applyStyle(styleNode, getSourceBox(), getStyle());
        return styleNode;
    }

    @Override
    protected int getLevel() {
        return 4;
    }
}
