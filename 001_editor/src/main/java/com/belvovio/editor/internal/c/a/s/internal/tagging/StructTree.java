/*
 * Creates and writes the structure tree root, a /StructTreeRoot object that points at a role map
 * and a parent tree and lists the /Presentation root element as its only kid. Callers add slides
 * through addSlide, reserve parent-tree keys with getNextKey or addParentValue, and fill arrays
 * with addParentStringTo. writeTo emits the root dictionary first, then the role map, the parent
 * tree and the element subtree, each as its own object.
 */
package com.belvovio.editor.internal.c.a.s.internal.tagging;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.pdf.writer.PdfDictionaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.pdf.writer.PdfStream;
import com.belvovio.editor.internal.c.a.s.internal.pdf.writer.PdfWriterContext;

public class StructTree extends PdfStream
{
    private final NumberTree parentTree;
    public final NumberTree getParentTree()
    {
        return parentTree;
    }

    private final StructElement root;
    public final StructElement getRoot()
    {
        return root;
    }

    private final RoleMap roleMap;

    public final StructElement addSlide(String page)
    {
        return root.addSlide(page);
    }

    /**
     * Each call adds a new empty array to the parent tree and returns its key, so two calls
     * reserve two keys.
     */
    public final int getNextKey()
    {
        return parentTree.addArray();
    }
    private final List<StructElement> children;

    public StructTree(PdfWriterContext context)
    {
        super(context);
        roleMap = new RoleMap(context);
        parentTree = new NumberTree(context);
        children = new List<StructElement>();
        // The root takes this tree's reference as its parent and has no page, so its /Pg is
        // omitted.
        root = new StructElement(context, "/Presentation", getReference(), null);
        children.addItem(root);
    }

    public final int addParentValue(String value)
    {
        return parentTree.addValue(value);
    }

    public final int addParentStringTo(int key, String value)
    {
        return parentTree.addStringTo(key, value);
    }

    @Override
    public void writeTo(PdfDictionaryWriter writer)
    {
        writer.beginObject(this);
        writer.beginDictionary();

        writer.writeNameValue("/Type", "/StructTreeRoot");
        writer.writeNameValue("/RoleMap", roleMap.getReference());
        writer.writeNameValue("/ParentTree", parentTree.getReference());
        // Read from the parent tree, so it is one past the last key handed out, or 0 if none was.
        writer.writeNameInt("/ParentTreeNextKey", parentTree.getNextKey());

        writeKids(writer);

        writer.endDictionary();
        writer.endObject();

        // The referenced objects are written after the root dictionary is closed, since each is a
        // separate object.
        roleMap.writeTo(writer);

        parentTree.writeTo(writer);

        for (int i = 0; i < children.size(); i++)
        {
            children.get_Item(i).writeTo(writer);
        }
    }

    private void writeKids(PdfDictionaryWriter writer)
    {
        writer.writeString("/K");
        writer.writeString("[");
        for (int i = 0; i < children.size(); i++)
        {
            writer.writeString(children.get_Item(i).getReference());
            writer.writeSpace();
        }
        writer.writeString("]");
    }
}
