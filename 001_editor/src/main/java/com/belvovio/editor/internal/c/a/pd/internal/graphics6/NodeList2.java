/*
 * Group filled from a list at construction, with each node reparented to it; its accept ignores
 * visitors entirely.
 */
package com.belvovio.editor.internal.c.a.pd.internal.graphics6;

import com.belvovio.editor.internal.c.a.pd.internal.apsconvert2.ComponentVisitor;
import java.util.List;

public class NodeList2 extends GroupNode
{
    public NodeList2(List<SceneNode> nodes)
    {
        this.addAll(nodes);
    }

    @Override
    public void accept(ComponentVisitor visitor)
    {

    }
}
