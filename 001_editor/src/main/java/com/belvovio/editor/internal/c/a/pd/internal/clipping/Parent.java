/*
 * Layout container that sums the content heights of the children it takes in, depending on a kind
 * code and an active flag, and keeps position, minimum-size and content data for layout. Children
 * are attached through the inherited Sized list, and measuring is left to measureChildren over
 * that list.
 */
package com.belvovio.editor.internal.c.a.pd.internal.clipping;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.dimensions.Dimension2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Extent;

public class Parent extends Sized {
    /**
     * Kind codes stored by setType; isInline treats 0 and 1 as inline and addChild gives kind 4
     * the same height treatment.
     */
    public static final int KIND_DEFAULT = 0;
    public static final int KIND_BLOCK = 1;
    public static final int KIND_INLINE = 2;
    public static final int KIND_FIXED = 4;
    public static final int KIND_LAST = 5;
    public static final int KIND_FLOAT = 3;
    private int kind = 0;
    /**
     * When false, addChild still attaches a Parent child but does not add its height.
     */
    protected boolean active = true;
    private boolean wrapped = false;
    private int top = 0;
    private int left = 0;
    private Dimension2 content;
    private int index = 0;

    @Override
    public void addTo(Parent child) {
        this.addChild(child, true);
    }

    /**
     * Height counts when the element is active and either the child is inline with includeInline
     * set, or the child has kind 4. Example: active, child of kind 1 with content height 12 and
     * includeInline true adds 12; with includeInline false it adds nothing unless the child has
     * kind 4.
     */
    public void addChild(Parent child, boolean includeInline) {
        if (includeInline && this.active && child.isInline()) {
            this.totalHeight += child.getContentHeight();
        } else if (this.active && child.getType() == 4) {
            this.totalHeight += child.getContentHeight();
        }

        // Attaching happens in every case, whether or not the height was counted.
        this.addChild(child);
    }

    /**
     * Line items always add their height, whatever the active flag is.
     */
    public void addChild(LineItem line) {
        this.totalHeight += line.getContentHeight();
        this.addChild((Element2) line);
    }

    public void setType(int kind) {
        this.kind = kind;
    }

    public int getType() {
        return this.kind;
    }

    public boolean isInline() {
        return this.getType() == 0 || this.getType() == 1;
    }

    /**
     * A stored property is converted to int through TypeHelper; an absent one yields 0.
     */
    public int getMinWidth() {
        Object value = this.getProperty(Attributes.MIN_WIDTH);
        return value != null ? TypeHelper.cast(value, int.class).intValue() : 0;
    }

    public int getMinHeight() {
        Object value = this.getProperty(Attributes.MIN_HEIGHT);
        return value != null ? TypeHelper.cast(value, int.class).intValue() : 0;
    }

    public boolean isWrapped() {
        return this.wrapped;
    }

    public void setWrapped(boolean wrapped) {
        this.wrapped = wrapped;
    }

    public int getTop() {
        return this.top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public int getLeft() {
        return this.left;
    }

    public void setLeft(int left) {
        this.left = left;
    }

    public Dimension2 getContent() {
        return this.content;
    }

    public void setContent(Dimension2 content) {
        this.content = content;
    }

    public int getIndex() {
        return this.index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public Extent measure(boolean outer) {
        return this.measureChildren(this.children, outer);
    }
}
