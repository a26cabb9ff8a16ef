/*
 * Parses the whole record body into a TextRecord. On execute it passes that record, together with
 * the metafile, to the renderer's drawTextItem.
 */
package com.belvovio.editor.internal.c.a.s.internal.metafile.records;

import com.belvovio.editor.internal.c.a.s.internal.bmp.TextRecord;
import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.graphics3.GraphicsRenderer;
import com.belvovio.editor.internal.c.a.s.internal.metafile.Metafile;
import com.belvovio.editor.internal.c.a.s.internal.records4.RecordBase;
import java.io.IOException;

/**
 * ExtTextOut Record.
 */
public final class ExtTextOut extends RecordBase {

    TextRecord glyphs;

    public ExtTextOut() {
    }

    @Override
    public void read(byte[] data, int offset, int length) throws RenderException, IOException {
        // Each read creates a fresh TextRecord, so reading again replaces the earlier text rather
        // than adding to it.
        glyphs = new TextRecord();
        glyphs.read(data, offset, length);
    }

    @Override
    public int getRecordType() {
        return 0x0a32;
    }

    @Override
    public void execute(GraphicsRenderer renderer, Metafile metafile, int index) throws RenderException {
        // These are the same trailing arguments (2, 0, 0) that TextOut passes, so both text
        // records reach the renderer the same way.
        renderer.drawTextItem(metafile, glyphs, 2, 0, 0);
        super.execute(renderer, metafile, index);
    }
}
