/*
 * Fills a polygon through the stored points with the brush that GraphicsStyleEffect converts. The
 * count is passed alongside the converted point array.
 */
package com.belvovio.editor.internal.imaging.internal.effects;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.GraphicsContext2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics2.PointUtils;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;

public class PointArrayEffect extends GraphicsStyleEffect {
    /**
     * The setter stores the array reference, so changes the caller makes to the array after
     * setPoints show up at the next draw.
     */
    private PointF2[] points;
    
    public PointF2[] getPoints() {
        return this.points;
    }
    
    public void setPoints(PointF2[] value) {
        this.points = value;
    }
    
    /**
     * Passed to fillPolygon as its third argument. This class keeps no link between it and the
     * length of points.
     */
    private int count;
    
    public int getCount() {
        return this.count;
    }
    
    public void setCount(int value) {
        this.count = value;
    }

    @Override
    protected void applyEffect(RasterImage4 canvas, Bitmap2 canvasBuffer, GraphicsContext2 graphics, Brush2 convertedObject) {
        // The points are converted with PointUtils.toPoints on every application.
        graphics.fillPolygon(convertedObject, PointUtils.toPoints(this.points), this.count);
    }
}
