/*
 * Derives an int array from an EncodingState's output stream, comparing each output byte with the
 * secondary chunk's stored index at the same position.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class IndexComputer {
    private EncodingState state;

    IndexComputer(EncodingState state) {
        this.state = state;
    }

    int[] computeIndices(long baseIndex, long priorIndex) {
        int i;
        int j;
        int count;
        byte[] outputArray;
        // The array matches the output length, and slots beyond the walked range stay 0.
        int[] ind = new int[(int) this.getState().getOutput().getLength()];

        // The first slot starts as the sum of the two indices, for example 5 + 5 = 10. The loop
        // below overwrites it whenever the output is non-empty and readable.
        ind[0] = TypeHelper.toInt32(TypeHelper.toInt64(baseIndex, 10) + TypeHelper.toInt64(priorIndex, 10), 10);

        if ((this.getState().getOutput().getLength() <= 0) || !this.getState().getOutput().canRead()) {
            return ind;
        }

        // Only the first length/2+1 bytes are copied. A 10-byte output fills slots 0 to 5.
        count = (int) ((TypeHelper.toInt32(this.getState().getOutput().getLength(),
                11) / 2 + 1));
        outputArray = this.getState().getOutput().toArray();

        for (i = 0; i < count; i++) {
            if (TypeHelper.toInt32(outputArray[i], 6) != TypeHelper.toInt32(TypeHelper.toByte(this.getState().getSecondary().getIndices()[i], 9),
                    6)) {
                RenderSettings.setLevel(150);
            }

            // Stores the unsigned byte value, so 0xFF becomes 255, not -1.
            j = TypeHelper.toInt32(outputArray[i], 6);
            ind[i] = j;
        }

        RenderSettings.setEnabled(false);

        return ind;
    }

    EncodingState getState() {
        return state;
    }

    void setState(EncodingState state) {
        this.state = state;
    }

}
