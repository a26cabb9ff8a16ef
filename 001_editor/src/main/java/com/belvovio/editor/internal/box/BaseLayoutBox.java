/*
 * Shared base for the layout boxes, holding the TextLayout2 context from which edges and content
 * offsets are derived. The four edge getters read line metrics straight from the context. Content
 * start and end pass the subclass's own getWidth through the context's margin and padding
 * functions. GroupBox and TextRunBox combine these values when positioning text.
 */
package com.belvovio.editor.internal.box;

import com.belvovio.editor.internal.textlayout.TextElement;
import com.belvovio.editor.internal.textlayout.TextLayout2;

public abstract class BaseLayoutBox implements TextElement {
    protected final TextLayout2 context;

    protected BaseLayoutBox(TextLayout2 context) {
        this.context = context;
    }

    public float getLeftEdge() {
        return this.context.getAscent();
    }

    public float getTopEdge() {
        return this.context.getDescent();
    }

    public float getRightEdge() {
        return this.context.getLeading();
    }

    public float getBottomEdge() {
        return this.context.getLineHeight();
    }

    protected float getContentStart() {
        float width = this.getWidth();
        return this.context.getMarginWidth(width);
    }

    protected float getContentEnd() {
        float width = this.getWidth();
        return this.context.getPaddedWidth(width);
    }

    /**
     * Zero for generic-typographic formats; otherwise the amount the context's line scale adds
     * beyond the bottom edge value, used by the vertical-text branches of the subclasses.
     */
    protected float getTrailingSpace() {
        if (this.context.getParagraphFormat().isGenericTypographic()) {
            return 0;
        } else {
            float bottomEdge = this.getBottomEdge();
            float lineScale = this.context.getLineScale(bottomEdge);
            return lineScale - bottomEdge;
        }
    }
}
