/*
 * Growable list of long values that loads from and saves to a binary stream. The constructor
 * rewinds the source and reads it as unsigned 32-bit values in the encoding-aware BinaryReader.
 * toBytes writes every stored value back, in insertion order, into a new in-memory output.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.ms.System.Text.Encoding;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.shapes.compat.system.io.ByteArrayOutput;
import com.belvovio.editor.internal.shapes.runtime.system.io.InputStreamSource;

import java.util.ArrayList;

class LongArrayList {

    private final ArrayList values = new ArrayList();

    LongArrayList() {
    }

    /**
     * Reads all values from the start of the source, four bytes per value
     */
    LongArrayList(InputStreamSource src) throws Exception {
        src.setPosition(0L);
        // Integer division drops a partial trailing value: a 10-byte source yields 2 values and
        // its last 2 bytes are not read.
        readValues(src, ((int) src.getLength()) / 4);
    }

    void readValues(InputStreamSource src, int length) throws Exception {
        BinaryReader reader = new BinaryReader(src, Encoding.getUnicode());
        for (int i = 0; i < length; i++) {
            ListUtil.add(values, Long.valueOf(reader.readUInt32()));
        }
    }

    ByteArrayOutput toBytes() throws Exception {
        ByteArrayOutput result = new ByteArrayOutput();
        BinaryWriter writer = new BinaryWriter(result, Encoding.getUnicode());

        for (long i = 0; ((i & 0xFFFFFFFFL)) < values.size(); i++) {
            // Each value is masked to its low 32 bits, so a value added above 0xFFFFFFFF loses its
            // upper bits here.
            writer.write((getValue(i) & 0xFFFFFFFFL));
        }
        return result;
    }

    void addValue(long value) {
        ListUtil.add(values, Long.valueOf(value));
    }

    long getValue(long idx) {
        return (Long) values.get((int) (idx & 0xFFFFFFFFL));
    }

    int size() {
        return values.size();
    }
}
