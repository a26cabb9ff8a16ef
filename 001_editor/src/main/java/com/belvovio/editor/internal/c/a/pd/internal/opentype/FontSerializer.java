/*
 * Re-encodes every entry of a CFF INDEX and returns the bytes of a new INDEX built from the
 * results. Each entry's byte range is run through a fresh CffCommandExecutor and a
 * CffTopDictReader bound to the given FontState. Each reader's output becomes one entry of a
 * builder that uses the source index's offset size. The built index is then written to an
 * in-memory stream, whose bytes are returned.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;

class FontSerializer {

    public FontSerializer() {
    }

    public byte[] serialize(FontState ffs, CffIndex index) {
        int off = 0, len = 0;
        CffIndexBuilder csib = new CffIndexBuilder(index.getOffSize());
        for (int i = 0; i < index.getCount(); i++) {
            // getItemRange returns the item's offset and length through one-element arrays, so off
            // and len are read back from them after the call.
            int[] offsetHolder = {off};
            int[] lengthHolder = {len};
            index.getItemRange(i, offsetHolder, lengthHolder);
            off = offsetHolder[0];
            len = lengthHolder[0];
            CffCommandExecutor executor = new CffCommandExecutor();
            CffTopDictReader c = new CffTopDictReader(executor, new GlyphState(), true);
            c.setFontState(ffs);
            executor.setHandler(c);
            executor.run(new SegmentedByteBuffer(index.getData(), off, len));
            // The reader's output stream is rewound and closed before its bytes are taken as the
            // new entry.
            c.getOutput2().seek(0, 0);
            c.getOutput2().close();
            csib.add(c.getOutput2().toArray());
        }
        byte[] output = null;
        MemoryStream2 stream = new MemoryStream2();
        try {
            FontStreamWriter writer = new FontStreamWriter(stream);
            IndexWriter idxWriter = new IndexWriter(writer);
            // The rebuilt index is written at position 0 of a fresh stream, so the returned array
            // starts with the index count.
            idxWriter.writeIndex(csib.build(), 0);
            stream.close();
            output = stream.toArray();
        } finally {
            if (stream != null) stream.dispose();
        }

        return output;
    }

}
