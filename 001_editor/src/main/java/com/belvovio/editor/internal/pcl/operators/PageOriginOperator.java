/*
 * Moves the page origin of the graphics state to an X/Y pair read from an attribute, then marks
 * the composer dirty. On write it emits the attribute and then the operator code.
 */
package com.belvovio.editor.internal.pcl.operators;

import com.belvovio.editor.internal.c.a.pd.internal.attributes.AttributeName;
import com.belvovio.editor.internal.c.a.pd.internal.attributes.PclAttribute;
import com.belvovio.editor.internal.pcl.commands.PclCommand;
import com.belvovio.editor.internal.pcl.composer.GraphicsComposer;
import com.belvovio.editor.internal.pcl.composer.PclComposer2;

import java.awt.geom.Point2D;
import java.io.DataOutput;
import java.io.IOException;

/**
 Sets the page origin of the graphics state.
 */
public class PageOriginOperator extends PclCommand
{
    public static final int OPERATOR_CODE = 0x75;

    private PclAttribute pageOrigin;

    @Override
    public void execute(PclComposer2 composer)
    {
        GraphicsComposer graphics = (GraphicsComposer)composer;

        if (pageOrigin != null)
        {
            // toFloatXY yields X at index 0 and Y at index 1. For example, an attribute of (100,
            // 200) becomes the point (100.0, 200.0).
            float[] origin = toFloatXY(pageOrigin);
            float x = origin[0];
            float y = origin[1];

            graphics.getGraphicsState().getPageOrigin().setPoint(new Point2D.Float(x, y));

            // The dirty flag is raised only when an origin was applied. With no attribute the
            // composer is left untouched.
            graphics.setDirty(true);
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
        writeAttribute(pageOrigin, output);

        output.writeByte(OPERATOR_CODE);
    }

    @Override
    protected void applyAttribute(PclAttribute attribute)
    {
        // Only an attribute named PageOrigin is kept, and a repeat replaces the earlier one.
        if (attribute.getName().equals(AttributeName.PageOrigin))
            pageOrigin = attribute;
    }

    public PclAttribute getPageOrigin()
    {
        return pageOrigin;
    }

    public void setPageOrigin(PclAttribute value)
    {
        pageOrigin = value;
    }
}
