/*
 * Wraps a RootArea as a layout node. Rendering only opens a page with the area's offset vector and
 * index map, without rendering children; resource collection is forwarded to the children, and
 * dispose releases the area before the base node.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout2;

import com.belvovio.editor.internal.c.a.pd.internal.textlayout.RootArea;
import com.belvovio.editor.internal.c.a.pd.internal.listeners.RenderListener;
import com.belvovio.editor.internal.foundation.rendering.DestinationValue;

public class ContentNode extends LayoutNode
{
    private final RootArea source;

    public ContentNode(RootArea source)
    {
        this.source = source;
    }

    public void render(RenderListener listener)
    {
        listener.beginPage(source.getOffsetVector(), source.getIndexMap());
    }

    public void collectResources(DestinationValue[] previousPara, AttributeMap[] paraAttr)
    {
        for (LayoutNode child : this)
        {
            child.collectResources(previousPara, paraAttr);
        }
    }

    void dispose()
    {
        if (source != null) source.dispose();
        super.dispose();
    }
}
