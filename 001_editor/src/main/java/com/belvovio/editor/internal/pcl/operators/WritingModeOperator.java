/*
 * Reads an optional writing mode attribute as an integer, maps it to a WritingMode2 value and sets
 * that on the GraphicsComposer's graphics state; write puts the attribute before the opcode byte.
 */
package com.belvovio.editor.internal.pcl.operators;

import com.belvovio.editor.internal.c.a.pd.internal.attributes.AttributeName;
import com.belvovio.editor.internal.c.a.pd.internal.attributes.PclAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.state.WritingMode2;
import com.belvovio.editor.internal.pcl.commands.PclCommand;
import com.belvovio.editor.internal.pcl.composer.GraphicsComposer;
import com.belvovio.editor.internal.pcl.composer.PclComposer2;
import java.io.DataOutput;
import java.io.IOException;

/**
 * Class for writing mode operator
 */

public class WritingModeOperator extends PclCommand {
    public static final int opcode = 0x56;
    private PclAttribute writingMode;

    @Override
    public void execute(PclComposer2 composer) {
        // Without the attribute, the current writing mode stays unchanged.
        if (writingMode != null) {
            // The integer is an index into WritingMode2.getAll(), so mode 0 selects its first
            // entry; a value outside the array throws ArrayIndexOutOfBoundsException.
            int mode = toInt(writingMode);
            ((GraphicsComposer) composer).getGraphicsState().setWritingMode(WritingMode2.getAll()[mode]);
        }
    }

    @Override
    public String getName() {
        return toHex(opcode);
    }

    @Override
    public void write(DataOutput outputStream) throws IOException {
        writeAttribute(writingMode, outputStream);
        outputStream.writeByte(opcode);
    }

    @Override
    protected void applyAttribute(PclAttribute attribute) {
        // Keeps only an attribute named WritingMode, replacing any earlier one.
        if (attribute.getAttributeName().equals(AttributeName.WritingMode)) {
            writingMode = attribute;
        }
    }

    public PclAttribute getWritingMode() {
        return writingMode;
    }

    public void setWritingMode(PclAttribute writingMode) {
        this.writingMode = writingMode;
    }
}
