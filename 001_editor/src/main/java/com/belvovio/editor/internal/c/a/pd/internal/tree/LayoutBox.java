/*
 * A layout box node that keeps its size, margins, hidden flag, style, tree position and an
 * optional block-container context. getBounds and computeBox derive its geometry from inherited
 * width, height, inset and margin getters. computeBox measures either the box itself or its
 * children, depending on the display type in the node's style info.
 */
package com.belvovio.editor.internal.c.a.pd.internal.tree;

import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Extent;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;

public class LayoutBox extends ApsContentNode implements BoxItem {

    /**
     * Delegates with multi false and no layout context, so isAttached returns false.
     */
    public LayoutBox() {
        this(false, null);
    }

    public LayoutBox(boolean multi, com.belvovio.editor.internal.c.a.pd.internal.layout14.BlockContainerBox context) {
        this.multi = multi;
        this.layoutContext = context;
    }

    private int                sortOrder;
    private int                level;
    private ParentNode parent;
    public com.belvovio.editor.internal.c.a.pd.internal.layout14.BlockContainerBox layoutContext = null;

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int value) {
        sortOrder = value;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int value) {
        level = value;
    }

    public ParentNode getParent() {
        return parent;
    }

    public void setParent(ParentNode value) {
        parent = value;
    }

    public int width      = 0;
    public int height     = 0;

    public int marginTop    = 0;
    public int marginBottom = 0;

    private boolean hidden        = false;

    private boolean hasBorder     = false;

    private com.belvovio.editor.internal.c.a.pd.internal.style.BoxStyle style;

    @Override
    public boolean isHidden() {
        return hidden;
    }

    @Override
    public void setHidden(boolean value) {
        hidden = value;
    }

    @Override
    public Rectangle2 getBounds() {
        // Bounds always start at the origin. Their size adds both side insets to the width and
        // both vertical insets to the height.
        return new Rectangle2(0.0F, 0.0F, getWidth() + getLeftInset() + getRightInset(), getHeight()
                + getTopInset() + getBottomInset());
    }

    public com.belvovio.editor.internal.c.a.pd.internal.style.BoxStyle getStyle() {
        return style;
    }

    public void setStyle(com.belvovio.editor.internal.c.a.pd.internal.style.BoxStyle style) {
        this.style = style;
    }

    public boolean isAttached() {
        // Returns true only when a context is set and it reports being a float root.
        return layoutContext != null ? layoutContext.isFloatRoot() : false;
    }

    @Override
    public Extent computeBox(boolean horizontal) {
        Extent result = new Extent();

        // For any display type other than 9, the box uses its own width. Its second measure is the
        // height when horizontal and the content height otherwise.
        if (getStyleInfo().getDisplayType() != 9) {
            result = new Extent(getWidth(),
                    horizontal ? getHeight() : getContentHeight());
        } else {
            // For display type 9 the children's measurement is copied into the empty Extent
            // created above.
            measureChildren(children, horizontal).copyTo(result);
        }

        // margins are only added to the non-horizontal measure
        if (!horizontal) {
            // Both margins go into the width. For example, width 100 with margins 5 and 7 becomes
            // 112.
            result.setWidth(result.getWidth() + getLeftMargin());
            result.setWidth(result.getWidth() + getRightMargin());
        }

        return result;
    }

}
