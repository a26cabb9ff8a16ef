package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.encoding.TextBuilder2;

import java.util.ArrayList;

/**
 * Represents a list of monikers together with the number of monikers in the list.
 */
public final class EntryTableRecord extends BinaryRecord2 {
    private long entryCount;
    private MonikerHolder[] entries;

    /**
     * Gets the number of monikers in the collection.
     */
    public final long getEntryCount() {
        return this.entryCount;
    }

    /**
     * Sets the number of monikers in the collection.
     *
     * @param value The number of monikers in the collection.
     */
    public final void setEntryCount(long value) {
        this.entryCount = value;
    }

    /**
     * Gets the list of monikers. The number of monikers in the collection is
     * stored in {@link #getEntryCount()}.
     */
    public final MonikerHolder[] getEntries() {
        return this.entries;
    }

    public final void setEntries(MonikerHolder[] value) {
        this.entries = value;
    }

    /**
     * Gets the identifier for this record.
     */
    @Override
    public Guid2 getType() {
        return MonikerFactory.antiMonikerId;
    }

    /**
     * Gets record size.
     *
     * @return The size of the record.
     */
    @Override
    public long getLength() {
        if ((this.entryCount & 0xFFFFFFFFL) == 0) // only the count field
        {
            return 4;
        }

        long result = 4; // the count field

        for (MonikerHolder item : this.entries) {
            result = ((result & 0xFFFFFFFFL) + (item.getSize() & 0xFFFFFFFFL)) & 0xFFFFFFFFL;
        }

        return result;
    }

    /**
     * Reads core data from reader.
     *
     * @param reader The {@link BinaryReader2}.
     */
    @Override
    public void readFrom(BinaryReader2 reader) {
        this.entryCount = reader.readUInt32();
        ArrayList<MonikerHolder> items = new ArrayList<MonikerHolder>();
        for (long index = 0; index < (this.entryCount & 0xFFFFFFFFL); index++) {
            items.add(new MonikerHolder(reader));
        }
        this.entries = items.toArray(new MonikerHolder[items.size()]);
    }

    /**
     * Writes core data to writer.
     *
     * @param writer The {@link BinaryWriter}.
     */
    @Override
    public void writeTo(BinaryWriter writer) {
        writer.writeUInt32(this.getEntryCount());


        if (this.getEntries() != null) {
            for (MonikerHolder e : this.getEntries()) {
                e.write(writer);
            }

        }

    }

    /**
     * Gets the display name associated with this instance.
     *
     * @return The readable name.
     */
    @Override
    public String getDisplayName() {
        if (this.entries == null || this.entries.length == 0) {
            return "";
        }

        TextBuilder2 builder = new TextBuilder2();
        for (MonikerHolder m : this.entries) {
            builder.append(m.getMoniker().getDisplayName());
        }

        return builder.toString();
    }
}
