/*
 * Models a one-unit character entry whose code is the given size value and whose sizes come from
 * the host's raw size, capped at 13050. The host must be a ControlItemList for getRemainingSize to
 * work.
 */
package com.belvovio.editor.internal.layout4;

abstract class AbstractSizeField extends CharacterInfo {
    private int sizeValue;

    AbstractSizeField(final int sizeValue) {
        this.sizeValue = sizeValue;
    }

    @Override
    final int getCode() {
        return this.sizeValue;
    }

    @Override
    final int getLength() {
        return 1;
    }

    @Override
    final int getRawSize() throws Exception {
        this.getHost().getRawSize();
        return Math.min(this.getHost().getRawSize(), 13050);
    }

    @Override
    final int getSize() throws Exception {
        return this.getRawSize();
    }

    @Override
    final int getRemainingSize() throws Exception {
        // With a capped raw size of 13050, n is 10701, so a host list of 12000 items leaves 1299,
        // and any count up to 10701 leaves 0.
        final int n = this.getRawSize() * 82 / 100;
        return Math.max(0, ((ControlItemList)this.getHost()).count() - n);
    }
}
