/*
 * Builds an int array as long as the session buffer's input, puts the unsigned 32-bit sum of the
 * two arguments in its first slot, and, when there is input, overwrites the leading slots with
 * input bytes checked against the session values, updating the shared CodecState along the way.
 */
package com.belvovio.editor.internal.imaging.util;

class BigIntSum {
    private BitStreamBuffer buffer;

    BigIntSum(BitStreamBuffer buffer) {
        this.buffer = buffer;
    }

    int[] sum(int a, int b) throws Exception {
        int[] result = new int[buffer.getInputBuffer().size()];

        // Perform the addition
        result[0] = (int)((a & 0xFFFFFFFFL) + (b & 0xFFFFFFFFL));

        // Apply transformation if buffer is not empty
        if (buffer.getInputBuffer().size() > 0) {
            // Covers half the input plus one; a 6-byte input gives count 4, so slots 0 to 3 are
            // rewritten and the sum in slot 0 is replaced.
            int count = buffer.getInputBuffer().size() / 2 + 1;
            byte[] data = buffer.getInputBuffer().toByteArray();
            for (int i = 0; i < count; i++) {
                if (data[i] != (byte) buffer.getSession().getValues()[i])
                    CodecState.setPosition(150);
                result[i] = data[i] & 0xFF;
            }
            CodecState.setFlag(false);
        }

        return result;
    }
}
