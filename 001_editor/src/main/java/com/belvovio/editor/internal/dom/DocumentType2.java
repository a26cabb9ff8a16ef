/*
 * Represents a document type declaration with a name, public and system identifiers and an
 * internal subset, all fixed at construction. Two node collections are created lazily, each
 * parented to this node through ChildCollection. Copying asks the owner document for a new
 * declaration with the same four strings, and toString renders the declaration text.
 */
package com.belvovio.editor.internal.dom;

import com.belvovio.editor.internal.c.a.s.internal.nodes2.ValueNode2;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.ValueNodeCollection;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class DocumentType2 extends XmlNode2 implements com.belvovio.editor.internal.c.a.s.internal.nodes2.DocumentType2
{
    private String name;

    private String publicId;

    private String systemId;

    private String subset;

    public DocumentType2(String name, String publicId, String systemId, String subset, DomDocument owner)
    {
        this.name = name;
        this.publicId = publicId;
        this.systemId = systemId;
        this.subset = subset;
    }

    public final String getTypeName()
    {
        return name;
    }

    private ChildCollection<XmlNode2> nameCache;

    public final ValueNodeCollection getNameCache()
    {
        // Created on the first request and returned unchanged on every later call, so members
        // added through it persist.
        if (nameCache == null)
        {
            nameCache = new ChildCollection<XmlNode2>(this);
        }

        return nameCache;
    }

    private ChildCollection<XmlNode2> subsetCache;

    public final ValueNodeCollection getSubsetCache()
    {
        if (subsetCache == null)
        {
            // Separate from the name collection, though both use this node as the parent of their
            // members.
            subsetCache = new ChildCollection<XmlNode2>(this);
        }

        return subsetCache;
    }

    @Override
    public final String getPublicId()
    {
        return publicId;
    }

    @Override
    public final String getSystemId()
    {
        return systemId;
    }

    public final String getSubset()
    {
        return subset;
    }

    @Override
    public String getName()
    {
        return getTypeName();
    }

    @Override
    public byte getKind()
    {
        return 10;
    }

    @Override
    public ValueNode2 setFlag(boolean deep)
    {
        // The deep flag is not consulted; the copy is rebuilt from the four stored strings.
        return getOwnerDocument().createDocumentType(name, publicId, systemId, subset);
    }

    @Override
    public String toString()
    {
        // Each identifier is written only when it is neither null nor empty, and the subset is
        // never written; name note with only systemId note.dtd gives <!DOCTYPE note SYSTEM
        // "note.dtd">.
        TextBuilder2 xw = new TextBuilder2();
        xw.appendFormat("<!DOCTYPE {0}", new Object[]{name});
        if (!StringHelper.isNullOrEmpty(publicId))
        {
            xw.appendFormat(" PUBLIC \"{0}\"", new Object[]{publicId});
        }
        if (!StringHelper.isNullOrEmpty(systemId))
        {
            xw.appendFormat(" SYSTEM \"{0}\"", new Object[]{systemId});
        }
        xw.append(">");

        return xw.toString();
    }
}
