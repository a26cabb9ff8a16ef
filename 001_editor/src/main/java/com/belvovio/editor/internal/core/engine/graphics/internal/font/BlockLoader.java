/*
 * Reads a RunLengthBlock from the font stream at the font info's upper limit: a mode byte, then a
 * data array whose size depends on that mode (mode 0 takes one byte per glyph).
 */
package com.belvovio.editor.internal.core.engine.graphics.internal.font;

class BlockLoader {
    private CffFontImpl font;
    private OffsetStreamReader reader;

    public BlockLoader(CffFontImpl font, OffsetStreamReader reader) {
        this.reader = reader;
        this.font = font;
    }

    public void load(RunLengthBlock block) {
        reader.seek(this.font.getFontContext().getFontInfo().getUpperLimit());
        block.setMode(this.reader.readByte());

        int size = 0;
        switch (block.getMode()) {
            case 0:
                size = this.font.getGlyphCount();
                break;

            case 3:
                // Mode 3 reads a two-byte count n and takes n*3+2 bytes, so n=2 gives 8; modes
                // other than 0 and 3 get an empty array.
                size = this.reader.readUShortChecked() * 3 + 2;
                break;
        }

        block.setData(new byte[size]);

        for (int i = 0; i < block.getData().length; i++) {
            block.getData()[i] = this.reader.readByte();
        }
    }
}
