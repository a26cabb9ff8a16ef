/*
 * Loads a CFF font's dictionaries into a FontContext. encodeFont first runs the top-dictionary
 * bytes through a Pen2 parser whose DictHandler stores the values in the context's TopDict. If
 * that dictionary gave a positive private offset and size, it reads that many bytes from the
 * source, parses them into a PrivateDict stored as the encoding, and then reads the subroutine
 * index into charStrings. Last, it sizes the metrics table from the char string count.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

class FontEncoder {

    private FontStreamReader source;
    private EncodingMap encodingMap;
    private IndexReader charStringWriter;

    public FontEncoder(EncodingMap encodingMap, FontStreamReader source) {
        this.source = source;
        this.encodingMap = encodingMap;
        charStringWriter = new IndexReader(source);
    }

    void encodeFont(FontContext fontContext, byte[] encArray, int maxGlyphs, int familyClass) {
        Pen2 renderer = new Pen2();
        {
            DictHandler streamWriter = new DictHandler(renderer, fontContext.getFontInfo(), false);
            renderer.setHandler(streamWriter);
            ByteReader streamReader = new ByteReader(encArray, maxGlyphs, familyClass);
            renderer.parse(streamReader);
        }
        if (fontContext.getFontInfo().getPrivateOffset() > 0 && fontContext.getFontInfo().getPrivateSize() > 0) {
            source.seek(fontContext.getFontInfo().getPrivateOffset());
            byte[] encData = new byte[(int) fontContext.getFontInfo().getPrivateSize()];
            for (int i = 0; i < encData.length; i++) {
                encData[i] = source.readByte();
            }

            DictOperatorInterpreter operatorInterpreter = new DictOperatorInterpreter();
            PrivateDict encodingTable = new PrivateDict();
            operatorInterpreter.runStep(new PrivateDictParser(operatorInterpreter, encodingTable));
            ByteReader encReader = new ByteReader(encData);
            operatorInterpreter.parse(encReader);

            fontContext.setEncoding(encodingTable);
            if (fontContext.getEncoding().getSubrsOffset() != Long.MIN_VALUE) {
                // The subrs offset is relative to the private dictionary: with the private
                // dictionary at 1000 and subrs at 200, reading starts at 1200.
                source.seek(fontContext.getFontInfo().getPrivateOffset() + fontContext.getEncoding().getSubrsOffset());
                charStringWriter.read(fontContext.getCharStrings());
            }
        }

        // The count is masked to 16 bits, so 70000 becomes 4464.
        fontContext.getCharMetrics().setMetrics(encodingMap.createMetrics(fontContext.getCharStrings().getCount() & 0xffff));
    }
}
