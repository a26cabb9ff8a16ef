/*
 * Table layout node that accepts only Column children. Each added child inherits attribute 11, and
 * when attribute 2 holds a non-zero left space, a Segment of that width is inserted into the child
 * before the child joins the table. Rendering wraps the children between beginTable and endTable.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout2;

import com.belvovio.editor.internal.c.a.pd.internal.listeners.RenderListener;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.foundation.rendering.DestinationValue;

public class TableNode extends LayoutNode
{
    public void collectResources(DestinationValue[] previousPara, AttributeMap[] paraAttr)
    {
        for (LayoutNode child : this)
        {
            child.collectResources(previousPara, paraAttr);
        }
    }

    public TableNode()
    {
    }

    public void addChild(LayoutNode child)
    {
        if (!(child instanceof Column)) throw new ArgumentException("Please report report exception. Table can only host rows.");
        // The table's value overwrites any value the child already had for key 11.
        if (getAttributes().containsKey(11)) child.getAttributes().setValue(11, getAttributes().getValue(11));
        if (!getAttributes().containsKey(2))
        {
            super.addChild(child);
            return;
        }
        // Attribute 2 must hold a Float; any other type fails the cast, and a stored null fails on
        // unboxing.
        float leftSpace = (Float) getAttributes().getValue(2);
        if (leftSpace != 0)
        {
            // A left space of 0 adds no segment, so the child is added exactly as it was given.
            child.addChild(new Segment(leftSpace, false));
        }
        super.addChild(child);
    }

    public void render(RenderListener listener)
    {
        listener.beginTable(getAttributes());
        for (LayoutNode child : this)
        {
            child.render(listener);
        }
        listener.endTable();
    }
}
