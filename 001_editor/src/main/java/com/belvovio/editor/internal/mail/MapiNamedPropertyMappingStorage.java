package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.globalization.ArrayCopier;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.mail.NumberConverter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.globalization.UnsignedIntHelper;
import com.belvovio.editor.internal.c.a.e.internal.diagnostics.DebugLog;
import com.belvovio.editor.internal.mail.internal.conversion.TypeConverter;
import com.belvovio.editor.internal.c.a.e.system.Array;
import com.belvovio.editor.internal.c.a.e.system.BitConverter;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericCollection;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

import java.util.Iterator;

/**
 * Specifies a container that holds objects of type {@link MapiNamedProperty}.
 */
public final class MapiNamedPropertyMappingStorage extends MapiPropertyContainer {

    /**
     * GUID of the property set stored with index 1.
     */
    private static final Guid2 firstReservedSetGuid = new Guid2(StringDecoder.decode(new byte[]{}));

    /**
     * GUID of the property set stored with index 2.
     */
    static final Guid2 secondReservedSetGuid = new Guid2(StringDecoder.decode(new byte[]{}));

    /**
     * Initializes a new instance of the {@link MapiNamedPropertyMappingStorage} class.
     */
    public MapiNamedPropertyMappingStorage() {}

    /**
     * Initializes a new instance of the {@link MapiNamedPropertyMappingStorage} class using the specified properties.
     *
     * @param namedProperties
     *            The collection of named properties to use as source for this object.
     * @param propertySets
     *            The collection of property sets.
     * @param propertyNameMapData
     *            A byte array representing the property that describes the property name mapping.
     * @param propertyNameData
     *            A byte array representing the property that describes the property name.
     */
    MapiNamedPropertyMappingStorage(MapiPropertyCollection namedProperties,
                                    IGenericList<Guid2> propertySets, byte[] propertyNameMapData, byte[] propertyNameData) {
        byte[] streamData = new byte[16 * propertySets.size()];
        for (int index = 0; index < propertySets.size(); index++) {
            ArrayCopier.copy(Array.wrap(propertySets.get_Item(index).getBytes()), 0, Array.wrap(streamData), index * 16, 16);
        }
        getPropertyCollection().addPropertyById(0x20102L, new MapiProperty(0x20102L, streamData));
        getPropertyCollection().addPropertyById(0x30102L, new MapiProperty(0x30102L, propertyNameMapData));
        getPropertyCollection().addPropertyById(0x40102L, (propertyNameData == null) ? (new MapiProperty(0x40102L, new byte[0])) : (new MapiProperty(0x40102L, propertyNameData)));
        // Add all passed named properties
        Iterator iterator = namedProperties.getPropertyList().iterator();
        while (iterator.hasNext()) {
            MapiNamedProperty namedProperty = (MapiNamedProperty) iterator.next();
            if (getPropertyCollection().hasProperty(namedProperty.getPropertyId())) {
                byte[] currentData = getPropertyCollection().getProperty(namedProperty.getPropertyId()).getData();
                getPropertyCollection().getProperty(namedProperty.getPropertyId()).setData(MapiPropertyHelper.concat(currentData, namedProperty.getValueBytes()));
            } else {
                getPropertyCollection().addPropertyById(namedProperty.getPropertyId(), new MapiProperty(namedProperty.getPropertyId(), namedProperty.getValueBytes()));
            }
        }
    }

    /**
     * Gets the name of the property.
     *
     * @return Name of the property.
     */
    public final String getName() {
        return StringDecoder.decode(new byte[]{});
    }

    /**
     * Gets the content of the underlying property.
     *
     * @return The content of the underlying property such as an array, a collection, or an embedded object.
     *
     */
    public final Object getContent() {
        return buildStorage();
    }

    /**
     * Builds the underlying storage.
     *
     * @return Storage containing the properties.
     */
    private PropertyStorage buildStorage() {
        PropertyStorage storage = new PropertyStorage();
        for (MapiProperty property : (IGenericCollection<MapiProperty>) getPropertyCollection().getPropertyList()) {
            String streamName = StringHelper.format(StringDecoder.decode(new byte[]{}), new Object[]{TypeConverter.box(property.getId())});
            storage.addStream(streamName, new MemoryStream(property.getData()));
        }
        return storage;
    }

    /**
     * Attempts to map named property.
     *
     * @param namedProperty
     *            The named property.
     * @param mappedProperty
     *            The mapped named property. This parameter is passed uninitialized.
     *
     * @return Indicates whether the property was mapped.
     */
    @Override
    boolean tryMapNamed(MapiProperty namedProperty, MapiNamedProperty[] mappedProperty) {
        Arguments.requireNonNull(namedProperty, StringDecoder.decode(new byte[]{}));
        if (!namedProperty.isNamed()) {
            mappedProperty[0] = null;
            return false;
        }
        try {
            // Calculate the so-called namedPropId which is used to access property from the internal data.
            int index = (int) (((namedProperty.getId() >> 16) - 32768L)) * 8;
            byte[] propNameMap = getPropertyCollection().getProperty(0x30102L).getData();
            if (index >= propNameMap.length) {
                // Looks like we cannot map this property, as the ID is beyond internal map.
                mappedProperty[0] = null;
                return false;
            }
            mappedProperty[0] = new MapiNamedProperty();
            mappedProperty[0].load(propNameMap, index);
            Guid2 kind = new Guid2();
            if (mappedProperty[0].kind == 1) {
                kind = new Guid2(StringDecoder.decode(new byte[]{}));
            } else if (mappedProperty[0].kind == 2) {
                kind = new Guid2(StringDecoder.decode(new byte[]{}));
            } else if (mappedProperty[0].kind >= 3) {
                byte[] guidBytes = new byte[16];
                Array.copy(Array.wrap(getPropertyCollection().getProperty(0x20102L).getData()), (mappedProperty[0].kind - 3) * 16, Array.wrap(guidBytes), 0, guidBytes.length);
                kind = new Guid2(guidBytes);
            }
            String propertyName;
            if (mappedProperty[0].getKind() == 1) {
                byte[] data = getPropertyCollection().getProperty(0x40102L).getData();
                int length = (int) BitConverter.toUInt32(data, (int)(mappedProperty[0].nameOffset));
                propertyName = TextEncoding.getInstance().decode(data, ((int)(mappedProperty[0].nameOffset)) + 4, length);
            } else {
                propertyName = UnsignedIntHelper.toUIntStringFormat(mappedProperty[0].nameOffset, "");
            }
            mappedProperty[0].initialize(kind.copy(), propertyName, namedProperty);
            return true;
        } catch (RuntimeException ex) {
            DebugLog.logDebug(ex.getMessage());
            mappedProperty[0] = null;
            return false;
        }
    }

    /**
     * Creates property ID.
     *
     * @param propertyTag
     *            The property tag.
     *
     * @return A 64-bit integer representing the created property ID.
     */
    public final long createPropertyId(int propertyTag) {
        long namedPropId = (getPropertyCollection().size() == 0) ? ((0x8000L) << 16) : (((0x8000L) | (getPropertyCollection().getProperty(0x30102L).getData().length / 8)) << 16);
        return (namedPropId | (propertyTag & 0xffffffffL)) & 0xffffffffL;
    }

    /**
     * Sets numeric value for the property.
     *
     * @param propertyId
     *            The property ID.
     * @param value
     *            The value.
     * @param set
     *            The set.
     */
    void setNumericValue(MapiProperty propertyId, long value, Guid2 set) {
        storeValue(propertyId, Long.valueOf(value), set.copy());
    }

    /**
     * Sets a string value for the property.
     *
     * @param propertyId
     *            The property ID.
     * @param value
     *            The value.
     * @param set
     *            The set.
     */
    void setStringValue(MapiProperty propertyId, String value, Guid2 set) {
        if (value == null) {
            throw new ArgumentNullException(StringDecoder.decode(new byte[]{}));
        }
        storeValue(propertyId, (Object) value, set.copy());
    }

    /**
     * Stores the property value.
     *
     * @param propertyId
     *            The property ID.
     * @param value
     *            The value.
     * @param set
     *            The set.
     *
     * @throws ArgumentNullException
     *             The {@code propertyId} is null.
     * @throws ArgumentException
     *             The property is not named.
     */
    private void storeValue(MapiProperty propertyId, Object value, Guid2 set) {
        if (propertyId == null) {
            throw new ArgumentNullException(StringDecoder.decode(new byte[]{}));
        }
        if (!propertyId.isNamed()) {
            throw new ArgumentException(StringDecoder.decode(new byte[]{}));
        }
        // check type
        boolean useNumericId = TypeConverter.asType(value, String.class) == null;
        // compute named id
        long namedId = propertyId.getIndex() - 0x8000L;
        byte[] pnameBuffer = new byte[8];
        int guidIndex = 0;
        if (set.compareTo(firstReservedSetGuid.copy()) == 0) {
            guidIndex = 1;
        } else if (set.compareTo(secondReservedSetGuid.copy()) == 0) {
            guidIndex = 2;
        } else {
            guidIndex = findGuidIndex(set.copy());
            if (guidIndex == -1) {
                // if not found, append new
                guidIndex = appendGuid(set.copy());
            }
            guidIndex += 3;
        }
        // setting PropertyLid
        if (useNumericId) {
            Array.copy(Array.wrap(BitConverter.getBytesInt64(((Long) value).longValue())), 0, Array.wrap(pnameBuffer), 0, 4);
        } else {
            Array.copy(Array.wrap(BitConverter.getBytesInt64(appendString((String) value))), 0, Array.wrap(pnameBuffer), 0, 4);
        }
        int offset = ((getPropertyCollection().getProperty(0x30102L).getData() == null) ? 0 : getPropertyCollection().getProperty(0x30102L).getData().length);
        // setting Guid id
        Array.copy(Array.wrap(BitConverter.getBytesInt32((guidIndex << 1) | (useNumericId ? 0 : 1))), 0, Array.wrap(pnameBuffer), 4, 2);
        // setting NamedId
        Array.copy(Array.wrap(BitConverter.getBytesInt64(namedId)), 0, Array.wrap(pnameBuffer), 6, 2);
        byte[] streamData = new byte[offset + 8];
        if (getPropertyCollection().getProperty(0x30102L).getData() != null) {
            Array.copy(Array.wrap(getPropertyCollection().getProperty(0x30102L).getData()), 0, Array.wrap(streamData), 0, offset);
        }
        Array.copy(Array.wrap(pnameBuffer), 0, Array.wrap(streamData), offset, 8);
        getPropertyCollection().getProperty(0x30102L).setData(streamData);
        byte[] bytes = new byte[8];
        long valueId;
        if (useNumericId) {
            valueId = (NumberConverter.toUInt16((0x1000L) + (((Long) value) ^ (guidIndex << 1)) % 0x1f) & 0xffff) << 16 | 0x102;
            bytes = pnameBuffer;
        } else {
            long pnameCrc = MapiPropertyHelper.computeHash(TextEncoding.getInstance().encode((String) value));
            valueId = (NumberConverter.toUInt16((0x1000L) + ((pnameCrc & 0xffffffffL) ^ ((guidIndex << 1) | 0x1)) % 0x1f) & 0xffff) << 16 | 0x102;
            Array.copy(Array.wrap(BitConverter.getBytesUInt32(pnameCrc)), 0, Array.wrap(bytes), 0, 4);
            Array.copy(Array.wrap(pnameBuffer), 4, Array.wrap(bytes), 4, 4); // 4-bytes LID/ NameOffset
        }

        if (getPropertyCollection().hasProperty(valueId)) {
            byte[] currentData = getPropertyCollection().getProperty(valueId).getData();
            getPropertyCollection().getProperty(valueId).setData(MapiPropertyHelper.concat(currentData, bytes));
        } else {
            getPropertyCollection().addPropertyById(valueId, new MapiProperty(valueId, bytes));
        }
    }

    /**
     * Appends the GUID.
     *
     * @param set
     *            The set.
     *
     * @return GUID index.
     */
    private int appendGuid(Guid2 set) {
        byte[] guidBytes = set.getBytes();
        // Calculate position of the new GUID
        int oldLength = 0;
        if (getPropertyCollection().getProperty(0x20102L).getData() != null) {
            oldLength = getPropertyCollection().getProperty(0x20102L).getData().length;
        }
        // Append its bytes to the set of GUIDs
        byte[] newData = new byte[oldLength + guidBytes.length];
        if (getPropertyCollection().getProperty(0x20102L).getData() != null) {
            Array.copy(Array.wrap(getPropertyCollection().getProperty(0x20102L).getData()), Array.wrap(newData), getPropertyCollection().getProperty(0x20102L).getData().length);
        }
        Array.copy(Array.wrap(guidBytes), 0, Array.wrap(newData), oldLength, guidBytes.length);
        getPropertyCollection().getProperty(0x20102L).setData(newData);
        return oldLength >> 4;
    }

    /**
     * Appends a string to the property name data.
     *
     * @param str
     *            The string.
     *
     * @return Offset of the appended string within the name data.
     */
    private long appendString(String str) {
        byte[] stringBytes = TextEncoding.getInstance().encode(str);
        // Align to 4 bytes
        int alignment = 4 - (stringBytes.length % 4);
        byte[] alignBytes = new byte[alignment];
        // Append its length-prefixed bytes to the name data
        int oldLength = 0;
        if (getPropertyCollection().getProperty(0x40102L).getData() != null) {
            oldLength = getPropertyCollection().getProperty(0x40102L).getData().length;
        }
        byte[] newData = new byte[4 + stringBytes.length + alignment + oldLength];
        if (getPropertyCollection().getProperty(0x40102L).getData() != null) {
            Array.copy(Array.wrap(getPropertyCollection().getProperty(0x40102L).getData()), Array.wrap(newData), getPropertyCollection().getProperty(0x40102L).getData().length);
        }
        Array.copy(Array.wrap(BitConverter.getBytesInt32(stringBytes.length)), 0, Array.wrap(newData), oldLength, 4);
        Array.copy(Array.wrap(stringBytes), 0, Array.wrap(newData), oldLength + 4, stringBytes.length);
        if (alignBytes.length != 0) {
            Array.copy(Array.wrap(alignBytes), 0, Array.wrap(newData), oldLength + 4 + stringBytes.length, alignBytes.length);
        }
        getPropertyCollection().getProperty(0x40102L).setData(newData);
        return oldLength;
    }

    /**
     * Finds the GUID index.
     *
     * @param set
     *            The set.
     *
     * @return GUID index.
     */
    private int findGuidIndex(Guid2 set) {
        // If no GUIDs present
        MapiProperty guidProp = getPropertyCollection().getProperty(0x20102L);
        if (guidProp.getData() == null || guidProp.getData().length == 0) {
            return -1;
        }
        final int sizeOfGuid = 16;
        ContractAssert.assertTrueWithMessage(guidProp.getData().length % sizeOfGuid == 0, StringDecoder.decode(new byte[]{}));
        byte[] guidBytes = set.getBytes();
        // Search for GUID
        int byteIndex = 0;
        boolean found;
        int index;
        while (byteIndex < guidProp.getData().length) {
            found = true;
            for (index = 0; index < sizeOfGuid; index++) {
                if (guidProp.getData()[byteIndex + index] != guidBytes[index]) {
                    found = false;
                    break;
                }
            }
            // If all equals GUID found
            if (found) {
                return byteIndex / sizeOfGuid;
            }
            // next value
            byteIndex += sizeOfGuid;
        }
        // Not found
        return -1;
    }

    /**
     * Returns full copy of the storage.
     *
     * @return The full copy of the storage.
     */
    final MapiNamedPropertyMappingStorage copyStorage() {
        MapiNamedPropertyMappingStorage copy = new MapiNamedPropertyMappingStorage();
        getPropertyCollection().copyPropertiesTo(copy.getPropertyCollection());
        copy.codePageCache = this.codePageCache;
        return copy;
    }
}
