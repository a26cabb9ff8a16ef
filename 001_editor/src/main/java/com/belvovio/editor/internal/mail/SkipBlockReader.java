/*
 * Block reader whose header is just seven skipped bytes, so the first entry starts at byte 8.
 */
package com.belvovio.editor.internal.mail;

class SkipBlockReader extends BlockPropertyReader {
    @Override
    public void parseBlock(MapiPropertyContainer mapiPropertyContainer, byte[] bytes, int[] positionH) {
        skip(positionH, 7, bytes.length);
    }

    @Override
    public long getSize() {
        return 9223372036854774804L;
    }
}
