/*
 * Command with opcode 134 that takes no attributes; execute calls the renderer's endClip, and
 * write emits just the opcode byte.
 */
package com.belvovio.editor.internal.c.a.pd.internal.shapes;

import com.belvovio.editor.internal.c.a.pd.internal.attributes.PclAttribute;
import com.belvovio.editor.internal.pcl.commands.PclCommand;
import com.belvovio.editor.internal.c.a.pd.internal.hpgl.ShapeRenderer2;
import com.belvovio.editor.internal.pcl.composer.PclComposer2;

import java.io.DataOutput;
import java.io.IOException;

public class EndShape extends PclCommand {
    public static final int opcode = 134;

    /**
     * Ignores every attribute, so nothing is stored for execute or write.
     */
    @Override
    protected void applyAttribute(PclAttribute attribute) {
    }

    @Override
    public void execute(PclComposer2 composer) {
        ((ShapeRenderer2)composer.getRenderer()).endClip();
    }

    @Override
    public String getOperatorName() {
        return toHex(opcode);
    }

    @Override
    public void write(DataOutput output) throws IOException {
        // 134 minus 0x10000 keeps 0x86 as its low byte, the only byte written.
        output.writeByte(opcode - 0x10000);
    }
}
