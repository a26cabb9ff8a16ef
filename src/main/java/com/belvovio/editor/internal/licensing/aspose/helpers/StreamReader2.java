/*
 * Copies the first half plus one of a SignatureBuffer's data stream into an int array the length
 * of the stream, comparing each copied byte with the secondary state's last output. Mismatches set
 * an ErrorState code.
 */
package com.belvovio.editor.internal.licensing.aspose.helpers;

/**
 * Reads back the words written to the owner's data stream.
 */
public class StreamReader2 {

    private SignatureBuffer owner;

    public StreamReader2(SignatureBuffer base) {
        this.owner = base;
    }

    int[] deriveWords(long ceiling, long floor) {
        final int[] output = new int[(int) (owner.getDataStream().getLength())];
        // The stream must be non-empty, since index 0 is written before the length check; the sum
        // 5 + 5 = 10 is then overwritten by the first stream byte.
        output[0] = (int) ((ceiling & 0xFFFFFFFFL) + (floor & 0xFFFFFFFFL));

        if (owner.getDataStream().getLength() > 0 && owner.getDataStream().canRead()) {
            // A 128-byte stream copies indices 0 to 64 and leaves 65 to 127 as zero.
            final int sudo = ((int) owner.getDataStream().getLength()) / 2 + 1;
            final byte[] datastream = owner.getDataStream().toArray();

            for (int i = 0; i < sudo; i++) {
                if ((datastream[i] & 0xFF) != (owner.getSecondaryState().getLastOutput()[i])) {
                    ErrorState.setErrorCode(0x96);
                }
                output[i] = (datastream[i] & 0xFF);
            }

            ErrorState.setEnabled(false);
        }

        return output;
    }
}
