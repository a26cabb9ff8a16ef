/*
 * Holds two arrays parsed back to back from the body: TextPFRun entries first, then IndexedEntry
 * entries. Each sequence is read until the owner's string length plus one is used up. Writing
 * emits both arrays in order, and the size is the sum of their entry sizes, so the header length
 * follows the current arrays. mergeAdjacent compacts both arrays by folding matching neighbours,
 * and isValid checks that no run carries tabs or indent and no paragraph carries payload.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;

public class TextRunArrayRecord extends ParentedRecord {
    /**
     * Both arrays start with one default entry, so a new record writes one of each.
     */
    private TextPFRun[] runs = {new TextPFRun()};
    private IndexedEntry[] paragraphs = {new IndexedEntry()};

    public TextRunArrayRecord(RecordContext owner) {
        super(owner);
        this.getHeader().setRecordType(4001);
    }

    public final TextPFRun[] getRuns() {
        return runs;
    }

    public final void setRuns(TextPFRun[] value) {
        runs = value;
    }

    public final IndexedEntry[] getParagraphs() {
        return paragraphs;
    }

    public final void setParagraphs(IndexedEntry[] value) {
        paragraphs = value;
    }

    @Override
    protected void readData(BinaryReader2 reader) {
        // Start offset of the body, used below to detect when all its bytes are consumed.
        long temp = reader.getStream().getPosition();
        // The extra one means, e.g., a 9-character owner string gives a total of 10 to be covered.
        int length = this.getOwner().getStringLength() + 1;
        List<TextPFRun> list = new List();
        int charactersAmount = length;
        // Each run's getLeftMargin value is subtracted from the remaining total; e.g. runs of 4
        // and 6 against 10 stop after two runs.
        while (charactersAmount > 0) {
            TextPFRun textPFRun = new TextPFRun();
            textPFRun.read(reader);
            charactersAmount -= (int) textPFRun.getLeftMargin();
            list.addItem(textPFRun);
        }
        this.runs = (TextPFRun[]) list.toArray(new TextPFRun[0]);
        List<IndexedEntry> indexedEntries = new List();
        charactersAmount = length;
        while (charactersAmount > 0) {
            IndexedEntry indexedEntry = new IndexedEntry();
            // Each entry receives the amount still uncovered, and its getIndex value is subtracted
            // afterwards.
            indexedEntry.read(reader, charactersAmount);
            charactersAmount -= (int) indexedEntry.getIndex();
            indexedEntries.addItem(indexedEntry);
            // Reaching the end of the body, measured from the saved start offset, ends the loop
            // even if some amount remains uncovered.
            if (reader.getStream().getPosition() - temp == this.getHeader().getLength()) {
                charactersAmount = 0;
            }
        }

        this.paragraphs = (IndexedEntry[]) indexedEntries.toArray(new IndexedEntry[0]);
    }

    @Override
    public void writeData(BinaryWriter writer) {
        for (TextPFRun run : this.runs) {
            run.write(writer);
        }

        for (IndexedEntry indexedEntry : this.paragraphs) {
            indexedEntry.write(writer);
        }
    }

    @Override
    public int getRecordSize() {
        int length = 0;
        // Summed from the entries themselves, so edits to either array change the size written to
        // the header.
        for (TextPFRun run : this.runs) {
            length += run.getSize();
        }

        for (IndexedEntry p : this.paragraphs) {
            length += p.getSize();
        }

        return length;
    }

    /**
     * Returns false if any run has tabs or a non-zero indent, or any paragraph entry's payload is
     * not valid. Missing or empty arrays count as valid.
     *
     * @return True if the runs and paragraph entries are valid, false otherwise.
     */
    public final boolean isValid() {
        if (this.runs != null && this.paragraphs != null) {
            if (this.runs.length < 1 || this.paragraphs.length < 1) {
                return true;
            } else {
                for (TextPFRun run : this.runs) {
                    // Only the low 16 bits of the indent are tested.
                    if (!run.getTabs().isEmpty() || (run.getIndent() & '\uffff') != 0) {
                        return false;
                    }
                }

                for (IndexedEntry paragraph : this.paragraphs) {
                    if (!paragraph.getPayload().isEmpty()) {
                        return false;
                    }
                }

                return true;
            }
        } else {
            return true;
        }
    }

    /**
     * Merges neighbouring runs and paragraph entries whose properties match, adding up their counts.
     */
    public final void mergeAdjacent() {
        this.mergeRuns();
        this.mergeParagraphs();
    }

    private void mergeRuns() {
        // Fewer than two runs, or a null array, leaves the array as it is.
        if (this.runs != null && this.runs.length >= 2) {
            List<TextPFRun> list = new List();
            TextPFRun textPFRun = this.runs[0];
            list.addItem(textPFRun);
            int length = this.runs.length;

            for (int i = 1; i < length; ++i) {
                // sameAs decides a match, and the kept run absorbs the later one's getLeftMargin
                // value; e.g. matching runs of 3 and 5 become one run of 8. The kept run object is
                // changed in place.
                if (this.runs[i].sameAs(textPFRun)) {
                    // The sum wraps as an unsigned 32-bit value; e.g. two values of 0xFFFFFFFF
                    // give 0xFFFFFFFE.
                    textPFRun.setLeftMargin((textPFRun.getLeftMargin() & 0xFFFFFFFFL) + (this.runs[i].getLeftMargin() & 0xFFFFFFFFL) & 4294967295L);
                } else {
                    textPFRun = this.runs[i];
                    list.addItem(textPFRun);
                }
            }

            this.runs = (TextPFRun[]) list.toArray(new TextPFRun[0]);
        }
    }

    private void mergeParagraphs() {
        if (this.paragraphs != null && this.paragraphs.length >= 2) {
            List<IndexedEntry> list = new List();
            IndexedEntry indexedEntry = this.paragraphs[0];
            list.addItem(indexedEntry);
            int length = this.paragraphs.length;

            for (int i = 1; i < length; ++i) {
                // Only the payload is compared, and the kept entry's index grows by the later
                // entry's index, as with runs above.
                if (this.paragraphs[i].hasSamePayload(indexedEntry)) {
                    indexedEntry.setIndex((indexedEntry.getIndex() & 0xFFFFFFFFL) + (this.paragraphs[i].getIndex() & 0xFFFFFFFFL) & 4294967295L);
                } else {
                    indexedEntry = this.paragraphs[i];
                    list.addItem(indexedEntry);
                }
            }

            this.paragraphs = (IndexedEntry[]) list.toArray(new IndexedEntry[0]);
        }
    }
}
