/*
 * A page element holding an x/y position, a page number and a selection flag, which brackets the
 * base-class visit with two visitor callbacks.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xml.UnitConverter;

@Attribute2
public class Page2 extends CompositeElement {
    /**
     * X is kept in the width and y in the height of this SizeF2. getPosition hands out this same
     * object, so changing it moves the page.
     */
    private SizeF2 position = SizeF2.getEmpty().copy();
    private int pageNumber = 0;
    private final static int defaultPageNumber = 0;
    private boolean selected = false;

    public Page2(float x, float y) {
        this(new SizeF2(x, y), defaultPageNumber);
    }

    public Page2(SizeF2 p, int pageNumber) {
        p.copyTo(this.position);
        this.pageNumber = pageNumber;
    }

    public SizeF2 getPosition() {
        return this.position;
    }

    public void copyPositionTo(SizeF2 p) {
        // Calls p.copyTo with this page's position as the target, which is the same call the
        // constructor uses to set the position.
        p.copyTo(this.position);
    }

    public float getX() {
        return this.position.getWidth();
    }

    public float getY() {
        return this.position.getHeight();
    }

    public int getRoundedX() {
        return UnitConverter.pointsToPixelsRounded(this.getX());
    }

    public int getRoundedY() {
        return UnitConverter.pointsToPixelsRounded(this.getY());
    }

    public int getPageNumber() {
        return this.pageNumber;
    }

    public boolean isSelected() {
        return this.selected;
    }

    public void setSelected(boolean value) {
        this.selected = value;
    }

    @Override
    public void accept(ElementVisitor visitor) {
        // Hidden pages get no callbacks at all. An AbortSignal from the base visit still triggers
        // visitOther before it is rethrown, so each visitAlt stays matched. Other exceptions skip
        // visitOther.
        if (isVisible()) {
            visitor.visitAlt(this);
            try {
                super.accept(visitor);
            } catch (AbortSignal ae) {
                visitor.visitOther(this);
                throw ae;
            }
            visitor.visitOther(this);
        }
    }

    @Override
    public String toString() {
        return StringUtils.format("ApsPage Size = \"{0}\"", new Object[]{this.position});
    }
}
