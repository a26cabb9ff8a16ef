/*
 * Abstract base for schema-bound parts. Subclasses supply getSchema, namespaces default to null
 * and needsNamespaces defaults to false. loadSchema ignores its file list and returns null.
 */
package com.belvovio.editor.internal.opc.contenttypes;

import com.belvovio.editor.internal.c.a.e.system.collections.generic.SortedList;
import com.belvovio.editor.internal.c.a.s.internal.schemaparts.PartName;

public abstract class SchemaBoundPart extends ContentTypeBase {
    public abstract PartName getSchema();

    public SortedList<String, String> getNamespaces() {
        return null;
    }

    public boolean needsNamespaces() {
        return false;
    }

    public static PartName loadSchema(String[] schemaFiles) {
        return null;
    }
}
