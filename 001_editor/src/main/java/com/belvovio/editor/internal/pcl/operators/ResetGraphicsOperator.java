/*
 * Resets the whole graphics state on execute and marks the composer dirty. It has no attributes,
 * so only the operator code is serialized.
 */
package com.belvovio.editor.internal.pcl.operators;

import com.belvovio.editor.internal.c.a.pd.internal.attributes.PclAttribute;
import com.belvovio.editor.internal.pcl.commands.PclCommand;
import com.belvovio.editor.internal.pcl.composer.GraphicsComposer;
import com.belvovio.editor.internal.pcl.composer.PclComposer2;

import java.io.DataOutput;
import java.io.IOException;

/**
 Resets the graphics state.
 */
public class ResetGraphicsOperator extends PclCommand
{
    public static final int OPERATOR_CODE = 0x74;

    @Override
    public void execute(PclComposer2 composer)
    {
        ((GraphicsComposer)composer).getGraphicsState().reset();
        // The dirty flag is raised on every execution, after the reset.
        composer.setDirty(true);
    }

    @Override
    public String getName()
    {
        return toHex(OPERATOR_CODE);
    }

    @Override
    public void write(DataOutput output) throws IOException
    {
        output.writeByte(OPERATOR_CODE);
    }

    /**
     * Any attribute passed in is discarded.
     */
    @Override
    protected void applyAttribute(PclAttribute attribute)
    {

    }
}
