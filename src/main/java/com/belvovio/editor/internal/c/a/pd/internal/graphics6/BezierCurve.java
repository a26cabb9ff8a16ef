/*
 * Holds four corner points named top-left, top-right, bottom-right and bottom-left. Each has a
 * getter and a setter, and the class does no geometry of its own.
 */
package com.belvovio.editor.internal.c.a.pd.internal.graphics6;

public class BezierCurve {

    private PointF2 topLeft=new PointF2();
    private PointF2 topRight=new PointF2();
    private PointF2 bottomRight=new PointF2();
    private PointF2 bottomLeft=new PointF2();

    /**
     * Replaces the default origin points with the given references, so a null argument leaves that
     * corner null.
     */
    public BezierCurve(PointF2 topLeft, PointF2 topRight, PointF2 bottomRight, PointF2 bottomLeft){
        this.topLeft=topLeft;
        this.topRight=topRight;
        this.bottomRight=bottomRight;
        this.bottomLeft=bottomLeft;
    }

    public PointF2 getTopRight() {
        return topRight;
    }
    
    public void setTopRight(PointF2 topRight) {
        this.topRight = topRight;
    }
    
    public PointF2 getBottomRight() {
        return bottomRight;
    }
    
    public void setBottomRight(PointF2 bottomRight) {
        this.bottomRight = bottomRight;
    }
    
    public PointF2 getBottomLeft() {
        return bottomLeft;
    }
    
    public void setBottomLeft(PointF2 bottomLeft) {
        this.bottomLeft = bottomLeft;
    }

    public PointF2 getTopLeft() {
        return topLeft;
    }

    public void setTopLeft(PointF2 topLeft) {
        this.topLeft = topLeft;
    }
}
