/*
 * Maps the TxMode attribute onto the mode of a SetupCommand instead of touching composer state.
 * getCommands builds the command, and write serializes the attribute followed by the operator
 * code.
 */
package com.belvovio.editor.internal.pcl.operators;

import com.belvovio.editor.internal.c.a.pd.internal.attributes.AttributeName;
import com.belvovio.editor.internal.c.a.pd.internal.attributes.PclAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.commandimpl.SetupCommand;
import com.belvovio.editor.internal.c.a.pd.internal.commandmodel.PclCommand2;
import com.belvovio.editor.internal.pcl.commands.PclCommand;

import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the same TxMode attribute name as TxModeOperator, but emits a SetupCommand and carries its
 * own operator code.
 */
public class TxModeTextOperator extends PclCommand
{
    public static final int OPERATOR_CODE = 0x7c;

    private PclAttribute txMode;

    @Override
    public List<PclCommand2> getCommands()
    {
        if (txMode != null)
        {
            int value = toInt(txMode);
            SetupCommand setup = new SetupCommand();

            // An attribute value of 1 yields mode 0, and any other value, including 0, yields mode
            // 1.
            if (value == 1)
                setup.setMode(0);
            else
                setup.setMode(1);

            List<PclCommand2> list = new ArrayList<>();
            list.add(setup);

            return list;
        }

        // With no attribute the result is null rather than an empty list.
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
        writeAttribute(txMode, output);

        output.writeByte(OPERATOR_CODE);
    }

    @Override
    protected void applyAttribute(PclAttribute attribute)
    {
        // Attributes with other names are ignored, and a repeated TxMode replaces the earlier one.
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
