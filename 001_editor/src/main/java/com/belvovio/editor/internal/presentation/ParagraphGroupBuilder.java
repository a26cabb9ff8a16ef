/*
 * Reads the text records under a header from the context's stream and splits them into
 * paragraph-led groups. readRecords flattens paragraph, string property and string records into
 * records. It notes where each paragraph record sits in paragraphIndexes and maps the record's key
 * to its group number in offsetsByKey. A group is built only when first requested through getGroup
 * or getGroupByKey, and it is then cached in groups, whose length is fixed to the paragraph count
 * after reading.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.e.system.collections.generic.SortedList;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.ppt.records.ParagraphRecord;
import com.belvovio.editor.internal.ppt.records.Record;
import com.belvovio.editor.internal.ppt.records.RecordHeader;
import com.belvovio.editor.internal.ppt.records.StringProperty;
import com.belvovio.editor.internal.ppt.records.StringRecord;

//groups the text records into logical paragraphs, each starting with a paragraph record
class ParagraphGroupBuilder {
    private ChangeMarksElement context;
    private List<Integer> paragraphIndexes = new List<Integer>();
    private ConnectorRun[] groups;
    private SortedList<Long, Integer> offsetsByKey = new SortedList<Long, Integer>();
    private List<Record> records = new List<Record>();

    ParagraphGroupBuilder(RecordHeader header, ChangeMarksElement context) {
        this.context = context;

        //insert an empty paragraph at the end of the document record first
        if (header.getInstance() == 2 &&
                TypeHelper.toUnsignedLong(context.getDocumentRecord().getLength(), 10) > 0) {
            // Only an instance-2 header with a non-zero document record length gets this zero-size
            // paragraph record at an offset equal to that length. It goes into records before any
            // read record but not into paragraphIndexes, so it never starts a group and shifts
            // every stored index by one.
            ParagraphRecord last = new ParagraphRecord(null);
            last.setOffset(context.getDocumentRecord().getLength());
            last.setSize(0);
            records.addItem(last);
        }

        readRecords(header);
        // Allocated after readRecords so its length equals the number of paragraph records read.
        groups = new ConnectorRun[getGroupCount()];
    }

    final ConnectorRun getGroup(int index) {
        if (groups[index] == null) {
            int startIndex = paragraphIndexes.get_Item(index);
            ParagraphRecord title = (ParagraphRecord) (records.get_Item(startIndex));
            ConnectorRun connectorRun = new ConnectorRun(title, this);

            // Collects the records that follow the paragraph record until the list ends or a
            // record's size, compared unsigned through TypeHelper, equals the paragraph record's
            // size.
            for (int i = startIndex + 1, n = getRecords().size(); i < n &&
                    (TypeHelper.toUnsignedInt(getRecords().get_Item(i).getSize(), 8) !=
                            TypeHelper.toUnsignedInt(title.getSize(), 8)); ++i) {
                connectorRun.addObject(getRecords().get_Item(i));
            }

            // Cached so later calls with the same index return the same ConnectorRun.
            groups[index] = connectorRun;
        }

        return groups[index];
    }

    public final ConnectorRun getGroupByKey(long key) {
        if (!offsetsByKey.containsKey(key)) {
            // An unknown key gives null instead of a group.
            return null;
        }

        return getGroup(offsetsByKey.get_Item(key));
    }

    final void readRecords(RecordHeader header) {
        BinaryReader2 reader = context.getStream();
        RecordReader recordReader = new RecordReader(header, reader);

        try {
            RecordHeader recordHeader;
            // isEmpty is false only between a 3999 record and the next record; when that next
            // record is another 3999 or a paragraph record, an empty StringRecord is inserted so
            // the pending slot still gets an entry.
            boolean isEmpty = true;

            for (recordHeader = recordReader.readNext(); recordHeader != null;
                    recordHeader = recordReader.readNext()) {
                // Record types other than these four are skipped without adding anything.
                switch (recordHeader.getRecordType()) {
                    // Example: the sequence 1011, 3999, 4008, 3999, 1011 gives records [paragraph,
                    // string, empty string, paragraph] and paragraphIndexes [0, 3].
                    case 1011:
                        if (!isEmpty) {
                            records.addItem(new StringRecord(null));
                        }
                        isEmpty = true;
                        ParagraphRecord rec = new ParagraphRecord(null);
                        rec.read(reader, recordHeader);
                        // The group number is the paragraph count before this one is added, which
                        // is also this paragraph's position in paragraphIndexes.
                        offsetsByKey.addItem(rec.getKey(),
                                Integer.valueOf(paragraphIndexes.size()));
                        paragraphIndexes.addItem(records.size());
                        records.addItem(rec);
                        break;
                    case 3999:
                        if (!isEmpty) {
                            records.addItem(new StringRecord(null));
                        }
                        isEmpty = false;
                        break;
                    case 4000:
                        StringProperty property = new StringProperty(null);
                        property.read(reader, recordHeader);
                        records.addItem(property);
                        isEmpty = true;
                        break;
                    case 4008:
                        StringRecord record = new StringRecord(null);
                        record.read(reader, recordHeader);
                        records.addItem(record);
                        isEmpty = true;
                        break;
                }
            }

        } finally {
            if (recordReader != null) {
                recordReader.dispose();
            }
        }
    }

    final ChangeMarksElement getContext() {
        return context;
    }

    final BinaryReader2 getTextStyle() {
        return context.getStream();
    }

    final int getGroupCount() {
        return paragraphIndexes.size();
    }

    final List<Record> getRecords() {
        return records ;
    }

    final boolean isVertical() {
        return context.hasLegacyCodePage();
    }

}
