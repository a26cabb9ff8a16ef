/*
 * Carries one bounding box for the command with opcode 153. execute converts it through toFloatBox
 * and toRectangle and passes it to the renderer's drawRect with a true flag. write emits the box
 * attribute followed by the opcode byte.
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

public class BoundsOnly extends PclCommand {
    public static final int opcode = 153;
    private PclAttribute boundingBox;

    @Override
    public void execute(PclComposer2 composer) {
        // Without a bounding box execute does nothing; otherwise the renderer must be a
        // ShapeRenderer2 for the cast to succeed.
        if (boundingBox != null) {
            Rectangle2D.Float rect = toRectangle(toFloatBox(boundingBox), composer.getRenderer());
            ((ShapeRenderer2)composer.getRenderer()).drawRect(rect, true);
        }
    }

    @Override
    public String getOperatorName() {
        return toHex(opcode);
    }

    @Override
    public void write(DataOutput output) throws IOException {
        writeAttribute(boundingBox, output);
        // 153 is 0x99, and only that low byte reaches the output.
        output.writeByte(Integer.valueOf(opcode - 0x10000).byteValue());
    }

    @Override
    protected void applyAttribute(PclAttribute attribute) {
        // Other attribute names are dropped; a second bounding box replaces the first.
        if (attribute.getName().equals(AttributeName.BoundingBox)) {
            boundingBox = attribute;
        }
    }

    public PclAttribute getBoundingBox() {
        return boundingBox;
    }

    public void setBoundingBox(PclAttribute value) {
        boundingBox = value;
    }
}
