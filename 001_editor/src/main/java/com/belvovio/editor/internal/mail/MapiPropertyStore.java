/*
 * Reads and writes fixed-size property records whose column layout is an IndexHeader, where each
 * column entry gives a tag, a byte offset, a width in Flags and a presence-bit index. The
 * constructor reads that header from the page storage root and opens a BTreeStore over the
 * existing rows. appendRecord feeds the tree and a StreamWriter2, and flush then writes pending
 * pieces under the root entry, writes the tree header and saves the storage. Values that do not
 * fit their cell are moved into heap storage, or into separate NDB pieces when types 30, 31 or 258
 * exceed 3580 bytes, and packRecord then lays out cells plus a presence bitmap. writeObjectList,
 * writeRecipients and writeAttachments each build a fresh heap holding its own tree and record
 * table, and two nested enumerators walk ids and raw records.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.globalization.DecimalNumber;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.globalization.UnsignedIntHelper;
import com.belvovio.editor.internal.c.a.e.system.Array;
import com.belvovio.editor.internal.c.a.e.system.BitConverter;
import com.belvovio.editor.internal.c.a.e.system.Comparison;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericCollection;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.e.system.collections.generic.SortedList;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;

import java.util.Comparator;
import java.util.Iterator;

/**
 * Holds mutable state shared by all methods: header can be replaced by collectPropertyTags,
 * recordCount grows with appendRecord, and the blockTable header is changed by flushRemaining.
 */
class MapiPropertyStore {
    private final BTreeStore blockTable;
    /**
     * Pieces stored through the NdbDoer by copyPropertiesWithCollection and serializeProperties;
     * flush hands them to writeRootEntry and then clears the list.
     */
    private final IGenericList<PieceEntry> pendingObjects = new List<PieceEntry>();
    private final SectorRef rootEntry;
    private final NdbDoer ndbDoer;
    private final PageStorage stream;
    /**
     * Reserved slots 0 to 3 hold, in order, the end of the 8- and 4-byte cells, the end of the
     * 2-byte cells, the start of the presence bitmap and the total record size.
     */
    private IndexHeader header;
    /**
     * Used as the next row index by appendRecord and as the default limit of both enumerators when
     * -1 is passed as the count.
     */
    private int recordCount;
    /**
     * Created by open or lazily by appendRecord and set to null by flush; flush writes the root
     * entry only while it is non-null.
     */
    private StreamWriter2 writer;
    /**
     * Set only by open; writeRootEntry updates existing sub-nodes only when this is set and the
     * allocation map type is 31.
     */
    private boolean initialized;

    /**
     * Reads the header at the storage root id, then opens the tree at the header's file size
     * offset, the same offset flush later writes the tree header back to.
     */
    public MapiPropertyStore(PageStorage stream, SectorRef rootEntry, MapiWriter mapiWriter) {
        Guard.requireNonNull(stream, "");
        this.stream = stream;
        this.ndbDoer = mapiWriter.getNdbDoer();
        this.rootEntry = rootEntry;
        this.header = this.readHeader(stream.getRootId());
        this.blockTable = new BTreeStore(stream, this.header.getFileSize());
        // The starting row count comes from the tree's existing entries, so appended rows continue
        // the numbering of rows already in the file.
        this.recordCount = this.blockTable.getEntries().getCount();
    }

    public final IndexHeader getHeader() {
        return this.header;
    }

    public final PackedKey getRootEntryId() {
        return this.stream.getNodeId();
    }

    /**
     * A count of -1 means all recordCount ids.
     */
    public final IGenericEnumerator<Long> enumerateIds(int _count) {
        return new IdEnumerator(this, _count);
    }

    /**
     * _start is honoured only when records live in separate blocks, that is when the allocation
     * map type is not 0; a non-null _slots restricts results to records whose leading key slot is
     * listed.
     */
    public final IGenericEnumerator<BlockEnumerator> enumerateRecords(int _start, int _count, IGenericList<Integer> _slots) {
        return new RecordEnumerator(this, _start, _count, _slots);
    }

    /**
     * Uses an empty override collection, so every present value comes from the source blob or from
     * the referenced storage.
     */
    public final byte[] copyProperties(MapiPropertyStore _destination, byte[] _sourceBlob) {
        return this.copyPropertiesWithCollection(_destination, _sourceBlob, new MapiPropertyCollection());
    }

    /**
     * Builds a copy of _sourceBlob for this store: for each present column of type 30, 31 or 258
     * the 4-byte cell is rewritten to reference data stored in this store, while other columns are
     * overwritten only when _properties has a value for that tag. Referenced data is read through
     * _destination and written into this store.
     */
    public final byte[] copyPropertiesWithCollection(MapiPropertyStore _destination, byte[] _sourceBlob, MapiPropertyCollection _properties) {
        // A deep clone keeps _sourceBlob unchanged, and fixed cells without an override keep their
        // source bytes.
        byte[] resultBlob = (byte[])((byte[])Array.unwrap((Array)Array.wrap(_sourceBlob).deepClone()));

        for (IndexEntry2 entry : this.getHeader().getEntries()) {
            if (this.isPresent(entry, _sourceBlob)) {
                switch (entry.getLowWord()) {
                    case 30:
                    case 31:
                    case 258:
                        // The cell is decoded as an AllocationMap; slot 0 of its node id means the
                        // value is a heap item, any other slot means a separate node.
                        AllocationMap sourceAllocation = new AllocationMap(BitConverter.toUInt32(_sourceBlob, entry.getOffset() & '\uffff'));
                        byte[] data;
                        byte[] offset;
                        if (sourceAllocation.getNodeId().getSlot() == 0) {
                            // An override from _properties wins over the stored data in both
                            // branches.
                            if (_properties.hasProperty(entry.getTag() & 4294967295L)) {
                                data = _properties.getProperty(entry.getTag() & 4294967295L).getData();
                            } else {
                                data = _destination.stream.read(sourceAllocation.getHeapId());
                            }

                            // A zero heap id means there is no heap item, so the cell becomes four
                            // zero bytes instead of a new allocation.
                            if ((sourceAllocation.getHeapId() & 4294967295L) == 0L) {
                                offset = new byte[4];
                            } else {
                                offset = BitConverter.getBytesUInt32(this.stream.allocate(data));
                            }

                            com.belvovio.editor.internal.globalization.ArrayCopier.copy(Array.wrap(offset), 0, Array.wrap(resultBlob), entry.getOffset() & '\uffff', offset.length);
                            break;
                        }

                        if (_properties.hasProperty(entry.getTag() & 4294967295L)) {
                            data = _properties.getProperty(entry.getTag() & 4294967295L).getData();
                        } else if (_destination.rootEntry.getRaw() != 0L) {
                            data = _destination.ndbDoer.readData(_destination.rootEntry, sourceAllocation.getNodeId());
                        } else {
                            data = null;
                        }
                        // The new piece's key becomes the cell value, and the piece is queued in
                        // pendingObjects so flush can link it under the root entry.
                        PieceEntry resultPiece = this.ndbDoer.storeData(data);
                        offset = BitConverter.getBytesUInt32(resultPiece.getCp().getKey());
                        com.belvovio.editor.internal.globalization.ArrayCopier.copy(Array.wrap(offset), 0, Array.wrap(resultBlob), entry.getOffset() & '\uffff', 4);
                        this.pendingObjects.addItem(resultPiece);
                        break;
                    // Fixed-width columns copy exactly Flags bytes of the override; without an
                    // override the cloned source bytes remain.
                    default:
                        if (_properties.hasProperty(entry.getTag() & 4294967295L)) {
                            com.belvovio.editor.internal.globalization.ArrayCopier.copy(Array.wrap(_properties.getProperty(entry.getTag() & 4294967295L).getData()), 0, Array.wrap(resultBlob), entry.getOffset() & '\uffff', entry.getFlags() & 255);
                        }
                }
            }
        }

        return resultBlob;
    }

    /**
     * Prepares the writer from the existing record data: a type 0 allocation map loads the heap
     * bytes into it, while type 31 resolves the existing node. A null map or a zero heap id leaves
     * it empty. Calling this before flush is what lets writeRootEntry update existing sub-nodes
     * instead of creating a new node.
     */
    public final void open() {
        this.writer = new StreamWriter2(this.ndbDoer);
        if (this.header.getAllocationMap() != null && (this.header.getAllocationMap().getHeapId() & 4294967295L) != 0L) {
            if (this.header.getAllocationMap().getType() == 0) {
                if ((this.header.getAllocationMap().getHeapId() & 4294967295L) != 0L) {
                    long offset = this.header.getAllocationMap().getHeapId();
                    byte[] data = this.stream.read(offset);
                    this.writer.setData(data);
                }
            } else if (this.header.getAllocationMap().getType() == 31) {
                this.writer.resolve(this.stream.getNodeId(), this.header.getAllocationMap().getNodeId());
            }
        }

        this.initialized = true;
    }

    /**
     * The record's first four bytes are its key, and the tree maps that key to the row index. For
     * example, with 5 rows already present the new row gets value 5 and recordCount becomes 6. The
     * raw blob is then appended to the writer, which is created on first use.
     */
    public final void appendRecord(byte[] _blob) {
        int nid = BitConverter.toInt32(_blob, 0);
        DecimalNumber key = DecimalNumber.fromInt(nid).copy();
        long ref = this.recordCount & 4294967295L;
        byte[] value = BitConverter.getBytesUInt32(ref);
        this.blockTable.insert(key.copy(), value);
        ++this.recordCount;
        if (this.writer == null) {
            this.writer = new StreamWriter2(this.ndbDoer);
        }

        this.writer.append(_blob);
    }

    /**
     * Turns a property collection into one packed record for this layout, replacing each value
     * that does not fit its cell with a 4-byte reference before packing.
     */
    public final byte[] serializeProperties(MapiPropertyCollection _properties) {
        SortedList<Long, MapiPropertyStore.PropertyValue> invalidEntries = this.collectProperties(_properties);
        Iterator iterator = invalidEntries.getValueList().iterator();

        // The inner do-while handles one value per pass: the heap path or the 512-byte case. It
        // falls through to the block store only for a value of type 30, 31 or 258 longer than 3580
        // bytes.
        while(true) {
            MapiPropertyStore.PropertyValue value;
            do {
                if (!iterator.hasNext()) {
                    return this.packRecord(invalidEntries);
                }

                value = (MapiPropertyStore.PropertyValue)iterator.next();
                // needsStorage is true for types 30, 31 and 258 up to 3580 bytes and for other
                // values over 8 bytes; such values go into the heap and their data becomes the
                // heap offset. isModified stops a value from being stored twice.
                if (value.needsStorage() && !value.isModified()) {
                    long addr = this.stream.allocate(value.getData10());
                    value.setValueOffset(addr);
                } else if (value.getTag() == 3604511L && !value.isModified()) {
                    byte[] undashed = new byte[512];
                    com.belvovio.editor.internal.globalization.ArrayCopier.copy(Array.wrap(value.getData10()), 0, Array.wrap(undashed), 0, Array.wrap(undashed).getLength());
                    value.setValueOffset(this.stream.allocate(undashed));
                }
                // only string and binary values longer than 3580 bytes go to a separate block
            } while((int)(value.getTag() & 65535L) != 258 && (int)(value.getTag() & 65535L) != 31 && (int)(value.getTag() & 65535L) != 30 || value.getData10().length <= 3580);

            // Reached only for large values that needsStorage left untouched; the piece key
            // replaces the data, and the piece waits in pendingObjects for flush.
            PieceEntry puo = this.ndbDoer.storeData(value.getData10());
            value.setValueOffset(puo.getCp().getKey());
            this.pendingObjects.addItem(puo);
        }
    }

    /**
     * Order matters: pending pieces are written under the root entry before the writer is dropped,
     * then the tree is flushed and its header written at the header's file size offset before the
     * storage is saved.
     */
    public final void flush() {
        if (this.writer != null) {
            this.writeRootEntry(this.pendingObjects);
            this.pendingObjects.clear();
            // With the writer cleared, a second flush only rewrites the tree header and saves.
            this.writer = null;
        }

        this.blockTable.flush();
        this.stream.write(this.header.getFileSize(), this.blockTable.getHeader().toBytes());
        this.stream.save();
    }

    /**
     * Returns a present column's value widened to 8 bytes for types 3, 11 and 64, and the
     * referenced bytes for types 30, 31 and 258. Absent columns and other types give null.
     */
    public final byte[] getPropertyValue(IndexEntry2 _entry, byte[] _blob) {
        if (_entry == null) {
            throw new ArgumentNullException(StringDecoder.decode(new byte[]{}));
        } else if (_blob == null) {
            throw new ArgumentNullException(StringDecoder.decode(new byte[]{}));
        } else if (!this.isPresent(_entry, _blob)) {
            return null;
        } else {
            byte[] value;
            long ref;
            switch (_entry.getLowWord()) {
                case 3:
                    // The 4-byte cell is read unsigned and returned as an 8-byte value, so a cell
                    // holding 42 yields the 8-byte encoding of 42.
                    ref = BitConverter.toUInt32(_blob, _entry.getOffset() & '\uffff') & 4294967295L;
                    value = BitConverter.getBytesInt64(ref);
                    break;
                case 11:
                    // Type 11 uses only the single byte at the column offset.
                    value = BitConverter.getBytesInt64((long)(_blob[_entry.getOffset() & '\uffff'] & 255));
                    break;
                case 30:
                case 31:
                case 258:
                    AllocationMap allocation = new AllocationMap(BitConverter.toUInt32(_blob, _entry.getOffset() & '\uffff'));
                    // As in copyPropertiesWithCollection, slot 0 means a heap item; otherwise the
                    // node is read through the root entry, giving null when there is none.
                    if (allocation.getNodeId().getSlot() == 0) {
                        value = this.stream.read(allocation.getHeapId());
                    } else {
                        PackedKey entryId = allocation.getNodeId();
                        if (this.rootEntry.getRaw() != 0L) {
                            value = this.ndbDoer.readData(this.rootEntry, entryId);
                        } else {
                            value = null;
                        }
                    }
                    break;
                case 64:
                    ref = BitConverter.toUInt64(_blob, _entry.getOffset() & '\uffff');
                    value = BitConverter.getBytesInt64(ref);
                    break;
                default:
                    value = null;
            }

            return value;
        }
    }

    /**
     * Builds a new heap storage with a tree that maps each object's property 1743912963 value to
     * its index, plus one table of packed records. It then resets this store's own header's
     * allocation map to that table and writes the header at the new storage's root. Empty input
     * saves the empty storage immediately.
     */
    final SectorRef writeObjectList(IGenericList<MapiPropertyCollection> _objects) {
        int bytesUsed = 0;
        byte[] bb = this.ndbDoer.createHeapData(this.getRootEntryId());
        PageStorage objectStore = new PageStorage(bb, this.ndbDoer);
        if (_objects.size() == 0) {
            return objectStore.save();
        } else {
            Dictionary<DecimalNumber, Object> leafEntries = new Dictionary<DecimalNumber, Object>();
            Dictionary<DecimalNumber, Object> parentEntries = new Dictionary<DecimalNumber, Object>();
            // Each tree entry takes key size plus value size bytes; this per-entry amount is what
            // flushChunk accumulates.
            int headerSize = (this.blockTable.getHeader().getKeySize() & 255) + (this.blockTable.getHeader().getValueSize() & 255);
            DecimalNumber maxKey = DecimalNumber.fromInt(0).copy();

            for(int i = 0; i < _objects.size(); ++i) {
                int nid = _objects.get_Item(i).getProperty(1743912963L).getInt32();
                DecimalNumber key = DecimalNumber.fromInt(nid).copy();
                // The first key seeds maxKey, the key under which the first child is filed if a
                // split happens; flushChunk later moves it to the key that starts each new run.
                if (i == 0) {
                    key.copyTo(maxKey);
                }

                // Single-element arrays carry bytesUsed and maxKey back out of flushChunk.
                int[] bytesUsedRef = new int[]{bytesUsed + headerSize};
                DecimalNumber[] maxKeyRef = new DecimalNumber[]{maxKey};
                // leafEntries is passed as the level dictionary and parentEntries as the leaf
                // dictionary, so row entries collect in parentEntries and child nodes are indexed
                // in leafEntries.
                this.flushChunk(leafEntries, parentEntries, headerSize, key.copy(), objectStore, bytesUsedRef, maxKeyRef);
                bytesUsed = bytesUsedRef[0];
                maxKey = maxKeyRef[0];
                // The entry is added after the size check, so the entry that triggers a split
                // starts the next child. With 8-byte entries the check passes 8 times (entries +
                // 1), which exceeds 3584 when 448 entries are held, so each full child holds 448
                // entries.
                parentEntries.addItem(key.copy(), BitConverter.getBytesUInt32((long)i));
            }

            // Builds the root from what remains and writes the tree header into objectStore.
            this.flushRemaining(leafEntries, parentEntries, headerSize, maxKey.copy(), objectStore);
            byte[] tableData = null;
            Iterator iterator = _objects.iterator();

            while(iterator.hasNext()) {
                MapiPropertyCollection collection = (MapiPropertyCollection)iterator.next();
                // Each object's large values are moved into objectStore before packing, and
                // records are concatenated in input order so row i matches tree value i.
                SortedList<Long, MapiPropertyStore.PropertyValue> properties = this.collectProperties(collection);
                this.storeLargeValues(properties, objectStore);
                tableData = MapiPropertyHelper.concat(tableData, this.packRecord(properties));
            }

            // All records share one heap allocation, and its offset becomes the header's
            // allocation map.
            long tableOffset = objectStore.allocate(tableData);
            long fileOffset = objectStore.getRootId();
            IndexHeader indexHeader = this.getHeader();
            indexHeader.resetAllocationMap(tableOffset);
            objectStore.replace(fileOffset, indexHeader.toBytes(), false);
            return objectStore.save();
        }
    }

    /**
     * Builds the recipient table as storage node 1682. It widens the layout for new recipient
     * properties and indexes rows in a tree keyed 45, 48, 51 and so on. Each recipient is stamped
     * with its key and the file's unique value, and the packed records are stored as one block,
     * padded so that no record straddles an 8176-byte boundary.
     */
    final PieceEntry writeRecipients(MapiRecipientCollection _recipients) {
        long nid = 1682L;
        KeyValuePair result = new KeyValuePair();
        byte[] bb = this.ndbDoer.createHeapData(this.getRootEntryId());
        PageStorage recipientStore = new PageStorage(bb, this.ndbDoer);
        DecimalNumber key = DecimalNumber.fromInt(45).copy();
        byte[] recordsBlob = null;
        // With no recipients an entry is still created, with a null record blob, so its size value
        // is just the storage size.
        if (_recipients.size() == 0) {
            PieceEntry puoNew = createEntry(nid, recipientStore, result.copyPair(), (byte[])null);
            return puoNew;
        }

        // collectPropertyTags may replace this.header, so it runs before the header is written
        // here and before recordSize is read below.
        this.collectPropertyTags(_recipients);
        recipientStore.write(recipientStore.getRootId(), this.getHeader().toBytes());
        Dictionary<DecimalNumber, Object> leafEntries = new Dictionary<DecimalNumber, Object>();
        Dictionary<DecimalNumber, Object> parentEntries = new Dictionary<DecimalNumber, Object>();
        int bytesUsed = 0;
        int headerSize = (this.blockTable.getHeader().getKeySize() & 255) + (this.blockTable.getHeader().getValueSize() & 255);
        DecimalNumber maxKey = key.copy();

        for(int i = 0; i < _recipients.size(); ++i) {
            int[] bytesUsedRef = new int[]{bytesUsed + headerSize};
            DecimalNumber[] maxKeyRef = new DecimalNumber[]{maxKey};
            this.flushChunk(leafEntries, parentEntries, headerSize, key.copy(), recipientStore, bytesUsedRef, maxKeyRef);
            bytesUsed = bytesUsedRef[0];
            maxKey = maxKeyRef[0];
            parentEntries.addItem(key.copy(), BitConverter.getBytesUInt32((long)i));
            // The recipient gets its tree key under tag 1743912963 and the file's unique value
            // under tag 1743978499; collectPropertyTags pins both as columns, so packRecord writes
            // them.
            MapiProperty property = MapiProperty.create(1743912963L, DecimalNumber.toUnsigned(key));
            _recipients.get_Item(i).setProperty(property);
            property = MapiProperty.create(1743978499L, this.ndbDoer.getFileHeader().getUniqueValue());
            _recipients.get_Item(i).setProperty(property);
            // Keys advance by 3 per recipient.
            DecimalNumber.add(key, DecimalNumber.fromInt(3)).copyTo(key);
        }

        this.flushRemaining(leafEntries, parentEntries, headerSize, maxKey.copy(), recipientStore);
        // For example, with a 40-byte record, 8176 / 40 = 204 records fit per block, and 8176 -
        // 204 * 40 = 16 zero bytes follow every 204th record.
        int recordSize = this.header.getReserved()[3];
        int recordsPerBlock = 8176 / (recordSize & '\uffff');
        int unusedSpace = 8176 - recordsPerBlock * (recordSize & '\uffff');
        int blockCount = 0;

        Iterator iterator = _recipients.iterator();
        while(iterator.hasNext()) {
            MapiRecipient recipient = (MapiRecipient)iterator.next();
            SortedList<Long, MapiPropertyStore.PropertyValue> properties = this.collectProperties(recipient.getProperties());
            this.storeLargeValues(properties, recipientStore);
            byte[] data = this.packRecord(properties);
            recordsBlob = MapiPropertyHelper.concat(recordsBlob, data);
            ++blockCount;
            // Padding is skipped after the last recipient, so the blob ends on a record.
            if (blockCount == recordsPerBlock && blockCount != _recipients.size()) {
                byte[] block = new byte[unusedSpace];
                recordsBlob = MapiPropertyHelper.concat(recordsBlob, block);
                blockCount = 0;
            }
        }

        // The stored block's key, read as an AllocationMap, gives the node id that the header's
        // allocation map now points to.
        this.ndbDoer.storeBlock(recordsBlob).copyTo(result);
        AllocationMap allocation = new AllocationMap(((PackedKey)result.getKey()).getKey());
        long fileOffset = recipientStore.getRootId();
        IndexHeader indexHeader = this.header;
        indexHeader.resetAllocationMap(allocation.getNodeId().getKey());
        recipientStore.write(fileOffset, indexHeader.toBytes());
        PieceEntry puoNew = createEntry(nid, recipientStore, result.copyPair(), recordsBlob);
        return puoNew;
    }

    // Extends the column layout with the recipients' properties that are not yet described.
    private void collectPropertyTags(MapiRecipientCollection _recipients) {
        // Tags already described are seeded from the header and updated in the loop, so a tag
        // shared by several recipients is added once.
        Dictionary<Long, Object> existingProperties = new Dictionary();
        IndexEntry2[] entries = this.header.getEntries();

        for (IndexEntry2 entry : entries) {
            existingProperties.addItem(entry.getTag() & 4294967295L, (Object)null);
        }

        List<MapiProperty> newProperties = new List();
        Iterator iterator = _recipients.iterator();

        while(iterator.hasNext()) {
            MapiRecipient recipient = (MapiRecipient)iterator.next();
            for (MapiProperty property : (IGenericCollection<MapiProperty>) recipient.getProperties().getPropertyList()) {
                // These two tags are never added as new columns.
                if (!existingProperties.containsKey(property.getTag()) && property.getTag() != 267780354L && property.getTag() != 805306371L) {
                    newProperties.addItem(property);
                    existingProperties.addItem(property.getTag(), (Object)null);
                }
            }
        }

        if (newProperties.size() != 0) {
            IGenericList<Long> tags8 = new List();
            IGenericList<Long> tags4 = new List();
            IGenericList<Long> tags2 = new List();
            IGenericList<Long> tags1 = new List();
            int propCount = newProperties.size();

            // New properties are grouped by cell width. Values kept by reference (needsStorage)
            // share the 4-byte group with 4-byte values, and other widths outside 8, 2 and 1 are
            // dropped and subtracted from propCount.
            for (MapiProperty property : newProperties) {
                if (property.getData() == null) {
                    continue;
                }

                MapiPropertyStore.PropertyValue pv = new MapiPropertyStore.PropertyValue(property.getTag(), property.getData());
                int flags = property.getFixedSize();
                if (!pv.needsStorage() && flags != 4) {
                    if (flags == 8) {
                        tags8.addItem(pv.getTag());
                    } else if (flags == 2) {
                        tags2.addItem(pv.getTag());
                    } else if (flags == 1) {
                        tags1.addItem(pv.getTag());
                    } else {
                        --propCount;
                    }
                } else {
                    tags4.addItem(pv.getTag());
                }
            }

            // Existing columns rejoin the group matching their Flags width, so the whole layout is
            // rebuilt from scratch.
            for (IndexEntry2 entry : this.header.getEntries()) {
                switch (entry.getFlags()) {
                    case 1:
                        tags1.addItem(entry.getTag() & 4294967295L);
                        break;
                    case 2:
                        tags2.addItem(entry.getTag() & 4294967295L);
                        break;
                    case 4:
                        tags4.addItem(entry.getTag() & 4294967295L);
                        break;
                    case 8:
                        tags8.addItem(entry.getTag() & 4294967295L);
                        break;
                    default:
                        break;
                }
            }

            // The column count held in the version byte grows by propCount; file size and heap id
            // carry over from the old header.
            IndexHeader indexHeader = new IndexHeader((byte)((this.header.getVersion() & 255) + propCount), this.header.getFileSize(), this.header.getAllocationMap().getHeapId());
            // Cells run 8- and 4-byte first, then 2-byte, then 1-byte, then a bitmap of one bit
            // per column rounded up to bytes. For example, 1 eight-byte, 5 four-byte, 1 two-byte
            // and 2 one-byte columns give 28, 30, 32 and 32 + ceil(9 / 8) = 34.
            indexHeader.getReserved()[0] = tags8.size() * 8 + tags4.size() * 4;
            indexHeader.getReserved()[1] = (indexHeader.getReserved()[0] & '\uffff') + tags2.size() * 2;
            indexHeader.getReserved()[2] = (indexHeader.getReserved()[1] & '\uffff') + tags1.size();
            indexHeader.getReserved()[3] = (int)(indexHeader.getReserved()[2] + MathHelper.ceiling((double)(tags8.size() + tags4.size() + tags2.size() + tags1.size()) / 8.0D));
            List<IndexEntry2> tableEntries = new List();
            // The two fixed tags are pinned at offsets 0 and 4 with bit indexes 0 and 1, and
            // removed from the 4-byte group so they are not added twice; the rest start at offset
            // 8 and bit index 2.
            tableEntries.addItem(new IndexEntry2(1743912963L, 0, (byte)4, (byte)0));
            tableEntries.addItem(new IndexEntry2(1743978499L, 4, (byte)4, (byte)1));
            tags4.removeItem(1743912963L);
            tags4.removeItem(1743978499L);
            int pos = 2;
            int offset = 8;
            int[] listIndex = new int[]{pos};
            int[] offsetIndex = new int[]{offset};
            int[] id = new int[]{2};
            // Placing the groups in the order 8, 4, 2, 1 after the first 8 bytes puts every cell
            // at an offset that is a multiple of its own width.
            addTagEntries(tableEntries, listIndex, offsetIndex, tags8, 8, id);
            addTagEntries(tableEntries, listIndex, offsetIndex, tags4, 4, id);
            addTagEntries(tableEntries, listIndex, offsetIndex, tags2, 2, id);
            addTagEntries(tableEntries, listIndex, offsetIndex, tags1, 1, id);

            // Entries are sorted by tag compared as unsigned values, while offsets and bit indexes
            // keep their assigned values.
            tableEntries.sort(new Comparison() {
                public int compareTags(IndexEntry2 first, IndexEntry2 second) {
                    return UnsignedIntHelper.compareUInt(first.getTag(), second.getTag());
                }

                @Override
                public int invoke(Object first, Object second) {
                    return this.compareTags((IndexEntry2)first, (IndexEntry2)second);
                }
            });

            for(int i = 0; i < tableEntries.size(); ++i) {
                indexHeader.getEntries()[i] = (IndexEntry2)tableEntries.get_Item(i);
            }

            this.header = indexHeader;
        }
    }

    /**
     * Appends one entry per tag at the running offset and bit index, advancing the offset by
     * _length and the bit index by one. The single-element arrays carry these counters between
     * calls.
     */
    private static void addTagEntries(List<IndexEntry2> _entries, int[] _listIndex, int[] _offsetIndex, IGenericList<Long> _tags, int _length, int[] _id) {
        Iterator iterator = _tags.iterator();

        while(iterator.hasNext()) {
            long tag = (Long)iterator.next();
            IndexEntry2 entry = new IndexEntry2(tag & 4294967295L, _offsetIndex[0] & '\uffff', (byte)_length, (byte)_id[0]);
            _entries.addItem(entry);
            _listIndex[0]++;
            _id[0]++;
            _offsetIndex[0] += _length;
        }

    }

    /**
     * Saves the storage and combines its root id with the masked value from _result into a
     * PieceEntry for node _nid; the flags hold the storage size plus the record blob length, or
     * just the storage size for null.
     */
    private static PieceEntry createEntry(long _nid, PageStorage _storage, KeyValuePair<PackedKey, SectorRef> _result, byte[] _data) {
        SectorRef rootId = _storage.save();
        PieceEntry puoNew = new PieceEntry(_nid, rootId.getRaw(), _result.getValue().getMasked(), 0);
        puoNew.setFlags(_storage.getSize() + (_data == null ? 0 : _data.length));
        return puoNew;
    }

    /**
     * Works like writeRecipients, but rows are keyed by the keys of _blocklistPieces: attachment i
     * is indexed under piece i's key, stamped with that key and the unique value, and packed into
     * storage node 1649.
     */
    final PieceEntry writeAttachments(IGenericCollection<MapiPropertyCollection> _attachments, IGenericList<PieceEntry> _blocklistPieces) {
        long nid = 1649L;
        KeyValuePair<PackedKey, SectorRef> result = new KeyValuePair();
        // Piece 0 is read before the empty check, so _blocklistPieces needs at least one element
        // even when there are no attachments.
        DecimalNumber key = DecimalNumber.fromLong(_blocklistPieces.get_Item(0).getCp().getKey()).copy();
        byte[] bb = this.ndbDoer.createHeapData(this.getRootEntryId());
        PageStorage attachmentStore = new PageStorage(bb, this.ndbDoer);
        byte[] recordsBlob = null;
        if (_attachments.size() == 0) {
            PieceEntry puoNew = createEntry(nid, attachmentStore, result.copyPair(), (byte[])null);
            return puoNew;
        } else {
            int bytesUsed = 0;
            int headerSize = (this.blockTable.getHeader().getKeySize() & 255) + (this.blockTable.getHeader().getValueSize() & 255);
            Dictionary<DecimalNumber, Object> leafEntries = new Dictionary<DecimalNumber, Object>();
            Dictionary<DecimalNumber, Object> parentEntries = new Dictionary<DecimalNumber, Object>();
            DecimalNumber maxKey = key.copy();

            for(int i = 0; i < _attachments.size(); ++i) {
                long value = (long)_blocklistPieces.get_Item(i).getCp().getKey();
                int[] bytesUsedRef = new int[]{bytesUsed + headerSize};
                DecimalNumber[] maxKeyRef = new DecimalNumber[]{maxKey};
                // The dictionaries are passed in the reverse order from writeObjectList:
                // parentEntries is the level dictionary, and leafEntries collects row entries.
                this.flushChunk(parentEntries, leafEntries, headerSize, DecimalNumber.fromLong(value).copy(), attachmentStore, bytesUsedRef, maxKeyRef);
                bytesUsed = bytesUsedRef[0];
                maxKey = maxKeyRef[0];
                value = (long)_blocklistPieces.get_Item(i).getCp().getKey();
                // Tree values are the 4-byte row index i.
                leafEntries.addItem(DecimalNumber.fromLong(value).copy(), BitConverter.getBytesInt32(i));
            }

            this.flushRemaining(parentEntries, leafEntries, headerSize, maxKey.copy(), attachmentStore);
            int recordSize = this.header.getReserved()[3];
            int recordsPerBlock = 8176 / (recordSize & '\uffff');
            int unusedSpace = 8176 - recordsPerBlock * (recordSize & '\uffff');
            int blockCount = 0;
            int propertyIndex = 0;

            Iterator iterator = _attachments.iterator();
            while(iterator.hasNext()) {
                MapiPropertyCollection attachment = (MapiPropertyCollection)iterator.next();
                SortedList<Long, MapiPropertyStore.PropertyValue> properties = this.collectProperties(attachment);
                long value = (long)_blocklistPieces.get_Item(propertyIndex).getCp().getKey();
                MapiProperty property = MapiProperty.create(1743912963L, value & 4294967295L);
                // Key and unique value go straight into the collected list, so the attachment
                // collection itself is not changed.
                properties.addItem(property.getTag(), new MapiPropertyStore.PropertyValue(property.getTag(), property.getData()));
                property = MapiProperty.create(1743978499L, this.ndbDoer.getFileHeader().getUniqueValue() & 4294967295L);
                properties.addItem(property.getTag(), new MapiPropertyStore.PropertyValue(property.getTag(), property.getData()));
                this.storeLargeValues(properties, attachmentStore);
                byte[] data = this.packRecord(properties);
                recordsBlob = MapiPropertyHelper.concat(recordsBlob, data);
                ++blockCount;
                // Unlike writeRecipients, padding is also appended after a final record that fills
                // a block.
                if (blockCount == recordsPerBlock) {
                    byte[] block = new byte[unusedSpace];
                    recordsBlob = MapiPropertyHelper.concat(recordsBlob, block);
                    blockCount = 0;
                }

                ++propertyIndex;
            }

            this.ndbDoer.storeBlock(recordsBlob).copyTo(result);
            AllocationMap allocation = new AllocationMap(((PackedKey)result.getKey()).getKey());
            long fileOffset = attachmentStore.getRootId();
            IndexHeader indexHeader = this.header;
            indexHeader.resetAllocationMap(allocation.getNodeId().getKey());
            attachmentStore.write(fileOffset, indexHeader.toBytes());
            PieceEntry puoNew = createEntry(nid, attachmentStore, result.copyPair(), recordsBlob);
            return puoNew;
        }
    }

    // Writes the collected leaf entries as a child node once they no longer fit into one node.
    private void flushChunk(Dictionary<DecimalNumber, Object> _levelDictionary, Dictionary<DecimalNumber, Object> _leafDictionary, int _headerSize, DecimalNumber _key, PageStorage _objectStore, int[] _bytesUsed, DecimalNumber[] _maxKey) {
        // Once the running total passes 3584, the leaf dictionary is serialized at level 0,
        // allocated in _objectStore and filed in the level dictionary under _maxKey. The total
        // then restarts and _key becomes the next child's key.
        if (_bytesUsed[0] > 3584) {
            BTreeStore.TreeNode childNode = new BTreeStore.TreeNode(_headerSize, _leafDictionary);
            byte[] blob = childNode.serialize(this.blockTable.getHeader().getKeySize(), (byte)0);
            long childOffset = _objectStore.allocate(blob);
            _levelDictionary.addItem(_maxKey[0].copy(), com.belvovio.editor.internal.mail.internal.conversion.TypeConverter.convert(childOffset));
            _bytesUsed[0] = _headerSize;
            _leafDictionary.clear();
            _key.copyTo(_maxKey[0]);
        }

    }

    /**
     * With no children yet, all entries form a single level-0 root. Otherwise the remaining
     * entries become a final child under _key, the tree's level count is incremented, and the
     * children form a level-1 root whose entries are key size plus 4 bytes.
     */
    private void flushRemaining(Dictionary<DecimalNumber, Object> _levelDictionary, Dictionary<DecimalNumber, Object> _leafDictionary, int _headerSize, DecimalNumber _key, PageStorage _objectStore) {
        byte[] blob;
        if (_levelDictionary.size() == 0) {
            BTreeStore.TreeNode rootNode = new BTreeStore.TreeNode(_headerSize, _leafDictionary);
            blob = rootNode.serialize(this.blockTable.getHeader().getKeySize(), (byte)0);
        } else {
            if (_leafDictionary.size() != 0) {
                BTreeStore.TreeNode childNode = new BTreeStore.TreeNode(_headerSize, _leafDictionary);
                byte[] childBlob = childNode.serialize(this.blockTable.getHeader().getKeySize(), (byte)0);
                long childOffset = _objectStore.allocate(childBlob);
                _levelDictionary.addItem(_key.copy(), com.belvovio.editor.internal.mail.internal.conversion.TypeConverter.convert(childOffset));
            }

            // incrementLevels changes this store's own blockTable header, which is then written at
            // this header's file size offset.
            this.blockTable.getHeader().incrementLevels();
            BTreeStore.TreeNode rootNode = new BTreeStore.TreeNode((this.blockTable.getHeader().getKeySize() & 255) + 4, _levelDictionary);
            blob = rootNode.serialize(this.blockTable.getHeader().getKeySize(), (byte)1);
        }

        long offset = _objectStore.allocate(blob);
        this.blockTable.getHeader().setRootId(offset);
        _objectStore.write(this.getHeader().getFileSize(), this.blockTable.getHeader().toBytes());
    }

    /**
     * Closes the stream and releases the root entry unless it is null; flush is not called here.
     */
    final void close() {
        this.stream.close();
        if (!this.rootEntry.isNull()) {
            this.ndbDoer.release(this.rootEntry);
        }

    }

    /**
     * Packs one input byte per bit, where only the value 1 sets a bit, most significant bit first,
     * rounding the length up. For example, bits 1, 0, 1 give the single byte 0xA0.
     */
    private static byte[] packBits(byte[] _bits) {
        int size = _bits.length / 8;
        if (_bits.length % 8 != 0) {
            ++size;
        }

        byte[] bytes = new byte[size];
        int index = 0;
        int bitCount = 0;

        for(int i = 0; i < _bits.length; ++i) {
            if (_bits[i] == 1) {
                bytes[index] = (byte)(bytes[index] | (byte)(1 << 7 - bitCount));
            }

            ++bitCount;
            if (bitCount == 8) {
                bitCount = 0;
                ++index;
            }
        }

        return bytes;
    }

    /**
     * Lays out one record: each column with non-null data copies Flags bytes to its offset and
     * sets its presence bit, and then the bitmap fills the bytes from reserved[2] to reserved[3].
     */
    private byte[] packRecord(SortedList<Long, MapiPropertyStore.PropertyValue> _properties) {
        int recordSize = this.header.getReserved()[3] & '\uffff';
        int bufferOffset = this.header.getReserved()[2] & '\uffff';
        int bufferSize = recordSize - bufferOffset;
        byte[] bits = new byte[bufferSize];
        // The array gets one slot per bitmap bit, eight per bitmap byte, so packBits returns
        // exactly bufferSize bytes.
        bits = new byte[bits.length * 8];
        byte[] blob = new byte[recordSize];
        SortedList<Integer, IndexEntry2> sortedEntries = new SortedList(MapiPropertyStore.OffsetComparer.getInstance());

        for (IndexEntry2 entry : this.header.getEntries()) {
            sortedEntries.addItem((int)entry.getOffset(), entry);
        }

        for (IndexEntry2 entry : sortedEntries.getValueList()) {
            MapiPropertyStore.PropertyValue[] found = new MapiPropertyStore.PropertyValue[]{null};
            _properties.tryGetValue(entry.getTag() & 4294967295L, found);
            MapiPropertyStore.PropertyValue value = found[0];
            if (value != null && value.getData10() != null) {
                bits[entry.getBitIndex() & 255] = 1;
                // Exactly Flags bytes are copied, so a 4-byte reference written by setValueOffset
                // fills a 4-byte cell.
                com.belvovio.editor.internal.globalization.ArrayCopier.copy(Array.wrap(value.getData10()), 0, Array.wrap(blob), entry.getOffset() & '\uffff', entry.getFlags() & 255);
            }
        }

        com.belvovio.editor.internal.globalization.ArrayCopier.copy(Array.wrap(packBits(bits)), 0, Array.wrap(blob), bufferOffset, bufferSize);
        return blob;
    }

    /**
     * Finishes the writer first. An opened store whose allocation map is type 31 updates its
     * existing sub-nodes; otherwise a new type 31 node id is reserved, recorded in the allocation
     * map, added to _entries and written as sub-nodes, and the header is rewritten at the storage
     * root so the new node id persists.
     */
    private void writeRootEntry(IGenericList<PieceEntry> _entries) {
        SectorRef rootId = this.writer.finish();
        if (this.initialized && this.header.getAllocationMap().getType() == 31) {
            this.ndbDoer.updateSubNodes(_entries, rootId, this.stream.getNodeId(), this.header.getAllocationMap().getNodeId());
        } else {
            this.ndbDoer.reserveNodeIndex((short)31);
            PackedKey nidRoot = this.ndbDoer.nextNodeId((short)31);
            PieceEntry rootEntry = new PieceEntry(nidRoot.getKey(), rootId.getRaw(), 0L, this.ndbDoer.getParentNodeId());
            this.header.getAllocationMap().setNodeId(rootEntry.getCp());
            _entries.addItem(rootEntry);
            this.ndbDoer.writeSubNodes(_entries, this.stream.getNodeId());
            long offset = this.stream.getRootId();
            this.stream.write(offset, this.header.toBytes());
        }

    }

    /**
     * Reads the header as laid out: byte 1 is the column count, bytes 2 to 9 are four 16-bit
     * reserved offsets, bytes 10 and 14 are two 32-bit values passed to the constructor, and
     * 8-byte column entries start at byte 22.
     */
    private IndexHeader readHeader(long _offset) {
        byte[] blob = this.stream.read(_offset);
        IndexHeader result = new IndexHeader(blob[1], BitConverter.toUInt32(blob, 10), BitConverter.toUInt32(blob, 14));
        result.getReserved()[0] = BitConverter.toUInt16(blob, 2);
        result.getReserved()[1] = BitConverter.toUInt16(blob, 4);
        result.getReserved()[2] = BitConverter.toUInt16(blob, 6);
        result.getReserved()[3] = BitConverter.toUInt16(blob, 8);

        for(int i = 0; i < (result.getVersion() & 255); ++i) {
            result.getEntries()[i] = new IndexEntry2(BitConverter.toUInt64(blob, 22 + i * 8));
        }

        return result;
    }

    // Tests the entry's bit in the record's presence bitmap.
    private boolean isPresent(IndexEntry2 _entry, byte[] _blob) {
        // For example, with the bitmap at 32 and bit index 10, byte 33 is read and tested with
        // mask 1 << (7 - 2), which is 0x20.
        int index = (this.getHeader().getReserved()[2] & '\uffff') + (_entry.getBitIndex() & 255) / 8;
        byte block = _blob[index];
        byte bitmask = 1;
        return (block & 255 & bitmask << 7 - (_entry.getBitIndex() & 255) % 8) != 0;
    }

    /**
     * For each column, takes the first property with a matching tag and non-empty data; properties
     * without a column are dropped. Results are ordered by HighWordComparator.
     */
    private SortedList<Long, MapiPropertyStore.PropertyValue> collectProperties(MapiPropertyCollection _properties) {
        SortedList<Long, MapiPropertyStore.PropertyValue> result = new SortedList(HighWordComparator.create());
        IndexEntry2[] entries = this.header.getEntries();

        for (IndexEntry2 entry : entries) {
            Iterator propertyIterator = ((IGenericCollection<MapiProperty>) _properties.getPropertyList()).iterator();

            while(propertyIterator.hasNext()) {
                MapiProperty property = (MapiProperty)propertyIterator.next();
                if (property.getTag() == entry.getTag() && property.getData() != null && property.getData().length != 0) {
                    MapiPropertyStore.PropertyValue value = new MapiPropertyStore.PropertyValue(property.getTag(), property.getData());
                    result.addItem(property.getTag(), value);
                    break;
                }
            }
        }

        return result;
    }

    /**
     * Applies the same heap rule as serializeProperties, but into the given storage and without
     * the block path, so large values of type 30, 31 or 258 keep their raw data.
     */
    private void storeLargeValues(SortedList<Long, MapiPropertyStore.PropertyValue> _properties, PageStorage _storage) {
        for (MapiPropertyStore.PropertyValue value : _properties.getValueList()) {
            if (value.needsStorage() && !value.isModified()) {
                long offset = _storage.allocate(value.getData10());
                value.setValueOffset(offset);
            }
        }

    }

    /**
     * Orders offsets as unsigned 16-bit values, which packRecord uses to visit columns in layout
     * order.
     */
    private static class OffsetComparer implements Comparator {
        public static Comparator<Integer> getInstance() {
            return new MapiPropertyStore.OffsetComparer();
        }

        public final int compareOffsets(Integer _first, Integer _second) {
            int first = _first & '\uffff';
            int second = _second & '\uffff';
            return first > second ? 1 : (first < second ? -1 : 0);
        }

        @Override
        public int compare(Object first, Object second) {
            return this.compareOffsets((Integer)first, (Integer)second);
        }
    }

    private static class IdEnumerator implements IGenericEnumerator {
        private long current;
        private IGenericEnumerator<TreeEntry> source;
        private final int count;
        private int index;

        public IdEnumerator(MapiPropertyStore _store, int _count) {
            // A count of -1 means every row; source is set only when the tree has a root.
            this.count = _count == -1 ? _store.recordCount : _count;
            this.index = 0;
            if ((_store.blockTable.getHeader().getRootId() & 4294967295L) != 0L) {
                this.source = _store.blockTable.getEntries();
            }

        }

        @Override
        public boolean hasNext() {
            if (this.index == this.count) {
                return false;
            } else if (this.source.hasNext() && this.source.next() != null) {
                this.current = DecimalNumber.toLong(this.source.next().getKey());
                ++this.index;
                return true;
            } else {
                return false;
            }
        }

        public final Long getCurrent() {
            return this.current;
        }

        @Override
        public final void reset() {
            this.index = 0;
            this.source.reset();
        }

        @Override
        public final void dispose() {
            this.source.dispose();
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException();
        }

        @Override
        public Object next() {
            return this.getCurrent();
        }
    }

    /**
     * A tag with its data. setValueOffset replaces the data with a 4-byte reference and marks the
     * value modified; after that, needsStorage is true and the storing paths skip it.
     */
    private static class PropertyValue {
        private final long tag;
        private byte[] data;
        private boolean modified;

        public PropertyValue(long _tag, byte[] _data) {
            this.tag = _tag;
            this.data = _data;
            this.modified = false;
        }

        /**
         * For example, a 12-byte type 3 value returns true, an 8-byte type 3 value false, a
         * 100-byte type 30 value true, and a 4000-byte type 31 value false.
         */
        final boolean needsStorage() {
            int flags = (int)(this.getTag() & 65535L);
            if (this.isModified()) {
                return true;
            } else if (flags == 258 || flags == 31 || flags == 30) {
                return this.getData10().length <= 3580;
            } else {
                return this.getData10().length > 8;
            }
        }

        final boolean isModified() {
            return this.modified;
        }

        final byte[] getData10() {
            return this.data;
        }

        final long getTag() {
            return this.tag;
        }

        final void setValueOffset(long _offset) {
            this.data = BitConverter.getBytesUInt32(_offset);
            this.modified = true;
        }
    }

    /**
     * Walks raw records of recordSize bytes. A type 0 allocation map reads one heap buffer;
     * otherwise the node's block list is fetched and seek positions within it. With recordCount 0
     * no field beyond storageEntries is set.
     */
    private static class RecordEnumerator implements IGenericEnumerator {
        private final MapiPropertyStore owner;
        private IGenericList<SectorRef> storageEntries = new List();
        private int recordSize;
        private BlockEnumerator current;
        private byte[] buffer;
        private int blockIndex;
        private int offsetInBlock;
        private int position;
        private int limit;
        private IGenericList<Integer> tagFilter;
        private int bufferOffset;

        public RecordEnumerator(MapiPropertyStore _store, int _start, int _count, IGenericList<Integer> _slots) {
            this.owner = _store;
            if (this.owner.recordCount != 0) {
                this.limit = _count == -1 ? this.owner.recordCount : _count;
                this.recordSize = this.owner.getHeader().getReserved()[3];
                this.blockIndex = 0;
                this.position = 0;
                this.offsetInBlock = 0;
                this.tagFilter = _slots;
                // In the heap case storageEntries stays empty, so loadNextStorage returns false
                // once this single buffer is used up, and _start has no effect.
                if (this.owner.getHeader().getAllocationMap().getType() == 0) {
                    long offset = this.owner.getHeader().getAllocationMap().getHeapId();
                    this.buffer = this.owner.stream.read(offset);
                    ++this.blockIndex;
                } else {
                    this.storageEntries = this.owner.ndbDoer.getBlockList(this.owner.rootEntry, this.owner.getHeader().getAllocationMap().getNodeId());
                    this.seek(_start);
                }

            }
        }

        public final BlockEnumerator getCurrent() {
            return this.current;
        }

        /**
         * Copies the next record into a fresh buffer and wraps it in a BlockEnumerator. With a tag
         * filter, records whose key slot is not listed are skipped and do not count toward limit.
         */
        @Override
        public final boolean hasNext() {
            if (this.position == this.limit) {
                return false;
            } else {
                byte[] recordBuffer = new byte[this.recordSize];
                if (this.tagFilter == null) {
                    if (!this.loadNextBlock()) {
                        return false;
                    }

                    com.belvovio.editor.internal.globalization.ArrayCopier.copy(Array.wrap(this.buffer), this.bufferOffset, Array.wrap(recordBuffer), 0, this.recordSize & '\uffff');
                    ++this.offsetInBlock;
                } else {
                    while(true) {
                        if (!this.loadNextBlock()) {
                            return false;
                        }

                        com.belvovio.editor.internal.globalization.ArrayCopier.copy(Array.wrap(this.buffer), this.bufferOffset, Array.wrap(recordBuffer), 0, this.recordSize & '\uffff');
                        ++this.offsetInBlock;
                        PackedKey nid = new PackedKey(BitConverter.toUInt32(recordBuffer, 0));
                        if (this.tagFilter.containsItem((int) nid.getSlot())) {
                            break;
                        }
                    }
                }

                this.current = new BlockEnumerator(recordBuffer, this.owner);
                ++this.position;
                return true;
            }
        }

        /**
         * Computes the offset of record offsetInBlock; when fewer than recordSize bytes remain, it
         * moves to the next block at record 0. For example, with 40-byte records in an 8176-byte
         * block, record 204 would start at 8160 and leave 16 bytes, so the next block is loaded.
         */
        private boolean loadNextBlock() {
            this.bufferOffset = (this.recordSize & '\uffff') * this.offsetInBlock;
            if (this.buffer.length - this.bufferOffset < (this.recordSize & '\uffff')) {
                if (!this.loadNextStorage()) {
                    return false;
                }

                this.offsetInBlock = 0;
                this.bufferOffset = (this.recordSize & '\uffff') * this.offsetInBlock;
            }

            return true;
        }

        @Override
        public final void reset() {
            throw new NotImplementedException();
        }

        @Override
        public final void dispose() {
            throw new NotImplementedException();
        }

        private boolean loadNextStorage() {
            if (this.blockIndex >= this.storageEntries.size()) {
                return false;
            } else {
                this.buffer = this.owner.ndbDoer.readBlock(this.storageEntries.get_Item(this.blockIndex));
                ++this.blockIndex;
                return true;
            }
        }

        private void seek(int _position) {
            // Records per block depend on the file format: 65512 bytes for format 36, otherwise
            // 8176. For example, with 40-byte records and start 500 there are 204 records per
            // block, giving block 2 and record 92; limit shifts by the start because position
            // begins there.
            int maxRecordsPerPage = this.owner.ndbDoer.getFileHeader().getFormat() == 36 ? 65512 / (this.recordSize & '\uffff') : 8176 / (this.recordSize & '\uffff');
            this.blockIndex = _position / maxRecordsPerPage;
            this.offsetInBlock = _position % maxRecordsPerPage;
            this.loadNextStorage();
            this.position = _position;
            this.limit += _position;
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException();
        }

        @Override
        public Object next() {
            return this.getCurrent();
        }
    }
}
