/*
 * Models a PCL XL operator that holds one StreamName attribute; applyAttribute captures it, write
 * puts it before the operator byte, and getCommands yields no commands by returning null.
 */
package com.belvovio.editor.internal.c.a.pd.internal.streamops;

import com.belvovio.editor.internal.c.a.pd.internal.attributes.AttributeName;
import com.belvovio.editor.internal.c.a.pd.internal.attributes.PclAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.commands.PclCommand2;
import com.belvovio.editor.internal.c.a.pd.internal.operators.PclXlOperator;

import java.io.DataOutput;
import java.io.IOException;
import java.util.List;

public class StreamNameRef extends PclXlOperator {
    public static final int OPERATOR_CODE = 94;

    private PclAttribute streamName;

    /**
     * Any attribute other than StreamName is dropped, and a repeated StreamName overwrites the
     * earlier one.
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

    /**
     * The attribute goes first and the operator byte last, the same order the other stream
     * operators use.
     */
    @Override
    public void write(DataOutput writer) throws IOException {
        this.writeAttribute(this.streamName, writer);
        writer.writeByte((byte) OPERATOR_CODE);
    }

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
