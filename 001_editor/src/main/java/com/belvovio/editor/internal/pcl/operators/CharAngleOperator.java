/*
 * Holds an optional char angle attribute, applies it to the graphics state of a GraphicsComposer
 * and serializes it back as the attribute followed by the operator byte. applyAttribute fills the
 * field as attributes are read, and execute and write then use it.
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
 * Class for char angle operator
 */
public class CharAngleOperator extends PclCommand {
    public static final int opcode = 0x64;

    private PclAttribute charAngle;

    /**
     * Does nothing when no char angle attribute was applied; otherwise the composer must be a
     * GraphicsComposer, or the cast throws ClassCastException.
     */
    @Override
    public void execute(PclComposer2 composer) {
        if (charAngle != null) {
            float angle = (float)toFloat(charAngle);
            ((GraphicsComposer)composer).getGraphicsState().setCharAngle(angle);
        }
    }

    @Override
    public String getName() {
        return toHex(opcode);
    }

    @Override
    public void write(DataOutput OutStream) throws IOException {
        // The attribute is written before the opcode byte, so the operand comes ahead of its
        // operator in the stream.
        writeAttribute(charAngle, OutStream);
        OutStream.writeByte(opcode);
    }

    @Override
    protected void applyAttribute(PclAttribute attribute) {
        if (attribute.getAttributeName().equals(AttributeName.CharAngle)) {
           charAngle = attribute;
        }
    }

    public PclAttribute getCharAngle() {
        return charAngle;
    }

    public void setCharAngle(PclAttribute charAngle) {
        this.charAngle = charAngle;
    }
}
