/*
 * Stores binary resources under integer ids, reuses an existing id when added data hashes the same
 * as a stored entry, and writes all entries as base64 text in Resource elements under a Resources
 * element through the owning DocumentWriter.
 */
package com.belvovio.editor.internal.c.a.pd.internal.aps2;

import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Convert2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.ImageFactory;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.HashMap;
import java.util.Map;

public class ResourceTable
{
    /**
     * The hash is computed once at construction and stays 0 when data is null.
     */
    private static class ResourceEntry
    {
        public ResourceEntry(int key, byte[] data)
        {
            this.key = key;
            this.data = data;

            if (data != null)
                hash = computeHash(data);
        }

        private int key;
        public int getKey()
        {
            return key;
        }

        private int hash;
        public int getHash()
        {
            return hash;
        }

        private byte[] data;
        public byte[] getData()
        {
            return data;
        }
    }

    /**
     * Ids from add start at 1 and increase; put stores under any id without moving this counter.
     */
    private int nextId = 1;
    private SerializerBase owner;
    private Map<Integer, ResourceEntry> entries = new HashMap<Integer, ResourceEntry>();

    public ResourceTable(SerializerBase serializer)
    {
        this.owner = serializer;
    }

    /**
     * Replaces any entry already stored under id.
     */
    public void put(int id, byte[] data)
    {
        entries.put(id, new ResourceEntry(id, data));
    }

    /**
     * The first add returns 1; adding bytes with the same hash again returns 1, and different
     * bytes then return 2.
     */
    public int add(byte[] data)
    {
        ResourceTable.ResourceEntry[] entryRef = new ResourceTable.ResourceEntry[]{null};
        if (findByHash(data, entryRef))
            return entryRef[0].getKey();

        ResourceEntry entry = new ResourceEntry(nextId, data);
        entries.put(nextId++, entry);

        return entry.getKey();
    }

    public byte[] getData(int id)
    {
        ResourceTable.ResourceEntry[] entryRef = new ResourceTable.ResourceEntry[]{null};
        if (findById(id, entryRef))
            return entryRef[0].getData();

        // Unknown ids throw instead of returning null.
        throw new ArgumentException2(StringUtil.format("Key '{0}' is not found.", new Object[]{TypeHelper.asObject(id)}));
    }

    private boolean findByHash(byte[] data, ResourceEntry[] entryRef)
    {
        int hash = computeHash(data);

        // Linear scan comparing hash values only; the first equal hash in map iteration order
        // wins.
        for (ResourceEntry entry : entries.values())
        {
            if (entry.getHash() == hash)
            {
                entryRef[0] = entry;
                return true;
            }
        }

        entryRef[0] = null;
        return false;
    }

    private boolean findById(int id, ResourceEntry[] entryRef)
    {
        entryRef[0] = null;

        if (entries.containsKey(id))
        {
            entryRef[0] = entries.get(id);
            return true;
        }

        return false;
    }

    private static int computeHash(byte[] data)
    {
        // The bytes go through ImageFactory.create before hashing, so they are handled as image
        // data.
        return ImageFactory.create(data).getData().hashCode();
    }

    public void writeResources()
    {
        if (entries.size() == 0)
            return;

        // Resources are written only when the owner casts to a non-null DocumentWriter, and that
        // writer's cache must already exist.
        DocumentWriter documentWriter = TypeHelper.cast(owner, DocumentWriter.class);
        if (documentWriter != null)
        {
            documentWriter.getCache().beginElement("Resources");

            // Entries come out in HashMap iteration order, not sorted by id.
            for (ResourceEntry entry : entries.values())
            {
                documentWriter.getCache().beginElement("Resource");
                documentWriter.getCache().writeIntAttribute("Id", entry.getKey());

                String text = Convert2.toBase64String(entry.getData());
                documentWriter.getCache().writeText(text);

                documentWriter.getCache().endElement();
            }

            documentWriter.getCache().endElement();
        }
    }
}
