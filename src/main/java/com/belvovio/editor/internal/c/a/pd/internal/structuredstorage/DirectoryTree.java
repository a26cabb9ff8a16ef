/*
 * Keeps the directory entries of a structured storage file in a list indexed by unsigned 32-bit
 * id. It finds an entry by name by walking the child and left/right sibling links, and serializes
 * all entries into a memory stream padded to a 512-byte boundary. Entry 0 is treated as the root,
 * so findEntry needs at least one entry. Every followed link goes through getEntryOtherThan, which
 * turns missing, out-of-range and self-referencing ids into null.
 */
package com.belvovio.editor.internal.c.a.pd.internal.structuredstorage;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

public class DirectoryTree
{
    private final GenericList<DirectoryEntry> entries = new GenericList<DirectoryEntry>();

    public DirectoryEntry getEntry(long index)
    {
        // The id is masked to its low 32 bits before it is used as a list index.
        return entries.get_Item((int)(index & 0xFFFFFFFFL));
    }

    public void setEntry(long index, DirectoryEntry value)
    {
        entries.set_Item((int)(index & 0xFFFFFFFFL), value);
    }

    public int getCount()
    {
        return entries.size();
    }

    public void addEntry(DirectoryEntry entry)
    {
        entries.addItem(entry);
    }

    /**
     * The root itself is never compared, and the search begins at the entry its childId points to.
     */
    public DirectoryEntry findEntry(String name)
    {
        /*Searched recursively, starting at the root entry's child.*/
        return findEntryFrom(getEntryOtherThan(getEntry(0), getEntry(0).childId), name);
    }

    private DirectoryEntry findEntryFrom(DirectoryEntry entry, String name)
    {
        // Identity-based membership tracks entries by reference, so a cycle in the sibling links
        // ends the search rather than recursing forever.
        return findEntryFrom(entry, name,
            java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<DirectoryEntry, Boolean>()));
    }

    private DirectoryEntry findEntryFrom(DirectoryEntry entry, String name, java.util.Set<DirectoryEntry> visited)
    {
        /*Each entry is searched at most once.*/
        if (!visited.add(entry))
        {
            return null;
        }

        // Entries are checked in pre-order: self, then the whole left subtree, then the right
        // subtree. The first match wins.
        if (StringUtil.areEqual(entry.name, name))
        {
            return entry;
        }

        /*Downwards to "smaller" entities.*/
        DirectoryEntry maybeResult = getEntryOtherThan(entry, entry.leftSiblingId);
        if (maybeResult != null)
        {
            DirectoryEntry leftSubtree = findEntryFrom(maybeResult, name, visited);
            if (leftSubtree != null)
            {
                return leftSubtree;
            }
        }

        /*Downwards to "bigger" entities.*/
        DirectoryEntry maybeResult2 = getEntryOtherThan(entry, entry.rightSiblingId);
        if (maybeResult2 != null)
        {
            DirectoryEntry rightSubtree = findEntryFrom(maybeResult2, name, visited);
            if (rightSubtree != null)
            {
                return rightSubtree;
            }
        }

        return null;
    }

    /**
     * Returns null for the 0xFFFFFFFF marker, for an id outside the list (id 7 with 5 entries) and
     * for a link that points back at notHere.
     */
    public DirectoryEntry getEntryOtherThan(DirectoryEntry notHere, long id)
    {
        /*0xFFFFFFFF marks a missing sibling or child.*/
        if (id != 4294967295L &&
            (id & 0xFFFFFFFFL) >= 0 &&
            (id & 0xFFFFFFFFL) < entries.size() &&
            (notHere != getEntry(id)))
        {
            return getEntry(id);
        }
        else
        {
            return null;
        }
    }

    public MemoryStream2 write()
    {
        MemoryStream2 directoryTree = new MemoryStream2();
        BinaryWriter buffer = new BinaryWriter(directoryTree, TextEncoding.getUnicode());
        // Entries are written in index order, so the position of each entry in the stream follows
        // the id that child and sibling links use.
        for (long i = 0; (i & 0xFFFFFFFFL) < entries.size(); i += 1)
        {
            getEntry(i).writeTo(buffer);
        }

        /*Pad with empty entries to a multiple of 512 bytes.*/
        DirectoryEntry dummy = new DirectoryEntry();
        // Default entries are appended until the length is a multiple of 512. A stream already on
        // a boundary, including an empty one, gets no padding.
        while (directoryTree.getLength() % 512 != 0)
        {
            dummy.writeTo(buffer);
        }

        return directoryTree;
    }
}
