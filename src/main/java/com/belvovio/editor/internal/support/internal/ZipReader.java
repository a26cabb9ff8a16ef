package com.belvovio.editor.internal.support.internal;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Reads the entries of a ZIP archive one after the other, in stored order, from the stream's current
 * position. The stream itself stays open when the reader is disposed.
 */
public final class ZipReader
{
    /** The local file header signature every ZIP archive starts with ("PK\3\4"). */
    private static final byte[] SIGNATURE = {0x50, 0x4B, 0x03, 0x04};

    private final ZipInputStream zip;
    private ZipEntry entry;

    public ZipReader(DataStream stream)
    {
        // The source is wrapped so that closing the zip stream on dispose leaves it open.
        this.zip = new ZipInputStream(new FilterInputStream(stream.toInputStream())
        {
            @Override
            public void close()
            {
            }
        });
    }

    /** The signature bytes a ZIP archive starts with. */
    public static byte[] signature()
    {
        return SIGNATURE.clone();
    }

    /** Moves to the next entry; false after the last one. A damaged archive throws ZipException. */
    public boolean moveNext() throws IOException
    {
        entry = zip.getNextEntry();
        return entry != null;
    }

    /** The path of the current entry inside the archive, as stored. */
    public String getEntryName()
    {
        return entry.getName();
    }

    /** Writes the decompressed bytes of the current entry to the stream, at its position. */
    public void extractEntry(DataStream target) throws IOException
    {
        byte[] buffer = new byte[8192];
        int count;
        while ((count = zip.read(buffer, 0, buffer.length)) > 0)
            target.write(buffer, 0, count);
    }

    /** The decompressed bytes of the current entry in a new stream, positioned at its start. */
    public ByteStream2 openEntryStream() throws IOException
    {
        ByteStream2 result = new ByteStream2();
        extractEntry(result);
        result.setPosition(0L);
        return result;
    }

    public void dispose() throws IOException
    {
        zip.close();
    }
}
