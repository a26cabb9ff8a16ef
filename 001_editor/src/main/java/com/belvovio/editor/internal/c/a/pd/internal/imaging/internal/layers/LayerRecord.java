package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixels.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.multipage.DjvuImage2;

/**
 * One entry of the document's bookmark (outline) chunk, read with all the entries nested under it:
 * the count of its children (one byte), its description and its target URL (each a 24-bit
 * big-endian length followed by the text), then its children, each read the same way.
 */
public class LayerRecord
{
    private final DjvuImage2 owner;
    private final LayerRecord parent;
    private final String description;
    private final String url;
    private final LayerRecord[] children;

    public LayerRecord(BinaryReader2 reader, DjvuImage2 owner, LayerRecord parent)
    {
        this.owner = owner;
        this.parent = parent;
        int childCount = reader.readByte() & 0xFF;
        this.description = reader.readString(reader.readInt24());
        this.url = reader.readString(reader.readInt24());
        this.children = new LayerRecord[childCount];
        for (int i = 0; i < childCount; i++)
        {
            this.children[i] = new LayerRecord(reader, owner, this);
        }
    }

    /**
     * A top-level entry without children (the bookmarks made when a document has no bookmark
     * chunk).
     */
    public LayerRecord(DjvuImage2 owner, String description, String url)
    {
        this.owner = owner;
        this.parent = null;
        this.description = description;
        this.url = url;
        this.children = new LayerRecord[0];
    }

    /**
     * The number of entries below this one at any depth, so that the entries of the top level
     * and their nested counts add up to the total the chunk starts with.
     */
    public int getNestedCount()
    {
        int count = children.length;
        for (LayerRecord child : children)
        {
            count += child.getNestedCount();
        }
        return count;
    }
}
