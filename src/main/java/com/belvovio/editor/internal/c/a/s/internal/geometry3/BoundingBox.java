/*
 * A mutable box of four public float edges. It can be copied into another box, zeroed, or have its
 * corners swapped. transformBox offsets the box and turns it into a Geometry.EndKind built from
 * three derived points.
 */
package com.belvovio.editor.internal.c.a.s.internal.geometry3;

import com.belvovio.editor.internal.c.a.s.internal.geometry5.Geometry;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;

public class BoundingBox {

    public float left;
    public float top;
    public float right;
    public float bottom;

    public void copyTo(BoundingBox other) {
        other.left = this.left;
        other.top = this.top;
        other.right = this.right;
        other.bottom = this.bottom;
    }

    public void reset() {
        left = 0;
        top = 0;
        right = 0;
        bottom = 0;
    }

    /**
     * Swaps the edges without normalising them, so left 0, top 0, right 10, bottom 5 becomes left
     * 10, top 5, right 0, bottom 0.
     */
    public void flip() {
        float tmp = this.left;
        this.left = this.right;
        this.right = tmp;

        float tmpy = this.top;
        this.top = this.bottom;
        this.bottom = tmpy;
    }

    /**
     * The start is the box centre shifted by (x, y), the end is the centre shifted by (x+w, y+h),
     * and the midpoint is the shifted left-top corner. With a box of 0,0,2,2, an offset of (1,1),
     * w 4 and h 3, the points are start (2,2), end (6,5) and mid (1,1).
     */
    public Geometry.EndKind transformBox(float x, float y, float w, float h) {
        float outleft = this.left + x;
        float outtop = this.top + y;
        float outright = this.right + x;
        float outbottom = this.bottom + y;
        float outwidth = x + w + this.left;
        float outheight = y + h + this.top;
        float outwidth2 = x + w + this.right;
        float outheight2 = y + h + this.bottom;
        PointF2 outStart = new PointF2((outleft + outright) / 2, (outtop + outbottom) / 2);
        PointF2 outEnd = new PointF2((outwidth + outwidth2) / 2, (outheight + outheight2) / 2);
        PointF2 midPoint = new PointF2(outleft, outtop);
        return Geometry.createEndKind(outStart, outEnd, midPoint);
    }

}
