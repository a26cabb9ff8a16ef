/*
 * PCL operator 0x57 that closes the current subpath of a GraphicsComposer. It takes no attributes,
 * so only the opcode byte is written.
 */
package com.belvovio.editor.internal.pcl.operators;

import com.belvovio.editor.internal.c.a.pd.internal.attributes.PclAttribute;
import com.belvovio.editor.internal.pcl.composer.GraphicsComposer;
import com.belvovio.editor.internal.pcl.composer.PclComposer2;
import com.belvovio.editor.internal.c.a.pd.internal.pclcommands.PclCommand;
import java.io.DataOutput;
import java.io.IOException;

public class ClosePath2 extends PclCommand {

    public static final int OPCODE = 0x57;

    @Override
    protected void applyAttribute(PclAttribute attr) {
    }

    /**
     * The composer must be a GraphicsComposer, or the cast throws ClassCastException.
     */
    @Override
    public void execute(PclComposer2 composer) {
        ((GraphicsComposer) composer).closeSubpath();
    }

    @Override
    public String getName() {
        return toHex(OPCODE);
    }

    @Override
    public void write(DataOutput buffer) throws IOException {
        buffer.writeByte(OPCODE);
    }

}
