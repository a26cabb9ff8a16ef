package com.belvovio.editor.internal.html;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.dom.XmlNode2;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.NodeSet;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.TextNode;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.ValueNode2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

/**
 * Represents collection of Form control elements.
 *
 */
public class HtmlFormControlCollection extends ElementCollection
{
	/**
	 * Every member reads from this set, so length, items and lookups follow it.
	 */
	private NodeSet nodes;

    /**
     * nodes must not be null, since every member dereferences it.
     */
    public HtmlFormControlCollection(NodeSet nodes)
    {
		this.nodes = nodes;
	}
	/**
	 * Gets the number of elements in the collection.
	 */
	@Override
	public int getCount()
    {
        return nodes.getCount();
    }

    /**
     * Iterates over nodes in the collection.
     */
    @Override
    public IGenericEnumerator<ValueNode2> iterator()
    {
        return nodes.iterator();
    }

    /**
     * Retrieves the node by using an index value.
     */
    @Override
    public ValueNode2 item(int index)
    {
        return nodes.item(index);

    }

    /**
     * Retrieves the node by its 'ID' or 'NAME' attribute.
     */
    @Override
    public XmlNode2 namedItem(String name)
    {
        return findByIdOrName(name, nodes);
    }

    /**
     * Searches for element in the passed nodes collection by 'ID' attribute, then by 'NAME' attribute
     * @param name to search in attributes named 'ID' and 'NAME'
     * @param items which has a set of nodes to be searched
     * @return first node whose 'ID' value matches the name, else first node whose 'NAME' value matches it, else null
     */
    public static XmlNode2 findByIdOrName(String name, NodeSet items)
    {
        {
        	// Two full passes are made, so a match on ID wins over a match on NAME even when the
        	// NAME match comes first. Given [A name="x", B id="x"], searching "x" returns B.
        	Iterator it = items.iterator();
            try
            {
                while (it.hasNext())
                {
                    ValueNode2 item = (ValueNode2)it.next();
                    // Nodes whose ID is missing or has a null value are passed over.
                    TextNode id = item.getFormat().getAttributeNode("ID");
                    if (id != null && id.getNodeValue() != null && StringHelper.equals(id.getNodeValue(), name, (short)5))
                        return (XmlNode2)item;
                }
            }
            finally
            {
                // The iterator is disposed even when the loop returns a match early.
                if (TypeHelper.isDisposableIterator(it, IDisposable.class))
                    ((IDisposable)it).dispose();
            }
        }

        {
            Iterator it = items.iterator();
            try
            {
                while (it.hasNext())
                {
                    ValueNode2 item = (ValueNode2)it.next();

                    TextNode id = item.getFormat().getAttributeNode("NAME");
                    if (id != null && id.getNodeValue() != null && StringHelper.equals(id.getNodeValue(), name, (short)5))
                        return (XmlNode2)item;
                }
            }
            finally
            {
                if (TypeHelper.isDisposableIterator(it, IDisposable.class))
                    ((IDisposable)it).dispose();
            }
            // Reached when neither pass matches, including when the set is empty.
            return null;
        }
    }
}
