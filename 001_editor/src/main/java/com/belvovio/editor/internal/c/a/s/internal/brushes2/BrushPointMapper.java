package com.belvovio.editor.internal.c.a.s.internal.brushes2;

import com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.brushes.PathGradientBrush2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;

/**
 * Maps a device point onto the brush's tile by its wrap mode: the point goes back into brush
 * space, is wrapped into the bounds of the brush path, and comes out in device space again. Clamp
 * (wrap mode 4) leaves the point as it is.
 */
public class BrushPointMapper {
    private final PointMapper wrap;
    private final Matrix2 toBrush;
    private final Matrix2 toDevice;

    public BrushPointMapper(PathGradientBrush2 brush, Matrix2 transform) {
        this.toDevice = transform.copy();
        this.toBrush = transform.copy();
        switch (brush.getWrapMode()) {
            case 0:
                this.wrap = new TileWrapMode(brush.getPath().getBounds());
                break;
            case 1:
                this.wrap = new MirrorWrapMode(brush.getPath().getBounds(), true, false);
                break;
            case 2:
                this.wrap = new MirrorWrapMode(brush.getPath().getBounds(), false, true);
                break;
            case 3:
                this.wrap = new MirrorWrapMode(brush.getPath().getBounds(), true, true);
                break;
            default:
                this.wrap = null;
                break;
        }
        if (this.wrap != null) {
            this.toBrush.invert();
        }
    }

    public PointF2 mapPoint(PointF2 point) {
        if (this.wrap == null) {
            return point;
        }
        PointF2[] p = new PointF2[]{new PointF2(point.getX(), point.getY())};
        this.toBrush.transformPoints(p);
        PointF2 res = new PointF2();
        this.wrap.mapPoint(p[0], res);
        p[0] = res;
        this.toDevice.transformPoints(p);
        return p[0];
    }
}
