/*
 * Reads a binary block of records, each tagged by a one-byte type, and turns them into document
 * parts. parse first collects font, object and list entries plus a string table and an int-keyed
 * value table into fields, and hands a property record straight to PropertyParser for the
 * document's VBA storage. Once the block is consumed, it resolves fonts to names, object entries
 * to signatures and list entries to comments using those tables. getFontNames returns the names
 * that parse collected.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.IntKeyMap;
import com.belvovio.editor.internal.support.internal.ListUtil;

final class RtfDocumentReader {
    private com.belvovio.editor.internal.support.internal.BinaryReader2 reader;
    private Document document;
    private java.util.ArrayList<com.belvovio.editor.internal.layout4.KeymapEntry> listEntries;
    private java.util.ArrayList<PictureHeader> fontEntries;
    private java.util.ArrayList<com.belvovio.editor.internal.layout4.AltFontReader> objectEntries;
    private com.belvovio.editor.internal.layout4.StringRecordList stringTable;
    private IntKeyMap<String> valueTable;
    private java.util.ArrayList<String> fontNames;

    RtfDocumentReader() {
        listEntries = new java.util.ArrayList<com.belvovio.editor.internal.layout4.KeymapEntry>();
        fontEntries = new java.util.ArrayList<PictureHeader>();
        objectEntries = new java.util.ArrayList<com.belvovio.editor.internal.layout4.AltFontReader>();
        stringTable = new com.belvovio.editor.internal.layout4.StringRecordList();
        valueTable = new IntKeyMap<String>();
        fontNames = new java.util.ArrayList<String>();
    }

    final void parse(com.belvovio.editor.internal.support.internal.BinaryReader2 reader, int size, Document document)
            throws Exception {
        // Returns before the reader and document are stored, so an empty block reads nothing and
        // changes nothing.
        if (size == 0) {
            return;
        }

        this.reader = reader;
        this.document = document;
        // Taken before the marker byte, so endPos covers the marker too: a start of 100 with size
        // 50 stops reading at position 150.
        int startPos = (int) reader.getBaseStream().getPosition();
        // The block must start with a 0xFF marker byte.
        int marker = reader.readByte() & 0xff;
        if (marker != 255) {
            return;
        }

        int endPos = startPos + size;
        // Position is checked only between records, so a record is read in full even if it crosses
        // endPos. An unknown type consumes just its type byte.
        while (reader.getBaseStream().getPosition() < endPos) {
            int type = reader.readByte() & 0xff;
            switch (type) {
                case 1:
                    readFontEntries();
                    break;
                case 2:
                    readObjectEntries();
                    break;
                case 3:
                case 4:
                    readListEntries();
                    break;
                case 0x10:
                    readStrings();
                    break;
                case 0x11:
                    readValues();
                    break;
                case 0x12:
                    readProperties();
                    break;
            }
        }

        // Resolution waits for the whole block so entries can refer to the string and value tables
        // whatever order their records came in.
        collectFontNames();
        applyObjects();
        applyLists();
    }

    final java.util.ArrayList<String> getFontNames() {
        return fontNames;
    }

    private void readFontEntries()
            throws Exception {
        // A zero or negative count reads no entries.
        int count = reader.readInt32();
        for (int i = 0; i < count; ++i) {
            ListUtil.add(fontEntries, new PictureHeader(reader));
        }
    }

    private void readObjectEntries()
            throws Exception {
        int count = reader.readInt32();
        for (int i = 0; i < count; ++i) {
            ListUtil.add(objectEntries, new com.belvovio.editor.internal.layout4.AltFontReader(reader));
        }
    }

    private void readListEntries()
            throws Exception {
        int count = reader.readInt32();
        for (int i = 0; i < count; i++) {
            ListUtil.add(listEntries, new com.belvovio.editor.internal.layout4.KeymapEntry(reader));
        }
    }

    private void readStrings()
            throws Exception {
        // The stream position at the table start is passed together with Integer.MAX_VALUE.
        int size = (int) reader.getBaseStream().getPosition();
        stringTable.readFrom(reader, size, Integer.MAX_VALUE);
    }

    private void readValues()
            throws Exception {
        // Masked to unsigned, so the count runs from 0 to 65535.
        int count = reader.readInt16() & 65535;
        for (int i = 0; i < count; ++i) {
            readValue();
        }
    }

    private void readValue()
            throws Exception {
        int key = reader.readInt16() & 65535;
        String value = ChunkReader.readString(reader, true, true);
        valueTable.set(key, value);
    }

    private void readProperties() throws Exception {
        // Step back so the parser reads the record type byte itself.
        reader.getBaseStream().setPosition(reader.getBaseStream().getPosition() - 1L);

        PropertyParser parser = new PropertyParser();
        document.setVbaStorage(parser.parse(reader));
    }

    private void collectFontNames() {
        if (fontEntries.size() == 0) {
            return;
        }

        for (PictureHeader header : fontEntries) {
            // Each font entry's heightUnits indexes the string table; names are added in entry
            // order, so their positions match fontEntries.
            String name = stringTable.getString(header.heightUnits);
            fontNames.add(name);
        }
    }

    private void applyObjects() {
        if (objectEntries.size() == 0) {
            return;
        }

        // Only replaced when object entries exist; otherwise the document keeps its existing
        // signatures.
        document.setSignatures(new java.util.ArrayList<AcdEntry>());
        for (com.belvovio.editor.internal.layout4.AltFontReader entry : objectEntries) {
            com.belvovio.editor.internal.layout4.AcdEntry object;
            // Entries flagged empty or pointing past the string table still get a default
            // AcdEntry, keeping signatures aligned one-to-one with objectEntries.
            if (!entry.isEmpty && stringTable.getCount() > entry.dataIndex) {
                object = new AcdEntry(entry.entryId, stringTable.getBytes(entry.dataIndex));
            } else {
                object = new AcdEntry();
            }

            document.getSignatures().add(object);
        }
    }

    private void applyLists() {
        if (listEntries.size() == 0) {
            return;
        }

        // As with signatures, comments are replaced only when list entries exist.
        document.setComments(new java.util.ArrayList<ListLevelData>());
        for (com.belvovio.editor.internal.layout4.KeymapEntry key : listEntries) {
            // Each entry builds its data from the shared value table.
            com.belvovio.editor.internal.layout4.ListLevelData data = key.createKeymap(valueTable);
            document.getComments().add(data);
        }
    }
}
