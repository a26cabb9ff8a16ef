/*
 * An in-memory zip package made of named PackagePart entries. The stream constructor unpacks every
 * zip entry into the getRelationships() stream of a new part. write repacks all parts, first
 * adding a mimetype entry when no part supplies one. createEntry adds empty parts, optionally
 * resolving their names against a container part's name.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.CodePage;
import com.belvovio.editor.internal.support.internal.DataStream;
import com.belvovio.editor.internal.support.internal.StyleRegistry;
import com.belvovio.editor.internal.support.internal.ZipReader;
import com.belvovio.editor.internal.support.internal.ZipWriter;

import java.util.ArrayList;

final class ZipPackage
{
    private NamedObjectCollection entries;

    ZipPackage()
    {
        entries = new NamedObjectCollection();
    }

    ZipPackage(DataStream dataStream) throws Exception
    {
        // Runs the no-argument constructor first, so entries exists before reading starts.
        this();

        readEntries(dataStream);
    }

    private void readEntries(DataStream dataStream) throws Exception
    {
        ZipReader reader = new ZipReader(dataStream);
        try
        {
            while (reader.moveNext())
            {
                // Read names are converted with toRootPath, whereas createEntry keeps names as
                // given; that is why write checks both "/mimetype" and "mimetype".
                String fileName = OdfValueUtils.toRootPath(reader.getEntryName());
                PackagePart part = new PackagePart(fileName);
                entries.add(part);
                reader.extractEntry(part.getRelationships());
                // Rewinds after extraction, so later reads start at the beginning of the content.
                part.getRelationships().setPosition(0L);
            }
        }
        finally
        {
            // dispose runs even if reading fails part-way; parts added before the failure stay in
            // entries.
            reader.dispose();
        }
    }

    final NamedObjectCollection getEntries()
    {
        return entries;
    }

    final PackagePart getEntry(String name)
    {
        return entries.getByName(name);
    }

    final void write(DataStream stream, String mediaType, ArrayList<ManifestEntry> manifestEntries) throws Exception
    {
        ZipWriter writer = new ZipWriter(stream);
        if (getEntry("/mimetype") == null && getEntry("mimetype") == null)
        {
            // Written as the first, stored entry, with mediaType encoded in the default code page.
            // It is skipped when a part already provides mimetype.
            writer.writeStoredEntry("mimetype", CodePage.getDefault().getBytes(mediaType));
        }
        for (PackagePart part : entries)
        {
            PackagePart entry = part;
            // Rewound before writing, because the stream may have been read or written since
            // extraction.
            part.getRelationships().setPosition(0L);
            if (OdfValueUtils.isEntryEncrypted(entry, manifestEntries))
            {
                // Parts that OdfValueUtils finds encrypted in the manifest entries go through
                // writeStoredEntry as a byte array; all others go through writeEntry.
                writer.writeStoredEntry(OdfValueUtils.getPathTail(part.getName()), part.getRelationships().toArray());
            }
            else
            {
                writer.writeEntry(OdfValueUtils.getPathTail(part.getName()), part.getRelationships());
            }
        }
        // Called once, after the last entry.
        writer.finish();
    }

    public final PackagePart createEntry(PackagePart container, String entryName) throws Exception
    {
        if (container != null)
        {
            // With a container, the name is resolved against the container's name through
            // combineUri; with null it is used unchanged.
            entryName = StyleRegistry.combineUri(container.getName(), entryName);
        }

        PackagePart entry = new PackagePart(entryName);
        entries.add(entry);
        return entry;
    }
}
