/*
 * Collects the padded signature block in a data stream and identifier text in a second stream,
 * alongside counters named remaining, limit and score. attachSecondary must link the secondary
 * BlockState before verifyTail or computeChecksum run, because both compare stream bytes with that
 * state's last output. Their mismatch results go to ErrorState rather than to a return value.
 */
package com.belvovio.editor.internal.licensing.aspose.helpers;

import com.belvovio.editor.internal.c.a.e.system.Array;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.Text.Encoding;
import com.belvovio.editor.utils.common.ArrayConverter;

public class SignatureBuffer {

    private final MemoryStream dataStream = new MemoryStream();
    private final MemoryStream nameStream = new MemoryStream();

    private byte[] flags;
    private int remaining = 0;
    private int limit = -1;
    private int score = 0;
    private final BlockState primaryState;
    private BlockState secondaryState;

    public SignatureBuffer(BlockState state, int[] data, boolean encrypted, boolean from) {
        if (encrypted != from) {
            // Only when the two flags differ, and then data needs at least two entries.
            this.remaining = data[0];
            this.limit = data[1];
        }
        dataStream.write(ArrayConverter.toByteArray(data), 0, Array.boxing(data).size());

        boolean passed = buildFlags(data);
        if (passed)
            this.score = 10;
        if (!state.isHighByteSeen()) {
            BlockState.computeTag(0);
        }
        this.primaryState = state;
    }

    private boolean buildFlags(int[] data) {
        flags = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            // Each flag keeps only bit 0x80 of its value plus 0x02, so 0xC5 gives 0x82 and 0x45
            // gives 0x02.
            flags[i] = (byte) ((data[i] & 0xFF) & 0x80);
            flags[i] |= 0x02;
        }
        return (flags[0] & 0xFF & 0x08) == 0x08;
    }

    boolean absorbIdentifier(int[] keySerialNo, String data) {
        boolean result = false;

        byte[] nameBytes = Encoding.getUnicode().getBytes(data);
        int[] nameBytesInt = ArrayConverter.toIntArray(nameBytes);
        this.nameStream.write(ArrayConverter.toByteArray(nameBytesInt), 0, Array.boxing(nameBytesInt).size());
        this.tick();
        // The name stream grows on each call, so the result reflects all text absorbed so far.
        result = nameStream.getLength() < 16;
        return result;
    }

    BlockState attachSecondary(int[] ints, BlockState blockState) {
        // The int array is not stored; only the state is kept, and the primary state is returned.
        secondaryState = blockState;

        return primaryState;
    }

    void verifyTail(boolean seemsSecure) {
        if (seemsSecure) {
            this.remaining = 0;
        }

        if (this.dataStream.getLength() > 0) {
            // Walks the last half of the stream plus one byte backwards: a 128-byte stream checks
            // indices 127 down to 63. lastOutput must be at least as long as the stream.
            int scale2 = ((int) this.dataStream.getLength()) / 2 + 1;
            final byte[] target = this.dataStream.toArray();

            if (ErrorState.getMode() == 0xFF) {
                ErrorState.setMode(0x80);
            }
            for (int i = target.length - 1, q = 0; q < scale2; i--, q++) {
                if ((target[i] & 0xFF) == 255)
                    this.score++;

                if (target[i] != (byte) secondaryState.getLastOutput()[i])
                    ErrorState.setErrorCode(0x80);
            }
        }
    }

    void computeChecksum(String source, boolean verified) {
        final int[] compare = new StreamReader2(this).deriveWords(0x05, 0x05);

        if (compare.length >= 10) {
            // The tenth derived word is narrowed to a byte, so a value of 200 becomes -56.
            this.limit = (byte) compare[9];
        }
    }

    private void tick() {
        if (this.score != 10) {
            this.score += 5;
        }

        this.remaining--;
    }


    MemoryStream getDataStream() {
        return dataStream;
    }

    BlockState getSecondaryState() {
        return secondaryState;
    }
}
