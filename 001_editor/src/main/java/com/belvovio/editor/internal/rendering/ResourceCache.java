/*
 * Caches decoded font faces per thread, grouped under a lower-cased font name and told apart by a
 * path string and an integer size. put and replace decode raw font bytes through FontLoader. store
 * adds a face unless the first entry with the same path and size has the same content hash.
 * replace overwrites that first match instead. find returns the first match. dispose empties the
 * thread-local slot, so the next getInstance or acquireInstance builds a new, empty cache.
 */
package com.belvovio.editor.internal.rendering;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.ThreadLocalValue;
import com.belvovio.editor.internal.c.a.s.internal.crypto.HashAlgorithm;
import com.belvovio.editor.internal.c.a.s.internal.font.ByteArrayFontSource;
import com.belvovio.editor.internal.c.a.s.internal.font.FontFace;
import com.belvovio.editor.internal.c.a.s.internal.font.FontLoader;
import com.belvovio.editor.internal.c.a.s.internal.globalization.CultureInfo;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class ResourceCache implements IDisposable {
    // One cache per thread
    private static final ThreadLocalValue<ResourceCache> instance = new ThreadLocalValue<>(null);
    /**
     * Lists keep insertion order and lookups return the earliest match, so find never returns a
     * later entry with the same path and size.
     */
    private Dictionary<String, List<CacheEntry>> entries = new Dictionary();

    /**
     * Creates the cache on the first call in a thread and returns that same object until dispose
     * clears the slot.
     */
    public static ResourceCache getInstance() {
        if (instance.get() == null) {
            instance.set(new ResourceCache());
        }

        return instance.get();
    }

    // exists[0] tells whether an instance was already present for this thread
    public static ResourceCache acquireInstance(boolean[] exists) {
        exists[0] = true;
        if (instance.get() == null) {
            instance.set(new ResourceCache());
            exists[0] = false;
        }

        return instance.get();
    }

    private ResourceCache() {
    }

    /**
     * Decodes the bytes into a face under the given name, then goes through store so the duplicate
     * check applies.
     */
    public final void put(String name, String path, int size, byte[] content) {
        this.store(name, path, size, decode(name, content));
    }

    /**
     * Hashes the whole font program with the algorithm from HashAlgorithm.create, disposing hasher
     * and stream even on failure; matches makes the same call, so the two hashes are comparable.
     */
    private static byte[] computeHash(FontFace fontFace) {
        SeekableStream fontSource = fontFace.getFontSource().getProgram();

        byte[] hashValue;
        try {
            HashAlgorithm hash = HashAlgorithm.create();

            try {
                hashValue = hash.computeHash(fontSource);
            } finally {
                if (hash != null) {
                    hash.dispose();
                }

            }
        } finally {
            if (fontSource != null) {
                fontSource.dispose();
            }

        }

        return hashValue;
    }

    public final void store(String name, String path, int size, FontFace fontFace) {
        // Names are lower-cased with the current culture, as in replace and find, so lookups by
        // name ignore case.
        name = StringHelper.toLower(name, CultureInfo.getCurrent());
        List<CacheEntry> records = this.entries.containsKey(name) ? this.entries.get_Item(name) : null;
        if (records == null) {
            records = new List<>();
            // The first face under a name is stored without a hash; matches computes it on demand
            // when another face for the same path and size arrives.
            records.addItem(new CacheEntry(fontFace, size, path));
            this.entries.set_Item(name, records);
        } else {
            int index = indexOf(records, path, size);
            byte[] bytes = computeHash(fontFace);
            // Example: storing identical bytes twice for path a.ttf and size 12 keeps one entry;
            // different bytes add a second entry, which find never returns because the first still
            // matches.
            if (index == -1 || !records.get_Item(index).matches(bytes)) {
                records.addItem(new CacheEntry(fontFace, size, path, bytes));
            }
        }

    }

    /**
     * Decodes the bytes and puts the face in place of the first entry with the same path and size,
     * or appends it; content hashes are not compared.
     */
    public final void replace(String name, String path, int size, byte[] content) {
        name = StringHelper.toLower(name, CultureInfo.getCurrent());
        FontFace font = decode(name, content);
        CacheEntry record = new CacheEntry(font, size, path);
        List<CacheEntry> records = this.entries.containsKey(name) ? this.entries.get_Item(name) : null;
        if (records == null) {
            records = new List<>();
            records.addItem(record);
            this.entries.set_Item(name, records);
        } else {
            int index = indexOf(records, path, size);
            if (index != -1) {
                records.set_Item(index, record);
            } else {
                records.addItem(record);
            }
        }

    }

    private static FontFace decode(String name, byte[] content) {
        ByteArrayFontSource fontSource = new ByteArrayFontSource(content);
        FontLoader loader = new FontLoader();
        return loader.load(fontSource, name);
    }

    /**
     * Linear scan for the first entry whose name field equals the given string ignoring case and
     * whose version equals size; callers pass the path, which CacheEntry keeps as name, and the
     * size, kept as version. Returns -1 when none match.
     */
    private static int indexOf(List<CacheEntry> records, String name, int size) {
        for (int index = 0; index < records.size(); ++index) {
            CacheEntry entry = records.get_Item(index);
            if (StringHelper.equalsIgnoreCase(entry.getName(), name) && entry.getVersion() == size) {
                return index;
            }
        }

        return -1;
    }

    /**
     * Returns null when the name has no list or no entry matches path and size.
     */
    public final FontFace find(String name, String path, int size) {
        name = StringHelper.toLower(name, CultureInfo.getCurrent());
        List<CacheEntry> records = this.entries.containsKey(name) ? this.entries.get_Item(name) : null;
        if (records == null) {
            return null;
        } else {
            int index = indexOf(records, path, size);
            return index != -1 ? records.get_Item(index).getSource() : null;
        }
    }

    @Override
    public final void dispose() {
        // Only the thread's slot is cleared; a reference obtained earlier still holds its entries.
        instance.set(null);
    }

    /**
     * One cached face with its path (kept as name), its size (kept as version) and a content hash
     * that may be filled in lazily.
     */
    private static class CacheEntry {
        private FontFace source;
        private int version;
        private String name;
        private byte[] bytes;

        public final FontFace getSource() {
            return this.source;
        }

        public final int getVersion() {
            return this.version;
        }

        public final String getName() {
            return this.name;
        }

        public CacheEntry(FontFace source, int version, String name) {
            this.source = source;
            this.version = version;
            this.name = name;
        }

        public CacheEntry(FontFace source, int version, String name, byte[] bytes) {
            this(source, version, name);
            this.bytes = bytes;
        }

        // Compares the given hash with this entry's hash, computing the latter on first use
        public final boolean matches(byte[] bytes) {
            if (this.bytes == null) {
                SeekableStream fontSource = this.source.getFontSource().getProgram();

                try {
                    HashAlgorithm hash = HashAlgorithm.create();

                    try {
                        this.bytes = hash.computeHash(fontSource);
                    } finally {
                        if (hash != null) {
                            hash.dispose();
                        }

                    }
                } finally {
                    if (fontSource != null) {
                        fontSource.dispose();
                    }

                }
            }

            // The hashes are equal only when they have the same length and every byte agrees.
            if (bytes.length != this.bytes.length) {
                return false;
            } else {
                for (int i = 0; i < bytes.length; ++i) {
                    if ((bytes[i] & 255) != (this.bytes[i] & 255)) {
                        return false;
                    }
                }

                return true;
            }
        }
    }
}
