package com.belvovio.editor.internal.core.bundled.pd.internal.imaging.internal.odf;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.core.bundled.pd.internal.imaging.internal.archiving.PackageEntry;
import com.belvovio.editor.internal.core.bundled.pd.internal.imaging.internal.archiving.ZipArchive;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.DisposableObject2;
import com.belvovio.editor.internal.io.streams.MemoryStream2;
import com.belvovio.editor.internal.io.streams.Stream2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

/**
 This class reads data from package container.
 */
public class PackageArchiveReader extends DisposableObject2
{
    private final ZipArchive archive;
    private boolean isOpened;

    /**
     Initializes a new instance of the PackageArchiveReader class.
     @param packageStream Package container stream.
     */
    public PackageArchiveReader(Stream2 packageStream)
    {
        // canOpen is only a probe and may move the stream position. A stream that fails the probe
        // leaves the reader unopened with no archive.
        if (ZipArchive.canOpen(packageStream, false))
        {
            // The probe may have read from the stream, so it is rewound before the archive opens
            // it.
            packageStream.setPosition(0);
            this.archive = ZipArchive.open(packageStream);
            this.isOpened = true;
        }
        else
        {
            // The archive stays null and opened() returns false. containsEntry and openEntry use
            // the archive without a null check, so callers must check opened() first.
            this.archive = null;
        }
    }

    /**
     Gets a value indicating whether stream opened successfully.
     */
    public final boolean opened()
    {
        return this.isOpened;
    }

    /**
     Checks whether stream contains entry with specified name.
     @param entryName Entry name.
     @return Flag indicating whether stream contains entry with specified name.
     */
    public final boolean containsEntry(String entryName)
    {
        // Both sides are trimmed and lower-cased, so " Content.XML " matches an entry named
        // "content.xml".
        entryName = StringUtils.toLower(StringUtils.trim(entryName));
        Iterator iterator = this.archive.getEntries().iterator();
        try
        {
            while (iterator.hasNext())
                if (StringUtils.equalsIgnoreCase(entryName, StringUtils.toLower(StringUtils.trim(((PackageEntry) iterator.next()).getName()))))
                    return true;
            return false;
        }
        finally
        {
            // The iterator may hold resources of its own
            if (TypeHelper.is(iterator, IDisposable.class))
            {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    /**
     Opens entry with specified name.
     @param entryName Entry name.
     @return Stream that contains entry raw data.
     */
    public final MemoryStream2 openEntry(String entryName)
    {
        // The name is used exactly as given, without the trimming and case folding of
        // containsEntry. A name that containsEntry accepts may therefore not be found here.
        PackageEntry entry = this.archive.getEntry(entryName);
        // The stream grows with the data actually read instead of the size declared in the package
        MemoryStream2 entryStream = new MemoryStream2(0);
        entry.readTo(entryStream);
        // The stream is rewound so the caller reads the entry from its first byte.
        entryStream.setPosition(0);
        return entryStream;
    }

    /**
     Clears any object resources.
     */
    @Override
    protected void releaseManagedResources()
    {
        // The archive is null when the stream was not a zip package.
        if (this.archive != null)
        {
            this.archive.dispose();
        }
    }
}
