/*
 * Command with opcode 132 that carries no attributes and writes only its opcode byte; getCommands
 * expands it into a single PolygonMode command set to mode 1.
 */
package com.belvovio.editor.internal.c.a.pd.internal.shapes;

import com.belvovio.editor.internal.c.a.pd.internal.attributes.PclAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.command.PolygonMode;
import com.belvovio.editor.internal.pcl.commands.PclCommand;
import com.belvovio.editor.internal.c.a.pd.internal.model.PclCommand2;

import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ResetState extends PclCommand {
    public static final int opcode = 132;

    @Override
    protected void applyAttribute(PclAttribute attribute) {
    }

    @Override
    public List<PclCommand2> getCommands() {
        // A new list and a new PolygonMode are built on every call, so a caller that changes them
        // does not affect later calls.
        List<PclCommand2> result = new ArrayList<>();
        PolygonMode polyMode = new PolygonMode();
        polyMode.setMode(1);
        result.add(polyMode);
        return result;
    }

    @Override
    public String getOperatorName() {
        return toHex(opcode);
    }

    @Override
    public void write(DataOutput output) throws IOException {
        // 132 is 0x84; subtracting 0x10000 leaves that low byte unchanged.
        output.writeByte(opcode - 0x10000);
    }
}
