/*
 * Stores numbered properties in a chained collection whose lookups can fall back to a parent map,
 * and every new map is parented to a shared static default map. getProperty does the chained
 * lookup, while findProperty and hasProperty look only at local values. deepCopy clones the map
 * and its collection, then replaces the local id 2 and id 3 values with the results of their copy
 * helpers. The default instance is built while defaultInstance is still null, so its own
 * ParentLink has a null parent.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.EdgeList;
import com.belvovio.editor.internal.support.internal.ExtensionList;

/**
 * Property dictionary chained with root dictionary.
 */
final class PropertyMap implements Cloneable
{
    private PropertyCollection4 properties = new ChainedPropertyMap();

    /**
     * Links a property collection to the properties of a parent map.
     */
    static final class ParentLink implements StyleNode, Cloneable
    {
        private PropertyMap parent;

        ParentLink(PropertyMap parent)
        {
            this.parent = parent;
        }

        @Override
        public final PropertyCollection4 getStyle()
        {
            // A null parent gives a null style, which is how the chain ends at the default map.
            return (parent != null) ? parent.properties : null;
        }

        @Override
        public final StyleNode getParent()
        {
            // Returns a shallow clone of this link whose parent field is then pointed at a deep
            // copy of the parent map, not at the original map.
            ParentLink parentLink = (ParentLink)memberwiseClone();
            if (parent != null)
            {
                parentLink.parent = parent.deepCopy();
            }
            return parentLink;
        }

        private Object memberwiseClone()
        {
            try
            {
                return super.clone();
            }
            catch (CloneNotSupportedException e)
            {
                throw new IllegalStateException(e);
            }
        }
    }

    private static PropertyMap defaultInstance;

    static {
        // Create default properties
        defaultInstance = new PropertyMap();
        // Root defaults: property 0 is 0, 1 is 7, 2 is a fresh ShapeAppearanceImpl, and 3 is
        // explicitly null.
        defaultInstance.setProperty(0, 0);
        defaultInstance.setProperty(1, 7);
        defaultInstance.setProperty(2, new ShapeAppearanceImpl());
        defaultInstance.setProperty(3, null);
    }

    PropertyMap()
    {
        // Set default dictionary as parent for inner property map
        setParent(defaultInstance);
    }

    final void setParent(PropertyMap parent)
    {
        properties.setParent(new ParentLink(parent));
    }

    /**
     * Creates a deep copy of this property map.
     */
    final PropertyMap deepCopy()
    {
        // Object.clone copies the properties reference, so it is replaced at once; otherwise both
        // maps would write into one collection.
        PropertyMap map = (PropertyMap)memberwiseClone();
        map.properties = properties.copy();

        ShapeAppearanceImpl shapeProperties;
        // Ids 2 and 3 are read with the local-only lookup, so values inherited from the parent
        // chain are not copied here. The casts require id 2 to hold a ShapeAppearanceImpl and id 3
        // an ExtensionList.
        if ((shapeProperties = (ShapeAppearanceImpl)findProperty(2)) != null)
            map.setProperty(2, shapeProperties.copy());

        ExtensionList extensions;
        if ((extensions = (ExtensionList)findProperty(3)) != null)
            map.setProperty(3, ExtensionHolder.cloneExtensions(extensions));

        return map;
    }

    final void setProperty(int propertyId, Object propertyValue)
    {
        properties.setValue(propertyId, propertyValue);
    }

    final Object getProperty(int propertyId)
    {
        return properties.getValue(propertyId);
    }

    final Object findProperty(int propertyId)
    {
        return properties.getLocalValue(propertyId);
    }

    final void removeProperty(int propertyId)
    {
        properties.remove(1);
    }

    final boolean hasProperty(int propertyId)
    {
        return properties.hasLocalValue(propertyId);
    }

    final boolean applyDefaultFlags()
    {
        EdgeList flags = new EdgeList();

        ShapeAppearanceImpl shapeProperties;
        // The flag list holds 15 only when there is no local shape appearance or it is empty. The
        // result is whatever differsFrom reports for that list against the collection.
        if ((shapeProperties = (ShapeAppearanceImpl)findProperty(2)) == null || shapeProperties.isEmpty())
            flags.add(15);

        return properties.differsFrom(flags.toArray(), null);
    }

    private Object memberwiseClone()
    {
        try
        {
            return super.clone();
        }
        catch (CloneNotSupportedException e)
        {
            throw new IllegalStateException(e);
        }
    }

    final void clear()
    {
        properties.clear();
        // Besides dropping local values, clear also resets the collection's inherited setting to
        // null.
        properties.setInherited(null);
    }

    final int getCount()
    {
        return properties.getCount();
    }

}
