/*
 * Operator with no attributes that asks a GraphicsComposer to reset its char angle, and serializes
 * as nothing but its opcode byte.
 */
package com.belvovio.editor.internal.pcl.operators;

import com.belvovio.editor.internal.c.a.pd.internal.attributes.PclAttribute;
import com.belvovio.editor.internal.pcl.commands.PclCommand;
import com.belvovio.editor.internal.pcl.composer.GraphicsComposer;
import com.belvovio.editor.internal.pcl.composer.PclComposer2;
import java.io.DataOutput;
import java.io.IOException;

/**
 * Class for char angle reset operator
 */
public class CharAngleResetOperator extends PclCommand {
    public static final int opcode = 0x60;

    /**
     * Left empty because the operator takes no attributes, so any attribute handed in is dropped.
     */
    @Override
    protected void applyAttribute(PclAttribute attribute) {

    }

    /**
     * The cast throws ClassCastException if the composer is not a GraphicsComposer.
     */
    @Override
    public void execute(PclComposer2 composer) {
        ((GraphicsComposer)composer).resetCharAngle();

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
