/*
 * Reads a zip archive sequentially through java.util.zip.ZipInputStream over the source stream.
 * Callers advance with moveToNextEntry and then read the current entry's name or data.
 * currentEntry is null until the first call, so calling getEntryName before it throws
 * NullPointerException.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.conversion;

import com.belvovio.editor.internal.c.a.i.internal.zip.ArchiveException;
import com.belvovio.editor.internal.io.streams.MemoryStream2;
import com.belvovio.editor.internal.io.streams.Stream2;

import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipEntryReader
{
    private final ZipInputStream zipStream;
    private ZipEntry currentEntry;


    public ZipEntryReader(Stream2 source)
    {
        zipStream = new ZipInputStream(source.toInputStream());
    }

    /**
     * Returns false once the archive has no more entries. I/O failures are rethrown as
     * ArchiveException.
     */
    public boolean moveToNextEntry()
    {
        try
        {
            currentEntry = zipStream.getNextEntry();
        }
        catch (IOException e)
        {
            throw new ArchiveException(e.getMessage(), e);
        }
        return currentEntry != null;
    }

    public String getEntryName()
    {
        return currentEntry.getName();
    }

    /**
     * Rewinds the filled stream to position 0 so the caller reads the entry from its start.
     */
    public MemoryStream2 readEntryBytes()
    {
        MemoryStream2 dest = new MemoryStream2();
        readEntryInto(dest);
        dest.setPosition(0L);
        return dest;
    }

    /**
     * Copies in 2048-byte chunks until read returns -1, which ZipInputStream reports at the end of
     * the current entry. Only the unread remainder of that entry is copied. I/O errors are
     * rethrown as ArchiveException.
     */
    public void readEntryInto(Stream2 dest)
    {
        final byte[] buffer = new byte[2048];

        int bytesRead = 0;
        while (bytesRead != -1)
        {
            try
            {
                bytesRead = zipStream.read(buffer);
            }
            catch (IOException e)
            {
                throw new ArchiveException(e.getMessage(), e);
            }

            if (bytesRead > 0)
            {
                dest.write(buffer, 0, bytesRead);
            }
        }
    }
}
