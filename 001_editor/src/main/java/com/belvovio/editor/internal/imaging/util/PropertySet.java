package com.belvovio.editor.internal.imaging.util;

import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.c.a.e.system.collections.generic.SortedList;
import com.belvovio.editor.internal.presentation.PptReadException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

/**
 * Properties are kept sorted by id. Id 0 holds the name dictionary, id 1 the code page, and id 2
 * is named "_PID_HLINKS" in a new set.
 */
public class PropertySet {
    private final SortedList<Long, BytesProvider> properties = new SortedList<Long, BytesProvider>();
    private CodePageStringTable firstSection;
    private PropertyStorage hyperlinks;
    private int codePage = 1252;

    public final SortedList<Long, BytesProvider> getProperties() {
        return properties;
    }

    public final CodePageStringTable getFirstSection() {
        return firstSection;
    }

    /**
     * Returns the largest id plus one, wrapping within 32 bits, so 0xFFFFFFFF gives 0. At least
     * one property must exist.
     */
    public final long nextPropertyId() {
        long item = properties.getKeys().get_Item(properties.size() - 1);
        return (item & 0xFFFFFFFFL) + 1 & 0xFFFFFFFFL;
    }

    // Create new property set
    public PropertySet() {
        // Property with ID 0 is special kind, holds the dictionary of string keys - empty at the beginning
        firstSection = new CodePageStringTable();
        properties.set_Item(0x00L, firstSection);

        // Property with ID 1 is always codepage, set default to UNICODE
        codePage = 1200;
        // The code page is stored as a 16-bit value. The default 1200 is UNICODE, as noted above.
        properties.set_Item(0x01L, new VariantValue((short) codePage));

        // Create _PID_HLINKS;
        firstSection.getTable().set_Item(0x02L, "_PID_HLINKS");
        hyperlinks = new PropertyStorage();
        properties.set_Item(0x02L, hyperlinks);
    }

    public final void resetFirstSection() {
        firstSection = new CodePageStringTable();
        properties.set_Item(0x00L, firstSection);
    }

    // Creates the property set and parses all the properties
    PropertySet(SeekableStream input, long startOffset, int mapNameToPropertyId) {
        // Parses the stream and retrieves all the properties, raw

        // Quick and dirty retrieve property set size from the stream
        long size, number;

        // Read index
        input.seek(startOffset & 0xffffffffL, 0);

        BinaryReader2 reader = new BinaryReader2(input);
        size = reader.readUInt32();
        number = reader.readUInt32();

        // Check for endianness
        if (((size & 0xffffffffL & 0xffffL) & 0xffffffffL) == 0 && (size & 0xffff0000L & 0xffffffffL) != 0) {
            throw new PptReadException("Property set stored in BigEndian format (Size)");
        }

        if (((number & 0xffffffffL & 0xffffL) & 0xffffffffL) == 0 && (number & 0xffff0000L & 0xffffffffL) != 0) {
            throw new PptReadException("Property set stored in BigEndian format (Number)");
        }

        // This compares against the whole stream length, not the bytes remaining after
        // startOffset.
        if (((size & 0xffffffffL)) > input.getLength()) {
            throw new PptReadException("Property set is not valid");
        }

        // Each index entry takes 8 bytes (id plus offset), so the entries must fit within the
        // declared size.
        if ((number & 0xffffffffL) * 8 > (size & 0xffffffffL)) {
            throw new PptReadException("Property set is not valid");
        }

        // Parse the entries & lengths into dictionary, then fill how long each entry is
        SortedList<Long, Long> indices = new SortedList<Long, Long>();
        SortedList<Long, Long> lengths = new SortedList<Long, Long>();
        for (int j = 0; j < (number & 0xffffffffL); j++) {
            long prop = reader.readUInt32();
            // The map is keyed by offset so that the entries come out in stream order. A duplicate
            // offset overwrites the earlier id.
            indices.set_Item(reader.readUInt32(), prop);
        }

        // Now fill how long each entry is
        for (int j = 0; j < indices.size(); j++) {
            long index = indices.getKeys().get_Item(j);
            long id = indices.get_Item(index);

            if ((index & 0xffffffffL) > (size & 0xffffffffL)) {
                throw new PptReadException("Property set is not valid");
            }

            // Length
            long length;
            // Each length is the gap to the next offset, and the last one runs to size. Example:
            // offsets 48 and 64 with size 100 give lengths 16 and 36.
            if (j + 1 < indices.size()) {
                long nextIndex = indices.getKeys().get_Item(j + 1);
                length = ((nextIndex & 0xffffffffL) - (index & 0xffffffffL)) & 0xffffffffL;
            } else {
                length = ((size & 0xffffffffL) - (index & 0xffffffffL)) & 0xffffffffL;
            }
            // Keyed by id, so a duplicate id keeps only the last computed length.
            lengths.set_Item(id, length);
        }

        Iterator<KeyValuePair<Long, Long>> iterator = indices.iterator();
        try {
            while (iterator.hasNext()) {
                KeyValuePair<Long, Long> de = iterator.next();
                // We take length as byte values
                long index = de.getKey();
                long id = de.getValue();
                long length = lengths.get_Item(id);

                // So we read them
                input.seek(((startOffset & 0xffffffffL) + (index & 0xffffffffL)) & 0xffffffffL, 0);
                byte[] data = reader.readBytes((int) length);

                // And add to list!
                if ((id & 0xffffffffL) != 0) {
                    properties.set_Item(id, new VariantValue(data));
                }
            }
        } finally {
            if (TypeHelper.isAssignable(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        // Now we patch the first property (codepage of strings)
        // Read it - Set codepage!
        codePage = readCodePage();

        // If the first property is the dictionary, turn it into a dictionary!
        Iterator<KeyValuePair<Long, Long>> iterator1 = indices.iterator();
        try {
            while (iterator1.hasNext()) {
                KeyValuePair<Long, Long> kvp1 = iterator1.next();
                long id = kvp1.getValue();
                if ((id & 0xffffffffL) == 0) {
                    long index = kvp1.getKey();
                    long length = lengths.get_Item(id);

                    // Fix dictionary strings to Unicode
                    input.seek(((startOffset & 0xffffffffL) + (index & 0xffffffffL)) & 0xffffffffL, 0);
                    byte[] bytes = reader.readBytes((int) length);

                    // Parse the first page for strings
                    if ((length & 0xffffffffL) >= 3 * 4) {
                        firstSection = new CodePageStringTable(bytes, codePage);
                        properties.set_Item(id, firstSection);
                    } else {
                        properties.set_Item(id, new CodePageStringTable());
                    }
                }
            }
        } finally {
            if (TypeHelper.isAssignable(iterator1, IDisposable.class)) {
                ((IDisposable) iterator1).dispose();
            }
        }

        // If we have hyperlinks and want to get them as we know them...
        if (mapNameToPropertyId == 1 && firstSection != null) {
            // Check for hyperlinks property
            Iterator<KeyValuePair<Long, String>> iterator2 = firstSection.getTable().iterator();
            try {
                while (iterator2.hasNext()) {
                    KeyValuePair<Long, String> de = iterator2.next();
                    if ("_PID_HLINKS".equals(de.getValue())) {
                        // And replace it with a new one
                        long id = de.getKey();
                        // This expects the named property to have been read as a VariantValue in
                        // the first pass.
                        VariantValue variant = (VariantValue) properties.get_Item(id);
                        PropertyStorage propertyStorage = new PropertyStorage(variant);
                        properties.set_Item(id, propertyStorage);

                        // hyperlinks starts null in this constructor. The first match becomes the
                        // storage, and later matches are merged into it.
                        if (hyperlinks != null) {
                            hyperlinks.getItems().addRange(propertyStorage.getItems());
                        } else {
                            hyperlinks = propertyStorage;
                        }
                    }
                }
            } finally {
                if (TypeHelper.isAssignable(iterator2, IDisposable.class)) {
                    ((IDisposable) iterator2).dispose();
                }
            }

        }
    }

    // Reads the code page for the properties, if it is there and accessible
    private int readCodePage() {
        // No property?
        VariantValue variant;
        BytesProvider[] property = new BytesProvider[]{null};
        properties.tryGetValue(1L, property);
        BytesProvider propertyObject = property[0];
        if (propertyObject == null || !TypeHelper.is(propertyObject, VariantValue.class)) {
            return 1252;
        }

        // Grab it!
        variant = (VariantValue) propertyObject;
        short value;
        short[] values1 = new short[]{0};
        boolean found = variant.tryGetShort(values1);

        value = values1[0];
        if (found) {
            // Masking reads the short as unsigned, so -1 gives 65535.
            return value & 0xffff;
        }

        return 1252;
    }

    // Serializes this property set to a byte array
    public final byte[] toByteArray() {
        MemoryStream2 stream = new MemoryStream2();
        // Use a binary writer BinaryWriter
        BinaryWriter writer = new BinaryWriter(stream);

        // We don't know the size yet, so we'll write it later...
        writer.writeInt(0L);

        // Nor the number of properties, also written later
        writer.writeInt(0L);

        // Then write the index...will also write later
        writer.writeBytes(new byte[properties.size() * 8]);

        // Then write each property, remember how long they were
        int[] lengths = new int[properties.size()];
        {
            int i = 0;
            Iterator<KeyValuePair<Long, BytesProvider>> iterator = properties.iterator();
            try {
                while (iterator.hasNext()) {
                    KeyValuePair<Long, BytesProvider> de = iterator.next();
                    // Transform to bytes
                    byte[] buff = (de.getValue().getBytes());

                    // Write to stream
                    writer.writeBytes(buff);

                    // Remember size
                    lengths[i++] = buff.length;
                }
            } finally {
                if (TypeHelper.isAssignable(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
        }

        // Now write size and everything else
        stream.seek(0L, 0);

        // Write Size/Index
        writer.writeInt(stream.getLength() & 0xffffffffL);
        writer.writeInt(properties.size() & 0xffffffffL);

        // Now write each one of them so as to prepare the index - keys first, and then an offset row
        {
            int i = 0;
            // The first payload starts right after the 8-byte header and the 8-byte-per-entry
            // index.
            int index = 4 + 4 + 8 * properties.size();
            Iterator<KeyValuePair<Long, BytesProvider>> iterator1 = properties.iterator();
            try {
                while (iterator1.hasNext()) {
                    KeyValuePair<Long, BytesProvider> de = iterator1.next();
                    // We write it as a long value
                    long id;
                    id = de.getKey();
                    writer.writeInt(id);

                    writer.writeInt(index & 0xffffffffL);
                    index += lengths[i++];
                }
            } finally {
                if (TypeHelper.isAssignable(iterator1, IDisposable.class)) {
                    ((IDisposable) iterator1).dispose();
                }
            }
        }
        writer.close();

        return stream.toArray();
    }

    /**
     * The typed getters write their result into val[0]. They return false and leave a default when
     * the id is absent or not a VariantValue.
     */
    public final boolean getInt(long id, int[] val) {
        // This is not working if not type VariantValue => since only integers here...
        VariantValue variant;

        BytesProvider bytesProvider = getProperty(id);
        if (bytesProvider != null && TypeHelper.is(bytesProvider, VariantValue.class)) {
            variant = (VariantValue) bytesProvider;
            return variant.tryGetInt(val);
        }
        val[0] = 0;
        return false;
    }

    public final boolean getBoolean(long id, boolean[] val) {
        // This is not working if not type VariantValue => since only integers here...
        VariantValue variant;

        BytesProvider bytesProvider = getProperty(id);
        if (bytesProvider != null && TypeHelper.is(bytesProvider, VariantValue.class)) {
            variant = (VariantValue) bytesProvider;
            return variant.tryGetBoolean(val);
        }
        val[0] = false;
        return false;
    }

    public final boolean getFloat(long id, float[] val) {
        // This is not working if not type VariantValue => since only integers here...
        VariantValue variant;

        BytesProvider bytesProvider = getProperty(id);
        if (bytesProvider != null && TypeHelper.is(bytesProvider, VariantValue.class)) {
            variant = (VariantValue) bytesProvider;
            return variant.tryGetFloat(val);
        }

        val[0] = 0.0f;
        return false;
    }

    public final boolean getDouble(long id, double[] val) {
        // This is not working if not type VariantValue => since only integers here...
        VariantValue variant;

        BytesProvider bytesProvider = getProperty(id);
        if (bytesProvider != null && TypeHelper.is(bytesProvider, VariantValue.class)) {
            variant = (VariantValue) bytesProvider;
            return variant.tryGetDouble(val);
        }

        val[0] = 0;
        return false;
    }

    public final boolean getLong(long id, long[] val) {
        // This is not working if not type VariantValue => since only integers here...
        VariantValue variant;

        BytesProvider bytesProvider = getProperty(id);
        if (bytesProvider != null && TypeHelper.is(bytesProvider, VariantValue.class)) {
            variant = (VariantValue) bytesProvider;
            return variant.tryGetLong(val);
        }

        val[0] = 0;
        return false;
    }

    public final boolean getString(long id, String[] val) {
        // This is not working if not type VariantValue => since only integers here...
        VariantValue variant;

        BytesProvider bytesProvider = getProperty(id);
        if (bytesProvider != null && TypeHelper.is(bytesProvider, VariantValue.class)) {
            variant = (VariantValue) bytesProvider;
            // Strings are decoded with the code page read at load time, or with 1200 for a new
            // set.
            return variant.tryGetString(val, (codePage & 0xffff));
        }

        val[0] = StringHelper.Empty;
        return false;
    }

    // Returns the simple structure of value, if said is the one
    public final boolean getStructure(long id, BinaryBlob[] value) {
        // This is not working if not type VariantValue => since only integers here...
        VariantValue variant;
        BytesProvider bytesProvider = getProperty(id);
        if (bytesProvider != null && TypeHelper.is(bytesProvider, VariantValue.class)) {
            variant = (VariantValue) bytesProvider;
            return variant.tryGetBlob(value);
        }

        // Return default
        value[0] = null;
        return false;
    }

    public final boolean getTime(long id, DateTimeValue[] val) {
        // This is not working if not type VariantValue => since only integers here...
        VariantValue variant;

        BytesProvider bytesProvider = getProperty(id);
        if (bytesProvider != null && TypeHelper.is(bytesProvider, VariantValue.class)) {
            variant = (VariantValue) bytesProvider;
            return variant.tryGetDateTime(val);
        }

        // Return default
        DateTimeValue.MinValue.cloneTo(val[0]);
        return false;
    }

    // Gets the property by its key name
    public final boolean getIntByName(String key, int[] val) {
        long id;
        long[] id1 = new long[]{0};
        if (findKey(key, id1)) {
            id = id1[0];
            // Same as string right?
            return getInt(id, val);
        }

        // Not found
        val[0] = 0;
        return false;
    }

    // Gets the property by its key name
    public final boolean getBooleanByName(String key, boolean[] val) {
        long[] id1 = new long[]{0};
        if (findKey(key, id1)) {
            long id = id1[0];
            // Same as string right?
            return getBoolean(id, val);
        }

        // Not found
        val[0] = false;
        return false;
    }

    // Gets the property by its key name
    public final boolean getFloatByName(String key, float[] val) {
        long[] id1 = new long[]{0};
        if (findKey(key, id1)) {
            long id = id1[0];
            // Same as string right?
            return getFloat(id, val);
        }

        // Not found
        val[0] = 0.0f;
        return false;
    }

    // Gets the property by its key name
    public final boolean getDoubleByName(String key, double[] val) {
        long[] id1 = new long[]{0};
        if (findKey(key, id1)) {
            long id = id1[0];
            // Same as string right?
            return getDouble(id, val);
        }

        // Not found
        val[0] = 0.0;
        return false;
    }

    // Gets the property by its key name
    public final boolean getTimeByName(String key, DateTimeValue[] val) {
        long[] id1 = new long[]{0};
        if (findKey(key, id1)) {
            long id = id1[0];
            // Same as string right?
            return getTime(id, val);
        }

        // Not found
        DateTimeValue.getMinValue().cloneTo(val[0]);
        return false;
    }

    // Gets the property by its key name
    public final boolean getStringByName(String key, String[] val) {
        long[] id1 = new long[]{0};
        if (findKey(key, id1)) {
            long id = id1[0];
            // Same as string right?
            return getString(id, val);
        }

        // Not found
        val[0] = StringHelper.Empty;
        return false;
    }

    // Returns whether such key holds a value of a known type
    public final boolean hasValue(long id) {
        VariantValue variant;
        BytesProvider bytesProvider = getProperty(id);

        if (bytesProvider != null && TypeHelper.is(bytesProvider, VariantValue.class)) {
            variant = (VariantValue) bytesProvider;
            return variant.isKnownType();
        }

        return false;
    }

    // Gets the property as variant object
    public final BytesProvider getProperty(long id) {
        BytesProvider val = null;
        final boolean[] exists = new boolean[]{false};
        BytesProvider[] val1 = new BytesProvider[]{val};
        exists[0] = properties.tryGetValue(id, val1);
        val = val1[0];

        if (exists[0]) {
            return val;
        }

        return null;
    }

    // Searches in this property set for the name of the property
    public final boolean findKey(String key, long[] id) {
        // If we don't have first section there are no entries
        if (firstSection != null && firstSection.getTable().containsValue(key)) {
            int index = firstSection.getTable().indexOfValue(key);
            long id1 = firstSection.getTable().getKeys().get_Item(index);
            id[0] = id1;
            return true;
        }
        id[0] = 0;
        return false;
    }

    // Sets the property key;
    public final void setNamedProperty(String key, BytesProvider value) {
        if (firstSection == null) {
            resetFirstSection();
        }

        // It's in the table?
        long id;
        if (firstSection.getTable().containsValue(key)) {
            // Renew ID
            int index = firstSection.getTable().indexOfValue(key);
            id = firstSection.getTable().getKeys().get_Item(index);

            // Overwrite
            properties.set_Item(id, value);
        } else {
            // Add new
            id = 2;
            // Find first not used number
            while (properties.containsKey(id)) {
                id++;
            }
            firstSection.getTable().addItem(id, key);

            properties.addItem(id, value);
        }
    }

    // Removes the property with the given tag
    public final void removeNamedProperty(String key) {
        // If we don't have first section there are no entries
        if (firstSection != null && firstSection.getTable().containsValue(key)) {
            // Get id
            int index = firstSection.getTable().indexOfValue(key);
            long id = firstSection.getTable().getKeys().get_Item(index);
            firstSection.getTable().removeItemByKey(id);

            properties.removeItemByKey(id);
        }
    }
}
