/*
 * Keeps MAPI properties in a sorted dictionary keyed by 32-bit tag, and exposes it both through
 * typed helpers and through the generic dictionary interface. Lookups such as getProperty and
 * hasProperty go straight to the store. addProperty merges new data into an entry that already has
 * the tag, while addPropertyById and setProperty pass straight to set_Item. Named properties are
 * found by scanning the values in key order, and createTag hands out fresh tags from a counter
 * guarded by a lock. The pair-based and Object-typed wrappers all forward to these few methods, so
 * every path works on the one store.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.collections2.IEnumerator2;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericCollection;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericDictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.c.a.e.system.collections.generic.SortedDictionary;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

import java.util.Iterator;

public class MapiPropertyCollection
        implements
        INamedPropertyTagProvider,
        IGenericDictionary {
    /**
     * Guards only nextId inside createTag; no other method takes this lock.
     */
    private final Object lockObject = new Object();
    private long nextId = 0;
    private final SortedDictionary<Long, MapiProperty> properties = new SortedDictionary<Long, MapiProperty>();

    /**
     * Builds a tag by ORing the counter with 0x8000, shifting it into the upper 16 bits and ORing
     * in tag. For example, nextId 0 and tag 0x001F give 0x8000001F, and the next call gives
     * 0x8001001F. The counter is read and incremented under lockObject, so two concurrent callers
     * never read the same counter value.
     */
    @Override
    public final long createTag(long tag) {
        synchronized (lockObject) {
            // the running id is placed in the upper 16 bits, above 0x8000
            long id = (((long) (0x8000 | nextId++)) << 16) | tag;
            // The mask keeps only the low 32 bits, so the result fits an unsigned 32-bit tag.
            return id & 0xffffffffL;
        }
    }

    /**
     * Walks the values in the store's key order and skips entries that are not MapiNamedProperty.
     * It returns the tag of the first named property whose propertyId matches nearTag, and 1 when
     * none does.
     */
    @Override
    public final long getNamedPropertyId(long nearTag)
    {
        for (MapiProperty property : (IGenericCollection<MapiProperty>) getPropertyList()) {
            if (TypeHelper.isInstance(property, MapiNamedProperty.class)) {
                MapiNamedProperty namedProperty = TypeHelper.cast(property, MapiNamedProperty.class);
                // Only the low 32 bits of propertyId take part in the comparison.
                if ((namedProperty.propertyId & 0xffffffffL) == nearTag)
                    return namedProperty.getTag();
            }
        }
        return 1L;
    }

    /**
     * Null or empty names are rejected before the scan. Otherwise this is the same scan as
     * getNamedPropertyId, but it matches on name through StringHelper.matchesName with the option
     * value 5, and returns the first hit's tag or 1.
     */
    @Override
    public final long getNamedPropertyIdByName(String name) {
        if (StringHelper.isNullOrEmpty(name)) {
            throw new ArgumentException(StringDecoder.decode(new byte[]{}));
        }
        for (MapiProperty property : (IGenericCollection<MapiProperty>) getPropertyList()) {
            if (TypeHelper.isInstance(property, MapiNamedProperty.class)) {
                MapiNamedProperty namedProperty = TypeHelper.cast(property, MapiNamedProperty.class);
                // Named properties without a name are skipped, so matchesName is never given a
                // null name.
                if ((namedProperty.getName() != null)
                        && StringHelper.matchesName(
                        name,
                        namedProperty.getName(),
                        (short) 5)) {
                    return namedProperty.getTag();
                }
            }
        }
        return 1L;
    }

    /**
     * Returns the encoded form of the entry under 269025538 and caches it. If the entry is already
     * a CompressedProperty with raw bytes, they are returned as they are. Otherwise its data is
     * run through PropertyStreamEncoder, and the entry is replaced by a CompressedProperty holding
     * both the encoded and the original data, so the next call takes the first branch. An absent
     * entry, or one without data, gives null.
     */
    final byte[] getNamedPropertyData() {
        MapiProperty namedProperty = hasProperty(269025538L) ? getProperty(269025538L) : null;
        CompressedProperty compressedProperty = TypeHelper.cast(namedProperty, CompressedProperty.class);
        if (compressedProperty != null && compressedProperty.getRawBytes() != null) {
            return compressedProperty.getRawBytes();
        } else if (namedProperty != null && namedProperty.getData() != null) {
            PropertyStreamEncoder encoder = new PropertyStreamEncoder();
            byte[] rawBytes = encoder.encode(namedProperty.getData());
            setProperty(269025538L, new CompressedProperty(rawBytes, namedProperty.getData()));
            return rawBytes;
        }
        return null;
    }

    @Override
    public final IGenericCollection getKeys() {
        return this.properties.getKeys();
    }

    /**
     * Copies the keys into a new array of exactly their count, in the store's key order.
     */
    final Long[] getKeysArray() {
        IGenericCollection valueList = this.properties.getKeys();
        Long[] result = new Long[valueList.size()];
        valueList.copyToTArray(result, 0);
        return result;
    }

    /**
     * Returns the same values collection as getProperties; this one is untyped to satisfy the
     * interface.
     */
    @Override
    public final IGenericCollection getPropertyList()
    {
        return this.properties.getValues();
    }

    public final IGenericCollection<? extends MapiProperty> getProperties()
    {
        return this.properties.getValues();
    }

    @Override
    public final int size()
    {
        return this.properties.size();
    }

    @Override
    public final boolean isReadOnly()
    {
        return this.properties.isReadOnly();
    }

    /**
     * The containsKey check means a missing tag yields null without asking get_Item for an absent
     * key.
     */
    public final MapiProperty getProperty(long tag) {
        if (!this.properties.containsKey(tag)) {
            return null;
        }
        return this.properties.get_Item(tag);
    }

    public final void setProperty(long tag, MapiProperty property)
    {
    	this.properties.set_Item(tag, property);
    }

    /**
     * Linear scan over the key/value pairs returned by iterator(). It compares each value's
     * descriptor with equalsDescriptor and returns the first match, or null.
     */
    public MapiProperty findProperty(PropertyDescriptor descriptor)
    {
    	for (Iterator<KeyValuePair<Long, MapiProperty>> iter = iterator(); iter.hasNext();) {
    		KeyValuePair<Long, MapiProperty> pair = (KeyValuePair<Long, MapiProperty>) iter.next();
    		if(PropertyDescriptor.equalsDescriptor(((MapiProperty) pair.getValue()).getDescriptor() , descriptor))
    			return (MapiProperty) pair.getValue();
    	}
    	return null;
    }

    /**
     * Serializes value once, up front. PidTag descriptors give a plain MapiProperty holding those
     * bytes. PidLid and PidName descriptors build a MapiNamedProperty from the raw value, passing
     * this collection. Any other descriptor type gives null.
     */
    private MapiProperty createProperty(PropertyDescriptor descriptor, Object value)
    {
        Guard.requireNonNull(descriptor, "");

        byte[] data = descriptor.serialize(value);
        PidTagPropertyDescriptor tagDescriptor = TypeHelper.cast(descriptor, PidTagPropertyDescriptor.class);
        if (tagDescriptor != null)
            return MapiProperty.of(tagDescriptor.getTag(), data);

        PidLidPropertyDescriptor lidDescriptor = TypeHelper.cast(descriptor, PidLidPropertyDescriptor.class);
        if (lidDescriptor != null)
            return new MapiNamedProperty(this, lidDescriptor, value);

        PidNamePropertyDescriptor nameDescriptor = TypeHelper.cast(descriptor, PidNamePropertyDescriptor.class);
        if (nameDescriptor != null)
            return new MapiNamedProperty(this, nameDescriptor, value);

        return null;
    }

    /**
     * A null from createProperty (an unrecognized descriptor) stores nothing and raises no error.
     */
    protected void setDescribedProperty(PropertyDescriptor descriptor, Object value)
    {
        MapiProperty mapiProperty = createProperty(descriptor, value);
        if (mapiProperty != null) {
            addProperty(mapiProperty);
        }
    }

    /**
     * Null properties and properties without data are rejected. A new tag is stored as given. For
     * a tag that already exists, the existing object is kept and only its data is replaced through
     * updateData, so other references to that object see the new data.
     */
    void addProperty(MapiProperty property) {
        if (property == null) {
            throw new ArgumentNullException(StringDecoder.decode(new byte[]{}),
                    StringDecoder.decode(new byte[]{}));
        }
        if (property.getData() == null) {
            throw new ArgumentException(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
        }
        if (!hasProperty(property.getTag())) {
            addPropertyById(property.getTag(), property);
        } else {
            getProperty(property.getTag()).updateData(property.getData());
        }
    }

    /**
     * Stores under id, which need not equal property.getTag(); mapNamedProperties uses this for
     * mapped tags. An ArgumentException from the store is caught and dropped, so the call then
     * returns without reporting it.
     */
    public void addPropertyById(long id, MapiProperty property) {
        try {
            this.properties.set_Item(id, property);
        } catch (ArgumentException argumentException) {
        }
    }

    /**
     * Adds up getByteSize over all values in an int, so a total above Integer.MAX_VALUE wraps
     * around.
     */
    final int getTotalSize() {
        int sum = 0;
        for (Iterator iterator = getPropertyList().iterator(); iterator.hasNext();) {
            MapiProperty property = (MapiProperty) iterator.next();
            sum += property.getByteSize();
        }
        return sum;
    }

    /**
     * Builds a new collection that holds only the named properties the storage could map, each
     * keyed by its mapped tag. Unnamed and unmapped properties are left out. An empty source or a
     * null storage gives an empty collection.
     */
    final MapiPropertyCollection mapNamedProperties(MapiNamedPropertyMappingStorage mappingStorage) {
        MapiPropertyCollection properties = new MapiPropertyCollection();

        if (getPropertyList().size() == 0 || mappingStorage == null) {
            return properties;
        }

        for (MapiProperty property : (IGenericCollection<MapiProperty>) getPropertyList()) {
            if (property.isNamed()) {
                MapiNamedProperty[] namedProperty = new MapiNamedProperty[]{null};
                // Needs both a true return and a non-null result written into the one-element
                // array that tryMapNamed fills.
                boolean mapped = mappingStorage.tryMapNamed(property, namedProperty) && namedProperty[0] != null;
                MapiNamedProperty mappedProperty = namedProperty[0];
                if (mapped) {
                    properties.addPropertyById(mappedProperty.getTag(), mappedProperty);
                }
            }
        }
        return properties;
    }

    public final boolean hasProperty(long tag)
    {
        return this.properties.containsKey(tag);
    }

    public final boolean removeProperty(long tag)
    {
        return this.properties.removeItemByKey(tag);
    }

    public final boolean tryGetProperty(long key, MapiProperty[] value)
    {
        return this.properties.tryGetValue(key, value);
    }

    public final void addEntry(KeyValuePair<Long, MapiProperty> item)
    {
        addPropertyById((long) item.getKey(), item.getValue());
    }

    @Override
    public final void clear()
    {
        this.properties.clear();
    }

    public final boolean hasEntry(KeyValuePair<Long, MapiProperty> item)
    {
        return this.properties.containsPair(item.copy());
    }

    public final void copyEntries(KeyValuePair<Long, MapiProperty>[] array, int arrayIndex)
    {
        this.properties.copyPairsTo(array, arrayIndex);
    }

    public final boolean removeEntry(KeyValuePair<Long, MapiProperty> item)
    {
        return this.properties.removePair(item.copy());
    }

    @Override
    public final IGenericEnumerator<KeyValuePair<Long, MapiProperty>> getGenericEnumerator()
    {
        return this.properties.getPairEnumerator();
    }

    /**
     * These wrappers forward to the pair and id methods above. setPropertyById therefore also goes
     * through addPropertyById and drops ArgumentException the same way.
     */
    public void addPairEntry(KeyValuePair<Long, MapiProperty> pair)
    {
        addEntry(pair);
    }

    public boolean containsEntry(KeyValuePair<Long, MapiProperty> pair)
    {
        return hasEntry(pair);
    }

    public void copyEntriesTo(KeyValuePair<Long, MapiProperty>[] array, int arrayIndex)
    {
        copyEntries(array, arrayIndex);
    }

    public boolean removeEntryPair(KeyValuePair<Long, MapiProperty> pair)
    {
        return removeEntry(pair);
    }

    public void setPropertyById(Long id, MapiProperty property)
    {
        addPropertyById(id, property);
    }

    public boolean containsId(Long id)
    {
        return hasProperty(id);
    }

    public MapiProperty getPropertyById(Long id)
    {
        return getProperty(id);
    }

    /**
     * Stores getCopy of each property under its own tag, so the destination does not share
     * property objects with this collection.
     */
    final void copyPropertiesTo(MapiPropertyCollection destinationCollection) {
        for (MapiProperty property : (IGenericCollection<MapiProperty>) getPropertyList()) {
            destinationCollection.addPropertyById(property.getTag(), property.getCopy());
        }
    }

	@Override
	public Object get_Item(Object key) {
		return getPropertyById((Long)key);
	}

	@Override
	public boolean containsKey(Object key) {
		return containsId((Long)key);
	}

	@Override
	public void addItem(Object key, Object value) {
		setPropertyById((Long)key, (MapiProperty)value);
	}

	@Override
	public boolean removeItem(Object key) {
		return removeEntryPair((KeyValuePair<Long, MapiProperty>)key);
	}

	@Override
	public void copyToTArray(Object[] value, int ind) {
		copyEntriesTo((KeyValuePair<Long, MapiProperty>[])value, ind);
	}

	@Override
	public boolean containsItem(Object tArray) {
		return containsEntry((KeyValuePair<Long, MapiProperty>) tArray);
	}

	@Override
	public void addItem(Object tArray) {
		addPairEntry((KeyValuePair<Long, MapiProperty>)tArray);
	}

	/**
	 * Both enumerators come from the pair enumerator, so iteration yields KeyValuePair<Long,
	 * MapiProperty> items rather than bare properties, which is why findProperty casts each item.
	 */
	@Override
	public IEnumerator2 getEnumerator() {
		return getGenericEnumerator();
	}

	@Override
	public Iterator iterator() {
		return getGenericEnumerator();
	}

}
