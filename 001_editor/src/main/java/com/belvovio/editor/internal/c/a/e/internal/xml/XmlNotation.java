/*
 * Read-only node carrying a name, a prefix and public and system identifiers; its name and prefix
 * are the document's name-table entries, it writes and serializes nothing, and it cannot be
 * cloned.
 */
package com.belvovio.editor.internal.c.a.e.internal.xml;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class XmlNotation extends MessageNode {

    private String localName;
    private String publicId;
    private String systemId;
    private String prefix;

    /**
     * Name and prefix go through the document's name table and the strings it returns are kept;
     * the identifiers are stored as given.
     */
    XmlNotation(String name, String prefix, String publicId, String systemId, ContactSet document) {
        super(document);
        this.localName = document.getNameTable().add(name);
        this.prefix = document.getNameTable().add(prefix);
        this.publicId = publicId;
        this.systemId = systemId;
    }

    @Override
    public String getInnerXml() {
        return StringHelper.EMPTY;
    }

    @Override
    public boolean isReadOnly() {
        return true;
    }

    @Override
    public String getLocalName() {
        return this.localName;
    }

    /**
     * Joins prefix and local name with a colon when the prefix is not empty, e.g. prefix "x" and
     * name "n" give "x:n"; otherwise the local name alone.
     */
    @Override
    public String getName() {
        return !StringHelper.equals(this.prefix, StringHelper.EMPTY) ? StringHelper.concat(new String[]{this.prefix, ":", this.localName}) : this.localName;
    }

    @Override
    public int getNodeType() {
        return 12;
    }

    @Override
    public String getOuterXml() {
        return StringHelper.EMPTY;
    }

    @Override
    public MessageNode cloneNode(boolean deep) {
        throw new InvalidOperationException("This operation is not allowed.");
    }

    @Override
    public void writeContentTo(QueryWriter writer) {
    }

    @Override
    public void writeTo(QueryWriter writer) {
    }
}
