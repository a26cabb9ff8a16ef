/*
 * Loads every font packed in a TrueType collection stream and returns one FontContext per font the
 * parser accepts. The header is read in order: the four-byte tag, a skipped version field, the
 * font count, then one 32-bit offset per font. Each font is then parsed from its own duplicate of
 * the source stream, positioned at its offset. FontParseException passes through unchanged, and
 * any other runtime failure is wrapped in a FontLoadException.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

public class TtcFontCollection implements FontCollectionLoader {
    /**
     * The stream holding the whole collection, shared by every font through duplicates made in
     * loadFonts.
     */
    private ByteStream source;
    private static final String TTC_TAG = "ttcf";

    public TtcFontCollection(ByteStream stream) {
        this.source = stream;
    }

    public TtcFontCollection(String filePath) {
        this.source = new FontFileStream(filePath);
    }

    @Override
    public FontContext[] loadFonts() {
        try {
            GenericList<FontContext> fontContexts = new GenericList<FontContext>();

            BinaryReader2 binaryReader = new BinaryReader2(source);
            try {
                // The first four bytes are read as ASCII, and the header is rejected unless they
                // match the collection tag.
                String s = binaryReader.readStringEncoded(4, "us-ascii");
                if (StringExtensions.compare(s, TTC_TAG, true) != 0) {
                    throw new FontLoadException("Incorrect TTC file header.");
                }

                // version
                binaryReader.readFixed();

                // Masking keeps the 32-bit count unsigned, so a high-bit value becomes a large
                // positive number rather than a negative one.
                long numFonts = binaryReader.readUnsignedIntValue() & 0xFFFFFFFFL;
                // Each offset takes four bytes, so the count can be at most the remaining bytes
                // divided by four; with 40 bytes left, up to 10 fonts pass.
                if (numFonts > (binaryReader.getLength() - binaryReader.getPosition()) / 4) {
                    throw new FontLoadException("Incorrect TTC file header.");
                }

                long[] offsets = new long[(int)numFonts];
                for (int i = 0; i < offsets.length; ++i) {
                    offsets[i] = binaryReader.readUnsignedIntValue();
                }

                for (int i = 0; i < offsets.length; ++i) {
                    // Each font gets its own duplicate of the source, seeked to its offset, so
                    // that font's reads all start there.
                    ByteStream fontSource = (ByteStream)this.source.duplicate();
                    fontSource.seek(offsets[i]);

                    FontFile fontFile = new TtcFontFile(i, FontExtensions.createCache(), fontSource, offsets[i] & 0xFFFFFFFFL);

                    FontParser fontParser = new FontParser();
                    FontContext fontContext = fontParser.parse(fontFile.getStream());

                    // Fonts the parser returns null for are skipped, so the result can be shorter
                    // than the header's font count.
                    if (fontContext != null) {
                        // Only the parsed name and style name are kept; the new context is tagged
                        // as TTF and carries the font file.
                        fontContexts.addItem(new FontContext(fontContext.getName(), fontContext.getStyleName(), FontFormat.TTF, fontFile));
                    }
                }

            } finally {
                if (binaryReader != null) binaryReader.dispose();
            }

            return fontContexts.toArray(new FontContext[0]);
        }
        catch (FontParseException fpe) {
            throw fpe;
        }
        catch (RuntimeException re) {
            throw new FontLoadException("Unexpected font parsing exception", re);
        }
    }
}
