/*
 * Builds a FontSpec from tagged attributes and stores it as the current font spec in the shared
 * objects. Tag 2 names an entry in the already loaded font collection and adds a size.
 * Whole-record reads are rejected, so the spec is filled only through readAttribute.
 */
package com.belvovio.editor.internal.c.a.i.internal.cmxreaders;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.i.internal.cmxreader.CmxReaderContext;
import com.belvovio.editor.internal.bundled.graphics.imaging.internal.cmxrecordbase.CmxReader;
import com.belvovio.editor.internal.cmx.state.FontSpec;

/// Custom reader.
public class PaletteEntryReader implements CmxReader<FontSpec> {
    /// Reads palette entry.
    @Override
    public final void read(CmxReaderContext context, FontSpec fontSpec) {
        throw new NotSupportedException();
    }

    /// Reads palette entry attribute.
    @Override
    public final void readAttribute(CmxReaderContext context, FontSpec fontSpec, byte value, int uid) {
        if (value == 0x02) {
            // The index is masked to 16 unsigned bits before the lookup, so a stored -1 selects
            // entry 65535.
            int fontPaletteEntryIdx = context.getReader().readInt16();
            FontSpec fontSpecFromCollection = (FontSpec) context.getObjects().getFonts().get(fontPaletteEntryIdx & 0xffff);
            // Family, boldness and weight come from the collection entry; the size is read from
            // the stream after the index.
            fontSpec.setFamilyName(fontSpecFromCollection.getFamilyName());
            fontSpec.setBold(fontSpecFromCollection.isBold());
            fontSpec.setWeight(fontSpecFromCollection.getWeight());
            fontSpec.setSize(context.getReader().readCoordinate());
        }
    }

    /// Writes palette entry.
    @Override
    public final void write(CmxReaderContext context, FontSpec fontSpec, int uid) {
        // TextBlockSpecReader.write later converts the font spec stored here into the text block's
        // font.
        context.getObjects().setFontSpec(fontSpec);
    }
}
