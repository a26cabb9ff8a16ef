/*
 * Collects named entries in a ZipWriter set to level 5. The archive is written to the output
 * stream only when close calls save, so close must come after the last writeEntry.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.conversion;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.zip.ZipWriter;
import com.belvovio.editor.internal.io.streams.Stream2;

public class EntryWriter
{
    private final ZipWriter entries;
    private final Stream2 output;


    public EntryWriter(Stream2 output)
    {
        entries = new ZipWriter();
        entries.setLevel(5);
        this.output = output;
    }

    public void writeEntry(String entryName, Stream2 source)
    {
        entries.addEntry(entryName, null, source);
    }

    public void writeEntry(String entryName, byte[] source)
    {
        // Byte-array entries have their method set to 0, while stream entries keep the writer's
        // default.
        entries.addEntry(entryName, null, source).setMethod((short) 0);
    }

    public void close()
    {
        entries.save(output);
    }
}
