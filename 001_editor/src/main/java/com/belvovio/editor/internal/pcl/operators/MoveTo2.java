/*
 * PCL operator 0x6c that moves the composer's cursor to the position in a Point attribute.
 * applyAttribute captures the point during parsing, and execute applies its x and y to the cursor.
 * write serialises the point before the opcode byte.
 */
package com.belvovio.editor.internal.pcl.operators;

import com.belvovio.editor.internal.c.a.pd.internal.attributes.AttributeName;
import com.belvovio.editor.internal.c.a.pd.internal.attributes.PclAttribute;
import com.belvovio.editor.internal.pcl.composer.GraphicsComposer;
import com.belvovio.editor.internal.pcl.composer.PclComposer2;
import com.belvovio.editor.internal.c.a.pd.internal.pclcommands.PclCommand;
import java.io.DataOutput;
import java.io.IOException;

public class MoveTo2 extends PclCommand {

    public static final int OPCODE = 0x6c;

    private PclAttribute point;

    @Override
    public void execute(PclComposer2 composer) {
        GraphicsComposer graphics = (GraphicsComposer) composer;
        // Without a Point attribute, the cursor is left unchanged.
        if (point != null) {
            float[] p = toFloatXY(point);
            graphics.setCursorX(p[0], false);
            graphics.setCursorY(p[1], false);
        } 
    }

    @Override
    public String getName() {
        return toHex(OPCODE);
    }

    @Override
    public void write(DataOutput buffer) throws IOException {
        // The attribute is written before the opcode byte.
        writeAttribute(point, buffer);
        buffer.writeByte(OPCODE);
    }
    @Override
    protected void applyAttribute(PclAttribute attr) {
        // Other attribute names are ignored; a second Point replaces the first.
        if (attr.getAttributeName().equals(AttributeName.Point)) {
            point = attr;
        }
    }

    public PclAttribute getPoint() {
        return point;
    }

    public void setPoint(PclAttribute point) {
        this.point = point;
    }
}
