/*
 * Turns the owner BlockState's buffer into an int array of the same length. Element 0 starts as
 * first + second. The first length/2 + 1 entries are then overwritten with the buffer bytes, while
 * each byte is compared forward against the owner's secondary values.
 */
package com.belvovio.editor.internal.crypto.rsa;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class DigitCalculator {
    private BlockState owner;

    DigitCalculator(final BlockState blockState) {
        this.owner = blockState;
    }

    int[] computeDigits(final long first, final long second) {
        // The buffer must be non-empty, because digits[0] is written before the length check.
        final int[] digits = new int[(int) this.owner.getBuffer().getLength()];
        digits[0] = TypeHelper.toInt(TypeHelper.toLong(first, 10) + TypeHelper.toLong(second, 10), 10);
        if (this.owner.getBuffer().getLength() > 0L && this.owner.getBuffer().canRead()) {
            final int half = TypeHelper.toInt(this.owner.getBuffer().getLength(), 11) / 2 + 1;
            final byte[] byteArray = this.owner.getBuffer().toByteArray();
            for (int i = 0; i < half; ++i) {
                if (TypeHelper.toInt(Byte.valueOf(byteArray[i]), 6) != TypeHelper.toInt(Byte.valueOf(TypeHelper.toByte(Integer.valueOf(this.owner.getSecondary().getValues()[i]), 9)), 6)) {
                    // A mismatch only sets the CodecState counter to 150; the copy goes on.
                    CodecState.setCounter(150);
                }
                digits[i] = TypeHelper.toInt(byteArray[i], 6);
            }
            // CodecState is disabled after every pass that entered the loop.
            CodecState.setEnabled(false);
        }
        return digits;
    }

    BlockState getOwner() {
        return this.owner;
    }

    void setOwner(final BlockState owner) {
        this.owner = owner;
    }
}
