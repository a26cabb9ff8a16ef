/*
 * Passes a Section2 node on to base processing only when it matches the current path group; the
 * class applies and finishes nothing itself.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paint2;

import com.belvovio.editor.internal.c.a.pd.internal.document4.Node2;
import com.belvovio.editor.internal.c.a.pd.internal.document4.Section2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cdrpage.PageLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.figures.PathGroup;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class ConditionalRenderer extends ContentOperation
{
    @Override
    public void processNode(PageLoader pageLoader, Node2 node, PathGroup pathGroup)
    {
        Section2 section2 = TypeHelper.tryCast(node, Section2.class);
        if (section2 == null)
        {
            return;
        }

        // A null group means no filtering; otherwise the group index must equal the section's
        // column value. For example, index 2 with columns 3 skips the node.
        if (pathGroup != null && pathGroup.getIndex() != section2.getColumns())
        {
            return;
        }

        super.processNode(pageLoader, node, pathGroup);
    }

    @Override
    public void applyOperation(PageLoader pageLoader, Node2 node)
    {
    }

    @Override
    public void finishOperation(PageLoader pageLoader, Node2 node)
    {
    }
}
