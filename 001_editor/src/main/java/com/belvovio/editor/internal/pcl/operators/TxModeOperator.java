/*
 * Produces a TxModeCommand instead of changing composer state. getCommands converts the stored
 * TxMode attribute into a one-element command list, and write serializes the attribute followed by
 * the operator code.
 */
package com.belvovio.editor.internal.pcl.operators;

import com.belvovio.editor.internal.c.a.pd.internal.attributes.AttributeName;
import com.belvovio.editor.internal.c.a.pd.internal.attributes.PclAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.commandimpl.TxModeCommand;
import com.belvovio.editor.internal.c.a.pd.internal.commandmodel.PclCommand2;
import com.belvovio.editor.internal.pcl.commands.PclCommand;

import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 Translates the TxMode attribute into a TxMode command.
 */
public class TxModeOperator extends PclCommand
{
    public static final int OPERATOR_CODE = 0x78;

    private PclAttribute txMode;

    @Override
    public List<PclCommand2> getCommands()
    {
        if (txMode != null)
        {
            // The mode is inverted relative to the attribute: a value of 1 gives mode 0, and every
            // other value, such as 0 or 5, gives mode 1.
            int value = toInt(txMode);
            TxModeCommand command = new TxModeCommand();

            if (value == 1)
                command.setMode(0);
            else
                command.setMode(1);

            List<PclCommand2> list = new ArrayList<>();
            list.add(command);

            return list;
        }

        // Callers receive null, not an empty list, when no TxMode attribute was supplied, so they
        // must check for it.
        return null;
    }

    @Override
    public String getName()
    {
        return toHex(OPERATOR_CODE);
    }

    @Override
    public void write(DataOutput output) throws IOException
    {
        // The attribute is written first and the operator byte last.
        writeAttribute(txMode, output);

        output.writeByte(OPERATOR_CODE);
    }

    @Override
    protected void applyAttribute(PclAttribute attribute)
    {
        // Only the TxMode name is kept, and a repeat replaces the earlier attribute.
        if (attribute.getName().equals(AttributeName.TxMode))
            txMode = attribute;
    }

    public PclAttribute getTxMode()
    {
        return txMode;
    }

    public void setTxMode(PclAttribute value)
    {
        txMode = value;
    }
}
