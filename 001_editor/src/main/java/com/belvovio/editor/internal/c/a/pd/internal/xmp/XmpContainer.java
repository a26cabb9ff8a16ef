package com.belvovio.editor.internal.c.a.pd.internal.xmp;

import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlNode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/// Base container for Xmp node.
abstract class XmpContainer extends XmpNode implements XmpChildContainer
{
    /**
     * Created on first access by getChildList, so an unused container allocates no list.
     */
    private ArrayList<XmpChildNode> children;

    private List<XmpChildNode> getChildList()
    {
        if (children == null)
        {
            children = new ArrayList<XmpChildNode>();
        }

        return children;
    }

    /// Initializes an instance of the <see cref="XmpContainer"/> class with a qualified name.
    protected XmpContainer(XmpQualifiedName name, XmpNamespaces namespaces, XmpOptions document,
                           boolean forChilds)
    {
        super(name, namespaces, document, forChilds);
    }


    protected XmpContainer(XmpQualifiedName name, XmpNamespaces namespaces, XmpOptions document)
    {
        this(name, namespaces, document, false);
    }

    protected XmpContainer(XmpNamespaces namespaces, XmpOptions document, boolean forChilds)
    {
        super(namespaces, document, forChilds);
    }

    protected XmpContainer(XmpNamespaces namespaces, XmpOptions document)
    {
        this(namespaces, document, false);
    }

    /// Initializes a new instance of the <see cref="XmpContainer"/> class based on xml node.
    /// <param name="node">Xml node to base on.</param>
    /// <param name="namespaces">Prefixes and namespaces registry.</param>
    /// <param name="document">Parent document.</param>
    protected XmpContainer(XmlNode node, XmpNamespaces namespaces, XmpOptions document,
                           boolean forChilds)
    {
        super(node, namespaces, document, forChilds);
    }

    /// Initializes a new instance of the <see cref="XmpContainer"/> class based on xml node.
    /// <param name="node">Xml node to base on.</param>
    /// <param name="namespaces">Prefixes and namespaces registry.</param>
    /// <param name="document">Parent document.</param>
    protected XmpContainer(XmlNode node, XmpNamespaces namespaces, XmpOptions document)
    {
        this(node, namespaces, document, false);
    }

    /// Gets container items count.
    @Override
    public int size()
    {
        return getChildList().size();
    }

    /// Gets child by zero based index.
    @Override
    public XmpChildNode get(int index)
    {
        return (XmpChildNode) getChildList().get(index);
    }

    /**
     * Index of the first child whose full name equals name; -1 for null or no match.
     */
    public int indexOfName(String name)
    {
        if (name == null)
            return -1;
        int counter = 0;
        for (XmpChildNode prop : getChildList())
        {
            if (prop.getQualifiedName().getFullName().equals(name))
                return counter;
            counter++;
        }

        return -1;
    }

    /// Gets array of all containers childs.
    @Override
    public XmpChildNode[] toArray()
    {
        // Returns a copy, so callers may remove children while walking it.
        return getChildList().toArray(new XmpChildNode[0]);
    }


    /// Add child to the container.
    @Override
    public void add(XmpChildNode child)
    {
        // A child rejected by isValidChild replaces the first child with the same full name and
        // keeps its position. If no such child exists, nothing is stored.
        synchronized (super.getLock())
        {
            if (isValidChild(child))
            {
                getChildList().add(child);
            }
            else
            {
                int pos = indexOfName(child.getQualifiedName().getFullName());
                if (pos > -1)
                    getChildList().set(pos, child);
            }
        }
    }

    /// Remove child from container.
    @Override
    public void removeItem(XmpChildNode child)
    {
        // Removes the first child equal to the argument; an unknown child is ignored.
        synchronized (super.getLock())
            {
                getChildList().remove(child);
            }
    }

    /// Removes the child at the specified index.
    @Override
    public void removeAt(int index)
    {
        synchronized (super.getLock())
            {
                getChildList().remove(index);
            }
    }

    /// Checks child value.
    /// <returns><value>true</value> if child is valid.</returns>
    protected boolean isValidChild(XmpChildNode child)
    {
        return child != null;
    }

   ///<returns>An iterator over the Xmp Child Nodes.</returns>

    @Override
    public Iterator<XmpChildNode> iterator() {
        // Live and unsynchronized: adding or removing children during the loop may throw
        // ConcurrentModificationException from the list.
        return getChildList().iterator();
    }

}
