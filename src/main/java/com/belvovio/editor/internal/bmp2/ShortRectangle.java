/*
 * Rectangle held as four short edges and converted to a Rectangle2 given as an origin plus a size.
 */
package com.belvovio.editor.internal.bmp2;

import com.belvovio.editor.internal.c.a.s.internal.color2.CopyableObject;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

public class ShortRectangle extends CopyableObject
{
    private short left;
    private short top;
    private short right;
    private short bottom;

    public final short getLeft() {
        return this.left;
    }

    public final void setLeft(final short value) {
        this.left = value;
    }

    public final short getTop() {
        return this.top;
    }

    public final void setTop(final short value) {
        this.top = value;
    }

    public final short getRight() {
        return this.right;
    }

    public final void setRight(final short value) {
        this.right = value;
    }

    public final short getBottom() {
        return this.bottom;
    }

    public final void setBottom(final short value) {
        this.bottom = value;
    }

    public final Rectangle2 toRectangle() {
        // The subtractions happen in int after short promotion, so they cannot wrap; left -30000
        // and right 30000 give a width of 60000. If right is below left, the width comes out
        // negative and is passed on as is.
        return new Rectangle2(this.getLeft(), this.getTop(), this.getRight() - this.getLeft(), this.getBottom() - this.getTop());
    }
}
