/*
 * Carries one bounding box for the command with opcode 160. execute converts it through toFloatBox
 * and toRectangle and passes it to the renderer's fillRect with a false flag. write emits the box
 * attribute and then the opcode byte.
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

public class EllipseBounds extends PclCommand {
    public static final int opcode = 160;
    private PclAttribute boundingBox;

    @Override
    public void execute(PclComposer2 composer) {
        // Without a bounding box execute does nothing; otherwise the renderer must be a
        // ShapeRenderer2 for the cast.
        if (boundingBox != null) {
            Rectangle2D.Float rect = toRectangle(toFloatBox(boundingBox), composer.getRenderer());
            ((ShapeRenderer2)composer.getRenderer()).fillRect(rect, false);
        }
    }

    @Override
    public String getOperatorName() {
        return toHex(opcode);
    }

    @Override
    public void write(DataOutput output) throws IOException {
        writeAttribute(boundingBox, output);
        // 160 is 0xA0; subtracting 0x10000 leaves that low byte, the only one written.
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
