package com.belvovio.editor.internal.c.a.i.internal.compression3;

import com.belvovio.editor.internal.c.a.i.internal.zip.ArchiveException;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Provides the basic functionality of sequential ZIP archive reading.
 */
public class ZipReader {

    /**
     * An input stream to read ZIP data.
     */
    private final ZipInputStream zipStream;

    /**
     * The current entry of the ZIP archive being read by this reader.
     */
    private ZipEntry currentEntry;

    /**
     * Initializes a new instance of the {@link ZipReader} class.
     *
     * @param zipedStream The stream containing ZIP archive.
     */
    public ZipReader(Stream zipedStream) {
        // The archive is read through one forward-only stream. Entries are visited once, in stored
        // order, and there is no way back.
        this.zipStream = new ZipInputStream(zipedStream.toInputStream());
    }

    /**
     * Moves to the next entry of the archive.
     *
     * @return A value indicating whether the move was successful.
     */
    public boolean moveNext() {
        // IOException is rethrown as the unchecked ArchiveException, with the cause kept.
        try {
            this.currentEntry = this.zipStream.getNextEntry();
        } catch (IOException ex) {
            throw new ArchiveException(ex.getMessage(), ex);
        }

        // getNextEntry returns null after the last entry. At that point currentEntry is null, and
        // getEntryName throws NullPointerException.
        return this.currentEntry != null;
    }

    /**
     * Gets the name of the current entry.
     * The method fails if {@link #moveNext()} has not been called.
     *
     * @return A path of the archive entry relative to the archive root folder.
     */
    public String getEntryName() {
        return this.currentEntry.getName();
    }

    /**
     * Reads an entry decompressing its contents and creates a new stream with it.
     *
     * @return The output stream containing decompressed data.
     */
    public MemoryStream readEntry() {
        MemoryStream decompressedEntry = new MemoryStream();
        readEntryInto(decompressedEntry);
        // The stream is rewound so the caller reads the entry from its first byte.
        decompressedEntry.setPosition(0L);

        return decompressedEntry;
    }

    /**
     * Reads an entry decompressing its contents and writes it into the output stream.
     *
     * @param uncompressedStream The output stream to copy the entry to.
     */
    public void readEntryInto(Stream uncompressedStream) {
        byte[] buffer = new byte[2048];
        int len = 0;
        // read returns -1 at the end of the current entry, not of the archive. Each call therefore
        // copies exactly one entry.
        while (len != -1) {
            try {
                len = this.zipStream.read(buffer);
            } catch (IOException ex) {
                throw new ArchiveException(ex.getMessage(), ex);
            }

            if (len > 0)
                uncompressedStream.write(buffer, 0, len);
        }
    }
}
