/*
 * Sets the pen width on the graphics of a GraphicsComposer from a PenWidth attribute read as a
 * float, and writes the attribute followed by the opcode byte.
 */
package com.belvovio.editor.internal.pcl.operators;

import com.belvovio.editor.internal.c.a.pd.internal.attributes.AttributeName;
import com.belvovio.editor.internal.c.a.pd.internal.attributes.PclAttribute;
import com.belvovio.editor.internal.pcl.commands.PclCommand;
import com.belvovio.editor.internal.pcl.composer.GraphicsComposer;
import com.belvovio.editor.internal.pcl.composer.PclComposer2;

import java.io.DataOutput;
import java.io.IOException;

/**
 * Sets the width of lines drawn on the page.
 */
public class PenWidthOperator extends PclCommand {
    public static final int OPCODE = 0x7a;

    private PclAttribute penWidth;

    @Override
    public void execute(PclComposer2 composer) {
        // Without the attribute, the width stays as it is. The value has no range check, so zero
        // or negative widths reach the graphics as they are.
        if (this.penWidth != null) {
            float width = toFloat(this.penWidth);
            ((GraphicsComposer) composer).getGraphics().setPenWidth(width);
        }
    }

    /**
     * Gets name of the command in hex representation
     */
    @Override
    public String getName() {
        return toHex(OPCODE);
    }

    @Override
    public void write(DataOutput output) throws IOException {
        // The attribute is written before the opcode byte.
        writeAttribute(this.penWidth, output);
        output.writeByte(OPCODE);
    }

    @Override
    protected void applyAttribute(PclAttribute attr) {
        // Replaces any earlier PenWidth attribute; other names are ignored.
        if (attr.getName().equals(AttributeName.PenWidth)) {
            this.penWidth = attr;
        }
    }

    public PclAttribute getPenWidth() {
        return penWidth;
    }

    public void setPenWidth(PclAttribute value) {
        this.penWidth = value;
    }

}
