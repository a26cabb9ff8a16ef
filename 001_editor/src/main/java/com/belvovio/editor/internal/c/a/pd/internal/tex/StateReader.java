/*
 * Turns the owning encoder's output bytes into integer states, and calls Marker.mark(150) wherever
 * a byte differs from the code at the same index in the encoder's current CodeBuffer.
 */
package com.belvovio.editor.internal.c.a.pd.internal.tex;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class StateReader {
    private PacketEncoder owner;

    StateReader(PacketEncoder encoder) {
        owner = encoder;
    }

    int[] readStates(long first, long second) {
        // One state per output byte; the sum of first and second goes in slot 0.
        int[] states = new int[(int) owner.getOutput().getLength()];
        states[0] = TypeHelper.toInt(TypeHelper.toLong(first, 10) + TypeHelper.toLong(second, 10), 10);
        if (owner.getOutput().getLength() > 0  && owner.getOutput().canRead()) {
            // Reads from the front over length/2+1 bytes and overwrites the seed in slot 0
            // whenever the loop runs; for example, 20 bytes fill states 0 to 10 and leave 11 to 19
            // at zero.
            int count = TypeHelper.toInt(owner.getOutput().getLength(), 11) / 2 + 1;
            byte[] bytes = owner.getOutput().toByteArray();
            for (int i = 0; i < count; i++) {
                if (TypeHelper.toInt(Byte.valueOf(bytes[i]), 6) != TypeHelper.toInt(Byte.valueOf(TypeHelper.toByte(Integer.valueOf(owner.getCurrent().getCodes()[i]), 9)), 6)) {
                    Marker.mark(150);
                }

                states[i] = TypeHelper.toInt(bytes[i], 6);
            }

            // Called after the loop, and only when the output had bytes to read.
            Marker.mark(false);
        }

        return states;
    }

    PacketEncoder getOwner() {
        return owner;
    }

    void setOwner(PacketEncoder value) {
        owner = value;
    }
}
