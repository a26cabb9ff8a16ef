/*
 * Wraps a zip package held in a Stream and answers queries about its entries: whether a name
 * exists, which files or subfolders sit under a folder, and an entry's content as a new stream
 * positioned at its start. The archive is read only when the stream passes the zip check.
 * Otherwise it stays null and isLoaded() is false, and all three query methods would then
 * dereference null, so callers check isLoaded() first. Disposing the reader disposes the archive.
 */
package com.belvovio.editor.internal.c.a.i.internal.archive;

import com.belvovio.editor.internal.memory.Allocator;
import com.belvovio.editor.internal.memory.AllocatorFactory;
import com.belvovio.editor.internal.c.a.i.internal.zip.ZipArchive;
import com.belvovio.editor.internal.c.a.i.internal.zip.ZipEntry;
import com.belvovio.editor.internal.binary.TempFileStream;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.util.Iterator;

public class ArchiveReader extends com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.DisposableObject
{
    private final ZipArchive archive;
    private static final long maxEntrySize = 1073741824L;
    private boolean loaded;

    public ArchiveReader(Stream zippedPackage)
    {
        ZipArchive archive = null;
        if (ZipArchive.isZipFile(zippedPackage, false))
        {
            // Rewinds before reading so the archive is parsed from the first byte, wherever the
            // check left the position.
            zippedPackage.setPosition(0L);
            archive = ZipArchive.read(zippedPackage);
            loaded = true;
        }

        this.archive = archive;
    }

    public final boolean isLoaded()
    {
        return this.loaded;
    }

    public final boolean hasEntry(String entryName)
    {
        // Input is trimmed, lowercased and its backslashes made slashes, so " Word\Document.XML "
        // becomes "word/document.xml"; stored names are only trimmed and lowercased.
        entryName = StringHelper.replace(StringHelper.toLower(StringHelper.trim(entryName)), "\\", "/");

        Iterator iterator = this.archive.getEntries().iterator();
        try
        {
            do
            {
                if (!iterator.hasNext())
                {
                    return false;
                }
            }
            while (!StringHelper.areEqual(entryName, StringHelper.toLower(StringHelper.trim(((ZipEntry) iterator.next()).getFileName()))));
        }
        finally
        {
            if (com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.isInstanceOf(iterator, com.belvovio.editor.internal.c.a.e.system.IDisposable.class))
            {
                ((com.belvovio.editor.internal.c.a.e.system.IDisposable)iterator).dispose();
            }
        }
        return true;
    }

    public final List<String> listEntries(String directory, boolean includeSubdirectories)
    {
        List<String> list = new List<String>();
        int len = directory.length();
        

        Iterator iterator = this.archive.getEntries().iterator();
        try
        {
            while (iterator.hasNext())
            {
                ZipEntry entry = (ZipEntry) iterator.next();
                if (entry != null && entry.getFileName() != null)
                {
                    String entryName = entry.getFileName();

                    // check if the entry is in the specified directory
                    if (StringHelper.indexOf(entryName, directory, (short) 4) == 0)
                    {
                        //  check if we are either including all subdirectories or
                        //  we are looking only for files in the specified directory
                        int idx = StringHelper.indexOfFrom(entryName, "/", len, (short) 4);
                        // Keeps only direct files when includeSubdirectories is false and only
                        // entries below a subfolder when true: for "word/" and
                        // "word/media/image1.png" idx is 10, so false skips it and true keeps it.
                        if ((idx > 0 && !includeSubdirectories) || (idx < 0 && includeSubdirectories))
                        {
                            continue;
                        }

                        // extract the name
                        if (idx < 0)
                        {
                            idx = entryName.length();
                        }

                        // Takes idx - len characters from len, so the example gives "media", while
                        // "word/document.xml", with no later slash and idx set to its length,
                        // gives "document.xml".
                        String name = StringHelper.substring(entryName, len, idx - len);

                        //  check if the name is already added to the list
                        if (list.contains(name))
                        {
                            continue;
                        }

                        // Every file in one subfolder yields the same name, so the contains check
                        // above keeps it once.
                        list.addItem(name);
                    }
                }
            }
        }
        finally
        {
            if (com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.isInstanceOf(iterator, com.belvovio.editor.internal.c.a.e.system.IDisposable.class))
            {
                ((com.belvovio.editor.internal.c.a.e.system.IDisposable)iterator).dispose();
            }
        }
        return list;
    }
    
    public final Stream openEntry(String entryName)
    {
        // The name is not normalized as in hasEntry; an unknown name leaves entry null and getSize
        // fails.
        ZipEntry entry = this.archive.getEntry(entryName);
        Stream stream;
        // 1024 << 20 is 1,073,741,824 bytes.
        long maxEntrySize = 1024 << 20;
        Allocator allocator = AllocatorFactory.sharedAllocator(0);

        long size = entry.getSize();
        // small entries are buffered in memory, larger ones go to a temporary file
        if (size < maxEntrySize && allocator.canAllocate(size))
        {
            // A 5 MB entry gets an exact 5 MB array if the shared allocator agrees; 1 GiB or more,
            // or a refused allocation, goes to a temporary file.
            byte[] byteArray = (byte[]) allocator.allocate(byte.class, size);
            stream = new MemoryStream(byteArray);
        }
        else
        {
            stream = new TempFileStream();
        }
        entry.extract(stream);
        // The reader keeps no reference to the returned stream, so closing it is the caller's job.
        stream.setPosition(0L);
        return stream;        
    }
    
    @Override
    protected void releaseManagedResources()
    {
        if (this.archive != null)
        {
            this.archive.dispose();
        }
    }
}
