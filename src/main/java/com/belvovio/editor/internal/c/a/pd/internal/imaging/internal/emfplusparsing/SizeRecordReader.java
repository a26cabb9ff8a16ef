/*
 * Reads an offset, a count, and then that many 32-bit integers into one IntBuffer.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusparsing;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8.IntBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;

public class SizeRecordReader {
    public static IntBuffer read(BinaryReader2 binaryReader) {
        IntBuffer intBuffer1 = new IntBuffer();
        intBuffer1.setOffset(binaryReader.readInt32());
        intBuffer1.setCount(binaryReader.readInt32());
        // The count must be set first, because the array read takes it back from the buffer; a
        // negative count throws.
        intBuffer1.setValues(IntReader.readIntArray(intBuffer1.getCount(), binaryReader));
        return intBuffer1;
    }
}
