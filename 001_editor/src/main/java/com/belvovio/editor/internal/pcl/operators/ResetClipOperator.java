/*
 * Resets clipping by clearing a non-empty clip path and then copying the path's region into the
 * clip region. It carries no attributes, so write emits only the operator code.
 */
package com.belvovio.editor.internal.pcl.operators;

import com.belvovio.editor.internal.c.a.pd.internal.attributes.PclAttribute;
import com.belvovio.editor.internal.pcl.commands.PclCommand;
import com.belvovio.editor.internal.pcl.composer.GraphicsComposer;
import com.belvovio.editor.internal.pcl.composer.PclComposer2;

import java.io.DataOutput;
import java.io.IOException;

/**
 Clears the clip path and applies its region as the clip region.
 */
public class ResetClipOperator extends PclCommand
{
    public static final int OPERATOR_CODE = 0x80;

    @Override
    public void execute(PclComposer2 composer)
    {
        GraphicsComposer graphics = (GraphicsComposer)composer;
        // With no clip path, the clip region is left as it is.
        if (graphics.getGraphicsState().getClipPath() != null)
        {
            // An empty path is not cleared, but its region is still applied below.
            if (graphics.getGraphicsState().getClipPath().getSegments().size() != 0)
                graphics.getGraphicsState().clearClipPath();

            // The region is read after any clearing, so it reflects the clip path as it stands at
            // that point.
            graphics.getGraphicsState().setClipRegion(graphics.getGraphicsState().getClipPath().getRegion());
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
        output.writeByte(OPERATOR_CODE);
    }

    @Override
    protected void applyAttribute(PclAttribute attribute)
    {

    }
}
