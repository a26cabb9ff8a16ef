/*
 * Interprets a font DICT and then the private DICT it points to. First the DICT bytes run through
 * a CffTopDictReader, which fills the table's GlyphState. If that state then holds a private
 * offset and size, those bytes are read from the shared input stream and interpreted by a
 * TopDictInterpreter into a new PrivateDictData. That PrivateDictData may in turn lead to a seek
 * for the local Subrs INDEX. The input position is moved by these seeks.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

class GlyphDataLoader {

    private FontStreamReader input;
    private CffFontBuilder tableBuilder;
    private IndexReader indexReader;

    public GlyphDataLoader(CffFontBuilder tableBuilder, FontStreamReader input) {
        this.input = input;
        this.tableBuilder = tableBuilder;
        this.indexReader = new IndexReader(input);
    }

    void loadGlyphData(CffFontDict table, byte[] buffer, int offset, int size) {
        CffCommandExecutor executor = new CffCommandExecutor();
        executor.setHandler(new CffTopDictReader(executor, table.getGlyphState(), false));
        executor.run(new SegmentedByteBuffer(buffer, offset, size));
        // Both the private offset and the private size must be positive. Otherwise no private dict
        // is set and the local Subrs are left as they were.
        if (table.getGlyphState().getPrivateOffset() > 0 && table.getGlyphState().getPrivateSize() > 0) {
            this.input.seek(table.getGlyphState().getPrivateOffset());
            byte[] charStrings = new byte[(int) table.getGlyphState().getPrivateSize()];
            for (int i = 0; i < charStrings.length; i++) {
                charStrings[i] = this.input.readByte();
            }

            TopDictInterpreter ps = new TopDictInterpreter();
            PrivateDictData privateDict = new PrivateDictData();
            ps.setHandler(new PrivateDictHandler(ps, privateDict));
            ps.run(new SegmentedByteBuffer(charStrings));
            table.setPrivateDict(privateDict);
            // Long.MIN_VALUE is the PrivateDictData default, so this branch runs only when the
            // handler stored a value.
            if (table.getPrivateDict().getInitialRandomSeed() != Long.MIN_VALUE) {
                // the local Subrs offset is relative to the start of the private dict
                this.input.seek(table.getGlyphState().getPrivateOffset() + table.getPrivateDict().getInitialRandomSeed());
                this.indexReader.readIndex(table.getLocalSubrs());
            }
        }
        // The bias is computed from the local Subrs count masked to 16 bits. It is set whether or
        // not a private dict was read.
        table.getSubrBias().setValue(tableBuilder.computeSubrBias(table.getLocalSubrs().getCount() & 0xFFFF));
    }
}
