/*
 * Builds a property table in a PageStorage and reads one back. The private constructor, reached
 * through buildProperty, buildPropertyRef and writeProperty, sorts a MapiPropertyCollection by
 * bits 16–31 of each key and fills one allocated block with an 8-byte entry per property: a 2-byte
 * id, a 2-byte type, then a 4-byte slot. That slot holds the value inline, a reference to a
 * separately allocated block, or the key of a node written through NdbDoer. Nodes written along
 * the way are gathered into a pieces list, whose written root becomes rootProperty, while
 * tableRoot comes from the storage root. The public constructors open existing storage instead,
 * and PropertyEnumerator walks its tree back into id, type and raw value triples.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.Array;
import com.belvovio.editor.internal.c.a.e.system.BitConverter;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.globalization.ArrayCopier;

class PropertyStreamBuilder
{
    /**
     * Root of the written pieces list, or the node resolved for existing storage; stays empty when
     * neither step sets it.
     */
    private SectorRef rootProperty;
    /**
     * Block storage holding the table; it stays null when opening fails with an error reporter
     * present, and the enumerator checks for null before every read.
     */
    private PageStorage pageStorage;
    /**
     * Offset computed for an embedded message during building; buildProperty copies it onto the
     * piece's flags, and it stays zero when no embedded message was written.
     */
    private int cachedOffset;
    /**
     * Storage root node, filled in only by the building constructor.
     */
    private SectorRef tableRoot;

    public PropertyStreamBuilder(PackedKey key, NdbDoer doer)
    {
        rootProperty = SectorRef.empty();
        tableRoot = SectorRef.empty();
        // With an error reporter, a failure to open the storage is reported and swallowed, leaving
        // pageStorage null; without one the exception propagates.
        try
        {
            pageStorage = new PageStorage(key, doer);
        }
        catch (RuntimeException e)
        {
            if (doer.getErrorReporter() != null)
            {
                doer.getErrorReporter().report(createException(key, e));
            }
            else
            {
                throw e;
            }
        }

        // The root node is resolved in a separate try, so a failure here leaves rootProperty
        // empty. Unlike the storage failure above, it is dropped without a report when a reporter
        // exists.
        try
        {
            rootProperty = doer.resolveNode(key);
        }
        catch (RuntimeException ex)
        {
            if (doer.getErrorReporter() == null)
            {
                throw ex;
            }
        }
    }

    /**
     * Opens the storage described by the piece found for nid and key. When no piece is found,
     * pageStorage stays null and an enumerator over this builder yields nothing.
     */
    public PropertyStreamBuilder(SectorRef nid, PackedKey key, NdbDoer doer)
    {
        rootProperty = SectorRef.empty();
        tableRoot = SectorRef.empty();
        try
        {
            PieceEntry piece = doer.findPiece(nid.copy(), key);

            if (piece != null)
            {
                // Storage is built from the piece's cp and a copy of its start reference; the
                // piece's end becomes the root used later to read large values.
                pageStorage = new PageStorage(piece.getCp(), piece.getStart().copy(), doer);
                rootProperty = piece.getEnd();
            }
        }
        catch (RuntimeException e)
        {
            if (doer.getErrorReporter() != null)
            {
                doer.getErrorReporter().report(createException(key, e));
            }
            else
            {
                throw e;
            }
        }
    }

    private PropertyStreamBuilder(
            MapiPropertyCollection propertyCollection,
            IGenericList<PieceEntry> localPiecesList,
            MessageWriter messageWriter)
    {
        rootProperty = SectorRef.empty();
        tableRoot = SectorRef.empty();

        PieceEntry piece;
        // A null list is replaced by a fresh one, so that nodes written for large values can still
        // be collected and written as a list below.
        IGenericList<PieceEntry> piecesList = (localPiecesList == null) ? new List<PieceEntry>() : localPiecesList;
        pageStorage = new PageStorage(0xBC, messageWriter.getNdbDoer());

        // Eight bytes per property, so a collection of three needs a 24-byte table. The block is
        // allocated zeroed, read back, filled in place and written back further down.
        long cb = 8 * propertyCollection.size();
        long refPTree = pageStorage.allocate(new byte[(int) cb]);
        byte[] ptree = pageStorage.readBlock(refPTree);
        int iTree = 0;
        int offsetPos = -1;

        Long[] pKeys = propertyCollection.getKeysArray();
        // Sorting looks only at the high 16 bits. For example, key 0x37001F has high word 0x0037
        // and sorts before 0x0E200003, whose high word is 0x0E20.
        Array.sort(pKeys, HighWordComparator.create());

        for (Long key : pKeys)
        {
            MapiProperty prop = propertyCollection.getProperty(key);

            // Properties with null data get no entry, so their share of the table at its end stays
            // zero.
            if (prop.getData() == null)
            {
                continue;
            }

            // Data under tag 0x37001F longer than 512 bytes is cut to its first 512 bytes, and the
            // cut copy replaces the data on the property object itself.
            if (prop.getTag() == 0x37001F && prop.getData().length > 0x200)
            {
                byte[] tmpData = new byte[0x200 /*512*/];
                ArrayCopier.copy(Array.wrap(prop.getData()), 0, Array.wrap(tmpData), 0, tmpData.length);
                prop.setData(tmpData);
            }

            switch (prop.getDataType())
            {
                case 0x101E:
                case 0x101F:
                case 0x1102:
                    // For these three list types, any sub-properties are serialized into the
                    // property's data before it is stored; a null result keeps the existing data.
                    if (prop.getSubProperties() != null && prop.getSubProperties().size() != 0)
                    {
                        byte[] data = MapiPropertyHelper.serializeList(prop.getSubProperties(), prop.getDataType());
                        if (data != null)
                        {
                            prop.setData(data);
                        }
                    }
                    break;
            }

            ArrayCopier.copy(Array.wrap(BitConverter.getBytesUInt16((int) prop.getId())), 0, Array.wrap(ptree), iTree, 2);
            iTree += 2;
            ArrayCopier.copy(Array.wrap(BitConverter.getBytesUInt16(prop.getDataType())), 0, Array.wrap(ptree), iTree, 2);
            iTree += 2;

            MapiObjectProperty value;
            int nid;
            long refData;

            // classifySize picks where the value goes: 0 inline in the slot, 1 or 2 in a block of
            // its own, 3 in a separate node.
            switch (classifySize(prop.getDataType(), prop.getData().length))
            {
                case 0:
                    // The slot position of tag 0xE200003 is remembered so that an embedded message
                    // handled later can overwrite it with a computed offset. This needs that tag
                    // to sort before the embedded message's entry.
                    if (prop.getTag() == 0xE200003)
                    {
                        offsetPos = iTree;
                    }
                    // At most 4 bytes are copied, but iTree always advances by 4; for example, 2
                    // bytes of data fill half the slot and leave the rest zero.
                    ArrayCopier.copy(Array.wrap(prop.getData()), 0, Array.wrap(ptree), iTree, (prop.getData().length < 4) ? prop.getData().length : 4);
                    iTree += 4;
                    break;

                case 1:
                case 2:
                    // Empty data that is not named gets an all-zero slot rather than a block
                    // reference.
                    if (prop.getData().length != 0 || prop.isNamed())
                    {
                        long refData1 = pageStorage.allocate(prop.getData());
                        ArrayCopier.copy(
                                Array.wrap(BitConverter.getBytesUInt32(refData1)), 0, Array.wrap(ptree), iTree, 4);
                        iTree += 4;
                    }
                    else
                    {
                        ArrayCopier.copy(Array.wrap(new byte[4]), 0, Array.wrap(ptree), iTree, 4);
                        iTree += 4;
                    }
                    break;

                case 3:
                    // Large values default to node type 31. A type 13 value is converted to
                    // MapiObjectProperty and uses 4 when it is an embedded message, otherwise 9.
                    nid = 31;
                    value = null;
                    if (prop.getDataType() == 13)
                    {
                        value = TypeHelper.convert(prop, MapiObjectProperty.class);
                        nid = value != null && value.isEmbeddedMessage() ? 4 : 9;
                    }
                    if (nid == 4)
                    {
                        // The embedded message is saved as its own piece. Its flags in the high 32
                        // bits and its masked cp in the low 32 form one 64-bit value, stored in a
                        // new block whose reference fills the slot. For example, flags 2 and cp
                        // 0x1234 give 0x0000000200001234.
                        piece = messageWriter.saveMessage(MapiMessage.fromObjectProperty(value, messageWriter.getContext()), false);
                        piecesList.addItem(piece);
                        long s = ((long) piece.getFlags() << 32) | (piece.getCp().getMasked() & 0xFFFFFFFFL);
                        refData = pageStorage.allocate(BitConverter.getBytesUInt64(s));
                        ArrayCopier.copy(Array.wrap(BitConverter.getBytesUInt32(refData)), 0, Array.wrap(ptree), iTree, 4);
                        iTree += 4;
                        if (value != null && value.getData() != null)
                        {
                            // The offset is the offset of property 0xE200003, minus the embedded
                            // data length, plus the piece flags; for example, 1000 − 300 + 2 =
                            // 702. It is written into the remembered slot and kept in
                            // cachedOffset.
                            int offset = propertyCollection.getProperty(0xE200003L).getOffset()
                                    - value.getData().length + piece.getFlags();
                            ArrayCopier.copy(Array.wrap(BitConverter.getBytesInt32(offset)), 0, Array.wrap(ptree), offsetPos, 4);
                            cachedOffset = offset;
                        }
                    }
                    else
                    {
                        PackedKey pkey;
                        // Other large values are written as data under a newly allocated key of
                        // type nid, and recorded as a piece pairing that key with the data's block
                        // id.
                        SectorRef bid = messageWriter.getNdbDoer().writeData(prop.getData());
                        pkey = messageWriter.getNdbDoer().allocateKey((short) nid);
                        messageWriter.getNdbDoer().selectType((short) nid);
                        piecesList.addItem(new PieceEntry(pkey.getKey(), bid.getRaw(), 0L, messageWriter.getTypeIndex()));
                        // For type 13 the slot refers to a block holding the data length in the
                        // high 32 bits and the key in the low 32; for every other type the slot
                        // holds the key itself.
                        if (prop.getDataType() == 13)
                        {
                            refData = pageStorage.allocate(
                                    BitConverter.getBytesUInt64(
                                            ((long) Array.wrap(prop.getData()).getLength() << 32) | (pkey.getKey() & 0xffffffffL)));
                            ArrayCopier.copy(Array.wrap(BitConverter.getBytesUInt32(refData)), 0, Array.wrap(ptree), iTree, 4);
                            iTree += 4;
                        }
                        else
                        {
                            ArrayCopier.copy(Array.wrap(BitConverter.getBytesUInt32(pkey.getKey())), 0, Array.wrap(ptree), iTree, 4);
                            iTree += 4;
                        }
                    }
                    break;
            }
        }

        // The pieces list, including anything the caller passed in, is written only when it is
        // non-empty; otherwise rootProperty stays empty.
        if (piecesList.size() != 0)
        {
            rootProperty = messageWriter.getNdbDoer().writeList(piecesList, null);
        }

        // The filled table bytes are written back to their block only when the storage reports
        // that it is not allocated.
        if (!pageStorage.isAllocated())
        {
            pageStorage.writeBlock(refPTree, ptree);
        }

        // The table root is read only after every entry has been added, so it reflects the
        // finished table.
        tableRoot = getTableRoot();

        if (Metering.isEnabled())
        {
            Metered.recordBytes(MapiPropertyHelper.computeStreamSize(propertyCollection));
        }
    }

    final PropertyEnumerator createEnumerator(NdbDoer ndbDoer, boolean skipValue)
    {
        return new PropertyEnumerator(this, ndbDoer, skipValue);
    }

    /**
     * Builds the table, then has NdbDoer create a piece from tableRoot, rootProperty and nid. The
     * piece's flags are set to cachedOffset, which is zero when no embedded message was written.
     */
    static PieceEntry buildProperty(
            MapiPropertyCollection propertyCollection,
            IGenericList<PieceEntry> localPiecesList,
            short nid,
            MessageWriter messageWriter)
    {
        PropertyStreamBuilder propertyStreamBuilder =
                new PropertyStreamBuilder(propertyCollection, localPiecesList, messageWriter);

        PieceEntry piece = messageWriter.getNdbDoer().createPiece(
                propertyStreamBuilder.tableRoot, propertyStreamBuilder.rootProperty, nid);

        piece.setFlags(propertyStreamBuilder.cachedOffset);
        return piece;
    }

    /**
     * Builds the table the same way, but returns a key created from tableRoot, nid, the given key
     * and the masked rootProperty, rather than a piece.
     */
    static PackedKey buildPropertyRef(
            MapiPropertyCollection propertyCollection,
            IGenericList<PieceEntry> localPiecesList,
            short nid,
            PackedKey key,
            MessageWriter messageWriter)
    {
        PropertyStreamBuilder propertyStreamBuilder =
                new PropertyStreamBuilder(propertyCollection, localPiecesList, messageWriter);

        return messageWriter.getNdbDoer().createKey(
                propertyStreamBuilder.tableRoot, nid, key, propertyStreamBuilder.rootProperty.getMasked());
    }

    /**
     * Builds the table with no caller list, then writes an entry under key. When active is false,
     * secondKey is passed as well; when it is true, secondKey is ignored.
     */
    static void writeProperty(
            MapiPropertyCollection propertyCollection,
            PackedKey key,
            PackedKey secondKey,
            MessageWriter messageWriter,
            boolean active)
    {
        PropertyStreamBuilder propertyStreamBuilder = new PropertyStreamBuilder(propertyCollection, null, messageWriter);

        if (active)
        {
            messageWriter.getNdbDoer().writeEntry(
                    key, propertyStreamBuilder.tableRoot, propertyStreamBuilder.rootProperty);
        }
        else
        {
            messageWriter.getNdbDoer().writeEntry(
                    key, propertyStreamBuilder.tableRoot, propertyStreamBuilder.rootProperty, secondKey);
        }
    }

    /**
     * Uses the same table layout as the building constructor, with these differences: properties
     * with null data are not skipped, nothing is truncated, and sub-properties are not serialized.
     * Fixed-size data must hold at least 4 bytes, since exactly 4 are copied. Large values always
     * use node type 31 and are added to localPiecesList, which must be non-null. The storage is
     * returned without writing any list or table root.
     */
    static PageStorage serializeProperties(
            MapiPropertyCollection propertyCollection,
            IGenericList<PieceEntry> localPiecesList,
            MessageWriter messageWriter)
    {
        PageStorage pageStorage = new PageStorage(0xBC, messageWriter.getNdbDoer());
        long cbPtree = 8 * propertyCollection.size();
        long refPTree = pageStorage.allocate(new byte[(int) cbPtree]);

        byte[] ptree = pageStorage.readBlock(refPTree);
        int iTree = 0;

        Long[] pKeys = propertyCollection.getKeysArray();
        Array.sort(pKeys, HighWordComparator.create());

        for (Long key : pKeys)
        {
            MapiProperty prop = propertyCollection.getProperty(key);

            ArrayCopier.copy(Array.wrap(BitConverter.getBytesUInt16((int) prop.getId())), 0, Array.wrap(ptree), iTree, 2);
            iTree += 2;
            ArrayCopier.copy(Array.wrap(BitConverter.getBytesUInt16(prop.getDataType())), 0, Array.wrap(ptree), iTree, 2);
            iTree += 2;

            int size = ArrayHelper.lengthOf(prop.getData());

            switch (classifySize(prop.getDataType(), (size)))
            {
                case 0:
                    ArrayCopier.copy(Array.wrap(prop.getData()), 0, Array.wrap(ptree), iTree, 4);
                    iTree += 4;
                    break;

                case 1:
                case 2:
                    if (ArrayHelper.lengthOf(prop.getData()) != 0 || prop.isNamed())
                    {
                        // Data that already holds the key of a stored piece is written as is
                        boolean isShared = false;
                        if ((prop == null ? 0 : prop.getData().length) == 4)
                        {
                            for (PieceEntry pe : localPiecesList)
                            {
                                // Both sides are compared as unsigned 32-bit values; for example,
                                // 4-byte data reading 0x40 matches a piece whose masked cp is
                                // 0x40.
                                if (pe.getCp().getMasked() == BitConverter.toUInt32(prop.getData(), 0))
                                {
                                    isShared = true;
                                    break;
                                }
                            }
                        }

                        if (isShared)
                        {
                            ArrayCopier.copy(Array.wrap(prop.getData()), 0, Array.wrap(ptree), iTree, 4);
                            iTree += 4;
                        }
                        else
                        {
                            long refData1 = pageStorage.allocate(prop.getData());
                            ArrayCopier.copy(
                                    Array.wrap(BitConverter.getBytesUInt32(refData1)), 0, Array.wrap(ptree), iTree, 4);
                            iTree += 4;
                        }
                    }
                    else
                    {
                        ArrayCopier.copy(Array.wrap(new byte[4]), 0, Array.wrap(ptree), iTree, 4);
                        iTree += 4;
                    }
                    break;

                case 3:
                    // The written piece is appended to the caller's list; the slot gets the new
                    // key, with no length block even for type 13.
                    SectorRef bid = messageWriter.getNdbDoer().writeData(prop.getData());
                    PackedKey pkey = messageWriter.getNdbDoer().allocateKey((short) 31);
                    messageWriter.getNdbDoer().selectType((short) 31);
                    localPiecesList.addItem(new PieceEntry(pkey.getKey(), bid.getRaw(), 0L, messageWriter.getTypeIndex()));

                    ArrayCopier.copy(Array.wrap(BitConverter.getBytesUInt32(pkey.getKey())), 0, Array.wrap(ptree), iTree, 4);
                    iTree += 4;
                    break;
            }
        }

        if (Metering.isEnabled())
        {
            Metered.recordBytes(MapiPropertyHelper.computeStreamSize(propertyCollection));
        }

        return pageStorage;
    }

    /**
     * Types 2, 3, 4, 10 and 11 are stored inline in the 4-byte slot. The match is on the exact
     * value, so the enumerator masks types to 16 bits before calling.
     */
    static boolean isFixedSize(int type)
    {
        switch (type)
        {
            case 2:
            case 3:
            case 4:
            case 10:
            case 11:
                return true;

            default:
                return false;
        }
    }

    /**
     * Types 5, 6, 7, 20, 64 and 72 always go to a separate block, whatever their length.
     */
    static boolean isVariableSize(int type)
    {
        switch (type)
        {
            case 5:
            case 6:
            case 7:
            case 20:
            case 64:
            case 72:
                return true;

            default:
                return false;
        }
    }

    /**
     * Maps key slot 2, 4 and 5 to 1, 2 and 3, and every other slot to 0; the result becomes the
     * first argument of TraversalFailureKind.
     */
    private int getValueKind(PackedKey pkey)
    {
        switch (pkey.getSlot())
        {
            case 2:
                return 1;

            case 4:
                return 2;

            case 5:
                return 3;

            default:
                return 0;
        }
    }

    /**
     * Wraps the failure with a decoded fixed message and a failure kind derived from the key, so
     * reporters receive one exception type.
     */
    private TraversalAsposeException createException(PackedKey pkey, Exception exception)
    {
        TraversalFailureKind kind = new TraversalFailureKind(getValueKind(pkey), 1, 5);
        return new TraversalAsposeException(StringDecoder.decode(new byte[] { 87, -16, -39, -115, 62, -71, -24, -52, -1, -71, 102, 57,
                -55, 94, 24, 31, -115, -122, -119, 14, 103, -72,
                -35, -61, 62, -8, -1, -52, -79, -66, 122, 109, -118,
                83, 15, 77, -118, -109, -100, 15, 45
        }), kind, exception);
    }

    /**
     * Fixed types return 0 and variable types return 1. Any other type goes by length: up to 1000
     * bytes (0x3E8) returns 2, anything longer returns 3. For example, 1000 bytes gives 2 and 1001
     * gives 3.
     */
    private static int classifySize(int type, int length)
    {
        if (isFixedSize(type))
        {
            return 0;
        }
        if (isVariableSize(type))
        {
            return 1;
        }
        return length <= 0x3E8 ? 2 : 3;
    }

    private SectorRef getTableRoot()
    {
        return pageStorage.getRootNode();
    }

    /**
     * Walks the table leaf by leaf. hasNext decodes the next 8-byte entry into id, type and raw
     * value, and nextEntry reads the value for that decoded entry, so hasNext must come before
     * each nextEntry call.
     */
    static class PropertyEnumerator implements IGenericEnumerator
    {
        PropertyEnumerator(PropertyStreamBuilder outer, NdbDoer ndbDoer, boolean skipValue)
        {
            this.owner = ndbDoer;
            this.outer = outer;
            this.keyIndex = 0;

            byte[] data;

            // Reads the header block at the storage start, gathers leaf references depth-first,
            // and preloads the first leaf; the depth byte is read as unsigned, giving 0 to 255.
            if (this.outer.pageStorage != null)
            {
                try
                {
                    data = this.outer.pageStorage.readBlock(this.outer.pageStorage.getStartRef());
                    BTreeHeader treeHeader = new BTreeHeader(data);
                    collectKeys(treeHeader.getRootAddress(), treeHeader.getDepth() & 255);

                    if (this.keyIndex < keys.size())
                    {
                        buffer = this.outer.pageStorage.readBlock(keys.get_Item(this.keyIndex).longValue());
                        bufferPos = 0;
                        this.keyIndex++;
                    }
                }
                catch (RuntimeException e)
                {
                    // With a reporter, the failure is reported against the storage reference and
                    // the buffer stays unset.
                    if (this.owner.getErrorReporter() != null)
                    {
                        this.owner.getErrorReporter().report(this.outer.createException(this.outer.pageStorage.getRef(), e));
                    }
                    else
                    {
                        throw e;
                    }
                }
            }

            this.skipValue = skipValue;
        }

        private final NdbDoer owner;
        private final PropertyStreamBuilder outer;
        private final IGenericList<Long> keys = new List<Long>();

        /**
         * Current leaf bytes; bufferPos is the offset of the next entry within it, and keyIndex is
         * the index of the next leaf to load.
         */
        private byte[] buffer;
        private int keyIndex;

        private int bufferPos;

        private final boolean skipValue;
        private int propertyId;
        private int propertyType;
        private long rawValue;

        /**
         * Descriptors of entries whose value failed to read while a reporter was present.
         */
        private List<PropertyDescriptor> errors = new List<PropertyDescriptor>();

        public final MapiPropertyTag nextEntry()
        {
            byte[] value = null;

            // No value is read when storage is missing or the reporter has cancelled; the tag is
            // still returned with a null value.
            if ((this.outer.pageStorage != null) && !((this.owner.getErrorReporter() != null) && this.owner.getErrorReporter().isCancelled()))
            {
                try
                {
                    value = readValue(this.propertyType);
                }
                catch (RuntimeException e)
                {
                    if (this.owner.getErrorReporter() != null)
                    {
                        // With a reporter, the failed entry is recorded in errors and its value
                        // stays null instead of throwing.
                        errors.addItem(new PidTagPropertyDescriptor(currentKey()));
                    }
                    else
                    {
                        throw e;
                    }
                }
            }

            return new MapiPropertyTag(currentKey(), value, skipValue);
        }

        private byte[] readValue(int type)
        {
            byte[] data;
            int pkind;

            // pkind decides the read path: 0 means an inline value; 1 and 2 read a block when the
            // key slot is 0; 3 reads through the owner for non-variable types with another slot; 4
            // falls to default and yields null.
            if (isFixedSize(type & 65535))
            {
                pkind = 0;
            }
            else if (isVariableSize(type & 65535))
            {
                pkind = new PackedKey(this.rawValue).getSlot() == 0 ? 1 : 4;
            }
            else
            {
                pkind = new PackedKey(this.rawValue).getSlot() == 0 ? 2 : 3;
            }

            switch (pkind)
            {
                case 0:
                    // An inline value is the low 32 bits widened to a long's 8 bytes; for example,
                    // raw value 7 gives the bytes of long 7.
                    data = BitConverter.getBytesInt64(this.rawValue & 0xffffffffL);
                    break;

                case 1:
                case 2:
                    // A zero reference means the property has no value, so null is returned.
                    data = (this.rawValue == 0) ? null : this.outer.pageStorage.readBlock(this.rawValue);
                    break;

                case 3:
                    // The node is rootProperty when set, otherwise it is resolved from the storage
                    // reference. A zero raw value falls through to default and yields null.
                    if (this.rawValue != 0)
                    {
                        AllocationMap bid = new AllocationMap(this.rawValue);
                        PackedKey ndbDoerKey = bid.toKey();
                        SectorRef nid = this.outer.rootProperty.isNull()
                                ? this.owner.resolveNode(this.outer.pageStorage.getRef())
                                : this.outer.rootProperty;
                        return this.owner.readProperty(nid, ndbDoerKey);
                    }

                default:
                    data = null;
                    break;
            }

            return data;
        }

        /**
         * At depth 0 the block key is itself a leaf and is kept. Otherwise the block is read as
         * 8-byte child entries, and the low 16 bits of each entry give the child reference at
         * depth − 1. A 12-byte block is handled as a single child read from offset 2.
         */
        private void collectKeys(long blockKey, int depth)
        {
            int i;

            if (depth == 0)
            {
                this.keys.addItem(blockKey);
            }
            else
            {
                byte[] pb1 = this.outer.pageStorage.readBlock(blockKey);

                if (pb1.length == 12)
                {
                    i = (int) (BitConverter.toUInt64(pb1, 2) & 0xFFFF);
                    collectKeys(i, depth - 1);
                }
                else
                {
                    for (i = 0; i < pb1.length; i += 8)
                    {
                        int j = (int) (BitConverter.toUInt64(pb1, i) & 0xFFFF);
                        collectKeys(j, depth - 1);
                    }
                }
            }
        }

        @Override
        public void remove()
        {
            throw new UnsupportedOperationException();
        }

        @Override
        public Object next()
        {
            return nextEntry();
        }

        @Override
        public final void dispose()
        {
            // Do nothing.
        }

        @Override
        public final boolean hasNext()
        {
            // Cancellation is reported against the storage reference and ends the walk.
            if ((this.owner.getErrorReporter() != null)
                    && this.owner.getErrorReporter().isCancelled())
            {
                this.owner.getErrorReporter().report(this.outer.pageStorage.getRef());
                return false;
            }

            if (this.outer.pageStorage == null)
            {
                return false;
            }

            try
            {
                // When the current leaf is used up, the next collected leaf is loaded; once none
                // remain, iteration ends.
                if (this.bufferPos >= buffer.length)
                {
                    if (this.keyIndex >= this.keys.size())
                    {
                        return false;
                    }

                    this.buffer = this.outer.pageStorage.readBlock(this.keys.get_Item(this.keyIndex).longValue());
                    this.bufferPos = 0;
                    this.keyIndex++;
                }

                // Each entry is split three ways: the low 16 bits give the id, bits 16–31 the
                // type, and the high 32 bits the raw value. For example, 0x0000006400030E08 gives
                // id 0x0E08, type 3 and raw value 0x64.
                long value = BitConverter.toUInt64(this.buffer, this.bufferPos);
                this.propertyId = (int) ((value & 65535) & 0xFFFF);
                this.propertyType = (int) (((value & 0xFFFFFFFFL) >> 16) & 0xFFFF);
                this.rawValue = (value >> 32) & 0xFFFFFFFFL;
                this.bufferPos += 8;
            }
            catch (RuntimeException e)
            {
                if ((this.owner.getErrorReporter() != null))
                {
                    this.owner.getErrorReporter().report(
                            this.outer.createException(this.outer.pageStorage.getRef(), e),
                            this.outer.pageStorage.getRef());
                    return false;
                }
                else
                {
                    throw e;
                }
            }

            return true;
        }

        /**
         * Combines id and type into one key through the helper, masked so it reads as unsigned 32
         * bits.
         */
        final long currentKey()
        {
            return MapiPropertyHelper.combineShorts(this.propertyId, this.propertyType) & 0xFFFFFFFFL;
        }

        /**
         * Rewinds to the first leaf, and needs at least one collected leaf to do so.
         */
        @Override
        public final void reset()
        {
            this.keyIndex = 0;
            this.buffer = this.outer.pageStorage.readBlock(this.keys.get_Item(this.keyIndex).longValue());
            this.bufferPos = 0;
            this.keyIndex++;
        }
    }
}
