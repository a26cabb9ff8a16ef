/*
 * Holds a ROP3 attribute so it can be read back and serialized again, while execute leaves the
 * composer untouched.
 */
package com.belvovio.editor.internal.pcl.operators;

import com.belvovio.editor.internal.c.a.pd.internal.attributes.AttributeName;
import com.belvovio.editor.internal.c.a.pd.internal.attributes.PclAttribute;
import com.belvovio.editor.internal.pcl.commands.PclCommand;
import com.belvovio.editor.internal.pcl.composer.PclComposer2;

import java.io.DataOutput;
import java.io.IOException;

/**
 * A parsed ROP3 value survives a read-and-write pass, because write emits the stored attribute
 * before the operator code even though execute ignores it.
 */
public class Rop3Operator extends PclCommand
{
    public static final int OPERATOR_CODE = 0x7b;

    private PclAttribute rop3;

    @Override
    public void execute(PclComposer2 composer)
    {
        //ROP3 is not applied
    }

    @Override
    public String getName()
    {
        return toHex(OPERATOR_CODE);
    }

    @Override
    public void write(DataOutput output) throws IOException
    {
        writeAttribute(rop3, output);

        output.writeByte(OPERATOR_CODE);
    }

    @Override
    protected void applyAttribute(PclAttribute attribute)
    {
        // A later ROP3 attribute replaces an earlier one, and attributes with other names are
        // dropped.
        if (attribute.getName().equals(AttributeName.ROP3))
            rop3 = attribute;
    }

    public PclAttribute getRop3()
    {
        return rop3;
    }

    public void setRop3(PclAttribute value)
    {
        rop3 = value;
    }
}
