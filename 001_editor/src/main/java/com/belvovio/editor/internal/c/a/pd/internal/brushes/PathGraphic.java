/*
 * Builds vector paths on a GeometryPath and keeps the pen position itself, because the path's
 * lineTo and curveTo take an explicit start point. Each drawing call passes the stored position as
 * the start and then moves the position to the segment's end, so moveTo only changes the position
 * and adds nothing to the path. Callers build with moveTo, lineTo and the curve calls, then call
 * finish so the path updates its bounds. Other builders are merged in through appendPath, and
 * snapshots come from copy.
 */
package com.belvovio.editor.internal.c.a.pd.internal.brushes;

import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.PathBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.PatternContext;
import com.belvovio.editor.internal.dotnet.System.ArgumentOutOfRangeException2;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state.GraphicsHelper;

import java.awt.Rectangle;

public class PathGraphic implements PathBuilder {
    private GeometryPath path;
    /**
     * Current point, starting at (0,0) unless a constructor sets it; every segment starts here.
     */
    private PointF2 position = new PointF2();
    private boolean visible = true;

    public PathGraphic() {
        this.path = new GeometryPath();
    }

    public PathGraphic(float x, float y) {
        this();
        this.position = new PointF2(x, y);
    }

    /**
     * Used by copy to adopt an already cloned path instead of allocating an empty one.
     */
    private PathGraphic(GeometryPath geometryPath, float x, float y) {
        this.path = geometryPath;
        this.position = new PointF2(x, y);
    }

    @Override
    public Object getNativeObject() {
        return this.path;
    }

    public void setPath(Object obj) {
        // Cast without a check, so any object other than a GeometryPath fails here with
        // ClassCastException.
        this.path = (GeometryPath) obj;
    }

    @Override
    public void transform(Matrix2 matrix) {
        // A null matrix leaves both the path and the position unchanged.
        if (matrix == null) {
            return;
        }

        path.transform((com.belvovio.editor.internal.c.a.pd.internal.geometry3.Matrix2) matrix.getNativeObject());
        // the current point is moved along with the path
        float x = position.getX();
        float y = position.getY();
        float newX = 0;
        float newY = 0;
        // The one-element arrays act as out parameters for transformPoint. With MatrixWrapper,
        // position (1,2) and coefficients a=1, b=0, c=0, d=1, e=10, f=5 give (11,7).
        float[] tempX = new float[]{newX};
        float[] tempY = new float[]{newY};
        matrix.transformPoint(x, y, tempX, tempY);
        newX = tempX[0];
        newY = tempY[0];
        position.setX(newX);
        position.setY(newY);
    }

    @Override
    public void finish() {
        this.path.updateBounds();
    }

    @Override
    public void curveTo(float x1, float y1, float x2, float y2, float x3, float y3) {
        // The stored position is passed as the start point, so a curve always continues from the
        // last end point.
        this.path.curveTo(this.getX(), this.getY(), x1, y1, x2, y2, x3, y3);
        this.position.setX(x3);
        this.position.setY(y3);
    }

    @Override
    public void quadTo(float x1, float y1, float x2, float y2) {
        // The current point becomes the first control point, (x1,y1) the second and (x2,y2) the
        // end. For example, from (0,0), quadTo(5,5,10,0) becomes curveTo(0,0,5,5,10,0).
        this.curveTo(this.getX(), this.getY(), x1, y1, x2, y2);
    }

    @Override
    public void bezierTo(float x1, float y1, float x2, float y2) {
        // The second control point and the end point are both (x2,y2), so the curve ends at
        // (x2,y2).
        this.curveTo(x1, y1, x2, y2, x2, y2);
    }

    @Override
    public void moveTo(float x, float y) {
        this.position.setX(x);
        this.position.setY(y);
    }

    @Override
    public void lineTo(float x, float y) {
        this.path.lineTo(this.getX(), this.getY(), x, y);
        this.position.setX(x);
        this.position.setY(y);
    }

    /**
     * The flags are accepted but not stored; this builder keeps no per-figure flags.
     */
    @Override
    public void setFlags(int firstPointId) {
    }

    @Override
    public void appendPath(PathBuilder imageItemPath) {
        // The other builder must expose a GeometryPath as its native object, or the cast throws.
        // This builder's current position is not changed by the merge.
        GeometryPath shape = (GeometryPath) imageItemPath.getNativeObject();

        if (shape.getSegmentCount() > 0) {
            this.path.appendPath(shape, false);
        }
    }

    @Override
    public PathBuilder copy() {
        // The path is deep-cloned rather than shared. Position and visibility are carried over to
        // the copy.
        PathGraphic copy = new PathGraphic((GeometryPath) this.path.deepClone(), this.getX(), this.getY());
        copy.visible = this.visible;
        return copy;
    }

    @Override
    public float getY() {
        return this.position.getY();
    }

    @Override
    public float getX() {
        return this.position.getX();
    }

    @Override
    public int getFillMode() {
        // Only fill modes 0 and 1 pass through; any other value stored in the path throws
        // ArgumentOutOfRangeException2.
        switch (path.getFillMode()) {
            case 0:
                return 0;
            case 1:
                return 1;
            default:
                throw new ArgumentOutOfRangeException2();
        }
    }

    @Override
    public void setFillMode(int fillMode) {
        // The same two values are accepted on write. For example, setFillMode(2) throws before the
        // path is touched.
        switch (fillMode) {
            case 0:
                this.path.setFillMode(0);
                break;
            case 1:
                this.path.setFillMode(1);
                break;
            default:
                throw new ArgumentOutOfRangeException2("value");
        }
    }

    @Override
    public PatternContext getBounds() {
        // java.awt.Rectangle holds integer bounds, which are widened to float here. The last
        // argument is 0, where PointPath passes 1.
        Rectangle bounds = this.path.getBounds();
        return GraphicsHelper.createBoundsContext((float) bounds.getX(),
                (float) bounds.getY(),
                (float) bounds.getWidth(),
                (float) bounds.getHeight(),
                0);
    }

    @Override
    public boolean containsPoint(float x, float y) {
        return this.path.containsPoint(new PointF2(x, y));
    }

    @Override
    public boolean isVisible() {
        return this.visible;
    }

    @Override
    public boolean isEmpty() {
        // Counts segments, so a builder that has only seen moveTo still reports empty.
        return this.path.getSegmentCount() == 0;
    }
}
