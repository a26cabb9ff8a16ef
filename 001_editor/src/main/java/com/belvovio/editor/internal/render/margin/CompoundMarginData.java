/*
 * Turns a compound alignment's margin into a list of plain margins, one per child alignment, so
 * callers that see isCompound() return true can walk getChildren() instead of the parent's own
 * bounds.
 */
package com.belvovio.editor.internal.render.margin;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.align.CompoundAlignment;
import com.belvovio.editor.internal.align.Alignment;

import java.util.ArrayList;
import java.util.List;

public class CompoundMarginData extends MarginData
{
    public List<MarginData> children;

    public CompoundMarginData(CompoundAlignment alignment, PointF2 start, PointF2 end)
    {
        super(alignment, start, end);

        // build one margin entry per child alignment
        final List<Alignment> childs = alignment.getAlignments();

        // Children are built with the constructor rather than MarginData.create, so even a
        // compound child stays a plain margin; every child shares the parent's start and end point
        // objects.
        this.children = new ArrayList<>(childs.size());
        for (Alignment child : childs)
        {
            this.children.add(new MarginData(child, start, end));
        }
    }

    @Override
    public boolean isCompound()
    {
        return true;
    }

    @Override
    public List<MarginData> getChildren()
    {
        return this.children;
    }
}
