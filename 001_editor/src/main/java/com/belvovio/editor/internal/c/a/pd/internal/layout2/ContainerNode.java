/*
 * Renders a container layout node: it passes its depth and any non-empty run and style maps to the
 * listener, renders each child in order, then ends the document. In layout mode 1 it first walks
 * the children through collectResources, using one-element arrays as by-reference holders for the
 * paragraph value and attributes. renderLast renders only the final child, and finish disposes the
 * node.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout2;

import com.belvovio.editor.internal.c.a.pd.internal.apsconvert.EditorContext;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.listeners.RenderListener;
import com.belvovio.editor.internal.foundation.rendering.DestinationValue;

import java.util.LinkedList;
import java.util.Map;

public class ContainerNode extends LayoutNode
{
    private int depth;

    public int getDepth()
    {
        return depth;
    }

    public void setDepth(int depth)
    {
        this.depth = depth;
    }

    public ContainerNode()
    {
    }

    private Map<Integer, LinkedList<Rectangle2>> runLists = null;
    private Map<Integer, Map<DestinationValue, Rectangle2>> styleMaps = null;

    public void render(RenderListener listener)
    {
        if (EditorContext.getInstance().getSettings().getLayoutMode() == 1)
        {
        	DestinationValue outputPara = null;
            AttributeMap paraAttr = null;
            // One-element arrays let children replace the values, which are copied back into the
            // locals afterwards.
            DestinationValue[] box1 = { outputPara };
            AttributeMap[] box2 = { paraAttr };
            collectResources(box1, box2);
            outputPara = box1[0];
            paraAttr = box2[0];
        }

        listener.setNestingLevel(depth);
        // Each map is passed on only when it is present and has at least one entry.
        if (runLists != null && runLists.size() > 0)
        {
            listener.setTextBoxes(runLists);
        }
        if (styleMaps != null && styleMaps.size() > 0)
        {
            listener.setGlyphBounds(styleMaps);
        }
        for (LayoutNode child : this)
        {
            child.render(listener);
        }
        // Called once, after every child has rendered.
        listener.endDocument();
    }
    
    public void renderLast(RenderListener listener) {
    	LayoutNode node = getChild(getChildCount() - 1);
    	node.render(listener);
    }

    public void collectResources(DestinationValue[] previousPara, AttributeMap[] paraAttr)
    {
        for (LayoutNode child : this)
        {
            child.collectResources(previousPara, paraAttr);
        }
    }

    public void finish()
    {
        dispose();
    }
}
