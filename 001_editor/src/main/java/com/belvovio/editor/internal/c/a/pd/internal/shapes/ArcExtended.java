/*
 * Collects a bounding box, start and end points and an optional direction for the command with
 * opcode 145. On execute it passes them to the renderer's drawArcExtended, turning the direction
 * into a reversed flag. write emits the four attributes in a fixed order and then the opcode byte.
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

public class ArcExtended extends PclCommand {
    public static final int opcode = 145;
    private PclAttribute boundingBox;
    private PclAttribute startPoint;
    private PclAttribute endPoint;
    /**
     * Optional: unlike the other three fields, a null direction does not stop execute; it only
     * leaves the arc unreversed.
     */
    private PclAttribute arcDirection;

    @Override
    public void execute(PclComposer2 composer) {
        if (boundingBox != null && startPoint != null && endPoint != null) {
            // The renderer must be a ShapeRenderer2 for the cast below; the box is converted
            // through toFloatBox and toRectangle with that renderer.
            Rectangle2D.Float rect = toRectangle(toFloatBox(boundingBox), composer.getRenderer());
            float[] start = toFloatXY(startPoint);
            float[] end = toFloatXY(endPoint);
            // Reversed only when the direction attribute is present and its integer value is 0; a
            // value of 1, any other value, or no attribute at all gives false.
            boolean reversed = false;
            if (arcDirection != null) {
                int directionValue = toInt(arcDirection);
                reversed = (directionValue == 0);
            }
            ((ShapeRenderer2)composer.getRenderer()).drawArcExtended(
                rect,
                new Point2D.Float(start[0], start[1]),
                new Point2D.Float(end[0], end[1]),
                reversed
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
        writeAttribute(arcDirection, output);
        // byteValue keeps the low eight bits: 145 minus 0x10000 is -65391, whose low byte is 0x91,
        // that is 145 again.
        output.writeByte(Integer.valueOf(opcode - 0x10000).byteValue());
    }

    @Override
    protected void applyAttribute(PclAttribute attribute) {
        // Each name replaces any earlier attribute of the same name; unrecognized names are
        // dropped.
        if (attribute.getName().equals(AttributeName.BoundingBox)) {
            boundingBox = attribute;
        } else if (attribute.getName().equals(AttributeName.StartPoint)) {
            startPoint = attribute;
        } else if (attribute.getName().equals(AttributeName.EndPoint)) {
            endPoint = attribute;
        } else if (attribute.getName().equals(AttributeName.ArcDirection)) {
            arcDirection = attribute;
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

    public PclAttribute getArcDirection() {
        return arcDirection;
    }

    public void setArcDirection(PclAttribute value) {
        arcDirection = value;
    }
}
