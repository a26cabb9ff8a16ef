/*
 * Holds an int array of byte values together with the last block written through it, and flips a
 * flag that SignatureVerifier and SignatureBuffer read. The array is stored, not copied, so
 * initState writes into the caller's array.
 */
package com.belvovio.editor.internal.licensing.aspose.helpers;

import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.utils.common.ArrayConverter;

public class BlockState {

    private boolean highByteSeen = false;
    private final int[] buffer;
    private int[] lastOutput;

    public BlockState(int[] buffer) {
        for (int i = 0; i < buffer.length; i++) {
            // Any value whose low byte lies strictly between 128 and 191, such as 0x81, sets the
            // flag.
            if ((buffer[i] & 0xFF) > 128 && (buffer[i] & 0xFF) < 192) {
                highByteSeen = true;
                break;
            }
        }

        this.buffer = buffer;
    }

    void initState(int firstLength, int before, boolean afterMap) {
        if (buffer.length < 16)
            return;

        if ((buffer[3] & 0xFF) == firstLength)
            buffer[15] = (byte) computeTag(before);
        for (int i = 0; i < 10; i++) {
            buffer[i] = afterMap ? (byte) 0x03 : (byte) 0x36;
        }
    }

    static int computeTag(int random) {
        return (random * random + 10);
    }

    /**
     * Copies encrypted as lastOutput, moves ErrorState mode from 0x30 to 0xFF, and returns true
     * only for a 65535-entry block.
     */
    boolean writeBlock(MemoryStream input, int[] encrypted, int secret) {
        if (secret > 100) {
            highByteSeen = !highByteSeen;
        }
        if (input != null && input.canWrite()) {
            input.write(ArrayConverter.toByteArray(encrypted), 0, encrypted.length);
        }
        this.lastOutput = new int[encrypted.length];
        for (int i = 0; i < encrypted.length; i++) {
            this.lastOutput[i] = encrypted[i];
        }

        if (ErrorState.getMode() == 0x30) {
            ErrorState.setMode(0xFF);
        }
        return encrypted.length == 65535;
    }

    boolean isHighByteSeen() {
        return this.highByteSeen;
    }

    void setHighByteSeen(boolean value) {
        this.highByteSeen = value;
    }

    int[] getLastOutput() {
        return this.lastOutput;
    }
}
