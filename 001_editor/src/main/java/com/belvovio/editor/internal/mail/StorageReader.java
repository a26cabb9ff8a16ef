/*
 * Base for serializers that read a child storage. writeProperties finds the child under the
 * entry's name, unpacking it from the stream when the entry is a stream. It lists the child's
 * members as storage or stream entries, keeps the first parent storage it sees, and passes
 * everything to the subclass's readEntries. The static helpers append one value to a multi-value
 * string or binary property already in the container, chosen by the type in the serializer's size.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.Array;
import com.belvovio.editor.internal.c.a.e.system.BitConverter;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

abstract class StorageReader implements PropertySerializer {
    /**
     * This class only sets it when null, so it keeps the first parent storage passed to
     * writeProperties.
     */
    public PropertyStorage storage;

    @Override
    public void writeProperties(MapiPropertyContainer messageProperties, EntryBase item, PropertyStorage propStorage) {
        ArgumentGuard.requireNonNull(propStorage, StringDecoder.decode(new byte[]{}));
        boolean containsKey = propStorage.containsKey(item.getName());
        PropertyStorage childStorage = TypeHelper.tryCast(propStorage.getValueOrNull(item.getName()), PropertyStorage.class);
        EntryList entryList = new EntryList();
        if ((item instanceof StreamEntry) && containsKey && childStorage == null) {
            // the stream holds a serialized compound document; read its root storage
            childStorage = new CompoundDocument(new MemoryStream(propStorage.getStream(item.getName()).getBuffer())).getRoot();
        }
        // A name that exists but yields no storage is reported as a corrupted file.
        if (containsKey && childStorage == null) {
            throw new FileCorruptedException(StringDecoder.decode(new byte[]{}));
        }
        for (String entryName : childStorage.getKeyList()) {
            Object value = childStorage.getValueOrNull(entryName);
            boolean isStorage = value instanceof PropertyStorage;
            ArchiveEntry archiveEntry = new ArchiveEntry();
            // 1 marks a child storage and 2 a stream; only streams get a length, taken from the
            // stream.
            archiveEntry.attributes = isStorage ? 1 : 2;
            archiveEntry.entryName = entryName.toString();
            if (isStorage) {
                entryList.addEntry(new StorageEntry(archiveEntry.copy()));
            } else {
                archiveEntry.compressedSize = ((MemoryStream) value).getLength();
                entryList.addEntry(new StreamEntry(archiveEntry.copy()));
            }
        }
        if (this.storage == null) {
            this.storage = propStorage;
        }
        readEntries(messageProperties, item, entryList, childStorage);
    }

    protected abstract void readEntries(MapiPropertyContainer mapiPropertyContainer, EntryBase entryBase, EntryList entryList, PropertyStorage propertyStorage);

    /**
     * 4126 and 4127 go to addStringValue and 4354 to addBinaryValue; other types return false. For
     * example 0x1003101E & 0xFFFF = 0x101E = 4126.
     */
    static boolean dispatchProperty(PropertySerializer serializer, MapiPropertyContainer messageProperties, EntryBase entry, PropertyStorage storage) {
        // the low 16 bits of the tag hold the property type
        switch ((int) (65535L & serializer.getSize())) {
            case 4126:
            case 4127:
                if (addStringValue(messageProperties, entry, storage, serializer.getSize())) {
                    return true;
                }
                return false;
            case 4354:
                if (addBinaryValue(messageProperties, entry, storage, serializer.getSize())) {
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    private static boolean addStringValue(MapiPropertyContainer messageProperties, EntryBase entry, PropertyStorage storage, long property) {
        // Qualifies when the name is 29 characters long or starts with the tag formatted by the
        // pattern; otherwise returns false and adds nothing.
        if (entry.getName().length() != 29 && !StringHelper.startsWith(entry.getName(), StringHelper.format(StringDecoder.decode(new byte[]{}), new Object[]{Long.valueOf(property)}))) {
            return false;
        }
        // Without a property for this tag in the container, the entry still counts as handled but
        // nothing is added.
        MapiProperty multiProperty = messageProperties.getPropertyCollection().getByTag(property);
        int codePage = messageProperties.getCodePage();
        if (multiProperty != null) {
            byte[] convertBytes = storage.getStream(entry.getName()).getBuffer();
            // The stream's bytes are loaded into a temporary property and decoded with the
            // container's code page.
            MapiProperty valueProperty = new MapiProperty(entry.getName(), property, 6L, null);
            valueProperty.loadRawData(convertBytes);
            multiProperty.getValues().addItem(valueProperty.getString(codePage));
            // the first four bytes hold the value count times four
            byte[] bytes = new byte[8];
            Array.copy(Array.wrap(BitConverter.getBytesInt32(multiProperty.getValues().size() * 4)), 0, Array.wrap(bytes), 0, 4);
            // The last four bytes stay zero; with three values the count field holds 12.
            multiProperty.updateData(bytes);
        }
        return true;
    }

    /**
     * Same steps as addStringValue, except the raw bytes are appended undecoded.
     */
    private static boolean addBinaryValue(MapiPropertyContainer messageProperties, EntryBase entry, PropertyStorage storage, long property) {
        if (entry.getName().length() != 29 && !StringHelper.startsWith(entry.getName(), StringHelper.format(StringDecoder.decode(new byte[]{}), new Object[]{Long.valueOf(property)}))) {
            return false;
        }
        MapiProperty multiProperty = messageProperties.getPropertyCollection().getByTag(property);
        if (multiProperty != null) {
            byte[] convertBytes = storage.getStream(entry.getName()).getBuffer();
            MapiProperty valueProperty = new MapiProperty(entry.getName(), property, 6L, null);
            valueProperty.loadRawData(convertBytes);
            multiProperty.getValues().addItem(valueProperty.getData());
            // the first four bytes hold the value count times four
            byte[] bytes = new byte[8];
            Array.copy(Array.wrap(BitConverter.getBytesInt32(multiProperty.getValues().size() * 4)), 0, Array.wrap(bytes), 0, 4);
            multiProperty.updateData(bytes);
        }
        return true;
    }
}
