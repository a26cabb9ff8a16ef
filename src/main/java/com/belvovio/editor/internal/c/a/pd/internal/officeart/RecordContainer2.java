/*
 * Reads and writes a container of child records made by the subclass through createChild. Reading
 * takes a child count from the header and uses one of two layouts, chosen by the header's third
 * 16-bit word. Writing emits the count twice and the record length, then each child in list order.
 */
package com.belvovio.editor.internal.c.a.pd.internal.officeart;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.pd.internal.openxml.BaseXmlWriter;

import java.util.ArrayList;
import java.util.List;

public abstract class RecordContainer2 extends BaseXmlWriter {
    /**
     * Mutable list that is filled during reading; setChildren replaces the reference rather than
     * copying it.
     */
    private List<BaseXmlWriter> children = new ArrayList<BaseXmlWriter>();

    public List<BaseXmlWriter> getChildren() {
        return children;
    }

    public void setChildren(List<BaseXmlWriter> value) {
        children = value;
    }

    @Override
    protected void emitValue(BinaryReader2 reader) {
        // The first word is the count, the second is read and discarded, and the third picks the
        // layout.
        int countA = reader.readUInt16();
        reader.readUInt16();
        // Masking with 0xffff keeps the value within 0..65535 before comparing it with 65520.
        if ((reader.readUInt16() & 0xffff) == 65520) {
            // For example, a count of 3 reads 3 pairs of 16-bit words and writes each word as an
            // 8-byte long, 48 bytes in all, then parses three children from that copy.
            int count = countA & 0xffff;
            // widen the 16-bit entries to 64-bit values and read the children from that copy
            MemoryStream2 ms = new MemoryStream2();
            try {
                BinaryWriter w = new BinaryWriter(ms);
                try {
                    for (int i = 0; i < count; i++) {
                        w.write((long) (reader.readUInt16() & 0xffff));
                        w.write((long) (reader.readUInt16() & 0xffff));
                    }

                    // Rewinds the memory stream so children are read from the first widened value.
                    ms.seek(0L, 0);
                    BinaryReader2 r = new BinaryReader2(ms);
                    try {
                        for (int i = 0; i < count; i++) {
                            BaseXmlWriter child = createChild();
                            child.writeValue(r);
                            children.add(child);
                        }
                    } finally {
                        // The reader, writer and memory stream are disposed in reverse order of
                        // creation, even when a child fails to read.
                        if (r != null) {
                            r.dispose();
                        }

                    }

                } finally {
                    if (w != null) {
                        w.dispose();
                    }

                }

            } finally {
                if (ms != null) {
                    ms.dispose();
                }

            }

        } else {
            // The other layout reads the children straight from the original reader, using the
            // masked count.
            for (int i = 0; i < (countA & 0xffff); i++) {
                BaseXmlWriter child = createChild();
                child.writeValue(reader);
                children.add(child);
            }

        }

    }

    @Override
    protected void emitAttribute(BinaryWriter writer) {
        // The child count is written twice, followed by the subclass's record length, before the
        // children.
        writer.write(children.size());
        writer.write(children.size());
        writer.write(getRecordLength());
        for (BaseXmlWriter child : children) {
            child.writeValue(writer);
        }

    }

    /**
     * Must return a fresh child for each entry, since every one is added to children.
     */
    protected abstract BaseXmlWriter createChild();

    /**
     * Supplies the value written after the two counts.
     */
    protected abstract int getRecordLength();
}
