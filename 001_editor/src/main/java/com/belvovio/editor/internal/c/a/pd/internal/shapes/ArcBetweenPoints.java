/*
 * Holds the bounding box, start point and end point of the command with opcode 0x9f; they arrive
 * through applyAttribute or the setters. execute hands them to the renderer's clipArcBetweenPoints
 * with a final flag of true. write serializes the three attributes in a fixed order and then the
 * opcode byte.
 */
package com.belvovio.editor.internal.c.a.pd.internal.shapes;

import com.belvovio.editor.internal.c.a.pd.internal.attributes.AttributeName;
import com.belvovio.editor.internal.c.a.pd.internal.attributes.PclAttribute;
import com.belvovio.editor.internal.pcl.commands.PclCommand;
import com.belvovio.editor.internal.c.a.pd.internal.hpgl.ShapeRenderer2;
import com.belvovio.editor.internal.pcl.composer.PclComposer2;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.DataOutput;
import java.io.IOException;

public class ArcBetweenPoints extends PclCommand {
    public static final int opcode = 0x9f;
    /**
     * Required by execute, together with startPoint and endPoint; while any of the three is null,
     * execute does nothing.
     */
    private PclAttribute boundingBox;
    private PclAttribute startPoint;
    private PclAttribute endPoint;

    @Override
    public void execute(PclComposer2 composer) {
        if (boundingBox != null && startPoint != null && endPoint != null) {
            // The box goes through toFloatBox and then toRectangle, which also takes the
            // composer's renderer; that renderer must be a ShapeRenderer2, or the cast below
            // throws ClassCastException.
            Rectangle2D.Float rect = toRectangle(toFloatBox(boundingBox), composer.getRenderer());
            float[] start = toFloatXY(startPoint);
            float[] end = toFloatXY(endPoint);
            ((ShapeRenderer2)composer.getRenderer()).clipArcBetweenPoints(
                rect,
                new Point2D.Float(start[0], start[1]),
                new Point2D.Float(end[0], end[1]),
                true
            );
        }
    }

    @Override
    public String getOperatorName() {
        return toHex(opcode);
    }

    @Override
    public void write(DataOutput output) throws IOException {
        writeAttribute(boundingBox, output);
        writeAttribute(startPoint, output);
        writeAttribute(endPoint, output);
        // writeByte keeps only the low eight bits, and subtracting 65536 leaves them unchanged:
        // 0x9f minus 65536 is -65377, whose low byte is still 0x9f.
        output.writeByte(opcode - 65536);
    }

    @Override
    protected void applyAttribute(PclAttribute attribute) {
        // A later attribute with the same name replaces the earlier one; names other than the
        // three listed are ignored.
        if (attribute.getName().equals(AttributeName.BoundingBox)) {
            boundingBox = attribute;
        } else if (attribute.getName().equals(AttributeName.StartPoint)) {
            startPoint = attribute;
        } else if (attribute.getName().equals(AttributeName.EndPoint)) {
            endPoint = attribute;
        }
    }

    public PclAttribute getBoundingBox() {
        return boundingBox;
    }

    public void setBoundingBox(PclAttribute value) {
        boundingBox = value;
    }

    public PclAttribute getStartPoint() {
        return startPoint;
    }

    public void setStartPoint(PclAttribute value) {
        startPoint = value;
    }

    public PclAttribute getEndPoint() {
        return endPoint;
    }

    public void setEndPoint(PclAttribute value) {
        endPoint = value;
    }
}
