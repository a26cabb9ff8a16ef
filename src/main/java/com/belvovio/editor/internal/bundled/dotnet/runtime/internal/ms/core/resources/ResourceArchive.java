package com.belvovio.editor.internal.bundled.dotnet.runtime.internal.ms.core.resources;

import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.t.private_.ms.core.resources.ResourceFile;
import com.belvovio.editor.internal.c.a.t.private_.ms.core.resources.ResourcesReader;

import java.util.HashMap;

/**
 * Looks up one entry of a bundled "PAK" resource archive.
 */
public final class ResourceArchive {
    private ResourceArchive() {
    }

    /**
     * Reads the whole archive, closes it and returns the entry of that name (names compare
     * without case), or null when the archive has no such entry.
     */
    public static ResourceFile findEntry(final Stream archive, final String name) {
        final HashMap<String, ResourceFile> files = new HashMap<String, ResourceFile>();
        try {
            ResourcesReader.loadArchive(archive, files);
        }
        finally {
            archive.dispose();
        }
        return files.get(name.toLowerCase());
    }
}
