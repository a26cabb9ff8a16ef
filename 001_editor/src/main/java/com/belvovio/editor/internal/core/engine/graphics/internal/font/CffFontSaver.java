/*
 * Writes a CFF font to the saver's output stream. save() always ends by writing the full bytes of
 * the description's first table stream; for a LazyFontProxy it first adds .notdef to the glyph
 * set, reads the header and string index into a memory stream and passes the next block to
 * FontStreamWriter. writeFont instead encodes the font context's glyph indexes with
 * EncodingWriter. Only saveAndClose makes the writer close the output, since save() and
 * writeFont(false) give it no ownership.
 */
package com.belvovio.editor.internal.core.engine.graphics.internal.font;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

class CffFontSaver extends FontSaver {
    /**
     * Writes the font data to the output stream.
     */
    @Override
    public void save() {
        // save font directly
        LazyFontProxy proxy = TypeHelper.asType(font, LazyFontProxy.class);
        if (proxy != null) {
            // Passing false keeps output open after writer.dispose(), so the caller still owns it.
            ByteStreamWriter writer = new ByteStreamWriter(output, false);
            try {
                LazyFontProxy fnt = (LazyFontProxy) font;

                CffFontImpl cff = (CffFontImpl) proxy.getInnerFont();

                // Make sure the .notdef glyph is present
                if (!fnt.getGlyphSet().contains(GlyphName.getNotdef())) {
                    // This changes the proxy's own glyph set, so .notdef stays in it after saving.
                    fnt.getGlyphSet().add(GlyphName.getNotdef());
                }

                MemoryStream stream = new MemoryStream();
                try {
                    // Base offset 0 starts the reads at the first byte of the table stream, header
                    // included.
                    OffsetStreamReader reader = new OffsetStreamReader(font.getDescription().getTables()[0].getFont(), 0);
                    try {
                        EncodedBlockWriter data = new EncodedBlockWriter();

                        // Read header
                        byte[] buffer = reader.readBytes(cff.getIndexSet().getTopDict().getIndex().getStartOffset());
                        stream.write(buffer, 0, buffer.length);

                        // Read default names
                        buffer = reader.readBytes((int) (cff.getIndexSet().getStringIndex().getEnd() - cff.getIndexSet().getStringIndex().getBegin() + 1));
                        stream.write(buffer, 0, buffer.length);

                        // Read the next block and pass it to the stream writer
                        BlockReader blockReader = new BlockReader(reader);
                        EncodedBlock inlineData = new EncodedBlock();
                        blockReader.readBlock(inlineData);

                        new FontStreamWriter().writeFontStream(data, inlineData);
                    } finally {
                        reader.dispose();
                    }
                } finally {
                    stream.dispose();
                }

                BinaryReader contentReader = new BinaryReader(font.getDescription().getTables()[0].getFont().getStream());
                byte[] content;
                try {
                    // The whole stream length is requested in one call, cast to int; this content
                    // is what the writer finally emits.
                    content = contentReader.readBytes((int) contentReader.getBaseStream().getLength());
                } finally {
                    contentReader.dispose();
                }
                writer.write(content);
            } finally {
                writer.dispose();
            }
        } else {
            // copy font bytes to stream
            ByteStreamWriter writer = new ByteStreamWriter(output, false);
            try {
                Stream contentStream = font.getDescription().getTables()[0].getFont().getStream();
                BinaryReader reader = new BinaryReader(contentStream);
                byte[] buffer;
                try {
                    buffer = reader.readBytes((int) contentStream.getLength());
                } finally {
                    reader.dispose();
                }
                writer.write(buffer);
            } finally {
                writer.dispose();
            }
        }
    }

    /**
     * Saves and closes file.
     */
    void saveAndClose() {
        writeFont(true);
    }

    void writeFont(boolean closeOutput) {
        CffFontImpl cff = TypeHelper.asType(font, CffFontImpl.class);

        // closeOutput becomes ownsStream, so dispose closes output only when it is true, as
        // saveAndClose passes.
        ByteStreamWriter writer = new ByteStreamWriter(output, closeOutput);
        try {
            EncodingWriter encoding = new EncodingWriter(cff.getFontContext().getGlyphIndexes(), writer);
            encoding.write();
        } finally {
            writer.dispose();
        }
    }
}
