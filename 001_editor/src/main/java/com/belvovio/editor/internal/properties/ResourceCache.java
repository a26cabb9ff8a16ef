/*
 * Deduplicates binary blobs during export and gives each distinct one an integer id. getOrAddId
 * returns the id of an entry whose content hash matches, or appends a new entry with the next id,
 * and getData maps an id back to its bytes. writeResources emits every entry as hex text inside
 * one Resources element, but only when the owning context is an XML export context. All lookups
 * are linear scans in insertion order.
 */
package com.belvovio.editor.internal.properties;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.components.shared.graphics.internal.encoding.ByteEncoder;
import com.belvovio.editor.internal.components.shared.graphics.internal.runtime.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.Iterator;

public class ResourceCache {
    private final List<CachedResource> resources;
    /**
     * Starts at 1 and grows by one for each entry added through getOrAddId; add uses the caller's
     * id and leaves this counter unchanged.
     */
    private int nextId;
    private final ExportContext context;

    public ResourceCache(ExportContext context) {
        this.resources = new List<>();
        this.nextId = 1;
        this.context = context;
    }

    /**
     * No duplicate check is made here; if two entries share an id, findById returns the earlier
     * one.
     */
    public void add(int id, byte[] data) {
        this.resources.addItem(new CachedResource(id, data));
    }

    /**
     * Example: bytes A on an empty cache get id 1 and nextId becomes 2; passing A again finds the
     * hash and returns 1 without adding anything; bytes B then get id 2.
     */
    public int getOrAddId(byte[] data) {
        CachedResource[] outCachedResource = new CachedResource[]{null};
        boolean found = findByHash(data, outCachedResource);
        CachedResource cachedResource = outCachedResource[0];
        if (found) {
            return cachedResource.getId();
        }
        CachedResource newResource = new CachedResource(this.nextId++, data);
        this.resources.addItem(newResource);
        return newResource.getId();
    }

    public byte[] getData(int id) {
        CachedResource[] outCachedResource = new CachedResource[]{null};
        if (findById(id, outCachedResource)) {
            return outCachedResource[0].getData();
        }
        // An unknown id is an error, reported as an ArgumentException that names the key.
        throw new ArgumentException(StringHelper.format("Key '{0}' is not found.", new Object[]{Integer.valueOf(id)}));
    }

    /**
     * Entries are matched on hash value alone and contents are not compared; slot 0 of result
     * receives the match, or null when there is none.
     */
    private boolean findByHash(byte[] data, CachedResource[] result) {
        int hash = hashOf(data);
        Iterator<CachedResource> iterator = this.resources.iterator();
        try {
            while (iterator.hasNext()) {
                CachedResource next = iterator.next();
                if (next.getHash() == hash) {
                    result[0] = next;
                    return true;
                }
            }
        } finally {
            if (TypeHelper.isDisposable(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        result[0] = null;
        return false;
    }

    private boolean findById(int id, CachedResource[] result) {
        Iterator<CachedResource> iterator = this.resources.iterator();
        try {
            while (iterator.hasNext()) {
                CachedResource next = iterator.next();
                if (next.getId() == id) {
                    result[0] = next;
                    return true;
                }
            }
        } finally {
            if (TypeHelper.isDisposable(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        result[0] = null;
        return false;
    }

    // Resources are matched by the hash of their encoded content.
    private static int hashOf(byte[] data) {
        return ByteEncoder.encode(data).hashCode();
    }

    void writeResources() {
        // An empty cache writes nothing, not even an empty Resources element.
        if (this.resources.size() == 0) {
            return;
        }
        XmlExportContext xmlContext = TypeHelper.cast(this.context, XmlExportContext.class);
        // When the cast yields null, nothing is written at all.
        if (xmlContext != null) {
            XmlElementWriter writer = xmlContext.getWriter();
            writer.writeStartElement("Resources");
            Iterator<CachedResource> iterator = this.resources.iterator();
            try {
                while (iterator.hasNext()) {
                    CachedResource next = iterator.next();
                    writer.writeStartElement("Resource");
                    writer.writeIntAttribute("Id", next.getId());
                    // Each Resource carries its id as an attribute and its bytes as hex text;
                    // elements written elsewhere refer to it through a ResourceId attribute.
                    writer.writeValue(HexParser.toHex(next.getData()));
                    writer.writeEndElement();
                }
            } finally {
                if (TypeHelper.isDisposable(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
            writer.writeEndElement();
        }
    }

    private static class CachedResource {
        private final int id;
        /**
         * Stays 0 when data is null, because hashOf runs only for non-null data.
         */
        private int hash;
        private final byte[] data;

        public CachedResource(int id, byte[] data) {
            this.id = id;
            this.data = data;
            if (data != null) {
                this.hash = hashOf(data);
            }
        }

        public int getHash() {
            return this.hash;
        }

        public int getId() {
            return this.id;
        }

        public byte[] getData() {
            return this.data;
        }
    }
}
