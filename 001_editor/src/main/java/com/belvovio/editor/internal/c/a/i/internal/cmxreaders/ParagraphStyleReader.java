/*
 * Fills a CmxParagraphStyle from tagged attributes and makes it the current paragraph style in the
 * shared objects. Whole-record reads throw, so only tags 4 and 5 change the style.
 * TextBlockSpecReader.write later attaches whatever paragraph style was stored last.
 */
package com.belvovio.editor.internal.c.a.i.internal.cmxreaders;

import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.styles.CmxParagraphStyle;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.bundled.graphics.imaging.internal.cmxbinary.CmxBinaryReader;
import com.belvovio.editor.internal.c.a.i.internal.cmxreader.CmxReaderContext;
import com.belvovio.editor.internal.bundled.graphics.imaging.internal.cmxrecordbase.CmxReader;

/// Custom reader.
public class ParagraphStyleReader implements CmxReader<CmxParagraphStyle> {
    /// Reads style.
    @Override
    public final void read(CmxReaderContext context, CmxParagraphStyle style) {
        throw new NotSupportedException();
    }

    /// Reads style attribute.
    @Override
    public final void readAttribute(CmxReaderContext context, CmxParagraphStyle style, byte value, int uid) {
        CmxBinaryReader reader = context.getReader();
        switch (value) {
            case 0x04:
                // The byte is masked to an unsigned alignment code in the range 0 to 255.
                int horizontalAlignment = reader.readByte() & 0xFF;
                style.setHorizontalAlignment(horizontalAlignment);
                break;
            case 0x05:
                // Tag 5 holds four unsigned 32-bit values in the order character, language, word
                // and line spacing. Each is divided by 10000, so 15000 becomes 1.5 and a stored -1
                // becomes 429496.7295.
                style.setCharacterSpacing((reader.readInt32() & 0xFFFFFFFFL) / 10000.0f);
                style.setLanguageSpacing((reader.readInt32() & 0xFFFFFFFFL) / 10000.0f);
                style.setWordSpacing((reader.readInt32() & 0xFFFFFFFFL) / 10000.0f);
                float lineSpacing = (reader.readInt32() & 0xFFFFFFFFL) / 10000.0f;
                style.setLineSpacing(lineSpacing);
                break;
        }
    }

    /// Writes style.
    @Override
    public final void write(CmxReaderContext context, CmxParagraphStyle style, int uid) {
        context.getObjects().setParagraphStyle(style);
    }
}
