/*
 * Supplies PlcBase with unsigned 32-bit positions and FrameProperties children read from 26-byte
 * slots. It adds lookup of a child by its position and a two-step removal of leading entries.
 */
package com.belvovio.editor.internal.c.a.pd.internal.records2;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.openxml.BaseXmlWriter;
import com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import java.util.List;

public class SectionPlc extends PlcBase {
    /**
     * k holds how many entries the next removal drops and is set by prepareRemoval; totalRemoved
     * adds up every k removed so far.
     */
    private int k;
    private int totalRemoved;

    public void prepareRemoval() {
        // Example: with 5 positions, k becomes 4, so the next removeFirstEntries keeps only the
        // last position. Call this first; while k is still 0, removal does nothing.
        k = values.size() - 1;
    }

    public void removeFirstEntries() {
        totalRemoved += k;
        values.subList(0, k).clear();
        // children must hold at least k items, or subList throws IndexOutOfBoundsException.
        children.subList(0, k).clear();
    }

    public SectionPlc(long tag) {
        super(tag);
        setEntrySize(26);
    }

    public SectionPlc() {
        setEntrySize(26);
    }

    public List<Long> getPositions() {
        return values;
    }

    public List<BaseXmlWriter> getEntries() {
        return children;
    }

    @Override
    protected Object readEntry(BinaryReader2 reader) {
        return BitConverter2.readUInt32(reader);
    }

    @Override
    protected Object readChild(BinaryReader2 reader) {
        long offset = reader.getStream().getPosition();
        FrameProperties desc = new FrameProperties();
        desc.writeValue(reader);
        reader.getStream().setPosition(offset + getEntrySize());
        return desc;
    }

    @Override
    protected void writeEntry(BinaryWriter writer, Object value) {
        BitConverter2.writeUInt32(writer, (long) value);
    }

    @Override
    protected void writeChild(BinaryWriter writer, Object value) {
        long pos = writer.getStream().getPosition();
        ((FrameProperties) value).writeValue(writer);
        if (writer.getStream().getPosition() - pos < 22) {
            writer.write(new byte[(int) (writer.getStream().getPosition() - pos)]);
        }
    }

    public FrameProperties findEntry(long key) {
        // The long key is boxed to a Long, so indexOf matches by value. The child at the same
        // index is returned, or null when the position is absent.
        int index = values.indexOf(key);
        if (-1 != index) {
            return TypeHelper.cast(getEntries().get(index), FrameProperties.class);
        }
        return null;
    }


}
