/*
 * Copies a miter-length attribute into the graphics state on execute, and serializes it as the
 * attribute followed by the operator code.
 */
package com.belvovio.editor.internal.pcl.operators;

import com.belvovio.editor.internal.c.a.pd.internal.attributes.AttributeName;
import com.belvovio.editor.internal.c.a.pd.internal.attributes.PclAttribute;
import com.belvovio.editor.internal.pcl.commands.PclCommand;
import com.belvovio.editor.internal.pcl.composer.GraphicsComposer;
import com.belvovio.editor.internal.pcl.composer.PclComposer2;

import java.io.DataOutput;
import java.io.IOException;

/**
 Sets the miter length of the graphics state.
 */
public class MiterLengthOperator extends PclCommand
{
    public static final int OPERATOR_CODE = 0x73;

    private PclAttribute miterLength;

    @Override
    public void execute(PclComposer2 composer)
    {
        if (miterLength != null)
        {
            // The value is read as an int and widened, so an attribute of 10 becomes 10.0f. With
            // no attribute the state keeps its old miter length.
            int value = toInt(miterLength);
            ((GraphicsComposer)composer).getGraphicsState().setMiterLength((float)value);
        }
    }

    @Override
    public String getName()
    {
        return toHex(OPERATOR_CODE);
    }

    @Override
    public void write(DataOutput output) throws IOException
    {
        writeAttribute(miterLength, output);

        // The operator code is written last, after the attribute.
        output.writeByte(OPERATOR_CODE);
    }

    @Override
    protected void applyAttribute(PclAttribute attribute)
    {
        // Attributes with any other name are ignored, and a second MiterLength attribute replaces
        // the first.
        if (attribute.getName().equals(AttributeName.MiterLength))
            miterLength = attribute;
    }

    public PclAttribute getMiterLength()
    {
        return miterLength;
    }

    public void setMiterLength(PclAttribute value)
    {
        miterLength = value;
    }
}
