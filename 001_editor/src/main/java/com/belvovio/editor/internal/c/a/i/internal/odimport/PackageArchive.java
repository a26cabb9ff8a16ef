/*
 * Wraps a stream as an archive when it is recognised as one, and records whether that succeeded in
 * the valid flag. Entries can then be looked up by a trimmed, case-insensitive name or read fully
 * into memory. Disposing this object disposes the archive.
 */
package com.belvovio.editor.internal.c.a.i.internal.odimport;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.DisposableObject;
import com.belvovio.editor.internal.c.a.i.internal.archives.ArchiveContainer;
import com.belvovio.editor.internal.c.a.i.internal.archives.ArchiveEntry;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.util.Iterator;

public class PackageArchive extends DisposableObject {
    private final ArchiveContainer archive;
    private boolean valid;

    public PackageArchive(Stream stream) {
        if (ArchiveContainer.isArchive(stream, false)) {
            // The archive check may move the stream, so it is rewound before the archive is
            // opened.
            stream.setPosition(0);
            archive = ArchiveContainer.open(stream);
            valid = true;
        } else {
            // In this case valid stays false and archive is null, so hasEntry and readEntry cannot
            // be used.
            archive = null;
        }
    }

    public final boolean getValid() {
        return valid;
    }

    public final boolean hasEntry(String path) {
        // Both sides are trimmed and lower-cased, so " Content.xml" matches an entry named
        // "content.xml".
        String t1 = StringHelper.toLowerCase(StringHelper.trim(path));
        Iterator iterator = archive.getEntries().iterator();
        try {
            while (iterator.hasNext()) {
                ArchiveEntry item = (ArchiveEntry) iterator.next();
                String t2 = StringHelper.toLowerCase(StringHelper.trim(item.getName()));
                if (StringHelper.equals(t1, t2)) {
                    return true;
                }
            }

            return false;
        } finally {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    public final MemoryStream readEntry(String path) {
        // Unlike hasEntry, this passes the path unchanged to the archive lookup.
        ArchiveEntry item = archive.getEntry(path);
        // The buffer is presized from the entry size. After writing, the stream is rewound so
        // callers read from the start.
        MemoryStream stream = new MemoryStream((int) item.getSize());
        item.writeTo(stream);
        stream.setPosition(0);
        return stream;
    }

    @Override
    protected void releaseManagedResources() {
        if (archive != null) {
            (archive).dispose();
        }
    }
}
