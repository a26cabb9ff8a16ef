/*
 * Maps a point into a repeating gradient tile whose bounds are the bounding box of the given path.
 * The point goes back through the inverse of the matrix and is wrapped by a PointMapper chosen
 * from the brush's wrap mode. It is then sent forward through the matrix again. Construction must
 * set tile before createWrapper runs, because each mapper is built from it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tile;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.GraphicsPath2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.LinearGradientBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry.GeometryUtils;

import java.awt.geom.Rectangle2D;

public class WrapModeBrush
{
    public WrapModeBrush(LinearGradientBrush2 brush, GraphicsPath2 path,
        Matrix2 matrix)
    {
        Rectangle2D rectangle = path.getBounds2D();
        this.tile = new RectangleF2((float)rectangle.getX(), (float)rectangle.getY(),
            (float)rectangle.getWidth(), (float)rectangle.getHeight());
        this.outputTransform = matrix;

        // The inverse is computed on the result of copy(), while matrix itself stays as
        // outputTransform for the forward step.
        this.inverseTransform = matrix.copy();
        this.inverseTransform.invert();
        this.wrapper = createWrapper(brush);
    }

    public PointF2 mapPoint(PointF2 point)
    {
        PointF2 transformed_point = GeometryUtils.transformPoint(point, this.inverseTransform);
        // The wrapper writes its result into target rather than returning one.
        PointF2 target = new PointF2();
        this.wrapper.transform(transformed_point, target);

        PointF2 result = GeometryUtils.transformPoint(target, this.outputTransform);
        return result;
    }

    private PointMapper createWrapper(LinearGradientBrush2 brush)
    {
        // Mode 0 repeats the tile, 1 mirrors alternate tiles in x, 2 in y, 3 in both, and 4 uses
        // ClampBrush.
        switch (brush.getWrapMode())
        {
            case 2:
                return new FlipTileBrush(this.tile, false, true);
            case 1:
                return new FlipTileBrush(this.tile, true, false);
            case 3:
                return new FlipTileBrush(this.tile, true, true);
            case 4:
                return new ClampBrush();
            case 0:
                return new TiledBrush(this.tile);
            default:
                /*
                 * Any other value is not a valid wrap mode
                 */
                throw new ArgumentOutOfRangeException("brush.WrapMode");
        }
    }
    
    private RectangleF2 tile;
    private Matrix2 outputTransform;
    private Matrix2 inverseTransform;
    private PointMapper wrapper;
}
