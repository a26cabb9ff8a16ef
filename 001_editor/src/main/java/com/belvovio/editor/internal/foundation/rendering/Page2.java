package com.belvovio.editor.internal.foundation.rendering;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;

/**
 * A page of the tree: its size in points and the nodes drawn on it.
 */
public class Page2 extends ContainerNode {
    private float width;
    private float height;

    public Page2(float width, float height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public void accept(ApsVisitor visitor) {
        visitor.visitPageStart(this);
        super.accept(visitor);
        visitor.visitPageEnd(this);
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float value) {
        width = value;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float value) {
        height = value;
    }

    /**
     * A new size holding the page's width and height.
     */
    public SizeF2 getSize() {
        return new SizeF2(width, height);
    }
}
