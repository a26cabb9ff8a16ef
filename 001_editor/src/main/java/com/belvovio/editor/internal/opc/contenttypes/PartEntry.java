/*
 * A package part that carries a name string and an embedded flag. ensureLoaded just returns the
 * name, which is null when the part was built from a PartSource and never named. The flag is only
 * stored and read back.
 */
package com.belvovio.editor.internal.opc.contenttypes;

import com.belvovio.editor.internal.c.a.s.internal.packaging.PartSource;

public class PartEntry extends PackagePart {
    private String name;
    private boolean embedded;

    public final String ensureLoaded() {
        return name;
    }

    public final void setName(String value) {
        name = value;
    }

    public final boolean isEmbedded() {
        return embedded;
    }

    public final void setEmbedded(boolean value) {
        embedded = value;
    }

    public PartEntry(OdpPackage owner, PartSource source) {
        super(owner, source);
    }

    public PartEntry(OdpPackage owner, String uri, String name, byte[] bytes) {
        super(owner, uri, bytes);
        setName(name);
    }
}
