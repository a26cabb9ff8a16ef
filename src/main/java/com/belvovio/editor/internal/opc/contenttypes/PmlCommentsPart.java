/*
 * Abstract part bound to the PML comments schema, which is loaded once when the class initialises;
 * getSchema is final.
 */
package com.belvovio.editor.internal.opc.contenttypes;

import com.belvovio.editor.internal.c.a.s.internal.schemaparts.PartName;

public abstract class PmlCommentsPart extends AbstractContentType2 {
    public static final String[] schemaFiles = new String[]{"pml-comments.xsd"};
    public static final PartName schema = loadSchema(PmlCommentsPart.schemaFiles);

    @Override
    public final PartName getSchema() {
        return schema;
    }
}
