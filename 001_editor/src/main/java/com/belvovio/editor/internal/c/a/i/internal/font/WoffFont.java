/*
 * Turns a WOFF 1.0 or WOFF2 font into table entries and writes them out as TrueType data. save
 * calls readFontDirectory, which checks that the source stream is readable, seekable and not
 * empty, then rewinds it. It reads the four-byte signature and hands the rest of the stream to
 * WoffReader or Woff2Reader. The header found there comes back through a one-element array, and
 * its flavor goes to writeTables together with the entries and the output stream.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.SortedDictionary;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

class WoffFont extends TrueTypeWriter {

    protected CffFont source;
    private static final long WOFF_SIGNATURE = 2001684038L; // 'wOFF'
    private static final long WOFF2_SIGNATURE = 2001684018L; // 'wOF2'
    private static final long COLLECTION_FLAVOR = 1953784678; // 'ttcf'
    /**
     * Holds the source stream length recorded by readFontDirectory; it stays zero until that
     * method runs.
     */
    private long streamLength;

    public WoffFont(CffFont source, Stream stream) {
        this.source = source;
        this.output = stream;
    }

    @Override
    public void save() {
        // readFontDirectory fills headerRef[0] for either format before it returns.
        WoffHeader[] headerRef = new WoffHeader[1];
        SortedDictionary<String, TableEntry> entries = readFontDirectory(headerRef);
        WoffHeader header = headerRef[0];


        TableLengthDelegate lengthDelegate = new TableLengthDelegate() {
            @Override
            public long getTableLength(TableEntry entry) {
                return 8;
            }
        };

        writeTables(entries, lengthDelegate, header.getFlavor(), output);
    }

    public long getStreamLength() {
        return streamLength;
    }

    protected SortedDictionary<String, TrueTypeWriter.TableEntry> readFontDirectory(WoffHeader[] headerRef) {
        SortedDictionary<String, TrueTypeWriter.TableEntry> result;
        Stream stream = source.getStream();

        if (!(stream.canRead() && stream.canSeek())) {
            throw new WoffFormatException("Can't read stream with WOFF data");
        }

        if (stream.getLength() == 0) {
            throw new WoffFormatException("Empty WOFF");
        }

        streamLength = stream.getLength();
        try {
            stream.seek(0, 0);
            BigEndianReader reader = new BigEndianReader(source);
            try {

                // The signature is consumed here, so both readers start after it and receive the
                // value to store in their header.
                long signature = reader.readUInt32();
                // Casting to int leaves both constants unchanged, since each is below 2^31.
                switch (((int) signature)) {
                    case ((int) WOFF2_SIGNATURE):
                        // For WOFF2 the header is read here, before the reader is built, so a
                        // collection flavor is rejected before any table data is read.
                        headerRef[0] = new Woff2Header();
                        headerRef[0].setSignature(signature);
                        Woff2ReaderBase.readHeader(reader, TypeHelper.castTo(headerRef[0], Woff2Header.class));

                        if (headerRef[0].getFlavor() == COLLECTION_FLAVOR) {
                            throw new WoffFormatException("Woff file is a font collection. Woff font collections are not supported yet");
                        }

                        result = new Woff2Reader(reader, TypeHelper.castTo(headerRef[0], Woff2Header.class)).readTables();
                        break;
                    case ((int) WOFF_SIGNATURE):
                        // WoffReader reads its own header inside readTables, so the header is
                        // fetched only afterwards.
                        WoffReader woffReader = new WoffReader(reader, signature);
                        result = woffReader.readTables();
                        headerRef[0] = woffReader.getHeader();
                        break;
                    default:
                        throw new WoffFormatException(StringHelper.format("Incorrect signature for woff file: {0}", new Object[]{signature}));
                }
            } finally {
                if (reader != null) {
                    reader.dispose();
                }
            }
        } catch (IllegalStateException e) {
            throw new WoffFormatException("Error reading WOFF data");
        }
        return result;
    }

    /**
     * Does nothing in this class.
     */
    protected void processTables(BigEndianReader reader, long tableCount, SortedDictionary<String, TableEntry> tableDirectory) {
    }

    /**
     * Does nothing in this class.
     */
    protected void postProcessTables(BigEndianReader reader, long tableCount, SortedDictionary<String, TableEntry> tableDirectory) {
    }

}
