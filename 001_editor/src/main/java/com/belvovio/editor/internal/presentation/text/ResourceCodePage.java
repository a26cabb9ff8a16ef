/*
 * Base for encodings whose mapping data lives in the bundled "codepages.nlp" resource. One static
 * stream, opened at class load with its 44-byte header kept, is shared by all instances. Each
 * constructor locates the entry for its table code page under tableLock and copies the 48-byte
 * block at the entry's offset into codePageData. It then records where the remaining data starts
 * and how long it is, and calls the subclass's reset.
 */
package com.belvovio.editor.internal.presentation.text;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.dotnet.System2.ByteConverter2;

public abstract class ResourceCodePage extends CodePageEncoding {
    /**
     * Code page looked up in the table, which can differ from the encoding code page passed to the
     * superclass.
     */
    protected int codePage;
    protected int fallbackIndex = 0;
    protected char[] decodeBuffer;
    protected char[] encodeBuffer;
    /**
     * Must stay declared before tableStream, because static initializers run in textual order and
     * openTable fills this array.
     */
    private static byte[] tableHeader = new byte[44];
    protected static SeekableStream tableStream = openTable("codepages.nlp");
    protected static final Object tableLock = new Object();
    /**
     * The char literal gives a length of 48.
     */
    protected byte[] codePageData = new byte['\u0030'];
    protected int dataOffset;
    protected int dataLength;

    public ResourceCodePage(int encodingCodePage, int tableCodePage) {
        // The holders cannot receive this inside the super call, so they start with a null owner
        // and linkFallbacks sets it afterwards.
        super(encodingCodePage, new EncoderHolder(null), new DecoderHolder(null));
        this.linkFallbacks();
        this.codePage = tableCodePage;
        this.initialize();
    }

    public ResourceCodePage(int encodingCodePage, int tableCodePage, EncoderFallback2 encoderFallback, DecoderFallback2 decoderFallback) {
        super(encodingCodePage, encoderFallback, decoderFallback);
        this.codePage = tableCodePage;
        this.initialize();
    }

    private void linkFallbacks() {
        com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.asType(this.getEncoderFallback(), EncoderHolder.class).owner = this;
        com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.asType(this.getDecoderFallback(), DecoderHolder.class).owner = this;
    }

    public static SeekableStream openTable(String resourceName) {
        SeekableStream stream = SeekableStream.fromJava(ResourceCodePage.class.getResourceAsStream(resourceName));
        if (stream == null) {
            throw new InvalidOperationException();
        } else {
            stream.read(tableHeader, 0, tableHeader.length);
            return stream;
        }
    }

    /**
     * Runs inside the constructor, so the subclass's reset executes before that subclass's own
     * field initializers. An unknown table code page throws NotSupportedException naming the
     * encoding code page.
     */
    private void initialize() {
        if (!this.findCodePageEntry(this.codePage)) {
            throw new NotSupportedException(ResourceStrings.format("No data is available for encoding {0}. For information on defining a custom encoding, see the documentation for the Encoding.RegisterProvider method.", this.getCodePage()));
        } else {
            this.reset();
        }
    }

    // Scans the 40-byte table entries after the header for the code page and records where its data lies
    private boolean findCodePageEntry(int targetCodePage) {
        byte[] entry = new byte[40];
        // The lock covers the whole seek-and-read sequence because every instance moves the same
        // stream position.
        synchronized(tableLock) {
            tableStream.seek(44L, 0);
            // The entry count is the 32-bit value at offset 40 of the header; each 40-byte entry
            // holds its code page at offset 32 and its data offset at offset 36.
            int count = ByteConverter2.getInt32(tableHeader, 40);

            for(int i = 0; i < count; ++i) {
                tableStream.read(entry, 0, entry.length);
                if (ByteConverter2.getInt32(entry, 32) == targetCodePage) {
                    long position = tableStream.getPosition();
                    int offset = ByteConverter2.getUInt32AsInt(entry, 36);
                    tableStream.seek((long)offset, 0);
                    tableStream.read(this.codePageData, 0, this.codePageData.length);
                    // Data after the 48-byte block starts here: with offset 1000 and a next entry
                    // at 1500, dataOffset is 1048 and dataLength is 452.
                    this.dataOffset = (int)tableStream.getPosition();
                    if (i == count - 1) {
                        // The last entry's data runs to the end of the stream.
                        this.dataLength = (int)(tableStream.getLength() - (long)offset - (long)this.codePageData.length);
                    } else {
                        // Reading the data moved the stream, so it returns to just after the
                        // matching entry to read the next entry's offset.
                        tableStream.seek(position, 0);
                        tableStream.read(entry, 0, entry.length);
                        this.dataLength = ByteConverter2.getUInt32AsInt(entry, 36) - offset - this.codePageData.length;
                    }

                    return true;
                }
            }

            return false;
        }
    }

    /**
     * Returns the 32-bit value at offset 34 of the matching entry, or 0 when no entry has the code
     * page.
     */
    public static int getTableEntryValue(int targetCodePage) {
        byte[] entry = new byte[40];
        synchronized(tableLock) {
            tableStream.seek(44L, 0);
            int count = ByteConverter2.getInt32(tableHeader, 40);

            for(int i = 0; i < count; ++i) {
                tableStream.read(entry, 0, entry.length);
                if (ByteConverter2.getInt32(entry, 32) == targetCodePage) {
                    return ByteConverter2.getInt32(entry, 34);
                }
            }

            return 0;
        }
    }

    protected abstract void reset();

    protected abstract void flush();
}
