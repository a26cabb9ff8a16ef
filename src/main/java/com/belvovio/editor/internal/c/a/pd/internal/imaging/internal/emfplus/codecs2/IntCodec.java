package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.codecs2;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;

/**
 * Implements codec for integer values.
 */
public final class IntCodec {
    
    private IntCodec() {        
    }

    /*
     * Deserializes single integer from the buffer
     */
    public static int readInt(BinaryReader2 reader) {
        return reader.readInt32();
    }
    
    /*
     * Serializes single integer to the buffer
     */
    public static void writeInt(int value, BinaryWriter writer) {
        writer.writeInt32(value);
    }
    
    /*
     * Deserializes integers data from the buffer
     */
    public static int[] readInts(int count, BinaryReader2 reader) {
        ObjectList<Integer> read = new ObjectList<Integer>();
        for (int i = 0; i < count; i++) {
            read.addItem((int) reader.readInt32());
        }

        Integer[] boxed = read.<Integer>toArray(new Integer[0]);
        int[] values = new int[boxed.length];
        for (int i = 0; i < values.length; i++) {
            values[i] = boxed[i];
        }

        return values;
    }
    
    /*
     * Serializes integers data to the buffer
     */
    public static void writeInts(int[] hatch, BinaryWriter writer) {        
        for (int i = 0; i < hatch.length; i++) {
            writer.writeInt32(hatch[i]);
        }        
    }
    
}
