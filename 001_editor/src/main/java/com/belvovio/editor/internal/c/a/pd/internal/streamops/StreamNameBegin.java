/*
 * Models a PCL XL operator carrying one StreamName attribute: applyAttribute keeps it, write emits
 * it followed by the operator byte, and getCommands returns null. StreamNameEnd and StreamNameRef
 * share this layout and differ only in OPERATOR_CODE.
 */
package com.belvovio.editor.internal.c.a.pd.internal.streamops;

import com.belvovio.editor.internal.c.a.pd.internal.attributes.AttributeName;
import com.belvovio.editor.internal.c.a.pd.internal.attributes.PclAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.commands.PclCommand2;
import com.belvovio.editor.internal.c.a.pd.internal.operators.PclXlOperator;

import java.io.DataOutput;
import java.io.IOException;
import java.util.List;

public class StreamNameBegin extends PclXlOperator {
    public static final int OPERATOR_CODE = 91;

    private PclAttribute streamName;

    /**
     * Keeps only an attribute named StreamName, a later one replacing an earlier one; any other
     * attribute is ignored.
     */
    @Override
    protected void applyAttribute(PclAttribute attr) {
        if (attr.getAttributeName().equals(AttributeName.StreamName)) {
            this.streamName = attr;
        }
    }

    @Override
    public String getName() {
        return toHex(OPERATOR_CODE);
    }

    @Override
    public void write(DataOutput writer) throws IOException {
        writeAttribute(this.streamName, writer);
        writer.writeByte((byte) OPERATOR_CODE);
    }

    /**
     * Null, not an empty list, so callers must check before iterating.
     */
    @Override
    public List<PclCommand2> getCommands() {
        return null;
    }

    public PclAttribute getStreamName() {
        return streamName;
    }

    public void setStreamName(PclAttribute streamName) {
        this.streamName = streamName;
    }
}
