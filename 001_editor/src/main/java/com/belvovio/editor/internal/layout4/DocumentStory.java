/*
 * Holds the list, range and map tables of one story, where sub-document type 0 is the main story
 * and type 2 is the only other accepted type. The reading constructor loads each table from the
 * offset pair that the shared table set holds for this story. saveTo writes the three tables back
 * in the same fixed order: lists, ranges, maps. It then stores the new offset pairs in the primary
 * slots for type 0, or the secondary slots otherwise. Lookups go through the loaded tables by id.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryReader2;
import com.belvovio.editor.internal.support.internal.BinaryWriter;

final class DocumentStory {
    private int subDocType;
    private TypedFactory listTable;
    private ShapeFactory rangeTable;
    private MapFactory mapTable;

    DocumentStory(int subDocType) {
        // Any value other than 0 or 2 fails here, so the primary/secondary choice below only ever
        // sees these two types.
        if (subDocType != 0 && subDocType != 2) {
            throw new IllegalArgumentException("subDocType");
        } else {
            this.subDocType = subDocType;
            this.listTable = new TypedFactory();
            this.rangeTable = new ShapeFactory();
            this.mapTable = new MapFactory();
        }
    }

    DocumentStory(int subDocType, DocVersionUtils tables, BinaryReader2 reader) throws Exception {
        // The delegating call validates the type and creates empty tables, which the three reads
        // below then fill.
        this(subDocType);
        boolean mainStory = this.subDocType == 0;
        IntPair3 listOffsets = mainStory ? tables.docTables.listsPrimary : tables.docTables.listsSecondary;
        this.listTable.read(reader, listOffsets);
        IntPair3 rangeOffsets = mainStory ? tables.docTables.rangesPrimary : tables.docTables.rangesSecondary;
        this.rangeTable.read(reader, rangeOffsets);
        IntPair3 mapOffsets = mainStory ? tables.docTables.mapsPrimary : tables.docTables.mapsSecondary;
        this.mapTable.read(reader, mapOffsets);
    }

    final TypedFactory getListTable() {
        return this.listTable;
    }

    final ShapeFactory getRangeTable() {
        return this.rangeTable;
    }

    final MapFactory getMapTable() {
        return this.mapTable;
    }

    final void saveTo(DocVersionUtils tables, BinaryWriter writer) throws Exception {
        // Each offset is the stream position just before that table is written, narrowed to int.
        // The length is the byte count the table's write returns, so the three tables land back to
        // back.
        int listOffset = (int) writer.getStream().getPosition();
        int listLength = this.listTable.write(writer);
        IntPair3 listOffsets = new IntPair3(listOffset, listLength);
        int rangeOffset = (int) writer.getStream().getPosition();
        int rangeLength = this.rangeTable.write(writer);
        IntPair3 rangeOffsets = new IntPair3(rangeOffset, rangeLength);
        int mapOffset = (int) writer.getStream().getPosition();
        int mapLength = this.mapTable.write(writer);
        IntPair3 mapOffsets = new IntPair3(mapOffset, mapLength);
        if (this.subDocType == 0) {
            tables.docTables.listsPrimary = listOffsets;
            tables.docTables.rangesPrimary = rangeOffsets;
            tables.docTables.mapsPrimary = mapOffsets;
        } else {
            tables.docTables.listsSecondary = listOffsets;
            tables.docTables.rangesSecondary = rangeOffsets;
            tables.docTables.mapsSecondary = mapOffsets;
        }

    }

    final ShapeAnchor findList(int id) {
        int index = this.listTable.indexOf(id);
        return index >= 0 ? this.listTable.get(index) : null;
    }

    final RangeMarker findRange(int id) {
        for (int i = 0; i < this.rangeTable.size(); ++i) {
            ChunkHeader s = this.rangeTable.get(i);
            // The range id is matched against the entry's sizeY field, with a linear scan that
            // returns the first match.
            if (s.sizeY == id) {
                // The marker spans from entry i's offset to the next entry's offset, so the range
                // table must provide an offset at i + 1 even for its last entry.
                return new RangeMarker(this.rangeTable.getOffset(i), this.rangeTable.getOffset(i + 1), s);
            }
        }

        return null;
    }
}
