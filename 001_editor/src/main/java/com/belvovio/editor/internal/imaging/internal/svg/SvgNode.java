/*
 * Wraps an SvgElement with display text, an order number and a Matrix2 of style attributes; copy
 * calls copy on both the matrix and the element.
 */
package com.belvovio.editor.internal.imaging.internal.svg;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

public class SvgNode {
    private String text = StringUtils.EMPTY;
    /**
     * Package-visible, so classes in this package can set it without setElement.
     */
    SvgElement element;
    public final static float FULL_WIDTH = 768f;
    public static final float FULL_HEIGHT = 1024f;
    private int order = 0;

    private Matrix2 styleAttributes;

    public String getText()
    {
        return this.text;
    }

    public void setText(String value)
    {
        this.text = value;
    }

    public SvgElement getElement()
    {
        return this.element;
    }

    public void setElement(SvgElement value)
    {
        this.element = value;
    }

    public int getOrder()
    {
        return this.order;
    }

    public void setOrder(int value)
    {
        this.order = value;
    }

    public final Matrix2 getStyleAttributes() {
        return styleAttributes;
    }

    public final void setStyleAttributes(Matrix2 styleAttributes) {
        this.styleAttributes = styleAttributes;
    }

    /**
     * The element must be set first, since element.copy() is called without a null check; a null
     * matrix stays null.
     */
    public final SvgNode copy()
    {
        SvgNode result = new SvgNode();
        result.text = this.text;
        result.order = this.order;
        result.styleAttributes = this.styleAttributes != null ? this.styleAttributes.copy() : null;
        result.element = (SvgElement)this.element.copy();
        return result;
    }
}
