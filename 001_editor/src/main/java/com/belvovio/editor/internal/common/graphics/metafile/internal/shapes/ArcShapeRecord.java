package com.belvovio.editor.internal.common.graphics.metafile.internal.shapes;

import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.graphics2.GraphicsModeController;
import com.belvovio.editor.internal.c.a.e.internal.io.BinaryReader2;
import com.belvovio.editor.internal.metafile.Metafile;
import com.belvovio.editor.internal.core.imaging.emf.internal.records.BaseRecord;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Arc2D;
import java.io.IOException;

/**
 * Base of the EMF records laid out as a bounding rectangle (RectL), then the start point and the
 * end point (PointL each): EMR_ARC, EMR_CHORD, EMR_PIE and EMR_ARCTO.
 */
public abstract class ArcShapeRecord extends BaseRecord {
    Rectangle bounds;
    Point startPoint;
    Point endPoint;

    @Override
    public void load(byte[] buffer, int offset, int recordSize) throws EmfException2, IOException {
        this.bounds = BinaryReader2.readRectangle(buffer, offset);
        offset += 16;
        this.startPoint = BinaryReader2.readPoint(buffer, offset);
        offset += 8;
        this.endPoint = BinaryReader2.readPoint(buffer, offset);
        offset += 8;
    }

    /**
     * Builds the arc of the bounds' ellipse between the angles of the two radial points. With arc
     * direction 2 (clockwise) the sweep is kept negative, otherwise positive; a sweep of (almost)
     * zero gives the full ellipse.
     */
    protected final Arc2D.Float createArc(GraphicsModeController g, int type) {
        float startAngle = angleOf(this.startPoint);
        float endAngle = angleOf(this.endPoint);
        if (g.getState().getArcDirection() == 2) {
            if (endAngle > startAngle) {
                endAngle -= 360.0f;
            }
        } else if (endAngle < startAngle) {
            endAngle += 360.0f;
        }
        if (Math.abs(endAngle - startAngle) < 1.0E-5) {
            return new Arc2D.Float(this.bounds, startAngle, 360.0f, type);
        }
        return new Arc2D.Float(this.bounds, startAngle, endAngle - startAngle, type);
    }

    /**
     * Angle of the point around the centre of the bounds, in [0, 360), counter-clockwise on screen
     * (y grows downwards), as Arc2D measures it.
     */
    private float angleOf(Point point) {
        double deltaX = point.x - this.bounds.getCenterX();
        double deltaY = point.y - this.bounds.getCenterY();
        float angle = (float) Math.toDegrees(-Math.atan2(deltaY, deltaX));
        if (angle < 0.0f) {
            angle += 360.0f;
        }
        return angle;
    }
}
