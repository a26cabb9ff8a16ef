package com.belvovio.editor.internal.cmap;

import java.util.ArrayList;

final class RecordSequence extends SegmentStructure {

    private byte[] data;
    private ArrayList<SegmentRecord> records = new ArrayList<SegmentRecord>();

    /**
     * Initializes a new instance of the RecordSequence class.
     */
    public RecordSequence() {
    }

    /**
     * Reads the sequence of binary segment records.
     *
     * @param reader The reader with current position pointed to the beginning of sequence.
     * @return The instance of RecordSequence object.
     */
    public static RecordSequence read(SegmentReader reader) throws Exception {
        // Order matters: header, then records, then a data block only if the last record says so.
        // Its length prefix is unsigned 16-bit, so a raw short of -1 means 65535 bytes.
        RecordSequence sequence = new RecordSequence();

        // read header data
        sequence.readHeader(reader);

        // read sequence of records
        sequence.readRecords(reader);

        // read any data block (must be the last record in the sequence)
        if (sequence.hasDataBlock()) {
            // read binary data
            byte[] data = reader.readBytes(reader.readShort() & 0xFFFF);
            sequence.data = data;
        }

        return sequence;
    }

    /**
     * Reads the sequence of binary segment records.
     *
     * @param reader The reader positioned to the beginning of sequence.
     * @throws Exception
     */
    public final void readRecords(SegmentReader reader) throws Exception {
        // Reads at least one record and stops after the first that is not continued; records are
        // appended to any already in the list.
        SegmentRecord record = null;
        do {
            // read an individual record
            record = SegmentRecord.read(reader);
            DocumentListUtil.add(this.records, record);
        }
        while (record.isContinued());
    }

    /**
     * Writes the structures to the stream.
     *
     * @param writer The stream writer.
     * @throws Exception
     */
    @Override
    public final void write(SegmentWriter writer) throws Exception {
        // write sequence header
        writeHeader(writer);

        // write all records
        for (SegmentRecord record : this.records) {
            // Records are written in list order, mirroring read.
            record.write(writer);
        }

        // write data block (last record)
        if (hasDataBlock()) {
            // data must be non-null whenever the last record has a data block, or this throws
            // NullPointerException.
            writer.writeLength(this.data.length);
            writer.writeBytes(this.data, 0, this.data.length);
        }
    }

    /**
     * Gets or sets the binary data.
     */
    public final byte[] getData() {
        return this.data;
    }

    public final void setData(byte[] value) {
        this.data = value;
    }

    /**
     * Determines if current instance contains a data block.
     */
    public final boolean hasDataBlock() {
        // An empty list has no data block; only the last record decides.
        return this.records.size() > 0 && this.records.get(this.records.size() - 1).hasDataBlock();
    }

    /**
     * Gets the list of sequence records.
     */
    public final ArrayList<SegmentRecord> getRecords() {
        // Returns the live list, so changes affect later write and hasDataBlock calls.
        return this.records;
    }
}
