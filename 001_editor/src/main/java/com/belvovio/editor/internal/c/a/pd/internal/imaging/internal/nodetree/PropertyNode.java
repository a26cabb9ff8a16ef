/*
 * A named tree node used while rebuilding shapes from markup. It holds an optional serializer, an
 * attribute list, a text value, an ordered list of child nodes and an ordered list of named Shape2
 * properties. Lookups by name walk the lists in insertion order with StringUtils.isSameName; most
 * return the first match, while findChildren collects every match. dispose empties and drops both
 * lists and clears the serializer and attribute references.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.nodetree;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.Shape2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.elements.ObjectSerializer;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;

import java.util.Iterator;

public class PropertyNode implements Disposable
{
    private final String name;
    /**
     * This is null when the node was built with the two-argument constructor; hasInfo reports that
     * case.
     */
    private ObjectSerializer info;
    private AttributeList attributes;
    private ObjectList<Property> properties = new ObjectList<Property>();
    private ObjectList<PropertyNode> children = new ObjectList<PropertyNode>();
    private String value;

    public PropertyNode(String name, ObjectSerializer info, AttributeList attributes)
    {
        this(name, attributes);
        this.info = info;
    }

    public PropertyNode(String name, AttributeList attributes)
    {
        this.name = name;
        this.attributes = attributes;
    }

    public String getName()
    {
        return name;
    }
    public ObjectSerializer getInfo()
    {
        return info;
    }

    public boolean hasInfo()
    {
        return info != null;
    }

    public AttributeList getAttributes()
    {
        return attributes;
    }

    /**
     * Returns null for a missing name. The attribute list itself must be non-null here, because
     * this method has no null guard.
     */
    public String getAttribute(String name)
    {
        return attributes.lookupValue(name);
    }

    public boolean hasAttributes()
    {
        // A null list and an empty list both count as having no attributes.
        if ((attributes == null) || (attributes.getCount() == 0))
        {
            return false;
        }
        return true;
    }

    public void addChild(PropertyNode node)
    {
        children.addItem(node);
    }

    public PropertyNode getChild(int index)
    {
        // An index at or past the end yields null instead of an exception, so getChild(0) on a
        // childless node returns null.
        if (index >= children.size())
        {
            return null;
        }

        return children.get_Item(index);
    }

    public boolean hasChildren()
    {
        // The null check keeps this usable after dispose, which sets children to null.
        return (children != null) && (!children.isEmpty());
    }

    /**
     * Returns the live list, so children added later through addChild also show up in an earlier
     * result.
     */
    public Iterable<PropertyNode> getChildren()
    {
        return children;
    }

    public PropertyNode findChild(String name)
    {
        Iterator<PropertyNode> iterator = children.iterator();
        try
        {
            while (iterator.hasNext())
            {
                PropertyNode item = iterator.next();
                // Only the first child with a matching name is returned, even when several
                // children share that name.
                if (StringUtils.isSameName(item.name, name))
                {
                    return item;
                }
            }
        }
        finally
        {
            // The iterator is disposed in the finally block whether the loop returns early or runs
            // to the end.
            if (TypeHelper.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        return null;
    }

    public Iterable<PropertyNode> findChildren(String name)
    {
        // Each call builds a new list, so a returned result does not change when more children are
        // added later.
        ObjectList<PropertyNode> result = new ObjectList<PropertyNode>();
        Iterator<PropertyNode> iterator = children.iterator();
        try {
            while (iterator.hasNext()) {
                PropertyNode item = iterator.next();
                if (StringUtils.isSameName(item.name, name)) {
                    result.add(item);
                }
            }
        } finally {
            if (TypeHelper.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        return result;
    }

    public String getValue()
    {
        return value;
    }
    public void setValue(String value)
    {
        this.value = value;
    }

    public void addProperty(String name, Shape2 value)
    {
        properties.addItem(new Property(name, value));
    }

    public Shape2 getProperty(String name)
    {
        Iterator<Property> iterator = properties.iterator();
        try
        {
            while (iterator.hasNext())
            {
                Property property = iterator.next();
                // When names are duplicated, the property that was added first wins.
                if (StringUtils.isSameName(name, property.getName()))
                {
                    return property.getValue();
                }
            }
        }
        finally
        {
            if (TypeHelper.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        return null;
    }

    public boolean hasProperties()
    {
        return !properties.isEmpty();
    }

    /**
     * Returns only the values, in the order they were added; the names are dropped.
     */
    public Iterable<Shape2> getProperties()
    {
        ObjectList<Shape2> result = new ObjectList<Shape2>();
        Iterator<Property> iterator = properties.iterator();
        try
        {
            while (iterator.hasNext())
            {
                Property property = iterator.next();
                result.add(property.getValue());
            }
        }
        finally
        {
            if (TypeHelper.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        return result;
    }

    public Shape2 getFirstProperty()
    {
        // Unlike getProperty, this ignores names and returns the earliest added value, or null
        // when there are no properties.
        if (!properties.isEmpty())
        {
            return properties.get_Item(0).getValue();
        }
        return null;
    }

    @Override
    public void dispose()
    {
        // After dispose, hasChildren returns false, but calls that reach the children or
        // properties lists directly throw NullPointerException.
        if (children != null)
        {
            children.clear();
            children = null;
        }

        if (properties != null)
        {
            properties.clear();
            properties = null;
        }

        info = null;
        attributes = null;
    }

    /**
     * An immutable name and value pair stored in the properties list.
     */
    public static class Property
    {
        private final String name;
        private final Shape2 value;

        public Property(String name, Shape2 value)
        {
            this.name = name;
            this.value = value;
        }

        public String getName()
        {
            return this.name;
        }
        public Shape2 getValue()
        {
            return this.value;
        }
    }
}
