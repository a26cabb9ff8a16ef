package com.belvovio.editor.internal.c.a.pd.internal.tex;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

/**
 * Флаги символа.
 */
class MathCharFlags {

    /**
     * -0x80 is 0x80 unsigned. The open-boundary getters treat any byte of 0x80 or more as carrying
     * no flags and no placement.
     */
    static final byte UNSET_BYTE = (byte) -0x80;
    static final byte UNSET_BYTE_DEFAULT = UNSET_BYTE;
    /**
     * New instances hold 0 in every field, not UNSET_BYTE, so both don't-flags read true and
     * placement reads 0.
     */
    private byte spacingBefore;
    private byte noCorrection;
    private byte openBoundary;
    private byte rightFlag;

    byte getSpacingBefore() {
        return spacingBefore;
    }

    void setSpacingBefore(byte spacingBefore) {
        this.spacingBefore = spacingBefore;
    }

    byte getNoCorrection() {
        return noCorrection;
    }

    void setNoCorrection(byte noCorrection) {
        this.noCorrection = noCorrection;
    }

    /**
     * Bits 0 and 1 are flags, the higher bits hold the placement; values from 0x80 up carry none of them.
     */
    byte getOpenBoundary() {
        return openBoundary;
    }

    void setOpenBoundary(byte openBoundary) {
        this.openBoundary = openBoundary;
    }

    byte getRightFlag() {
        return rightFlag;
    }

    void setRightFlag(byte rightFlag) {
        this.rightFlag = rightFlag;
    }

    /**
     * True when bit 1 of the open boundary is clear.
     */
    boolean isDontCorrect() {
        // Example: an open boundary of 0x05 gives dontCorrect true (bit 1 clear), dontNormalize
        // false and placement 1.
        return (this.getOpenBoundary() & 0xFF) >= 0x80 ? false : (((this.getOpenBoundary() >> 1) & 1) == 0);
    }

    /**
     * True when bit 0 of the open boundary is clear.
     */
    boolean isDontNormalize() {
        return (this.getOpenBoundary() & 0xFF) >= 0x80 ? false : ((this.getOpenBoundary() & 1) == 0);
    }

    /**
     * Позиция.
     */
    byte getPlacement() {
        // Values below 0x80 shift to a placement between 0 and 31.
        return (this.getOpenBoundary() & 0xFF) >= 0x80 ? 0 : (byte) (this.getOpenBoundary() >> 2);
    }

    @Override
    public String toString() {
        return StringUtil.format("<SB={0}, NC={1}, OB={2}, DC={3}, DN={4}, PO={5}, R={6}", new Object[]{(this.getSpacingBefore() & 0xFF), (this.getNoCorrection() & 0xFF), (this.getOpenBoundary() & 0xFF), this.isDontCorrect(), this.isDontNormalize(), (this.getPlacement() & 0xFF), (this.getRightFlag() & 0xFF)});
    }
}
