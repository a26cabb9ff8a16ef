/*
 * Represents one element of a tree: a name, an optional NodeSerializer, a ResourceRegistry of
 * attributes, free text, a list of named ApsNode resources and a list of child containers.
 * Children are built up with addChild and looked up by position or by name. Resources are added
 * with a type string and later found by that same string. The getHas methods let callers test for
 * state, attributes, children or resources before reading them. dispose empties and drops the
 * lists and references, so it should be the last call on an instance.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pageexport;

import com.belvovio.editor.internal.c.a.pd.internal.aps2.NodeSerializer;
import com.belvovio.editor.internal.foundation.rendering.ApsNode;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

import java.util.LinkedList;
import java.util.List;

public class ApsContainer implements Disposable
{
    private String name;
    private NodeSerializer state;
    private ResourceRegistry attributes;
    /**
     * Created when the container is built, unlike children, so resource queries work on a fresh
     * container; dispose sets it to null.
     */
    private List<ResourceEntry> resources = new LinkedList<ResourceEntry>();
    /**
     * Stays null until the first addChild call.
     */
    private List<ApsContainer> children;
    private String text;

    /**
     * Delegates the name and attributes to the two-argument constructor, then stores the
     * serializer, so getHasState reports true whenever a non-null state is passed here.
     */
    public ApsContainer(String name, NodeSerializer state, ResourceRegistry attributes)
    {
        this(name, attributes);
        this.state = state;
    }

    public ApsContainer(String name, ResourceRegistry attributes)
    {
        this.name = name;
        this.attributes = attributes;
    }

    public String getName()
    {
        return name;
    }

    public NodeSerializer getState()
    {
        return state;
    }

    public boolean getHasState()
    {
        return state != null;
    }

    public ResourceRegistry getAttributes()
    {
        return attributes;
    }

	/**
	 * Passes the key straight to the registry's resolve; callers can test getHasAttributes first,
	 * since that check tolerates a null registry.
	 */
	public String getAttribute(String key)
    {
        return attributes.resolve(key);
    }

    public boolean getHasAttributes()
    {
        return attributes != null && attributes.size() != 0;
    }

    public void addChild(ApsContainer node)
    {
        if (children == null)
        {
            children = new LinkedList<ApsContainer>();
        }

        children.add(node);
    }

    public boolean getHasChildren()
    {
        return children != null && children.size() != 0;
    }

	/**
	 * Returns null for an index at or past the end instead of letting the list throw, e.g. index 2
	 * on a container with two children gives null.
	 */
	public ApsContainer getChild(int i)
    {
        if (i >= children.size())
        {
            return null;
        }

        return children.get(i);
    }

	public ApsContainer findChild(String name)
    {
        for (ApsContainer container : children)
        {
            if (StringUtil.equals(container.getName(),name))
            {
                return container;
            }
        }

        return null;
    }

    /**
     * Returns the container's own list rather than a copy, or null if addChild was never called.
     */
    public Iterable<ApsContainer> getChildren()
    {
        return children;
    }

	/**
	 * Collects every child whose name matches into a new list, in insertion order; an empty list
	 * means no match.
	 */
	public Iterable<ApsContainer> findChildren(String name)
    {
        List<ApsContainer> args =  new LinkedList<ApsContainer>();

        for (ApsContainer container : children)
        {
            if (StringUtil.equals(container.getName(),name))
            {
                args.add(container);
            }
        }
        return args;
    }

    public String getText()
    {
        return text;
    }


	public void setText(String value)
    {
        text = value;
    }


	/**
	 * The type string is stored as the entry's name, so getResource must be given that same type
	 * to find this node.
	 */
	public void addResource(String type, ApsNode resource)
    {
        resources.add(new ResourceEntry(type, resource));
    }

	/**
	 * Linear search that returns the first entry added under the name, so later duplicates are
	 * never returned.
	 */
	public ApsNode getResource(String name)
    {
        for (ResourceEntry res : resources)
        {
            if (StringUtil.equals(name,res.getName() ))
            {
                return res.getNode();
            }
        }

        return null;
    }

    public boolean getHasResources()
    {
        return resources.size() != 0;
    }

    /**
     * Builds a new list holding just the nodes, without their names, in the order they were added.
     */
    public Iterable<ApsNode> getResources()
    {
        List<ApsNode> args = new LinkedList<ApsNode>();

        for (ResourceEntry res : resources)
        {
            args.add(res.getNode());
        }

        return args;
    }

	public ApsNode getFirstResource()
    {
        if (resources.size() != 0)
        {
            return resources.get(0).getNode();
        }

        return null; //no resources
    }

    /**
     * Clears the lists before dropping them, so any holder of the list returned by getChildren
     * also sees it emptied.
     */
    public void dispose()
    {
        if (children != null)
        {
            children.clear();
            children = null;
        }

        if (resources != null)
        {
            resources.clear();
            resources = null;
        }

        state = null;
        attributes = null;
    }

    public static class ResourceEntry
    {
        private String name;
        private ApsNode node;

        public ResourceEntry(String name, ApsNode node)
        {
            this.name = name;
            this.node = node;
        }

        public String getName()
        {
            return name;
        }

        public ApsNode getNode()
        {
            return node;
        }
    }
}
