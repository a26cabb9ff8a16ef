/*
 * Attribute-free operator that tells a GraphicsComposer to clear its graphics and serializes as
 * its lone opcode byte.
 */
package com.belvovio.editor.internal.pcl.operators;

import com.belvovio.editor.internal.c.a.pd.internal.attributes.PclAttribute;
import com.belvovio.editor.internal.pcl.commands.PclCommand;
import com.belvovio.editor.internal.pcl.composer.GraphicsComposer;
import com.belvovio.editor.internal.pcl.composer.PclComposer2;
import java.io.DataOutput;
import java.io.IOException;

/**
 * Class for clear operator
 */

public class ClearOperator extends PclCommand {
    public static final  int opcode = 0x61;

    /**
     * Empty because the operator carries no operands; any supplied attributes are discarded.
     */
    @Override
    protected void applyAttribute(PclAttribute attribute) {

    }

    /**
     * Requires a GraphicsComposer; any other composer makes the cast throw ClassCastException.
     */
    @Override
    public void execute(PclComposer2 composer) {
        ((GraphicsComposer)composer).clearGraphics();
    }

    @Override
    public String getName() {
        return toHex(opcode);
    }

    @Override
    public void write(DataOutput OutStream) throws IOException {
        OutStream.writeByte(opcode);
    }
}
