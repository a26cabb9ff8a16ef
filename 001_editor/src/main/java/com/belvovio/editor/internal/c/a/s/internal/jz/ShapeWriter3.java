/*
 * Writes a shape body: a 4-bit fill-bits field of 1 and a 4-bit line-bits field of 0, then endFill
 * and endShape on a ShapeRecordWriter built from the same context. writeContent also writes the
 * path of a frame built from the glyph cache between those two calls; writeEmpty leaves it out.
 */
package com.belvovio.editor.internal.c.a.s.internal.jz;

import com.belvovio.editor.internal.c.a.s.internal.font.GlyphPageCache;
import com.belvovio.editor.internal.c.a.s.internal.geometry.Element2;
import com.belvovio.editor.internal.c.a.s.internal.geometry.FrameElement;

public class ShapeWriter3 extends WriterBase {

    private ShapeRecordWriter writer;

    public ShapeWriter3(WriterContext context) {
        super(context);
        writer = new ShapeRecordWriter(context);
    }

    public final void writeContent(GlyphPageCache cache) {
        //1 fill bits and 0 line bits
        getBitWriter().writeUnsignedBits(1, 4, false);
        getBitWriter().writeUnsignedBits(0, 4, false);

        writer.endFill();

        FrameElement frame = FrameElement.create(cache);

        new PathWriter(writer).write((Element2) frame);

        writer.endShape();
    }

    public final void writeEmpty() {
        //1 fill bits and 0 line bits
        getBitWriter().writeUnsignedBits(1, 4, false);
        getBitWriter().writeUnsignedBits(0, 4, false);

        writer.endFill();

        writer.endShape();
    }
}
