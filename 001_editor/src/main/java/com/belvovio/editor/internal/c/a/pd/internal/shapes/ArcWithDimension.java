/*
 * Stores a bounding box and an ellipse dimension for the command with opcode 163. execute passes
 * the converted box plus the dimension's two values to the renderer's drawRoundRect with a true
 * flag. write emits both attributes and then the opcode byte.
 */
package com.belvovio.editor.internal.c.a.pd.internal.shapes;

import com.belvovio.editor.internal.c.a.pd.internal.attributes.AttributeName;
import com.belvovio.editor.internal.c.a.pd.internal.attributes.PclAttribute;
import com.belvovio.editor.internal.pcl.commands.PclCommand;
import com.belvovio.editor.internal.c.a.pd.internal.hpgl.ShapeRenderer2;
import com.belvovio.editor.internal.pcl.composer.PclComposer2;

import java.awt.geom.Rectangle2D;
import java.io.DataOutput;
import java.io.IOException;

public class ArcWithDimension extends PclCommand {
    public static final int opcode = 163;
    private PclAttribute boundingBox;
    private PclAttribute ellipseDimension;

    @Override
    public void execute(PclComposer2 composer) {
        // Nothing is drawn unless both attributes are set, and the renderer must be a
        // ShapeRenderer2 for the cast.
        if (boundingBox != null && ellipseDimension != null) {
            Rectangle2D.Float rect = toRectangle(toFloatBox(boundingBox), composer.getRenderer());
            // Only elements 0 and 1 of the converted dimension are used, as the second and third
            // arguments of drawRoundRect.
            float[] dimensions = toFloatXY(ellipseDimension);
            ((ShapeRenderer2)composer.getRenderer()).drawRoundRect(rect, dimensions[0], dimensions[1], true);
        }
    }

    @Override
    public String getOperatorName() {
        return toHex(opcode);
    }

    @Override
    public void write(DataOutput output) throws IOException {
        writeAttribute(boundingBox, output);
        writeAttribute(ellipseDimension, output);
        // Subtracting 0x10000 does not change the low byte, so 163 goes out as the single byte
        // 0xA3.
        output.writeByte(Integer.valueOf(opcode - 0x10000).byteValue());
    }

    @Override
    protected void applyAttribute(PclAttribute attribute) {
        // A repeated name overwrites the stored attribute; other names are ignored.
        if (attribute.getName().equals(AttributeName.BoundingBox)) {
            boundingBox = attribute;
        } else if (attribute.getName().equals(AttributeName.EllipseDimension)) {
            ellipseDimension = attribute;
        }
    }

    public PclAttribute getBoundingBox() {
        return boundingBox;
    }

    public void setBoundingBox(PclAttribute value) {
        boundingBox = value;
    }

    public PclAttribute getEllipseDimension() {
        return ellipseDimension;
    }

    public void setEllipseDimension(PclAttribute value) {
        ellipseDimension = value;
    }
}
