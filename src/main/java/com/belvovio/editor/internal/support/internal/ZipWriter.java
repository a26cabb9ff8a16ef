package com.belvovio.editor.internal.support.internal;

import java.io.IOException;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Writes a ZIP archive to a stream, entry after entry in the order given. finish ends the archive
 * and leaves the stream open.
 */
public final class ZipWriter
{
    private final ZipOutputStream zip;

    public ZipWriter(DataStream stream)
    {
        this.zip = new ZipOutputStream(stream.toOutputStream());
    }

    /** Adds an entry stored without compression (as an ODF package needs for its mimetype). */
    public void writeStoredEntry(String name, byte[] data) throws IOException
    {
        CRC32 crc = new CRC32();
        crc.update(data, 0, data.length);
        ZipEntry entry = new ZipEntry(name);
        entry.setMethod(ZipEntry.STORED);
        entry.setSize(data.length);
        entry.setCompressedSize(data.length);
        entry.setCrc(crc.getValue());
        zip.putNextEntry(entry);
        zip.write(data, 0, data.length);
        zip.closeEntry();
    }

    /** Adds a compressed entry with the bytes of the stream from its position to its end. */
    public void writeEntry(String name, DataStream data) throws IOException
    {
        zip.putNextEntry(new ZipEntry(name));
        byte[] buffer = new byte[8192];
        int count;
        while ((count = data.read(buffer, 0, buffer.length)) > 0)
            zip.write(buffer, 0, count);
        zip.closeEntry();
    }

    /** Writes the central directory; the target stream stays open. */
    public void finish() throws IOException
    {
        zip.finish();
        zip.flush();
    }
}
