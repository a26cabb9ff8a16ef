package com.belvovio.editor.internal.c.a.i.internal.compression3;

import com.belvovio.editor.internal.c.a.i.internal.zip.ZipArchive;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * Implements all the basics of sequential access to the ZIP archive contents.
 */
public class ZipWriter {

    /**
     * An instance of ZIP archive wrapper writing data to the output stream.
     */
    private final ZipArchive archive = new ZipArchive();

    /**
     * The stream this instance of {@link ZipWriter} is writing data to.
     */
    private final Stream output;

    /**
     * Initializes a new instance of the {@link ZipWriter} class.
     *
     * @param destinationStream The stream the ZIP archive will be written into.
     *                          The stream should support writing.
     */
    public ZipWriter(Stream destinationStream) {
        // Level 5 is set once, before any entry exists, and applies to the whole archive.
        this.archive.setCompressionLevel(5);
        this.output = destinationStream;
    }

    /**
     * Adds a stream as an entry to the archive.
     *
     * @param entryName The name of the entry to be added.
     * @param content   The stream to compress and add as a new entry.
     */
    public void addEntry(String entryName, Stream content) {
        this.archive.addStreamEntry(entryName, null, content);
    }

    /**
     * Adds an array of bytes as an entry to the archive.
     *
     * @param entryName The name of the entry to be added.
     * @param content   The array of bytes to add as a new entry.
     */
    public void addBytesEntry(String entryName, byte[] content) {
        // In the ZIP format, compression method 0 means stored. Byte-array entries are therefore
        // written uncompressed, while stream entries use the archive's compression.
        this.archive.addBytesEntry(entryName, null, content).setCompressionMethod((short) 0);
    }

    /**
     * Saves the currently generated ZIP archive to the destination stream.
     */
    public void save() {
        // The archive receives the output stream only here. Nothing reaches the destination until
        // save is called.
        this.archive.save(this.output);
    }
}
