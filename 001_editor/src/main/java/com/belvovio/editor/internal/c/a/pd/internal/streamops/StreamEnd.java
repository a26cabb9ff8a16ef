/*
 * Models a PCL XL operator without attributes: incoming attributes are ignored, write emits only
 * the operator byte, and getCommands returns null, so callers must handle a null list.
 */
package com.belvovio.editor.internal.c.a.pd.internal.streamops;

import com.belvovio.editor.internal.c.a.pd.internal.attributes.PclAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.commands.PclCommand2;
import com.belvovio.editor.internal.c.a.pd.internal.operators.PclXlOperator;

import java.io.DataOutput;
import java.io.IOException;
import java.util.List;

public class StreamEnd extends PclXlOperator {
    public static final int OPERATOR_CODE = 93;

    @Override
    protected void applyAttribute(PclAttribute attr) {
        // empty
    }

    @Override
    public String getName() {
        return toHex(OPERATOR_CODE);
    }

    /**
     * Nothing precedes the operator byte because no attribute is stored.
     */
    @Override
    public void write(DataOutput writer) throws IOException {
        writer.writeByte((byte) OPERATOR_CODE);
    }

    @Override
    public List<PclCommand2> getCommands() {
        return null;
    }

}
