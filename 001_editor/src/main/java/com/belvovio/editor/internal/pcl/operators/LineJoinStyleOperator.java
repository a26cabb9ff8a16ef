/*
 * Turns a stored line-join attribute into a graphics-state line join on execute, and writes that
 * attribute followed by the operator byte on write. The attribute arrives through applyAttribute
 * or the setter, and execute, write and the getter all read that one field.
 */
package com.belvovio.editor.internal.pcl.operators;

import com.belvovio.editor.internal.c.a.pd.internal.attributes.AttributeName;
import com.belvovio.editor.internal.c.a.pd.internal.attributes.PclAttribute;
import com.belvovio.editor.internal.pcl.commands.PclCommand;
import com.belvovio.editor.internal.c.a.pd.internal.hpgl.LineJoin2;
import com.belvovio.editor.internal.pcl.composer.GraphicsComposer;
import com.belvovio.editor.internal.pcl.composer.PclComposer2;

import java.io.DataOutput;
import java.io.IOException;

/**
 Sets the LineJoin value of the graphics state.
 */
public class LineJoinStyleOperator extends PclCommand
{
    public static final int OPERATOR_CODE = 0x72;

    private PclAttribute lineJoinStyle;

    @Override
    public void execute(PclComposer2 composer)
    {
        if (lineJoinStyle != null)
        {
            // The attribute's integer is compared with every LineJoin2 offset. With no match the
            // current join stays unchanged, and if two values shared an offset the later one in
            // the array would win.
            int value = toInt(lineJoinStyle);

            for (LineJoin2 lineJoin : LineJoin2.cloneValues())
            {
                if (lineJoin.getOffset() == value)
                    ((GraphicsComposer)composer).getGraphicsState().setLineJoin(lineJoin);
            }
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
        // The attribute bytes go out before the operator code.
        writeAttribute(lineJoinStyle, output);

        output.writeByte(OPERATOR_CODE);
    }

    @Override
    protected void applyAttribute(PclAttribute attribute)
    {
        if (attribute.getName().equals(AttributeName.LineJoinStyle))
            lineJoinStyle = attribute;
    }

    public PclAttribute getLineJoinStyle()
    {
        return lineJoinStyle;
    }

    public void setLineJoinStyle(PclAttribute attribute)
    {
        lineJoinStyle = attribute;
    }
}
