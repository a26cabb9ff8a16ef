/*
 * Models a PCL XL operator that carries one StreamDataLength attribute: applyAttribute keeps it,
 * write emits it before the operator byte, and the getter and setter expose it for editing.
 */
package com.belvovio.editor.internal.c.a.pd.internal.streamops;

import com.belvovio.editor.internal.c.a.pd.internal.attributes.AttributeName;
import com.belvovio.editor.internal.c.a.pd.internal.attributes.PclAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.commands.PclCommand2;
import com.belvovio.editor.internal.c.a.pd.internal.operators.PclXlOperator;

import java.io.DataOutput;
import java.io.IOException;
import java.util.List;

public class StreamDataLengthOp extends PclXlOperator {
    public static final int OPERATOR_CODE = 92;

    private PclAttribute streamDataLength;

    /**
     * Only an attribute named StreamDataLength is kept, the last one winning; all others are
     * dropped.
     */
    @Override
    protected void applyAttribute(PclAttribute attr) {
        if (attr.getAttributeName().equals(AttributeName.StreamDataLength)) {
            this.streamDataLength = attr;
        }
    }

    @Override
    public String getName() {
        return toHex(OPERATOR_CODE);
    }

    @Override
    public void write(DataOutput writer) throws IOException {
        writeAttribute(this.streamDataLength, writer);
        writer.writeByte((byte) OPERATOR_CODE);
    }

    /**
     * Returns null rather than an empty list, so callers must check for null before iterating.
     */
    @Override
    public List<PclCommand2> getCommands() {
        return null;
    }

    public PclAttribute getStreamDataLength() {
        return streamDataLength;
    }

    public void setStreamDataLength(PclAttribute streamDataLength) {
        this.streamDataLength = streamDataLength;
    }
}
