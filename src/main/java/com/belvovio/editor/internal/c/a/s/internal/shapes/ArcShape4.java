package com.belvovio.editor.internal.c.a.s.internal.shapes;

/**
 * A preset shape geometry.
 */
public class ArcShape4 extends ShapeGeometry {
    /**
     * Initializes a new instance of the <see cref="ArcShape4"/> class.
     *
     * @param parent The parent.
     */
    public ArcShape4(ShapeContext parent) {
        super(parent);
    }

    /**
     * Builds the path.
     *
     * @return The path.
     */
    @Override
    public GeometryPath buildPath() {
        this.scale(this.getContext().getSize().getWidth(), 2.0, 5.0);
        this.scale(this.getContext().getSize().getWidth(), 3.0, 5.0);
        double x3 = this.scale(this.getContext().getSize().getWidth(), 4.0, 5.0);
        this.scale(this.getContext().getSize().getWidth(), 9.0, 10.0);

        GeometryPath path = new GeometryPath(this.getContext());

        // The outline is drawn on a 5 by 5 grid as a slanted quadrilateral from (0, 5) through (1,
        // 0) and (5, 0) to (4, 5).
        path.beginPath(5.0, 5.0, 0, false, true);
        path.moveTo(0.0, 5.0);//pt0
        path.lineTo(1.0, 0.0);//pt1       

        path.lineTo(5.0, 0.0);//pt2
        path.lineTo(4.0, 5.0);//pt3
        path.close();

        // The inner rectangle runs from width/5 to x3, the width scaled by 4/5. This matches x = 1
        // and x = 4 on the grid.
        path.setTextRect(new Rectangle2(this.getContext().getSize().getWidth() / 5.0, 0, x3, this.getContext().getSize().getHeight()));

        return path;
    }

    /**
     * Inits the defaults.
     *
     * @param av The av.
     */
    @Override
    protected void initDefaults(AdjustValueWriter av) {
    }


}
