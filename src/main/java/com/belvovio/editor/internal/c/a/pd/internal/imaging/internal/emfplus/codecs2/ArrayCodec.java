/*
 * Reads and writes a value array as a packed parameter pair, then a 32-bit count stored as one
 * less than the number of items, then each item through ObjectCodec. Reading stops at that count
 * or at the record length the caller passes, whichever comes first, so a short record yields fewer
 * items; writing emits every item.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.codecs2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.pdf.model.IndexedValue;
import com.belvovio.editor.internal.pdf.model.ValueArray;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;

/**
 * Codec responsible for reading and writting arrays
 */
public final class ArrayCodec {

    private ArrayCodec() {
    }

    /*
     * Deserializes indexed array from the buffer
     */
    public static ValueArray readArray(BinaryReader2 reader, int length) {
        // The start position is taken before the packed pair and the count, so the length limit
        // covers those eight bytes as well as the items.
        long before = reader.getStream().getPosition();

        ValueArray record = new com.belvovio.editor.internal.pdf.model.ValueArray();
        record.setParameters(PackedPairCodec.readPackedPair(reader));
        
        // The stored value is one below the item count: a stored 2 means up to 3 items, and the -1
        // that writeArray emits for an empty array reads back as 0 items.
        int count = reader.readInt32() + 1;

        ObjectList<IndexedValue> values = new ObjectList<IndexedValue>();
        // Each item is read whole before the length check, so the last item can run past the
        // limit; with a length of 20, reading stops after the first item that brings the consumed
        // bytes to 20 or more.
        for (int id = 0; id < count; id++) {
            values.addItem(ObjectCodec.readObject(reader));
            // stop once the given record length has been consumed
            if ((int) (reader.getStream().getPosition() - before) >= length) {
                break;
            }
        }

        record.setValues(values.<IndexedValue>toArray(new IndexedValue[0]));
        return record;
    }

    /*
     * Serializes array of tagged data to the buffer
     */
    public static void writeArray(ValueArray record, BinaryWriter writer) {
        PackedPairCodec.writePackedPair(record.getParameters(), writer);
        // Writes one less than the item count, which readArray adds back.
        writer.writeInt32(record.getValues().length - 1);

        for (IndexedValue value : record.getValues()) {
            ObjectCodec.writeObject(value, writer);
        }
    }

}
