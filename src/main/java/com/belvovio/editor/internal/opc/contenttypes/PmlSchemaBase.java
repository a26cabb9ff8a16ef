/*
 * Shares one schema, loaded from the single listed file, among all content types derived from this
 * base.
 */
package com.belvovio.editor.internal.opc.contenttypes;

import com.belvovio.editor.internal.c.a.s.internal.schemaparts.PartName;

public abstract class PmlSchemaBase extends AbstractContentType2 {

    public static final String[] schemaFileNames = new String[] {
        "pml-slide.xsd"
    };

    /**
     * Loaded once, during class initialization.
     */
    public static final PartName schema = loadSchema(schemaFileNames);
    
    @Override
    public final PartName getSchema() {
        return schema;
    }
}
