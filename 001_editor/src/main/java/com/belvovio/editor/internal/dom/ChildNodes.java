/*
 * Live list view of a node's children that stores no items itself. Indexing and counting walk the
 * sibling chain from the parent's first child on every call, and iteration hands the parent to a
 * sibling enumerator.
 */
package com.belvovio.editor.internal.dom;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.ValueNode2;

public class ChildNodes extends AbstractNodeList
{
    private XmlNode2 parentNode;

    public ChildNodes(XmlNode2 parent)
    {
        parentNode = parent;
    }

    @Override
    public ValueNode2 item(int index)
    {
        // A negative index returns null at once, and an index past the last child runs off the
        // chain and also returns null; for index 2 the loop steps past two siblings and returns
        // the third.
        if (index >= 0)
        {
            XmlNode2 child = parentNode.getFirstChild();

            while (child != null)
            {
                if (index == 0)
                {
                    return child;
                }
                else
                {
                    child = child.getNextSibling();
                }
                index--;
            }
        }

        return null;
    }

    @Override
    public int getCount()
    {
        int result = 0;
        // Counting is linear in the number of children because nothing is cached between calls.
        for (XmlNode2 node = parentNode.getFirstChild(); node != null; node = node.getNextSibling())
        {
            result++;
        }
        return result;
    }

    @Override
    public IGenericEnumerator<ValueNode2> iterator()
    {
        return new NodeSiblingEnumerator(parentNode);
    }
}
