/*
 * Stores a PathFigure's closed flag as the IsClosed property and restores it on read.
 */
package com.belvovio.editor.internal.pdf.converters;

import com.belvovio.editor.internal.foundation.rendering.ApsNode;
import com.belvovio.editor.internal.foundation.rendering.PathFigure;

public class PathFigureConverter extends NodeConverter
{
    @Override
    protected String getTypeName()
    {
        return "PathFigure";
    }

    @Override
    public boolean accepts(ApsNode node)
    {
        return node instanceof PathFigure;
    }

    @Override
    protected void writeProperties(ApsNode node, NodeWriter writer)
    {
        PathFigure figure = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.<PathFigure>cast(node, PathFigure.class);
        writer.getProperties().writeProperty("IsClosed", figure.isClosed());
    }

    @Override
    protected ApsNode readNode(NodeReader reader)
    {
        PathFigure result = new PathFigure();

        boolean isClosed = false;
        boolean[] refIsClosed0 = {isClosed};
        // IsClosed is optional: when it is missing, the figure keeps the closed state its
        // constructor gave it, and readNode still returns a figure rather than null.
        boolean rentval = reader.readProperty("IsClosed", refIsClosed0);
        isClosed = refIsClosed0[0];

        if (rentval)
        {
            result.setClosed(isClosed);
        }

        return result;
    }
}
