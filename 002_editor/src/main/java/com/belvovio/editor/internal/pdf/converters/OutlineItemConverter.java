/*
 * Serializes OutlineItem nodes as Title, Level and Origin properties and rebuilds them from a
 * NodeReader. accepts picks out OutlineItem instances, and getTypeName supplies the name they are
 * stored under.
 */
package com.belvovio.editor.internal.pdf.converters;

import com.belvovio.editor.internal.foundation.rendering.ApsNode;
import com.belvovio.editor.internal.foundation.rendering.OutlineItem;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;

public class OutlineItemConverter extends NodeConverter
{
    @Override
    protected String getTypeName()
    {
        return "OutlineItem";
    }

    @Override
    public boolean accepts(ApsNode node)
    {
        return node instanceof OutlineItem;
    }

    @Override
    protected void writeProperties(ApsNode node, NodeWriter writer)
    {
        OutlineItem item = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper
                .<OutlineItem>cast(node, OutlineItem.class);
        writer.getProperties().writeValue("Title", item.getTitle());
        writer.getProperties().writeValue("Level", item.getLevel());
        // Origin is written as a plain PointF converted from the item's point type.
        writer.getProperties().writeProperty("Origin", item.getOrigin().toPointF());
    }

    @Override
    protected ApsNode readNode(NodeReader reader)
    {
        String title = null;
        PointF2 origin = new PointF2();
        int level = 0;
        String[] refTitle0 = {title};
        PointF2[] refOrigin1 = {origin};
        int[] refLevel2 = {level};
        // All three properties are required; the short-circuit && stops at the first missing one,
        // and readNode then returns null instead of a partial item.
        boolean rentval = reader.readProperty("Title", refTitle0) && reader.readProperty("Origin", refOrigin1) && reader.readProperty("Level", refLevel2);
        title = refTitle0[0];
        refOrigin1[0].copyTo(origin);
        level = refLevel2[0];
        if (rentval)
            return new OutlineItem(origin.toPointF(), level, title);
        else
            return null;
    }
}
