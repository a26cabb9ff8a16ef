/*
 * Base for line-matching collectors. tryCollect resets the count, asks the subclass to match the
 * reader, and on success adds the subclass's type code to the reader's current codes.
 */
package com.belvovio.editor.internal.layout4;

abstract class ItemCollector {
    private int count;

    final boolean tryCollect(LineReader lines) throws Exception {
        this.count = 0;
        if (this.matches(lines)) {
            lines.getCurrentCodes().add(this.getType());
            return true;
        } else {
            return false;
        }
    }

    protected abstract boolean matches(LineReader reader) throws Exception;

    final int getCount() {
        return this.count;
    }

    final void setCount(int value) {
        this.count = value;
    }

    /**
     * For example, 3 items of unit size 4 give 12.
     */
    final int getTotalSize() {
        return this.count * this.getUnitSize();
    }

    protected abstract int getUnitSize();

    protected abstract int getType();
}
