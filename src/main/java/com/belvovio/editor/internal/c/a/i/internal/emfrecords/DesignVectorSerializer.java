/*
 * Reads and writes a design vector laid out as an int32 signature, an int32 axis count and that
 * many int32 axis values.
 */
package com.belvovio.editor.internal.c.a.i.internal.emfrecords;

import com.belvovio.editor.internal.common.graphics.imaging.fileformats.emf.emf.objects.EmfDesignVector;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

import java.util.Arrays;

public final class DesignVectorSerializer {
    private DesignVectorSerializer() {
    }

    public static EmfDesignVector readDesignVector(BinaryReader2 reader) {
        EmfDesignVector designVector = new EmfDesignVector();

        // The signature is consumed even on a mismatch; then only 4 bytes are used and the
        // returned vector keeps its defaults, with neither signature nor axes set.
        int signature = reader.readInt32();
        // only a design vector with the expected signature is read further
        if (signature != 134248036)
            return designVector;
        
        designVector.setNumAxes(reader.readInt32());
        designVector.setSignature(signature);
        
        int[] values = readInt32Values(reader, designVector.getNumAxes());

        designVector.setValues(values);
        return designVector;
    }

    /**
     * Grows the array as values arrive instead of trusting the count up front: a count of 3000
     * starts at 1024, doubles to 2048 at index 1024, then is capped at 3000 at index 2048. A count
     * of 0 gives an empty array, and a negative count throws NegativeArraySizeException.
     */
    private static int[] readInt32Values(BinaryReader2 reader, int count) {
        int[] values = new int[Math.min(count, 1024)];
        for (int i = 0; i < count; i++) {
            if (i == values.length)
                values = Arrays.copyOf(values, (int) Math.min((long) count, 2L * values.length));
            values[i] = reader.readInt32();
        }
        return values;
    }

    public static void writeDesignVector(BinaryWriter writer, EmfDesignVector designVector) {
        int numAxes = designVector.getNumAxes();
        int[] values = designVector.getValues();
        writer.writeInt32(designVector.getSignature());
        writer.writeInt32(numAxes);

        // values must hold at least numAxes entries, because the stored count, not the array
        // length, bounds this loop.
        for (int i = 0; i < numAxes; i++)
            writer.writeInt32(values[i]);
    }
}
