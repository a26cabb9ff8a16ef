/*
 * Holds one colour, read from or written as four bytes, and on playback stores it as the drawing
 * state's background.
 */
package com.belvovio.editor.internal.shared.render.imaging.internal.records;

import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.core.drawing.imaging.internal.util.ByteUtil;
import com.belvovio.editor.internal.emf.Metafile;
import com.belvovio.editor.internal.c.a.i.internal.records.core.BaseRecord;
import com.belvovio.editor.internal.c.a.i.internal.render3.RenderContext2;

import java.awt.Color;

/**
 * WMF SETBKCOLOR record (0x0201): one COLORREF, the background colour (opaque text and hatch gaps).
 */
public final class SetBkColor extends BaseRecord {
    private Color color;

    public SetBkColor() {
    }

    public SetBkColor(Color color) {
        this.color = color;
    }

    @Override
    public void parse(byte[] buffer, int pos, int size) {
        // The size argument is not used; ByteUtil.readColor alone decides how the bytes at pos
        // become the colour.
        color = ByteUtil.readColor(buffer, pos);
    }

    @Override
    public int getRecordType() {
        return 0x0201;
    }

    @Override
    public int getDataSize() {
        return 4;
    }

    @Override
    public int write(byte[] buffer, int pos) {
        ByteUtil.writeColor(buffer, pos, color);
        // Returns the next free position, four bytes on, which matches getDataSize; a write at pos
        // 10 returns 14.
        return pos + 4;
    }

    @Override
    public void render(RenderContext2 context, Metafile file, int index) throws MetafileException {
        // The field is set directly on the state with no setter, and a null colour is stored as
        // is.
        context.getState().background = color;
        super.render(context, file, index);
    }
}
