package com.belvovio.editor.internal.upscale;

/**
 * Row writer that ignores its input.
 */
class NullRowWriter implements RowWriter {
    /**
     * Discards every row; nothing is stored or forwarded.
     */
    @Override
    public final void writeRow(short[] data, int row) {
    }
}
