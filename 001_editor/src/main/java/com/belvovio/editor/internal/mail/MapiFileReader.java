/*
 * Reads and writes a MAPI-style message store through one MapiStorageWriter. One constructor
 * attaches to an existing stream; the other builds a new store by running a fixed chain of init
 * steps, each of which commits. Reading turns the row enumeration of a node key into
 * MapiPropertyCollection objects and renumbers named properties into a local range starting at
 * 0x8000. It then attaches recipients, attachments and embedded messages to build a MapiMessage.
 * Folder and message listings come from lazy iterator classes that pull storage rows and filter
 * them with an optional query; when a callback dispatcher exists, they report row failures to it
 * instead of throwing. The named-property fields are shared by every readProperties call and are
 * reset only by openMessage, so one message and all its attachments share one numbering, and
 * several failure paths dispose the storage, leaving the storage field null for any later call.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.e.internal.regex.Match;
import com.belvovio.editor.internal.c.a.e.internal.regex.PatternMatcher;
import com.belvovio.editor.internal.c.a.e.internal.xml.ContactSet;
import com.belvovio.editor.internal.c.a.e.internal.xml.MessageNode;
import com.belvovio.editor.internal.c.a.e.internal.xml.QueryWriter;
import com.belvovio.editor.internal.globalization.ArrayCopier;
import com.belvovio.editor.internal.globalization.DisposeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.globalization.IntUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.globalization.UnsignedIntHelper;
import com.belvovio.editor.internal.c.a.e.internal.types.TypeConverter;
import com.belvovio.editor.internal.c.a.e.system.Array;
import com.belvovio.editor.internal.c.a.e.system.BitConverter;
import com.belvovio.editor.internal.c.a.e.system.Enum;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.collections2.IEnumerator2;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericDictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.util.Iterator;

/**
 * Reads folders, messages and attachments from a MAPI storage and initializes new storages.
 */
class MapiFileReader implements IDisposable {
    /**
     * Holds every named property renumbered by buildNamedProperties since the last clearState;
     * readMessage builds a named-property mapping only when this is non-empty.
     */
    private final MapiPropertyCollection namedProperties = new MapiPropertyCollection();
    /**
     * Distinct property-set GUIDs in first-seen order. A renumbered property's guidIndex is its
     * position here plus 3, so the first GUID seen gets 3.
     */
    private final IGenericList<Guid2> propertyGuids = new List<Guid2>();
    /**
     * Set to true at the end of the creation constructor; the opening constructor copies the
     * caller's value.
     */
    private final boolean isExisting;
    /**
     * Next local slot for a named property; the renumbered tag's high 16 bits are 0x8000 plus this
     * value.
     */
    private int nextPropertyId;
    /**
     * Serialized renumbered entries kept since clearState; each buildNamedProperties call appends
     * to what is already here.
     */
    private byte[] namedPropertyEntries;
    /**
     * Rebuilt string-name stream. Each name is a 4-byte length followed by UTF-16 bytes padded to
     * a multiple of four, and each entry's nameData holds the byte offset of its name in this
     * buffer.
     */
    private byte[] namedPropertyStrings;
    /**
     * Store identifier handed to each MessageIterator and combined with the new node key in
     * serializeMessage; within this class only setStoreId assigns it.
     */
    private byte[] storeId;
    IGenericDictionary<String, Integer> folderNameIndex = null;
    /**
     * Every read and write goes through this writer. release sets it to null, after which no other
     * method can use this reader.
     */
    MapiStorageWriter storage;

    /**
     * Wraps an existing stream without writing anything; the strict flag and the traversal
     * callback go straight to the storage writer.
     */
    MapiFileReader(Stream stream, boolean isExisting, boolean strict, TraversalExceptionsCallback callback) {
        this.storage = new MapiStorageWriter(stream, strict, callback);
        this.isExisting = isExisting;
    }

    /**
     * The object becomes the storage context, which readMessage copies into each message as its
     * store id.
     */
    final void addObject(Object obj) {
        getStorage().setContext(obj);
    }

    /**
     * Status of the storage, read by readAttachmentTable to decide whether attachment rows are
     * capped at three.
     */
    final int getFileFormat() {
        return storage.getStatus();
    }

    /**
     * Builds a new store in place. The table descriptors come first, then the root entry, the
     * store properties, the named-property mapper and the subobject rows, then the end marker, the
     * empty properties, the folder blocks and a final flush. The order matters because the header
     * rows created in initNamedPropertyMap record storage.getStoreSize() at the moment they are
     * built, so moving steps changes the sizes stored.
     */
    MapiFileReader(Stream stream, int subtype, boolean strict) {
        storage = new MapiStorageWriter(stream, subtype, strict);
        initStandardProperties();
        initStorageRoot();
        initStoreProperties();
        initStorageWriter();
        initNamedPropertyMap();
        storage.writeEndMarker();
        storage.writeEmptyProperties();
        initRootFolder();
        initAttachmentTable();
        initHierarchyTable();
        initSpecialFolders();
        storage.flush();
        isExisting = true;
    }

    /**
     * Format version taken from the storage subtype; getWellKnownFolder handles only 0 and 1 and
     * returns null for any other value.
     */
    final int getFormatVersion() {
        return storage.getSubtype();
    }

    /**
     * Encoding type from the storage. Type 0 selects the tag variants one higher, for example
     * 0x0037001F instead of 0x0037001E, together with UTF-16 text; type 1 selects the lower tags
     * and code-page text.
     */
    final int getEncodingType() {
        return storage.getTypeIndex();
    }

    final boolean isExisting() {
        return isExisting;
    }

    final byte[] getStoreId() {
        return storeId;
    }

    /**
     * The array is stored as given, without a copy, so later changes by the caller show through.
     */
    final void setStoreId(byte[] value) {
        storeId = value;
    }

    final MapiStorageWriter getStorage() {
        return storage;
    }

    /**
     * Returns the storage's dispatcher. A null result means no traversal callback, and the read
     * paths use that to choose between throwing and reporting.
     */
    final PendingCallbackDispatcher getCallback() {
        return storage.getNamedPropertyMap();
    }

    /**
     * Resolves the node key to the sector of its attachment table and reads every attachment from
     * there, including embedded messages and object data.
     */
    final MapiAttachmentCollection loadAttachments(PackedKey id) {
        SectorRef startSector = storage.getEntryRecord(id);
        return readAttachments(startSector);
    }

    /**
     * 0x21 is also the key initStoreProperties passes when writing the store properties. Without a
     * callback, a failure closes this reader and is wrapped in InvalidOperationException; with
     * one, the original exception is rethrown and the reader stays open.
     */
    final IGenericEnumerator<MapiPropertyTag> openPropertyRows() {
        try {
            return storage.enumerateRows(0x21L, true);
        } catch (InvalidOperationException ioe) {
            if (getCallback() == null) {
                close();
                throw new InvalidOperationException(StringDecoder.decode(new byte[]{}), ioe);
            } else {
                throw ioe;
            }
        } catch (ArgumentException ae) {
            if (getCallback() == null) {
                close();
                throw new InvalidOperationException(StringDecoder.decode(new byte[]{}), ae);
            } else {
                throw ae;
            }
        }
    }

    /**
     * Resets the named-property numbering and buffers. Without this, a new message would continue
     * the previous message's numbering and carry its entries into its own mapping.
     */
    private void clearState() {
        nextPropertyId = 0;
        namedProperties.clear();
        propertyGuids.clear();
        namedPropertyEntries = null;
        namedPropertyStrings = null;
    }

    /**
     * The order matters. openMessage resets the named-property state and reads the top-level
     * properties; then recipients and attachments are added. Attachments also go through
     * readProperties, so their named properties join the same numbering before the mapping is
     * built from all of them. Errors from the recipient and attachment steps are wrapped in
     * InvalidOperationException here; openMessage wraps its own.
     */
    final MapiMessage readMessage(long offset) {
        MapiMessage result = openMessage(offset);
        result.setStoreId(getStorage().getContext());
        try {
            addRecipientsById(offset, result);
            addAttachmentsById(offset, result);
            if (namedProperties.size() != 0) {
                MapiNamedPropertyMappingStorage mapping = createNamedPropertyMapping();
                result.applyNamedPropertyMapping(mapping);
            }
        } catch (ArgumentException iae) {
            throw new InvalidOperationException(StringDecoder.decode(new byte[]{}), iae);
        } catch (InvalidOperationException ioe) {
            throw new InvalidOperationException(StringDecoder.decode(new byte[]{}), ioe);
        }
        return result;
    }

    /**
     * Offsets whose low 32 bits are zero are rejected, so 0x100000000 fails while 0x100000021
     * passes.
     */
    final MapiMessage openMessage(long offset) {
        if ((offset & 0xFFFFFFFFL) == 0L) {
            throw new ArgumentException(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
        }
        clearState();
        try {
            return createMessage(storage.enumerateRows(offset, true));
        } catch (ArgumentException iae) {
            throw new InvalidOperationException(StringDecoder.decode(new byte[]{}), iae);
        } catch (InvalidOperationException ioe) {
            throw new InvalidOperationException(StringDecoder.decode(new byte[]{}), ioe);
        }
    }

    /**
     * Only InvalidOperationException is caught here, and it is replaced without its cause; an
     * ArgumentException passes through unchanged.
     */
    final IGenericEnumerator<MapiPropertyTag> getPropertyRows(PackedKey id) {
        try {
            return storage.enumerateRows(id.getKey(), true);
        } catch (InvalidOperationException ioe) {
            throw new InvalidOperationException(StringDecoder.decode(new byte[]{}));
        }
    }

    /**
     * Version 0 resolves the folder's entry id through findFolderEntryId and the store root
     * properties in roots. Version 1 maps ids 0 to 3 to fixed node keys and finds the rest by
     * matching an entry blob against subfolders.
     */
    final FolderInfo getWellKnownFolder(int id, MapiPropertyCollection roots) {
        if (getFormatVersion() == 0) {
            PackedKey folderEntryId = findFolderEntryId(id, roots);
            try {
                // A null key means the store has no such folder, so null is returned rather than
                // an exception.
                return (folderEntryId == null) ? null : new FolderInfo(folderEntryId, this, false);
            } catch (RuntimeException anex) {
                // An ArgumentNullExceptionEx whose argument under a fixed key has one fixed value
                // is treated as a missing folder and gives null; any other failure is rethrown.
                if (anex instanceof ArgumentNullExceptionEx) {
                    ArgumentNullExceptionEx aex = (ArgumentNullExceptionEx) anex;
                    Object name = aex.getArguments().get_Item(StringDecoder.decode(new byte[]{}));
                    if (name != null && StringDecoder.decode(new byte[]{}).equals(name.toString())) {
                        return null;
                    }
                }
                throw anex;
            }
        } else if (getFormatVersion() == 1) {
            long offset;
            switch (id) {
                case 0:
                    offset = 0x2182L;
                    break;
                case 1:
                    offset = 0x2162L;
                    break;
                case 2:
                    offset = 0x21A2L;
                    break;
                case 3:
                    offset = 0x21C2L;
                    break;
                default:
                    // Ids 4 and above read a raw entry blob from node 0x2182. readFolderBlob
                    // returns null for 12 and throws ArgumentOutOfRangeException for ids past 13.
                    byte[] entryBuff = readFolderBlob(id);
                    return (entryBuff != null) ? findFolderByEntry(entryBuff) : null;
            }
            return new FolderInfo(new PackedKey(offset), this);
        } else {
            return null;
        }
    }

    /**
     * Drains iterateFolders eagerly into a collection. Any failure disposes this reader, and an
     * ArgumentException is also wrapped in InvalidOperationException.
     */
    final FolderInfoCollection listFolders(PackedKey parentId, MailQuery filter, int options) {
        if (parentId == null) {
            throw new ArgumentNullException(StringDecoder.decode(new byte[]{}));
        }
        FolderInfoCollection result = new FolderInfoCollection();
        try {
            for (FolderInfo current : iterateFolders(parentId, filter, options)) {
                result.addItem(current);
            }
        } catch (InvalidOperationException ioe) {
            dispose();
            throw ioe;
        } catch (ArgumentException iae) {
            dispose();
            throw new InvalidOperationException(StringDecoder.decode(new byte[]{}), iae);
        }
        return result;
    }

    /**
     * Passes the bounds 0 and -1, with no filter, on to listMessagesInRange.
     */
    final MessageInfoCollection listMessages(PackedKey parentId, int options) {
        return listMessagesInRange(parentId, 0, -1, null, options);
    }

    /**
     * Bit 1 of options runs scan mode 1; bit 2 adds a mode-2 scan only when the folder key's slot
     * is 2. So options 3 on a slot-2 folder returns the mode-1 messages followed by the mode-2
     * ones, while on any other slot it returns only the mode-1 messages.
     */
    final MessageInfoCollection listMessagesInRange(PackedKey parentId, int startIndex, int endIndex,
                                                    MailQuery filter, int options) {
        MessageInfoCollection result = new MessageInfoCollection();
        try {
            if ((options & 1) == 1) {
                for (MessageInfo current : iterateMessages(parentId, startIndex, endIndex, filter, 1)) {
                    result.addItem(current);
                }
            }
            if ((options & 2) == 2 && parentId.getSlot() == 2) {
                for (MessageInfo current : iterateMessages(parentId, startIndex, endIndex, filter, 2)) {
                    result.addItem(current);
                }
            }
        } catch (FileCorruptedException fce) {
            // A FileCorruptedException is rethrown as is and leaves the reader open; the two
            // branches below close it.
            throw fce;
        }
        catch (InvalidOperationException ioe) {
            close();
            throw ioe;
        } catch (ArgumentException iae) {
            dispose();
            throw new InvalidOperationException(StringDecoder.decode(new byte[]{}), iae);
        }
        return result;
    }

    /**
     * Finds the entry node that holds the row for the folder at this offset; saveFolder uses it to
     * update that row.
     */
    final PackedKey getFolderEntryId(long folderOffset) {
        return storage.findEntryNode(folderOffset);
    }

    /**
     * The subobject rows are opened before the iterator exists. A pending callback is told the
     * first result for this parent at that point, before any folder has been read. The returned
     * object is lazy and can be walked only once.
     */
    final IGenericEnumerable<FolderInfo> iterateFolders(PackedKey parentId, MailQuery filter, int options) {
        if (parentId == null) {
            throw new ArgumentNullException(StringDecoder.decode(new byte[]{}));
        }
        IGenericEnumerator<BlockEnumerator> contents = storage.listSubobjectRows(parentId, options);
        if (getCallback() != null && getCallback().isPending()) {
            getCallback().completeFirst(parentId);
        }
        return new FolderIterator(contents, this, filter, parentId);
    }

    /**
     * Follows the same pattern as iterateFolders. Rows are opened for the given bounds and scan
     * mode, a pending callback is completed for this folder, and the returned iterator reads
     * messages only as it advances.
     */
    final IGenericEnumerable<MessageInfo> iterateMessages(PackedKey folderId, int lowerBound, int upperBound,
                                                          MailQuery filter, int scanMode) {
        if (folderId == null) {
            throw new ArgumentNullException(StringDecoder.decode(new byte[]{}));
        }
        IGenericEnumerator<BlockEnumerator> contents = storage.openMessageRows(folderId, lowerBound, upperBound, scanMode);
        if (getCallback() != null && getCallback().isPending()) {
            getCallback().completeFirst(folderId);
        }
        return new MessageIterator(folderId, contents, storeId, filter, this);
    }

    final void saveProperties(PackedKey id, MapiPropertyCollection values) {
        storage.writeObject(id, values);
    }

    /**
     * Writes the folder's own property node, then rewrites its row in the table held by its entry
     * node with the same values, passing a one-element list holding the folder key.
     */
    final void saveFolder(PackedKey id, MapiPropertyCollection values) {
        saveProperties(id, values);
        PackedKey folderRef = getFolderEntryId(id.getKey());
        IGenericList<Long> ids = new List<Long>();
        ids.addItem(id.getKey());
        storage.writeRecordRows(folderRef, ids, values);
    }

    /**
     * A non-Unicode message is converted first, so the store receives Unicode content. The record
     * for id is updated with the same header properties, and the node key returned by writeMessage
     * is combined with storeId to form the returned identifier.
     */
    final byte[] serializeMessage(PackedKey id, MapiMessage message) {
        MapiMessage content = message.isUnicode() ? message : message.toUnicode();
        MapiPropertyCollection headers = MapiPropertyHelper.copyMessageProperties(content);
        PackedKey messageId = storage.writeMessage(id, headers, content.getAttachments(), content.getRecipients());
        storage.updateRecord(id, headers);
        return MapiPropertyHelper.buildHeader(messageId, storeId);
    }

    /**
     * Releases storage resources before flushing the stream.
     */
    final void flush() {
        storage.releaseResources();
        storage.flush();
    }

    final void close() {
        dispose();
    }

    @Override
    public final void dispose() {
        release(true);
        DisposeHelper.suppressFinalize(this);
    }

    /**
     * With suppressed true the storage is disposed first. In both cases the field is cleared, so
     * getStorage returns null afterward.
     */
    protected final void release(boolean suppressed) {
        if (suppressed) {
            if (storage != null) {
                storage.dispose();
            }
        }
        storage = null;
    }

    /**
     * Maps a standard folder id to a node key for format version 0. Id 0 asks the storage
     * directly; 1 to 3 read entry ids from the store root properties; 4 to 9, 11 and 13 read them
     * from the folder at node 0x122; 10 and 12 give null; other ids throw. Each case that reads
     * node 0x122 builds a new FolderInfo, so its properties are read again.
     */
    private PackedKey findFolderEntryId(int id, MapiPropertyCollection roots) {
        MapiProperty prop;
        switch (id) {
            case 0:
                return storage.findPropertyNodeId();
            case 1:
                prop = roots.getProperty(0x35E30102L);
                break;
            case 2:
                prop = roots.getProperty(0x35E20102L);
                break;
            case 3:
                prop = roots.getProperty(0x35E40102L);
                break;
            case 4:
                prop = new FolderInfo(new PackedKey(0x122L), this).getProperties().getProperty(0x36D00102L);
                break;
            case 5:
                prop = new FolderInfo(new PackedKey(0x122L), this).getProperties().getProperty(0x36D10102L);
                break;
            case 6:
                prop = new FolderInfo(new PackedKey(0x122L), this).getProperties().getProperty(0x36D70102L);
                break;
            case 7:
                prop = new FolderInfo(new PackedKey(0x122L), this).getProperties().getProperty(0x36D20102L);
                break;
            case 8:
                prop = new FolderInfo(new PackedKey(0x122L), this).getProperties().getProperty(0x36D30102L);
                break;
            case 9:
                prop = new FolderInfo(new PackedKey(0x122L), this).getProperties().getProperty(0x36D40102L);
                break;
            case 10:
                return null;
            case 11:
                MapiProperty entriesProp = new FolderInfo(new PackedKey(0x122L), this).getProperties().getProperty(KnownPropertyList.MULTI_VALUE_ENTRIES.getTag());
                // The multi-value property needs at least five values; the fifth one, at index 4,
                // is the entry id whose trailer becomes the key.
                return (entriesProp == null) || (entriesProp.getValues().size() < 5) ? null : new PackedKey(MapiPropertyHelper.readTrailerValue(TypeConverter.convert(entriesProp.getValues().get_Item(4), byte[].class)));
            case 12:
                return null;
            case 13:
                MapiProperty allEntries = new FolderInfo(new PackedKey(0x122L), this).getProperties().getProperty(KnownPropertyList.COMPRESSED_ENTRY.getTag());
                if ((allEntries == null) || (allEntries.getData() == null)) {
                    return null;
                }
                // The compressed entry data is a list of id/size records, and record 0x8001
                // carries the entry id.
                byte[] valueBuff = findPropertyValue(allEntries.getData(), 0x8001);
                return (valueBuff == null) ? null : new PackedKey(MapiPropertyHelper.readTrailerValue(valueBuff));
            default:
                throw new ArgumentOutOfRangeException(StringDecoder.decode(new byte[]{}));
        }
        // A found entry id becomes a key built from its trailing value; a missing property gives
        // null.
        return prop == null ? null : new PackedKey(MapiPropertyHelper.readTrailerValue(prop.getData()));
    }

    // Walks the id/size records of the buffer and returns the value stored under the given id.
    private byte[] findPropertyValue(byte[] buffer, int id) {
        for (int index = 0; index < buffer.length; ) {
            int recID = BitConverter.toUInt16(buffer, index);
            if ((recID & 0xFFFF) == 0) {
                return null;
            }
            index += 2;
            int maxSize = BitConverter.toUInt16(buffer, index);
            index += 2;
            if ((recID & 0xFFFF) != (id & 0xFFFF)) {
                index += (maxSize & 0xFFFF);
                continue;
            }
            recID = BitConverter.toUInt16(buffer, index);
            // Only sub-record id 1 is accepted; any other inner id ends the search with null.
            if ((recID & 0xFFFF) != 0x01) {
                return null;
            }
            index += 2;
            maxSize = BitConverter.toUInt16(buffer, index);
            index += 2;
            byte[] arg = new byte[maxSize & 0xFFFF];
            ArrayCopier.copy(Array.wrap(buffer), index, Array.wrap(arg), 0, (maxSize & 0xFFFF));
            return arg;
        }
        return null;
    }

    /**
     * Format-version-1 counterpart of findFolderEntryId: it reads from the folder at node 0x2182
     * and returns raw entry-id bytes instead of a key. Ids 4 to 9 read single properties. Ids 10
     * and 11 take the second and fifth values of the multi-value entries, which need at least five
     * values. Id 12 gives null, and id 13 reads record 0x8001 of the compressed entry.
     */
    private byte[] readFolderBlob(int id) {
        byte[] result = null;
        FolderInfo root = new FolderInfo(new PackedKey(0x2182L), this);
        MapiProperty entryId;
        switch (id) {
            case 4:
                entryId = root.getProperties().getProperty(0x36D00102L);
                break;
            case 5:
                entryId = root.getProperties().getProperty(0x36D10102L);
                break;
            case 6:
                entryId = root.getProperties().getProperty(0x36D70102L);
                break;
            case 7:
                entryId = root.getProperties().getProperty(0x36D20102L);
                break;
            case 8:
                entryId = root.getProperties().getProperty(0x36D30102L);
                break;
            case 9:
                entryId = root.getProperties().getProperty(0x36D40102L);
                break;
            case 10:
                MapiProperty entriesProp = root.getProperties().getProperty(KnownPropertyList.MULTI_VALUE_ENTRIES.getTag());
                return (entriesProp == null) || (entriesProp.getValues().size() < 5) ? null : TypeConverter.convert(entriesProp.getValues().get_Item(1), byte[].class);
            case 11:
                MapiProperty allEntries = root.getProperties().getProperty(KnownPropertyList.MULTI_VALUE_ENTRIES.getTag());
                return (allEntries == null) || (allEntries.getValues().size() < 5) ? null : TypeConverter.convert(allEntries.getValues().get_Item(4), byte[].class);
            case 12:
                return null;
            case 13:
                MapiProperty compressed = root.getProperties().getProperty(KnownPropertyList.COMPRESSED_ENTRY.getTag());
                if ((compressed == null) || (compressed.getData() == null)) {
                    return null;
                }
                return findPropertyValue(compressed.getData(), 0x8001);
            default:
                throw new ArgumentOutOfRangeException(StringDecoder.decode(new byte[]{}));
        }
        if (entryId != null) {
            result = entryId.getData();
        }
        return result;
    }

    /**
     * Reads a 64-bit value from bytes 38 to 45 of the entry blob and compares it with each
     * subfolder of node 0x2142. A subfolder matches when its 0x67F40014 value, shifted right 16
     * bits and cut to 48 bits, equals that value; a stored 0x00123456789A0000 gives 0x123456789A.
     * The first match is returned; if none matches, the result is null.
     */
    private FolderInfo findFolderByEntry(byte[] buff) {
        long offset = BitConverter.toInt64(buff, 38);
        FolderInfo root = new FolderInfo(new PackedKey(0x2142L), this);
        for (FolderInfo sub : root.iterateSubFolders()) {
            // Each subfolder is reopened by its id so that its full property set is loaded before
            // the check.
            FolderInfo subFolder = new FolderInfo(sub.getFolderId(), this);
            if (subFolder.getProperties().hasProperty(0x67F40014L)) {
                if (offset == ((subFolder.getProperties().getProperty(0x67F40014L).getLong() >> 16) & 0xFFFFFFFFFFFFL)) {
                    return subFolder;
                }
            }
        }
        return null;
    }

    /**
     * Renumbers the named properties of one object into this reader's local range, using the
     * store's name-to-id map at node 0x61, whose rows of type 2, 3 and 4 hold the GUID, entry and
     * string streams. Each renumbered property is added both to the result and to namedProperties.
     * The entry and string buffers are rebuilt by appending to those kept from earlier calls. Any
     * RuntimeException, including those thrown below, makes the call return an empty collection,
     * but GUIDs and properties recorded before the failure stay in the fields.
     */
    private MapiPropertyCollection buildNamedProperties(IGenericDictionary<Long, MapiProperty> namedProps) {
        try {
            MapiPropertyCollection res = new MapiPropertyCollection();
            Guid2 guidValue = new Guid2();
            IGenericEnumerator<MapiPropertyTag> rows = storage.enumerateRows(0x61L, true);
            byte[] names = null;
            byte[] guids = null;
            byte[] props = null;
            int padding = 0;
            for (; rows.hasNext(); ) {
                MapiPropertyTag row = rows.next();
                if (row == null) {
                    continue;
                }
                switch (row.getType()) {
                    case 2:
                        guids = row.getValue();
                        break;
                    case 3:
                        names = row.getValue();
                        break;
                    case 4:
                        props = row.getValue();
                        break;
                }
            }
            if (names == null) {
                throw new InvalidOperationException(StringDecoder.decode(new byte[]{}));
            } else if (guids == null) {
                throw new InvalidOperationException(StringDecoder.decode(new byte[]{}));
            }
            IGenericList<byte[]> mapNames = new List<byte[]>();
            mapNames.addItem(namedPropertyEntries);
            IGenericList<byte[]> mapProps = new List<byte[]>();
            mapProps.addItem(namedPropertyStrings);
            int propLength = (namedPropertyStrings == null) ? 0 : namedPropertyStrings.length;
            for (MapiProperty namedProp : namedProps.getPropertyList()) {
                MapiNamedProperty dest = new MapiNamedProperty();
                // Entries are 8 bytes each, indexed by the tag's high 16 bits minus 0x8000, so a
                // tag 0x8005001F reads the entry at bytes 40 to 47. An index past the end of the
                // entry stream stops the loop, and the remaining properties are dropped.
                int recIndex = (int) ((namedProp.getId() >> 16) - 0x8000L);
                int recOffset = recIndex * 8;
                if (recOffset >= names.length) {
                    break;
                }
                dest.readFrom(names, recOffset);
                // Indexes 1 and 2 use a fixed GUID. Indexes from 3 up point into the GUID stream
                // at 16 bytes each, so index 4 reads bytes 16 to 31.
                if ((dest.guidIndex == 1) || (dest.guidIndex == 2)) {
                    guidValue = new Guid2(StringDecoder.decode(new byte[]{}));
                } else if (dest.guidIndex >= 3) {
                    byte[] guidBuff = new byte[16];
                    Array.copy(Array.wrap(guids), (dest.guidIndex - 3) * guidBuff.length, Array.wrap(guidBuff), 0, guidBuff.length);
                    guidValue = new Guid2(guidBuff);
                    // The store's GUID index is replaced by a local one: the first distinct GUID
                    // seen becomes 3, the next becomes 4, and repeated GUIDs reuse their earlier
                    // index.
                    if (!propertyGuids.containsItem(guidValue.getGuid())) {
                        propertyGuids.addItem(guidValue.getGuid());
                    }
                    int guidIndex = propertyGuids.indexOfItem(guidValue.getGuid());
                    dest.guidIndex = guidIndex + 3;
                }
                dest.index = nextPropertyId;
                String name;
                // Kind 0 means a numeric name, formatted from nameData; for any other kind,
                // nameData is a byte offset into the string stream.
                if (dest.getKind() == 0) {
                    name = UnsignedIntHelper.toUIntStringFormat(dest.nameData, "");
                } else {
                    if (props == null) {
                        throw new InvalidOperationException(StringDecoder.decode(new byte[]{}));
                    }
                    int valueOffset = (int) dest.nameData;
                    // Both the 4-byte length prefix and the string it announces must lie inside
                    // the string stream. Otherwise the call fails and, through the outer catch,
                    // returns an empty collection.
                    if ((valueOffset < 0) || (valueOffset > props.length - 4)) {
                        throw new InvalidOperationException(StringDecoder.decode(new byte[]{}));
                    }
                    int valueLength = BitConverter.toInt32(props, valueOffset);
                    if ((valueLength < 0) || (valueLength > props.length - valueOffset - 4)) {
                        throw new InvalidOperationException(StringDecoder.decode(new byte[]{}));
                    }
                    // Names are padded to a multiple of four bytes, so a 10-byte name gets 2
                    // padding bytes and a 12-byte buffer. The new nameData is the current length
                    // of the rebuilt stream; with an empty starting stream, the first name gets
                    // offset 0 and the next gets offset 16.
                    padding = ((valueLength % 4) > 0) ? (4 - (valueLength % 4)) : 0;
                    byte[] valueBuff = new byte[valueLength + padding];
                    ArrayCopier.copy(Array.wrap(props), valueOffset + 4, Array.wrap(valueBuff), 0, valueLength);
                    name = TextEncoding.getUnicode().decode(valueBuff, 0, valueLength);
                    dest.nameData = propLength;
                    byte[] lengthBuff = BitConverter.getBytesInt32(valueLength);
                    propLength += lengthBuff.length;
                    mapProps.addItem(lengthBuff);
                    propLength += valueBuff.length;
                    mapProps.addItem(valueBuff);
                }
                // The local tag keeps the original data type in its low 16 bits; with
                // nextPropertyId 2 and type 0x001F, the key is 0x8002001F.
                long key = MapiPropertyHelper.combineShorts(0x8000 + (nextPropertyId & 0xFFFF), namedProp.getDataType()) & 0xFFFFFFFFL;
                String keyName = MapiPropertyHelper.describeProperty(key);
                MapiProperty destProp = new MapiProperty(keyName, key, 6, namedProp.getData());
                dest.setNameInfo(guidValue.getGuid(), name, destProp);
                dest.setValues(namedProp.getValues());
                mapNames.addItem(dest.serialize());
                res.addPropertyById(dest.getId(), dest);
                namedProperties.addPropertyById(dest.getId(), dest);
                nextPropertyId++;
            }
            // The rebuilt streams begin with whatever was kept from earlier calls, so they keep
            // growing until clearState.
            namedPropertyStrings = ByteUtils.concat(mapProps);
            namedPropertyEntries = ByteUtils.concat(mapNames);
            // padding holds the value from the last string-named property handled in this call,
            // and that many bytes are cut from the end of the rebuilt string stream.
            if (padding != 0) {
                byte[] newArray = new byte[namedPropertyStrings.length - padding];
                ArrayCopier.copy(Array.wrap(namedPropertyStrings), 0, Array.wrap(newArray), 0, newArray.length);
                namedPropertyStrings = newArray;
            }
            return res;
        } catch (RuntimeException anex) {
            return new MapiPropertyCollection();
        }
    }

    /**
     * Builds a message from one node's rows. For encoding type 1, a present 0x10130102 forces
     * 0x0E1F000B to 1. The obsolete tag is always removed, and 0x340D0003 is set to a value chosen
     * by encoding type before the body properties are filled in.
     */
    private MapiMessage createMessage(IGenericEnumerator<MapiPropertyTag> properties) {
        MapiPropertyCollection res = readProperties(properties);
        if ((getEncodingType() == 1)) {
            if (res.hasProperty(0x10130102L)) {
                if (res.hasProperty(0x0E1F000BL)) {
                    res.getProperty(0x0E1F000BL).setLong(0x01);
                } else {
                    res.addPropertyById(0x0E1F000BL, MapiProperty.ofLong(0x0E1F000BL, 0x01));
                }
            }
        }
        res.removeProperty(KnownPropertyList.OBSOLETE_TAG.getTag());
        res.addPropertyById(0x340D0003L, MapiProperty.ofInt(0x340D0003L, getEncodingType() == 0 ? 0x00040E79 : 0x00020E79, 0));
        fixupMessageProperties(res);
        return MapiMessage.fromProperties(res, false);
    }

    /**
     * Body rows 0x0037001E and 0x0037001F are split by setBodyProperties. Other rows become
     * properties, and any with null data are dropped. Named properties are held apart, renumbered
     * by buildNamedProperties and added under their new local ids, so the store's original named
     * tags are not copied into the result.
     */
    final MapiPropertyCollection readProperties(IGenericEnumerator<MapiPropertyTag> tags) {
        MapiPropertyCollection res = new MapiPropertyCollection();
        MapiPropertyCollection namedProps = new MapiPropertyCollection();
        for (; tags.hasNext(); ) {
            MapiPropertyTag tag = tags.next();
            if (tag == null) {
                continue;
            }
            String desc = MapiPropertyHelper.describeProperty(tag.getTag());
            switch ((int) tag.getTag()) {
                case 0x0037001E:
                case 0x0037001F:
                    setBodyProperties(res, tag.getValue());
                    break;
                default:
                    MapiProperty prop = tag.toProperty(desc, 6);
                    if ((prop != null) && (prop.getData() != null)) {
                        if (prop.isNamed()) {
                            namedProps.addPropertyById(prop.getId(), prop);
                        } else {
                            res.addPropertyById(prop.getId(), prop);
                        }
                    }
                    break;
            }
        }
        MapiPropertyCollection namedPropCollection = buildNamedProperties(namedProps);
        for (MapiProperty namedProp : namedPropCollection.getPropertyList()) {
            MapiNamedProperty prop = (MapiNamedProperty) namedProp;
            if (prop.getData() != null) {
                res.addPropertyById(prop.getId(), prop);
            }
        }
        return res;
    }

    /**
     * Reads the store root rows into roots, stopping at the first null tag, then asks
     * getWellKnownFolder for every StandardIpmFolder value. Each found folder's entry-id string is
     * mapped to that value. The dictionary is built anew on each call.
     */
    final IGenericDictionary<String, Integer> getFolderNameIndex() {
        IGenericDictionary<String, Integer> res = new Dictionary<String, Integer>();
        MapiPropertyCollection roots = new MapiPropertyCollection();
        IGenericEnumerator<MapiPropertyTag> tags = openPropertyRows();
        for (; tags.hasNext(); ) {
            MapiPropertyTag tag = tags.next();
            if (tag == null) {
                break;
            }
            roots.addPropertyById(tag.getTag(), tag.toDefaultProperty());
        }
        Iterator ids = Enum.getValues(TypeConverter.toAbstractEnum(StandardIpmFolder.class)).iterator();
        while (ids.hasNext()) {
            // The enum values arrive as Long and are narrowed to int ids.
            long id = (Long) ids.next();
            FolderInfo rootFolder = getWellKnownFolder((int) id, roots);
            if (rootFolder != null) {
                res.addItem(rootFolder.getEntryIdString(), Integer.valueOf((int) id));
            }
        }
        return res;
    }

    /**
     * For each attachment, a property of data type 13 holds a 32-bit node key in its first four
     * bytes. Slot 4 marks an embedded message, which is read with its own attachments and
     * recipients, so nesting recurses through this method. Slot 9 marks object data, whose raw
     * bytes become a MapiObjectProperty. Other slots leave the property as it was read.
     */
    private MapiAttachmentCollection readAttachments(SectorRef startSector) {
        MapiAttachmentCollection res = new MapiAttachmentCollection();
        Dictionary<PackedKey, MapiAttachment> props = readAttachmentTable(startSector.copy(), true);
        for (Iterator entries = props.iterator(); entries.hasNext(); ) {
            KeyValuePair prop = (KeyValuePair) entries.next();
            PackedKey id = (PackedKey) prop.getKey();
            MapiAttachment attach = (MapiAttachment) prop.getValue();
            res.addAttachment(attach);
            // The loop walks a copy of the property list because setProperty replaces entries
            // while it runs.
            for (MapiProperty attachProp : new List<MapiProperty>(attach.getProperties().getPropertyList())) {
                if (attachProp.getDataType() != 13) {
                    continue;
                }
                PackedKey obj = new PackedKey(BitConverter.toUInt32(attachProp.getData(), 0));
                SectorRef atobSector = storage.getEntryNode(startSector.copy(), id).copy();
                if (obj.getSlot() == 4) {
                    MapiMessage message = createMessage(storage.openRowsForEntry(atobSector.copy(), obj));
                    SectorRef msgSect = storage.getEntryNode(atobSector.copy(), obj).copy();
                    addAttachmentsFromTable(msgSect.copy(), message);
                    addRecipients(msgSect.copy(), message);
                    attach.getProperties().setProperty(attachProp.getId(), new MapiObjectProperty(message));
                } else if (obj.getSlot() == 9) {
                    byte[] subStorageBuff = storage.toBytes(atobSector.copy());
                    if (subStorageBuff != null) {
                        attach.getProperties().setProperty(attachProp.getId(), createObjectProperty(attachProp.getId(), subStorageBuff));
                    }
                }
            }
        }
        return res;
    }

    /**
     * Returns an empty table for a null sector. Each row gets 0x0E210003 set to its position,
     * starting at 0, and, when assignName is set, attachment names. After the third row, reading
     * stops when the file format is 1, or when it is 0 and the MapiConfig mode is 0; otherwise
     * every row is read.
     */
    private Dictionary<PackedKey, MapiAttachment> readAttachmentTable(SectorRef startSector, boolean assignName) {
        Dictionary<PackedKey, MapiAttachment> res = new Dictionary<PackedKey, MapiAttachment>();
        if (startSector.isNull()) {
            return res;
        }
        IGenericEnumerator<Long> rows = storage.getRowIds(startSector.copy());
        for (; rows.hasNext(); ) {
            MapiAttachment curr = new MapiAttachment();
            PackedKey rowId = new PackedKey(rows.next());
            MapiPropertyCollection props = readProperties(storage.openRowsForEntry(startSector.copy(), rowId));
            for (MapiProperty prop : props.getPropertyList()) {
                curr.addProperty(prop);
            }
            curr.setIntProperty(0x0E210003L, res.size());
            if (assignName) {
                AttachmentNameWriter.setAttachmentNames(curr, getEncodingType() == 0);
            }
            res.addItem(rowId, curr);
            if (res.size() != 3) {
                continue;
            }
            final int formatType = getFileFormat();
            if ((formatType == 1)) {
                break;
            } else if (formatType == 0 && MapiConfig.getMode() == 0) {
                break;
            }
        }
        return res;
    }

    /**
     * The raw bytes are always kept. If they parse as a compound document, each stream child whose
     * name maps to a property id (getMappedId not -1) is copied in as a property, and the format
     * takes the root's class id. If parsing throws InvalidOperationException, the bytes stay as
     * they are with the fallback format.
     */
    private static MapiObjectProperty createObjectProperty(long propertyId, byte[] rawValue) {
        MapiObjectProperty result = new MapiObjectProperty(propertyId);
        result.setBytes(rawValue);
        CompoundDocument ole = null;
        try {
            ole = new CompoundDocument(new MemoryStream(rawValue));
        } catch (InvalidOperationException ioe) {
            // file is not ole object
        }
        if (ole != null) {
            for (String propertyName : ole.getRoot().getChildNames()) {
                MemoryStream childStream = TypeConverter.tryCast(ole.getRoot().getChild(propertyName), MemoryStream.class);
                if (childStream != null) {
                    byte[] curBuff = childStream.toArray();
                    long mapiId = MessageFormatter.getMappedId(propertyName);
                    if (mapiId != -1) {
                        MapiProperty newProp = new MapiProperty(propertyName, mapiId, 6, null);
                        newProp.setBytes(curBuff);
                        result.getProperties().addPropertyById(mapiId, newProp);
                    }
                }
            }
            result.setFormat(new OleDocumentFormat(ole.getRoot().getIdentifier().getGuid()));
        } else {
            result.setFormat(OleDocumentFormat.getFormatJ());
        }
        return result;
    }

    private void addAttachments(PackedKey id, MapiMessage message) {
        MapiAttachmentCollection attachments = loadAttachments(id);
        for (MapiAttachment attach : attachments) {
            message.getAttachments().addAttachment(attach);
        }
    }

    private void addAttachmentsFromTable(SectorRef startSector, MapiMessage message) {
        MapiAttachmentCollection attachments = readAttachments(startSector);
        for (MapiAttachment attach : attachments) {
            message.getAttachments().addAttachment(attach);
        }
    }

    /**
     * A sector whose masked value is 0 has no recipient table. Each row becomes a recipient with
     * the message's code page; tags of type 0x67F2 or 0x67F3 and null values are skipped. Two
     * properties come from the current recipient count n: 0x0FF60102 holds 4 bytes of n*3 +
     * 0x8F000000, so the third recipient gets 0x8F000006, and 0x30000003 holds n.
     */
    private void addRecipients(SectorRef startSector, MapiMessage message) {
        if (startSector.getMasked() == 0) {
            return;
        }
        IGenericEnumerator rows = storage.getEntryRows(startSector);
        for (; rows.hasNext(); ) {
            MapiRecipient recipient = new MapiRecipient();
            recipient.codePage = message.getCodePage();
            for (MapiPropertyTag tag : (Iterable<MapiPropertyTag>) rows.next()) {
                if ((tag.getType() & 0xFFFF) == 0x67F2) {
                    continue;
                } else if ((tag.getType() & 0xFFFF) == 0x67F3) {
                    continue;
                } else if (tag.getValue() != null) {
                    String desc = MapiPropertyHelper.describeProperty(tag.getTag());
                    recipient.addProperty(tag.toProperty(desc, 6));
                }
            }
            recipient.addProperty(MapiProperty.ofBytes(0x0FF60102L, MessageFormatter.longToBytes4(message.getRecipients().size() * 3 + 0x8F000000L)));
            recipient.addProperty(MapiProperty.ofInt(0x30000003L, message.getRecipients().size(), 0));
            message.getRecipients().addRecipient(recipient);
        }
        // Each distinct address across all of the message's recipients is passed once to
        // addRecipientAddress, in recipient order.
        IGenericList<String> addresses = new List<String>();
        for (MapiRecipient rec : message.getRecipients()) {
            if (!addresses.containsItem(rec.getAddress())) {
                message.addRecipientAddress(rec.getAddress());
                addresses.addItem(rec.getAddress());
            }
        }
    }

    /**
     * Built from the shared fields, so the mapping covers the message and every attachment read
     * since the last clearState.
     */
    private MapiNamedPropertyMappingStorage createNamedPropertyMapping() {
        return new MapiNamedPropertyMappingStorage(namedProperties, propertyGuids, namedPropertyEntries, namedPropertyStrings);
    }

    /**
     * Fills the body properties from whichever ones exist; a present 0x10090102 sets 0x0E1F000B to
     * 1. When 0x10130102 or 0x1013001E exists, its decoded text, binary first, becomes the body. A
     * missing text body is derived from it, and a missing 0x10090102 is built from it as a
     * CompressedProperty, with 0x0E1F000B set to 0 if 0x10130102 exists and 1 otherwise. When only
     * 0x1000001E exists and bodyPropertyId is also present, 0x10090102 is built from the
     * compressed text of 0x1000001E.
     */
    private void fixupMessageProperties(MapiPropertyCollection message) {
        if (message.getProperty(0x10090102L) != null) {
            message.addPropertyById(0x0E1F000BL, new MapiProperty(0x0E1F000BL, 6, BitConverter.getBytesInt64(1)));
        }
        if ((message.getProperty(0x10130102L) != null) || (message.getProperty(0x1013001EL) != null) || (message.getProperty(0x1000001EL) != null)) {
            // Encoding type 1 uses 0x1000001E and code-page bytes; any other type uses 0x1000001F
            // and UTF-16 bytes.
            long bodyPropertyId = 0x1000001EL + ((getEncodingType() == 1) ? 0 : 0x01);
            TextEncoding encoding = getCodePageEncoding(message);
            if ((message.getProperty(0x10130102L) != null) || (message.getProperty(0x1013001EL) != null)) {
                String body = StringHelper.EMPTY;
                MapiProperty htmlProp = message.getProperty(0x10130102L);
                MapiProperty plainTextProp = message.getProperty(0x1013001EL);
                if (htmlProp != null) {
                    if (htmlProp.getData() != null) {
                        body = encoding.decode(htmlProp.getData());
                    }
                } else {
                    if ((plainTextProp != null) && (plainTextProp.getData() != null)) {
                        body = encoding.decode(plainTextProp.getData());
                    }
                }
                if (!message.hasProperty(bodyPropertyId)) {
                    String rtfText = StringCodec.decodeSafe(body, encoding);
                    message.addPropertyById(bodyPropertyId, MapiProperty.ofBytes(bodyPropertyId, (getEncodingType() == 1) ? encoding.encode(rtfText) : TextEncoding.getUnicode().encode(rtfText)));
                }
                if (!message.hasProperty(0x10090102L)) {
                    message.addPropertyById(0x10090102L, new CompressedProperty(body));
                    if (!message.hasProperty(0x0E1F000BL)) {
                        byte[] buff = BitConverter.getBytesInt64((message.getProperty(0x10130102L) != null) ? 0 : 1);
                        message.addPropertyById(0x0E1F000BL, new MapiProperty(0x0E1F000BL, 6, buff));
                    }
                } else {
                    if (!message.hasProperty(0x0E1F000BL)) {
                        message.addPropertyById(0x0E1F000BL, new MapiProperty(0x0E1F000BL, 6, BitConverter.getBytesInt64(0)));
                    }
                }
            } else if (!message.hasProperty(0x10090102L) && message.hasProperty(bodyPropertyId)) {
                String rtfText = StringCodec.compressAscii(encoding.decode(message.getProperty(0x1000001EL).getData()));
                byte[] arg = (getEncodingType() == 1) ? encoding.encode(rtfText) : TextEncoding.getUnicode().encode(rtfText);
                message.addPropertyById(0x10090102L, new CompressedProperty(arg));
            }
        }
    }

    /**
     * The code page comes from 0x3FDE0003, and the value 0xC350 redirects the lookup to
     * 0x3FFD0003. A failed lookup for any other value is ignored. The default encoding is used
     * whenever no encoding was found.
     */
    private static TextEncoding getCodePageEncoding(MapiPropertyCollection message) {
        TextEncoding result = null;
        if (message.getProperty(0x3FDE0003L) != null) {
            long encoding = message.getProperty(0x3FDE0003L).getLong();
            if (encoding == 0xC350) {
                if (message.getProperty(0x3FFD0003L) != null) {
                    result = LocaleHelper.remapLcid((int) message.getProperty(0x3FFD0003L).getLong());
                }
            } else {
                try {
                    result = LocaleHelper.remapLcid((int) encoding);
                } catch (RuntimeException anex) {
                    // bad code page
                }
            }
        }
        if (result == null) {
            result = TextEncoding.getDefault();
        }
        return result;
    }

    /**
     * Rejects offsets whose low 32 bits are zero and a null message, then appends that node's
     * attachments to the message.
     */
    private void addAttachmentsById(long offset, MapiMessage message) {
        if ((offset & 0xFFFFFFFFL) == 0L) {
            throw new ArgumentException(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
        }
        if (message == null) {
            throw new ArgumentException(StringDecoder.decode(new byte[]{}));
        }
        PackedKey folderId = new PackedKey(offset);
        addAttachments(folderId, message);
    }

    /**
     * Makes the same checks as addAttachmentsById, but the recipient table is located with
     * storage.getEntry instead of the attachment path.
     */
    private void addRecipientsById(long offset, MapiMessage message) {
        if ((offset & 0xFFFFFFFFL) == 0L) {
            throw new ArgumentException(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
        }
        if (message == null) {
            throw new ArgumentException(StringDecoder.decode(new byte[]{}));
        }
        SectorRef entryRef = storage.getEntry(new PackedKey(offset));
        addRecipients(entryRef, message);
    }

    /**
     * decrement is 1 for encoding type 0, which moves every tag here to its odd variant and uses
     * UTF-16 text; type 1 uses the even tags and the default encoding. A null result from
     * stripHeader leaves the message unchanged.
     */
    private void setBodyProperties(MapiPropertyCollection message, byte[] buff) {
        int decrement = (getEncodingType() == 0) ? 1 : 0;
        String charSet = IntUtils.toStringWithFormat(30 + decrement, "");
        byte[] content = MapiPropertyHelper.stripHeader(buff, getEncodingType());
        if (content == null) {
            return;
        }
        message.addPropertyById(0x0037001EL + decrement, new MapiProperty(StringHelper.concat(new String[]{}), 0x0037001EL + decrement, 6, content));
        String contentType = StringDecoder.decode(new byte[]{});
        String contentValue = message.getProperty(0x0037001EL + decrement).getString();
        if (StringHelper.isEmpty(contentValue)) {
            return;
        } else if (PatternMatcher.isMatch(contentValue, contentType)) {
            Match m = PatternMatcher.match(contentValue, contentType);
            byte[] bodyContent = (decrement == 1) ? TextEncoding.getUnicode().encode(m.getValue()) : TextEncoding.getDefault().encode(m.getValue());
            message.addPropertyById(0x003D001EL + decrement, new MapiProperty(StringHelper.concat(new String[]{}), 0x003D001EL + decrement, 6, bodyContent));
            bodyContent = (decrement == 1) ? TextEncoding.getUnicode().encode(StringHelper.substring(contentValue, m.getValue().length(), (contentValue.length() - m.getValue().length()))) : TextEncoding.getDefault().encode(StringHelper.substring(contentValue, m.getValue().length(), (contentValue.length() - m.getValue().length())));
            message.addPropertyById(0x0E1D001EL + decrement, new MapiProperty(StringHelper.concat(new String[]{}), 0x0E1D001EL + decrement, 6, bodyContent));
        } else {
            message.addPropertyById(0x0E1D001EL + decrement, new MapiProperty(StringHelper.concat(new String[]{}), 0x0E1D001EL + decrement, 6, content));
        }
    }

    /**
     * Writes the table descriptors for nodes 1549 to 1552, 1682 and 1649 and a template entry,
     * then commits, before any other step of the creation sequence.
     */
    private void initStandardProperties() {
        storage.writeSubobjectTable(1549L);
        storage.writeStorageTable(1550L);
        storage.writeRecipientRowTable(1551L);
        storage.writeMessageTable(1552L);
        storage.writeRecipientTable(1682L);
        storage.writeAttachmentTable(1649L);
        storage.writeTemplateEntry(null, false);
        storage.commit();
    }

    /**
     * Writes the root folder properties without a header, passing keys 8739 and 0x122.
     */
    private void initRootFolder() {
        MapiPropertyCollection folder = createRootFolderProps(false);
        storage.writeNamedProperty(folder, 8739L, 0x122L);
        storage.commit();
    }

    /**
     * Writes the contents-table block at 0x8022 and sets nodes 1549, 1550 and 1551 to entry types
     * 13, 14 and 15.
     */
    private void initSpecialFolders() {
        MapiPropertyCollection contentsTableProps = createContentsTableProps(false);
        storage.writeNamedPropertyBlock(contentsTableProps, (short) 2, 0x8022L);
        storage.setEntryType(1549L, (short) 13);
        storage.setEntryType(1550L, (short) 14);
        storage.setEntryType(1551L, (short) 15);
        storage.commit();
    }

    /**
     * Writes the hierarchy-table block at 0x122 and sets the same entry types as
     * initSpecialFolders.
     */
    private void initHierarchyTable() {
        MapiPropertyCollection hierarchyTableProps = createHierarchyTableProps(false);
        storage.writeNamedPropertyBlock(hierarchyTableProps, (short) 2, 0x122L);
        storage.setEntryType(1549L, (short) 13);
        storage.setEntryType(1550L, (short) 14);
        storage.setEntryType(1551L, (short) 15);
        storage.commit();
    }

    /**
     * Writes the folder-table block at 0x122, then one contents-table row with a header as the
     * type-13 subobject of 1549, and sets 1550 and 1551 to types 14 and 15.
     */
    private void initAttachmentTable() {
        MapiPropertyCollection folderTableProps = createFolderTableProps(false);
        storage.writeNamedPropertyBlock(folderTableProps, (short) 2, 0x122L);

        IGenericList<MapiPropertyCollection> emptyRows = new List<MapiPropertyCollection>();
        MapiPropertyCollection subobjectTableProps = createContentsTableProps(true);
        emptyRows.addItem(subobjectTableProps);
        storage.writeSubobjectByType(1549L, (short) 13, emptyRows);
        storage.setEntryType(1550L, (short) 14);
        storage.setEntryType(1551L, (short) 15);
        storage.commit();
    }

    /**
     * Writes an unnamed collection at 0x122. It then writes three header rows, pointing at 0x8022,
     * 0x8042 and 0x2223, as the subobject of 1549 under 0x12D, and maps 1550 and 1551 to 0x12E and
     * 0x12F.
     */
    private void initNamedPropertyMap() {
        MapiPropertyCollection emptyNameCollection = MapiPropertyHelper.createPropertyCollection(StringHelper.EMPTY, true, null);
        storage.writeNamedProperty(emptyNameCollection, 0x122L, 0x122L);

        IGenericList<MapiPropertyCollection> rootProps = new List<MapiPropertyCollection>();
        MapiPropertyCollection fileProps = createFolderTableProps(true);
        rootProps.addItem(fileProps);
        MapiPropertyCollection fileTableProps = createHierarchyTableProps(true);
        rootProps.addItem(fileTableProps);
        MapiPropertyCollection storeProps = createRootFolderProps(true);
        rootProps.addItem(storeProps);
        storage.writeSubobject(1549L, 0x12DL, rootProps);
        storage.setEntryMapping(1550L, 0x12EL);
        storage.setEntryMapping(1551L, 0x12FL);
        storage.commit();
    }

    /**
     * With a header, the collection gains 0x67F20003 pointing at node 0x8022 and 0x67F30003
     * holding the low 32 bits of the current store size. 0x8022 is also the key in the store's
     * 0x35E00102 entry id.
     */
    private MapiPropertyCollection createFolderTableProps(boolean addHeader) {
        MapiPropertyCollection result = MapiPropertyHelper.createPropertyCollection(StringDecoder.decode(new byte[]{}), true, null);
        if (addHeader) {
            result.addPropertyById(0x67F20003L, MapiProperty.ofLong(0x67F20003L, 0x8022L));
            result.addPropertyById(0x67F30003L, MapiProperty.ofLong(0x67F30003L, storage.getStoreSize() & 0xFFFFFFFFL));
        }
        return result;
    }

    /**
     * Uses the same header scheme as createFolderTableProps, pointing at 0x8062, the key used in
     * the store's 0x35E30102 entry id.
     */
    private MapiPropertyCollection createContentsTableProps(boolean addHeader) {
        MapiPropertyCollection result = MapiPropertyHelper.createPropertyCollection(StringDecoder.decode(new byte[]{}), false, null);
        if (addHeader) {
            result.addPropertyById(0x67F20003L, MapiProperty.ofLong(0x67F20003L, 0x8062L));
            result.addPropertyById(0x67F30003L, MapiProperty.ofLong(0x67F30003L, storage.getStoreSize() & 0xFFFFFFFFL));
        }
        return result;
    }

    /**
     * Uses the same header scheme, pointing at 0x8042, the key in the store's 0x35E70102 entry id.
     */
    private MapiPropertyCollection createHierarchyTableProps(boolean writeHeader) {
        MapiPropertyCollection result = MapiPropertyHelper.createPropertyCollection(StringDecoder.decode(new byte[]{}), false, null);
        if (writeHeader) {
            result.addPropertyById(0x67F20003L, MapiProperty.ofLong(0x67F20003L, 0x8042L));
            result.addPropertyById(0x67F30003L, MapiProperty.ofLong(0x67F30003L, storage.getStoreSize() & 0xFFFFFFFFL));
        }
        return result;
    }

    /**
     * Uses the same header scheme, pointing at 0x2223.
     */
    private MapiPropertyCollection createRootFolderProps(boolean addHeader) {
        MapiPropertyCollection result = MapiPropertyHelper.createPropertyCollection(StringDecoder.decode(new byte[]{}), false, null);
        if (addHeader) {
            result.addPropertyById(0x67F20003L, MapiProperty.ofLong(0x67F20003L, 0x2223L));
            result.addPropertyById(0x67F30003L, MapiProperty.ofLong(0x67F30003L, storage.getStoreSize() & 0xFFFFFFFFL));
        }
        return result;
    }

    /**
     * Writes the root entry and the initial state, then commits.
     */
    private void initStorageRoot() {
        storage.writeRootEntry();
        storage.writeInitialState();
        storage.commit();
    }

    /**
     * A fresh GUID serves as 0x0FF60102 and as the store part of three entry ids built by
     * buildHeader for keys 0x8022, 0x8062 and 0x8042. The collection is written with key 0x21,
     * which openPropertyRows later reads. storeId is not set from this GUID.
     */
    private void initStoreProperties() {
        MapiPropertyCollection storeProps = new MapiPropertyCollection();
        byte[] guidBuff = Guid2.generate().toBytes();
        storeProps.addPropertyById(0x0FF60102L, new MapiProperty(0x0FF60102L, guidBuff));
        byte[] displayNameBuff = TextEncoding.getUnicode().encode(StringDecoder.decode(new byte[]{}));
        storeProps.addPropertyById(0x3001001FL, new MapiProperty(0x3001001FL, displayNameBuff));
        byte[] ipmSubotorageFolderBuff = MapiPropertyHelper.buildHeader(new PackedKey(0x8022L), guidBuff);
        storeProps.addPropertyById(0x35E00102L, new MapiProperty(0x35E00102L, ipmSubotorageFolderBuff));
        byte[] ipmSentMailFolderBuff = MapiPropertyHelper.buildHeader(new PackedKey(0x8062L), guidBuff);
        storeProps.addPropertyById(0x35E30102L, new MapiProperty(0x35E30102L, ipmSentMailFolderBuff));
        byte[] ipmNonSpamFolderBuff = MapiPropertyHelper.buildHeader(new PackedKey(0x8042L), guidBuff);
        storeProps.addPropertyById(0x35E70102L, new MapiProperty(0x35E70102L, ipmNonSpamFolderBuff));
        storeProps.addPropertyById(0x67FF0003L, MapiProperty.ofLong(0x67FF0003L, 0));
        storage.writeNamedProperty(storeProps, 0x21L, 0);
        storage.commit();
    }

    /**
     * Lets NamedPropertyMapper set up its data on the storage, then commits.
     */
    private void initStorageWriter() {
        NamedPropertyMapper mapper = new NamedPropertyMapper(storage);
        mapper.initialize();
        storage.commit();
    }

    /**
     * Lazy folder sequence that is its own enumerator, so it can be walked only once. hasNext
     * reads and caches the next folder and next returns the cache, so each hasNext call consumes a
     * row and calls must alternate.
     */
    private static class FolderIterator implements IGenericEnumerable<FolderInfo>, IGenericEnumerator<FolderInfo> {
        private final MapiFileReader owner;
        private MessageNode restriction;
        private FolderInfo current;
        private final IGenericEnumerator<BlockEnumerator> rows;
        private PackedKey folderId;

        public FolderIterator(IGenericEnumerator<BlockEnumerator> rows, MapiFileReader owner,
                              MailQuery searchQuery, PackedKey folderId) {
            this.folderId = folderId;
            // The query is written through QueryWriter under the root element into memory and read
            // back into a ContactSet. The node at the root/child path becomes the restriction.
            if (searchQuery != null) {
                String path = StringHelper.format(StringDecoder.decode(new byte[]{}), new Object[]{Constants.ROOT_ELEMENT, Constants.CHILD_ELEMENT});
                ContactSet query = new ContactSet();
                MemoryStream ms = new MemoryStream();
                try {
                    QueryWriter writer = QueryWriter.create(ms);
                    writer.beginSection(Constants.ROOT_ELEMENT);
                    searchQuery.applyTo(writer);
                    writer.endSection();
                    writer.finish();
                    // The stream is rewound so that the read starts at the first written byte.
                    ms.seek(0L, 0);
                    query.read(ms);
                    writer.close();
                } finally {
                    if (ms != null) {
                        ms.dispose();
                    }
                }
                restriction = query.getNode(path);
            }
            this.owner = owner;
            this.rows = rows;
        }

        @Override
        public final boolean hasNext() {
            FolderInfo folder;
            // With a restriction, non-matching folders are skipped until a match or the end of the
            // rows.
            if (restriction != null) {
                do {
                    folder = readNextFolder();
                } while ((folder != null) && !MapiPropertyHelper.matchesFolder(restriction, folder));
            } else {
                folder = readNextFolder();
            }
            if (folder != null) {
                current = folder;
                return true;
            }
            return false;
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException();
        }

        /**
         * Without a callback, a row failure is rethrown. With one, it is reported as a traversal
         * exception for the parent folder and null is returned, which ends the iteration and
         * leaves later rows unread.
         */
        private FolderInfo readNextFolder() {
            if ((rows == null) || !rows.hasNext()) {
                return null;
            }
            try {
                BlockEnumerator curr = rows.next();
                return new FolderInfo(curr, owner);
            } catch (RuntimeException rex) {
                if (owner.getCallback() == null) {
                    throw rex;
                }
                TraversalFailureKind failureKind = new TraversalFailureKind(1, 0, 7);
                TraversalAsposeException exception = new TraversalAsposeException(StringDecoder.decode(new byte[]{}), failureKind, rex);
                owner.getCallback().completeFailed(exception, folderId);
                return null;
            }
        }

        public final FolderInfo getCurrent() {
            return current;
        }

        @Override
        public final void reset() {
            throw new NotSupportedException();
        }

        @Override
        public final void dispose() {
        }

        @Override
        public final IGenericEnumerator<FolderInfo> getEnumerator() {
            return this;
        }

        @Override
        public IEnumerator2 getNonGenericEnumerator() {
            return getEnumerator();
        }

        @Override
        public Iterator iterator() {
            return getEnumerator();
        }

        /**
         * Returns the item cached by the last hasNext call without advancing.
         */
        @Override
        public FolderInfo next() {
            return getCurrent();
        }
    }

    /**
     * Lazy message sequence with the same single-pass hasNext/next rule as FolderIterator; a query
     * is turned into a restriction the same way.
     */
    private static class MessageIterator implements IGenericEnumerable<MessageInfo>, IGenericEnumerator<MessageInfo> {
        private final PackedKey folderId;
        private final byte[] storeKey;
        private final MailQuery query;
        private final MapiFileReader owner;
        private MessageNode restriction;
        private MessageInfo current;
        private final IGenericEnumerator<BlockEnumerator> contents;

        public MessageIterator(PackedKey folderId, IGenericEnumerator<BlockEnumerator> contents, byte[] storeKey,
                               MailQuery query, MapiFileReader owner) {
            this.storeKey = storeKey;
            this.query = query;
            this.owner = owner;
            this.contents = contents;
            this.folderId = folderId;
            if (query != null) {
                String path = StringHelper.format(StringDecoder.decode(new byte[]{}), new Object[]{Constants.ROOT_ELEMENT, Constants.CHILD_ELEMENT});
                ContactSet node = new ContactSet();
                MemoryStream ms = new MemoryStream();
                try {
                    QueryWriter writer = QueryWriter.create(ms);
                    writer.beginSection(Constants.ROOT_ELEMENT);
                    query.applyTo(writer);
                    writer.endSection();
                    writer.finish();
                    ms.seek(0L, 0);
                    node.read(ms);
                    writer.close();
                } finally {
                    if (ms != null) {
                        ms.dispose();
                    }
                }
                this.restriction = node.getNode(path);
            }
        }

        public final MessageInfo getCurrent() {
            return current;
        }

        @Override
        public final boolean hasNext() {
            MessageInfo message;
            // With a restriction, the body is loaded before each match test, so the test sees the
            // body whenever loadBody fills it.
            if (restriction != null) {
                do {
                    message = readNextMessage();
                    loadBody(message);
                } while ((message != null) && !message.matches(restriction));
            } else {
                message = readNextMessage();
            }
            if (message != null) {
                current = message;
                return true;
            }
            return false;
        }

        /**
         * Runs only for a query whose source equals one fixed string. It opens the full message
         * through owner.openMessage, which calls clearState and so resets the owner's
         * named-property state, and stores the body with setName. When a callback is set, a
         * failure is ignored and the message is tested without its body.
         */
        private void loadBody(MessageInfo message) {
            if ((message == null) || (query == null) || !StringHelper.equalsIgnoreCase(query.getSource(), StringDecoder.decode(new byte[]{}))) {
                return;
            }
            try {
                MapiMessage msg = owner.openMessage(message.getMainStream().getKey());
                message.setName(msg.getBody());
            }
            catch (RuntimeException rex) {
                if (owner.getCallback() == null) {
                    throw rex;
                }
            }
            return;
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException();
        }

        /**
         * Failures are handled as in FolderIterator.readNextFolder. With a restriction on certain
         * fields, properties missing from the row summary are looked up in the message's own rows:
         * 0x1035001F then 0x1035001E, then 0x00390040, and for the body 0x1000001E then
         * 0x1000001F.
         */
        private MessageInfo readNextMessage() {
            if ((contents == null) || !contents.hasNext()) {
                return null;
            }
            try {
                BlockEnumerator curr = contents.next();
                MessageInfo result = new MessageInfo(curr, folderId, storeKey, owner.getFormatVersion());
                if (restriction != null) {
                    if (StringHelper.equalsIgnoreCase(restriction.getField(), StringDecoder.decode(new byte[]{})) && !result.getProperties().hasProperty(0x1035001FL) && !result.getProperties().hasProperty(0x1035001EL)) {
                        MapiPropertyTag hdrTag = findRow(curr.getValue(), 0x1035001FL);
                        if (hdrTag == null) {
                            hdrTag = findRow(curr.getValue(), 0x1035001EL);
                        }
                        if (hdrTag != null) {
                            result.getProperties().addPropertyById(hdrTag.getTag(), hdrTag.toDefaultProperty());
                        }
                    }
                    if (!result.getProperties().hasProperty(0x00390040L) && StringHelper.equalsIgnoreCase(restriction.getField(), StringDecoder.decode(new byte[]{}))) {
                        MapiPropertyTag mid = findRow(curr.getValue(), 0x00390040L);
                        if (mid != null) {
                            result.getProperties().addPropertyById(mid.getTag(), mid.toDefaultProperty());
                        }
                    }
                    if (StringHelper.equalsIgnoreCase(restriction.getField(), StringDecoder.decode(new byte[]{}))) {
                        MapiPropertyTag body = findRow(curr.getValue(), 0x1000001EL);
                        if (body == null) {
                            body = findRow(curr.getValue(), 0x1000001FL);
                        }
                        if (body != null) {
                            result.getProperties().addPropertyById(body.getTag(), body.toDefaultProperty());
                        }
                    }
                }
                return result;
            }
            catch (RuntimeException rex) {
                if (owner.getCallback() == null) {
                    throw rex;
                }
                TraversalFailureKind failureKind = new TraversalFailureKind(1, 0, 7);
                TraversalAsposeException exception = new TraversalAsposeException(StringDecoder.decode(new byte[]{}), failureKind, rex);
                owner.getCallback().completeFailed(exception, folderId);
                return null;
            }
        }

        /**
         * Scans every row of the node with the flag false and returns the first whose tag equals
         * the requested one, or null if none does.
         */
        private MapiPropertyTag findRow(long id, long preferredTag) {
            IGenericEnumerator<MapiPropertyTag> subEnum = owner.getStorage().enumerateRows(id, false);
            while (subEnum.hasNext()) {
                MapiPropertyTag curr = subEnum.next();
                if (curr != null) {
                    if (preferredTag == curr.getTag()) {
                        return curr;
                    }
                }
            }
            return null;
        }

        @Override
        public final void reset() {
            throw new NotSupportedException();
        }

        @Override
        public final void dispose() {
        }

        @Override
        public final IGenericEnumerator<MessageInfo> getEnumerator() {
            return this;
        }

        @Override
        public IEnumerator2 getNonGenericEnumerator() {
            return getEnumerator();
        }

        @Override
        public Iterator iterator() {
            return getEnumerator();
        }

        @Override
        public MessageInfo next() {
            return getCurrent();
        }
    }
}
