/*
 * Parses a text block from tagged attributes and adds it to the document. Tag 1 holds a 16-bit
 * character count, the text and one coordinate pair per character. Tag 2 holds a 32-bit length and
 * the text only. When written, the block takes the paragraph style, frame matrix and font spec
 * that the other readers last stored in the shared objects.
 */
package com.belvovio.editor.internal.c.a.i.internal.cmxreaders;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.specs.CmxTextBlockSpec;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.bundled.graphics.imaging.internal.cmxbinary.CmxBinaryReader;
import com.belvovio.editor.internal.c.a.i.internal.cmxreader.CmxReaderContext;
import com.belvovio.editor.internal.bundled.graphics.imaging.internal.cmxrecordbase.CmxReader;
import com.belvovio.editor.internal.cmx.state.ShapeAttributes;
import com.belvovio.editor.internal.presentation.text.TextEncodings;

/// Custom reader.
public class TextBlockSpecReader implements CmxReader<CmxTextBlockSpec> {
    /// Reads text block.
    @Override
    public final void read(CmxReaderContext context, CmxTextBlockSpec spec) {
        throw new NotSupportedException();
    }

    /// Reads text block attribute.
    @Override
    public final void readAttribute(CmxReaderContext context, CmxTextBlockSpec spec, byte value, int uid) {
        CmxBinaryReader reader = context.getReader();
        TextEncodings encoding = TextEncodings.getUnicode();
        if (value == 0x01) {
            // The count is masked to an unsigned 16-bit value, so it can be anything from 0 to
            // 65535.
            int chars = reader.readInt16() & 0xffff;
            // Two bytes are read per character: a count of 3 reads 6 text bytes and then 3
            // coordinate pairs.
            byte[] bytes = reader.readBytes(chars * 2);
            spec.setText(encoding.getString(bytes));
            PointF[] points = new PointF[chars];
            // The array is passed to the spec before the loop fills it; its length equals the
            // character count.
            spec.setCharLocations(points);
            for (int i = 0; i < chars; i++) {
                float x = reader.readCoordinate();
                float y = reader.readCoordinate();
                points[i] = new PointF(x, y);
            }
        } else if (value == 0x02) {
            long textLength = reader.readInt32();
            // This check rejects negative lengths and lengths whose doubled byte count exceeds
            // Integer.MAX_VALUE, before the cast below.
            if (textLength < 0 || textLength * 2 > Integer.MAX_VALUE) {
                throw new IllegalStateException("Invalid text length: " + textLength);
            }
            // A length of 5 reads 10 bytes. No character locations are read for tag 2.
            byte[] bytes = reader.readBytes((int) textLength * 2);
            spec.setText(encoding.getString(bytes));
        }
    }

    /// Writes text block.
    @Override
    public final void write(CmxReaderContext context, CmxTextBlockSpec spec, int uid) {
        ShapeAttributes objects = context.getObjects();
        // Uses the state stored by ParagraphStyleReader, ShapeAttributeReader and
        // PaletteEntryReader through their write methods, whichever values they stored last.
        spec.setParagraphStyle(objects.getParagraphStyle());
        spec.setMatrix(objects.getFrame().getMatrix());
        spec.setFont(objects.getFontSpec().toFont());
        context.getDocument().add(spec);
    }
}
