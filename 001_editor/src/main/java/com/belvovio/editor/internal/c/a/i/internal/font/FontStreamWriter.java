/*
 * Rewrites each char string of an index and packs the results into one block. For each entry,
 * findRunLength gives its byte range, and a Pen2 parser with a DictHandler bound to fontSource
 * replays it. The handler's output goes into a BlockWriter of the index's mode. The finished block
 * is then encoded through a CffStreamWriter into memory and returned as bytes.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

class FontStreamWriter {

    public FontStreamWriter() {
    }

    public byte[] writeFontStream(GlyphSource fontSource, CffIndex charStrings) {
        int fontStreamBegin = 0, fontStreamLength = 0;

        BlockWriter blockWriter = new BlockWriter(charStrings.getMode());

        for (int index = 0; index < charStrings.getCount(); index++) {
            // findRunLength returns the start and length through these one-element arrays.
            int[] beginRef = {fontStreamBegin};
            int[] lengthRef = {fontStreamLength};
            charStrings.findRunLength(index, beginRef, lengthRef);
            fontStreamBegin = beginRef[0];
            fontStreamLength = lengthRef[0];

            Pen2 pen = new Pen2();
            // Each char string gets a fresh TopDict and handler, so no state carries from one
            // glyph to the next.
            DictHandler painter = new DictHandler(pen, new TopDict(), true);
            painter.setFontSource(fontSource);
            pen.setHandler(painter);
            ByteReader fontStream = new ByteReader(charStrings.getData(), fontStreamBegin, fontStreamLength);
            pen.parse(fontStream);

            // The output is rewound and closed before its bytes are taken.
            painter.getOutput().seek(0, 0);
            painter.getOutput().close();
            blockWriter.append(painter.getOutput().toArray());
        }

        MemoryStream writeOutStream = new MemoryStream();
        try {
            CffStreamWriter fontWriter = new CffStreamWriter(writeOutStream);
            BlockEncoder blockEncoder = new BlockEncoder(fontWriter);
            blockEncoder.writeBlock(blockWriter.finish(), 0L);

            writeOutStream.close();
            return writeOutStream.toArray();
        } finally {
            // The stream is disposed even when encoding throws.
            if (writeOutStream != null)
                writeOutStream.dispose();
        }
    }
}
