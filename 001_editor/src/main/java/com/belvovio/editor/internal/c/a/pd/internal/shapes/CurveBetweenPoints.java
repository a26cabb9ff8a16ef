/*
 * Holds a bounding box, a start point and an end point for the command with opcode 151. execute
 * converts the box to a rectangle and the points to Point2D values, then calls the renderer's
 * fillCurveBetweenPoints with a final flag of true. write emits the three attributes in a fixed
 * order and then the opcode byte.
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

public class CurveBetweenPoints extends PclCommand {
    public static final int opcode = 151;
    private PclAttribute boundingBox;
    private PclAttribute startPoint;
    private PclAttribute endPoint;

    @Override
    public void execute(PclComposer2 composer) {
        // All three attributes are needed; if any is null, execute returns without touching the
        // renderer.
        if (boundingBox != null && startPoint != null && endPoint != null) {
            // toRectangle receives the composer's renderer as well as the box, and the same
            // renderer must be a ShapeRenderer2 for the cast below.
            Rectangle2D.Float rect = toRectangle(toFloatBox(boundingBox), composer.getRenderer());
            // Elements 0 and 1 of each converted point become the x and y of its Point2D.Float.
            float[] start = toFloatXY(startPoint);
            float[] end = toFloatXY(endPoint);
            ((ShapeRenderer2)composer.getRenderer()).fillCurveBetweenPoints(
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
        // byteValue keeps the low eight bits: 151 minus 0x10000 still ends in the byte 0x97.
        output.writeByte(Integer.valueOf(opcode - 0x10000).byteValue());
    }

    @Override
    protected void applyAttribute(PclAttribute attribute) {
        // A later attribute with the same name replaces the earlier one; names other than these
        // three are ignored.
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
