/*
 * Parses a CFF font from a DataReader into the supplied CffFontImpl, filling it in place and
 * returning the same object. parse reads the header and four index blocks back to back and picks
 * the first named font. It runs that font's dictionary bytes through the FontEncoder to fill a
 * FontContext, then seeks to offsets the context now holds to read glyphs, the charset, and either
 * an encoding or, for CID fonts, per-font contexts and FD select data. Every helper shares one
 * DataReader, so each read depends on the position left by the previous seek or read.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

class CffFontParser {
    private DataReader reader;

    private CffFontImpl font;

    private BlockReader indexReader;

    private FontEncoder charStringReader;

    private CharsetReader charsetReader;

    private EncodingReader encodingReader;

    private FdSelectReader fdSelectReader;

    /**
     * Each helper is built over the same reader and keeps no position of its own, so the parser's
     * seeks decide where all of them read.
     */
    public CffFontParser(DataReader reader, CffFontImpl font) {
        this.reader = reader;
        this.font = font;

        indexReader = new BlockReader(reader);
        charStringReader = new FontEncoder(this, reader);
        charsetReader = new CharsetReader(font, reader);
        encodingReader = new EncodingReader(font, reader);
        fdSelectReader = new FdSelectReader(font, reader);
    }

    public CffFontImpl parse() {
        // The three header bytes are read in file order: major version, minor version, then header
        // size.
        font.getIndexSet().getTopDict().getHeader().setMajorVersion(reader.readByte());
        font.getIndexSet().getTopDict().getHeader().setMinorVersion(reader.readByte());
        font.getIndexSet().getTopDict().getHeader().setHeaderSize(reader.readByte());

        byte offSize = reader.readOffSize();
        font.getIndexSet().getTopDict().getHeader().setOffSize(offSize);

        // Rejects a negative offSize or one larger than four before any offset-sized data is read.
        if ((offSize < 0) || (offSize > 4)) {
            throw new CffFormatException(com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.format("Incorrect value for 'offSize' field = {0}. Allowed range is [1, 4] bytes",
                    new Object[]{Byte.valueOf(offSize)}));
        }

        // The header size is masked to an unsigned byte so that a value above 127 still gives a
        // forward seek; the index blocks start right after the header.
        reader.seek((long) ((font.getIndexSet().getTopDict().getHeader().getHeaderSize()) & 0xff));

        // The four blocks are read with no seek between them, so each begins where the previous
        // one ended, and the order of these calls must match the order in the data.
        indexReader.readBlock(font.getIndexSet().getStringIndex());
        indexReader.readBlock(font.getIndexSet().getCharStringIndex());
        indexReader.readBlock(font.getIndexSet().getGlobalSubrIndex());
        indexReader.readBlock(font.getIndexSet().getLocalSubrIndex());

        // The top-level context is created with true; the per-font contexts made for CID fonts
        // below use false.
        font.setFontContext(new FontContext(true));

        // Single-element arrays act as out parameters for findFontName and findRunLength.
        Integer[] fontIndexRef = {0};
        String[] fontNameRef = {null};
        findFontName(fontIndexRef, fontNameRef);
        int fontIndex = fontIndexRef[0];
        String fontName = fontNameRef[0];
        font.getFontContext().setFontName(fontName);

        int[] startOut = {0};
        int[] endOut = {0};
        // findRunLength yields the byte range of the chosen entry inside the block's data, and
        // encodeFont then decodes that range into the top-level context.
        font.getIndexSet().getCharStringIndex().findRunLength(fontIndex, startOut, endOut);
        int start = startOut[0];
        int end = endOut[0];
        charStringReader.encodeFont(font.getFontContext(), font.getIndexSet().getCharStringIndex().getData(), start, end);

        // The offsets used from here on are read from the context's font info after encodeFont has
        // run over it.
        reader.seek(font.getFontContext().getFontInfo().getCharStringsOffset());
        indexReader.readBlock(font.getFontContext().getGlyphs());
        charsetReader.read(font.getFontContext().getKerning());

        // Non-CID fonts get an encoding table; CID fonts instead build one FontContext per entry
        // of the block read at the FD select offset.
        if (!font.isCid()) {
            encodingReader.readEncoding(font.getFontContext().getGlyphIndexes());
        }

        if (font.isCid()) {
            reader.seek((long) font.getFontContext().getFontInfo().getFdSelectOffset());
            indexReader.readBlock(font.getFontContext().getLigatures());

            // Each per-font context shares the top-level glyphs, ligatures and hints objects
            // rather than holding its own.
            font.setFontContexts(new FontContext[font.getFontContext().getLigatures().getCount()]);
            for (int i = 0; i < font.getFontContext().getLigatures().getCount(); i++) {
                font.getFontContexts()[i] = new FontContext(false);
                font.getFontContexts()[i].setGlyphs(font.getFontContext().getGlyphs());
                font.getFontContexts()[i].setLigatures(font.getFontContext().getLigatures());
                font.getFontContexts()[i].setHints(font.getFontContext().getHints());
                // The out arrays are reset to the previous range before each lookup, and
                // findRunLength then replaces them with the range of entry i.
                startOut[0] = start;
                endOut[0] = end;
                font.getFontContext().getLigatures().findRunLength(i, startOut, endOut);
                start = startOut[0];
                end = endOut[0];
                charStringReader.encodeFont(font.getFontContexts()[i], font.getFontContext().getLigatures().getData(), start, end);
            }

            // FD select data is read into the shared hints object only after all per-font contexts
            // exist.
            fdSelectReader.read(font.getFontContext().getHints());
        }

        // The bias uses the local subr count, and subrBias reads the charstring type from the
        // top-level context, so this must run after encodeFont.
        font.getIndexSet().getTopDict().setSubrBias(subrBias(font.getIndexSet().getLocalSubrIndex().getCount()));

        // These two steps only translate offsets that were already decoded; they read no further
        // bytes.
        applyTopDictFields(font.getFontContext());
        applyPrivateFields(font.getFontContext());

        return font;
    }

    /**
     * Returns the bias added to subroutine numbers: 0 for charstring type 1, otherwise chosen by
     * the count read as unsigned 16-bit. For example, 500 subrs give 107, 2000 give 1131, and
     * 40000 give 32768.
     */
    int subrBias(int nSubStrings) {
        int bias;
        if (font.getFontContext().getFontInfo().getCharStringType() == 1) {
            bias = 0;
        } else {
            if ((nSubStrings & 0xffff) < 1240) {
                bias = 107;
            } else if ((nSubStrings & 0xffff) < 33900) {
                bias = 1131;
            } else {
                bias = 0x8000;
            }
        }

        return bias;
    }

    /**
     * Picks the first name entry whose first byte is non-zero and stores its text and position. An
     * empty index, or one whose entries all start with zero, leaves index 0 and an empty name.
     */
    private void findFontName(Integer[] fontIndex, String[] fontName) {
        EncodedBlock nameIndex = font.getIndexSet().getStringIndex();
        fontIndex[0] = 0;
        fontName[0] = "";
        for (int i = 0; i < nameIndex.getCount(); i++) {
            int[] startOut = {0};
            int[] endOut = {0};
            nameIndex.findRunLength(i, startOut, endOut);
            int start = startOut[0];
            int end = endOut[0];
            if (nameIndex.getData()[start] != 0) {
                // The bytes from start to end are turned into text with the default TextEncodings
                // encoding.
                fontName[0] = com.belvovio.editor.internal.presentation.text.TextEncodings.getDefault().getString(nameIndex.getData(), start, end);
                fontIndex[0] = i;
                break;
            }
        }
    }

    /**
     * The font name is copied before any early return, so it is set even when no offset is
     * translated.
     */
    private void applyTopDictFields(FontContext context) {
        font.setFontName(context.getFontName());

        // -1 marks an absent offset. When the offset is absent, or no TopDictEntry is among the
        // font's entries, the encoding offset keeps its earlier value.
        if (context.getFontInfo().getCharsetOffset() == -1) {
            return;
        }

        TopDictEntry topDictentry = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.firstOfType(font.getEntries(), TopDictEntry.class);
        if (topDictentry == null) {
            return;
        }

        font.setEncodingOffset(topDictentry.getOffset(context.getFontInfo().getCharsetOffset()));
    }

    /**
     * Follows the same pattern as applyTopDictFields: a -1 private offset or a missing
     * TopDictEntry leaves the font's charset offset unchanged.
     */
    private void applyPrivateFields(FontContext context) {
        if (context.getFontInfo().getPrivateOffset() == -1) {
            return;
        }
        TopDictEntry topDictEntry = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.firstOfType(font.getEntries(), TopDictEntry.class);
        if (topDictEntry == null) {
            return;
        }

        font.setCharsetOffset(topDictEntry.getOffset(context.getFontInfo().getPrivateOffset()));
    }
}
