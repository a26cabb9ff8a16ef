/*
 * Collects the constructor's bytes in an output stream and text bytes in a separate scratch
 * stream, and keeps a low byte, a high byte and a bump counter. attach must set the current
 * CodeBuffer before flushBits or applyFrom run, because both compare output bytes with that
 * buffer's codes, so its codes must be at least as long as the output. applyFrom goes through a
 * StateReader over this encoder and may replace the high byte from the states it returns.
 */
package com.belvovio.editor.internal.c.a.pd.internal.tex;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;

import static com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArrayWrapper.wrap;

class PacketEncoder {
    private MemoryStream2 output = new MemoryStream2();
    private byte lowByte = TypeHelper.toByte(Integer.valueOf(0), 9);
    private byte highByte = TypeHelper.toByte(Integer.valueOf(255), 9);
    private byte[] flags;
    private int bumpCount = 0;
    private MemoryStream2 scratch = new MemoryStream2();
    private CodeBuffer parent;
    private CodeBuffer current;

    /**
     * When the two flags differ, data must hold at least two bytes, which become the low and high
     * bytes.
     */
    PacketEncoder(CodeBuffer buffer, byte[] data, boolean flagA, boolean flagB) {
        if (flagA != flagB) {
            lowByte = data[0];
            highByte = data[1];
        }

        output.write(data, 0, wrap(data).getLength());
        // A matched pattern starts bumpCount at 10, the value that advance leaves unchanged.
        if (checkPattern(data)) {
            bumpCount = 10;
        }

        if (!buffer.isToggled()) {
            buffer.computeOffset(0);
        }

        this.parent = buffer;
    }

    boolean checkPattern(byte[] data) {
        // Each flag keeps only the high bit of its byte and always has the 2 bit set; for example,
        // a byte of 0xC5 gives 0x82 and 0x05 gives 0x02. data must not be empty, because flags[0]
        // is read.
        flags = new byte[wrap(data).getLength()];
        for (int i = 0; i < wrap(data).getLength(); i++) {
            flags[i] = TypeHelper.toByte(Integer.valueOf(TypeHelper.toInt(Byte.valueOf(data[i]), 6) & 128), 9);
            flags[i] = TypeHelper.toByte(Integer.valueOf(TypeHelper.toInt(Byte.valueOf(flags[i]), 6) | 2), 9);
        }
        return (TypeHelper.toInt(Byte.valueOf(flags[0]), 6) & TypeHelper.toInt(Byte.valueOf(TypeHelper.toByte(Integer.valueOf(8), 9)), 6)) == 8;
    }

    /**
     * scratch grows on every call and is never emptied here, so once it holds 16 bytes every later
     * call returns false.
     */
    boolean tryAppend(byte[] stuff, String data) {
        byte[] bytes = TextEncoding.getDefault().getBytes(data);
        scratch.write(bytes, 0, wrap(bytes).getLength());
        advance();
        return scratch.getLength() < 16;
    }

    /**
     * Returns the buffer given at construction, not the one just attached.
     */
    CodeBuffer attach(int[] codes, CodeBuffer buf) {
        current = buf;
        return parent;
    }

    void flushBits(boolean flag) {
        // A true flag resets the low byte to zero before the scan.
        if (flag) {
            lowByte = TypeHelper.toByte(Integer.valueOf(0), 9);
        }

        if (output.getLength() > 0) {
            // Walks back from the last output byte over length/2+1 positions; for example, 6 bytes
            // give a count of 4 and visit indices 5, 4, 3 and 2.
            int count = TypeHelper.toInt(output.getLength(), 11) / 2 + 1;
            byte[] snapshot = output.toByteArray();
            if (Marker.getValue() == 255) {
                Marker.setValue(128);
            }
            int index = wrap(snapshot).getLength() - 1;
            for (int i = 0; i < count; i++) {
                // Each 255 byte found adds one to bumpCount, which can move it off 10 so that
                // advance adds to it again.
                if (TypeHelper.toInt(Byte.valueOf(snapshot[index]), 6) == 255) {
                    bumpCount++;
                }

                if (TypeHelper.toInt(Byte.valueOf(snapshot[index]), 6) != TypeHelper.toInt(Byte.valueOf(TypeHelper.toByte(Integer.valueOf(current.getCodes()[index]), 9)), 6)) {
                    Marker.mark(128);
                }
                index--;
            }

        }
    }

    void applyFrom(String text, boolean flag) {
        // Passes 5 and 5 as the seed for the first state; with at least ten states, state 9
        // becomes the new high byte.
        int[] states = new StateReader(this).readStates(TypeHelper.toLong(Integer.valueOf(5), 9), TypeHelper.toLong(Integer.valueOf(5), 9));
        if (wrap(states).getLength() >= 10) {
            highByte = TypeHelper.toByte(Integer.valueOf(states[9]), 9);
        }

    }

    private void advance() {
        // bumpCount climbs by 5 until it is exactly 10 and then stays there, so 0 goes to 5 and
        // then 10, but 1 goes to 6, 11, 16 and on.
        if (bumpCount != 10) {
            bumpCount += 5;
        }

        // Decrementing the byte wraps, so 0 becomes -1.
        lowByte--;
    }

    MemoryStream2 getOutput() {
        return output;
    }

    byte getLowByte() {
        return lowByte;
    }

    byte getHighByte() {
        return highByte;
    }

    MemoryStream2 getScratch() {
        return scratch;
    }

    CodeBuffer getParent() {
        return parent;
    }

    CodeBuffer getCurrent() {
        return current;
    }
}
