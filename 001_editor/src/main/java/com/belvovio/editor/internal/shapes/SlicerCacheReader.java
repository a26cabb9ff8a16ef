/*
 * Parses one slicer cache stream: read loops over records typed by a compressed int, hands each
 * known type to a reader, and skips unknown types by their var-int length. A 1077 record creates
 * the SlicerCache that every other reader writes through currentCache, so it must come first. Each
 * reader loads its payload into the shared data field and then either decodes fixed offsets or
 * keeps the bytes as a raw BaseRecord.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.dotnet.System2.ByteConverter2;
import com.belvovio.editor.internal.support.internal.ListUtil;
import java.util.ArrayList;

/**
 * Reads slicer cache records from a binary stream into the workbook's slicer caches.
 */
class SlicerCacheReader {
    private PivotReaderContext source;
    private Workbook workbook;
    private BinaryReader2 recordStream;
    /**
     * Despite its name, this is the workbook's slicer cache collection that new caches are added
     * to.
     */
    private SlicerCacheCollection worksheets;
    /**
     * This is not reset between read calls, so it stays on the last cache until the next 1077
     * record.
     */
    private SlicerCache currentCache;
    private String cacheName;
    private int recordType;
    private byte[] data;
    private int dataIndex;

    SlicerCacheReader(PivotReaderContext source) {
        this.source = source;
        this.workbook = source.workbook;
        this.worksheets =
                this.workbook.getWorksheets().getSlicerCaches();
    }

    void read(BinaryReader2 stream, String name)
            throws Exception {
        // When the load state skips slicers, the stream is left unread.
        if (this.workbook.loadState.shouldSkipSlicers()) {
            return;
        }

        this.recordStream = stream;
        this.cacheName = name;
        while (true) {
            this.recordType =
                    this.recordStream.readCompressedInt();
            switch (this.recordType) {
                case 1100:
                    this.readCacheFlags();
                    break;
                case 1102:
                    this.readSlicerItems();
                    break;
                case 1076:

                    // Type 1076 ends the cache: one more byte is consumed and the loop exits,
                    // which is the only normal way out of it.
                    this.recordStream.skip(1);
                    return;
                case 1077:
                    this.readCacheHeader();
                    break;

                case 1085:
                    this.readSlicerCrossRefs();
                    break;
                case 2077:
                    this.readSourceInfo();
                    break;
                case 2105:
                    this.readCacheRecord();
                    break;
                // Types 1086 through 1099 are all kept as raw item records.
                case 1086:
                case 1087:
                case 1088:
                case 1089:
                case 1090:
                case 1091:
                case 1092:
                case 1093:
                case 1094:
                case 1095:
                case 1096:
                case 1097:
                case 1098:
                case 1099:
                    this.readItemRecord();
                    break;
                default:

                    // Unknown types carry a var-int payload length that is skipped; dataIndex only
                    // holds that length here.
                    this.dataIndex = this.recordStream.readVarInt();
                    this.recordStream
                            .skip(this.dataIndex);
                    break;
            }
        }
    }

    private void readSourceInfo()
            throws Exception {
        // The payload has int fields at offsets 4 and 8 and a flag byte at 12; its first four
        // bytes are not read.
        this.currentCache.sourceKind = 1;
        this.currentCache.hasSourceInfo = true;
        this.data = this.recordStream
                .readLengthPrefixedBytes();
        this.currentCache.sourceId = ByteConverter2.toInt32(this.data,
                4);
        this.currentCache.sourceTableId = ByteConverter2.toInt32(this.data,
                8);
        byte b = this.data[12];
        this.applyFlags(b);
        this.currentCache.applySourceInfo();
    }

    private void readItemRecord()
            throws Exception {
        // The list is created on first use, and records keep stream order with their payload bytes
        // unparsed.
        if (this.currentCache.itemRecords == null) {
            this.currentCache.itemRecords = new ArrayList();
        }

        this.data = this.recordStream
                .readLengthPrefixedBytes();
        BaseRecord biffRecord = new BaseRecord(
                this.recordType);
        biffRecord.data = this.data;
        ListUtil.add(this.currentCache.itemRecords, biffRecord);

    }

    private void readCacheRecord()
            throws Exception {
        if (this.currentCache.cacheRecords == null) {
            this.currentCache.cacheRecords = new ArrayList();
        }

        this.data = this.recordStream
                .readLengthPrefixedBytes();
        BaseRecord biffRecord = new BaseRecord(
                this.recordType);
        biffRecord.data = this.data;
        ListUtil.add(this.currentCache.cacheRecords, biffRecord);

    }

    private void readSlicerItems()
            throws Exception {
        this.data = this.recordStream
                .readLengthPrefixedBytes();
        // Entries are 5 bytes after a 4-byte count: an int source index, then a flag byte with bit
        // 1 for selected and bit 2 for noData. The loop stops at the count or when fewer than 5
        // bytes remain; for example, count 2 in a 14-byte payload reads entries at offsets 4 and
        // 9.
        int count =
                ByteConverter2.toInt32(this.data, 0);
        int offset = 4;
        int index = 0;
        while (index < count && offset + 5 <= this.data.length) {
            SlicerCacheItem slicerCacheItem = new SlicerCacheItem(
                    this.currentCache.getSlicerCacheItems());
            this.currentCache.getSlicerCacheItems()
                    .add(slicerCacheItem);
            slicerCacheItem.sourceIndex = ByteConverter2.toInt32(
                    this.data, offset);
            offset += 4;
            slicerCacheItem.selected =
                    ((this.data[offset] & 255) & 1) != 0;
            slicerCacheItem.noData =
                    ((this.data[offset] & 255) & 2) != 0;
            index++;
            offset++;
        }

    }

    private void readCacheFlags()
            throws Exception {
        this.currentCache.sourceKind = 1;
        this.data = this.recordStream
                .readLengthPrefixedBytes();
        // An unsigned int sits at offset 4 and the flags at offset 8; bit 16 of the flags goes
        // both to optionFlag through applyFlags and to cacheFlag.
        this.currentCache.cacheId = ByteConverter2.toUnsignedInt(
                this.data, 4);
        byte b = this.data[8];
        this.applyFlags(b);
        this.currentCache.cacheFlag =
                ((b & 255) >> 4 & 1) != 0;
    }

    private void applyFlags(byte flags) {
        // Bits 0 and 1 pick the sort order: 1 gives 0, 2 gives 1, and other values leave it
        // unchanged. Bits 2 and 3 give cross filter type 1 or 2, else 0, and bit 4 sets
        // optionFlag. For example, flags 21 (binary 10101) give sort order 0, cross filter type 1
        // and optionFlag true.
        int sortBits = flags & 255 & 3;
        if (sortBits == 1) {
            this.currentCache.sortOrder = 0;
        } else if (sortBits == 2) {
            this.currentCache.sortOrder = 1;
        }

        int crossFilterBits = (flags &
                255) >> 2 & 3;
        if (crossFilterBits == 1) {
            this.currentCache.setCrossFilterType(
                    1);
        } else if (crossFilterBits == 2) {
            this.currentCache.setCrossFilterType(
                    2);
        } else {
            this.currentCache.setCrossFilterType(
                    0);
        }

        this.currentCache.optionFlag =
                ((flags & 255) >> 4 & 1)
                        != 0;
    }

    private void readSlicerCrossRefs()
            throws Exception {
        this.data = this.recordStream
                .readLengthPrefixedBytes();
        int count =
                ByteConverter2.toInt32(this.data, 0);
        int offset = 4;
        int index = 0;
        // Each entry is an int index followed by a string whose length readString decides; only
        // the int is bounds-checked before reading.
        while (index < count && offset + 4 <= this.data.length) {
            PivotTableRef pivotTableRef = new PivotTableRef(
                    this.currentCache.getPivotRefs());
            this.currentCache.getPivotRefs().add(pivotTableRef);
            pivotTableRef.setIndex(ByteConverter2
                    .toInt32(this.data, offset));
            offset += 4;
            // readString takes its position in a one-element array and advances it past the
            // string, which tells offset where the next entry starts.
            int[] position = new int[]{offset};
            pivotTableRef.setName(
                    BinaryRecordIO.readString(
                            this.data, position));
            offset = position[0];
            index++;
        }

    }

    private void readCacheHeader()
            throws Exception {
        this.currentCache = new SlicerCache(
                this.worksheets);
        if (this.cacheName != null) {
            this.currentCache.name = this.cacheName;
        }

        // The cache joins the collection before its payload is parsed, so it stays added if
        // parsing below fails.
        this.worksheets.addCache(this.currentCache);
        this.data = this.recordStream
                .readLengthPrefixedBytes();
        int offset = 0;
        int[] start = new int[]{0};
        // Two strings follow each other: the source name, then the source field name, which starts
        // where the first one ended.
        this.currentCache.sourceName =
                BinaryRecordIO.readString(
                        this.data, start);
        offset = start[0];
        int[] next = new int[]{offset};
        this.currentCache.sourceFieldName =
                BinaryRecordIO.readString(this.data,
                        next);
        offset = next[0];
    }
}
