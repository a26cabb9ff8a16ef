package com.belvovio.editor.internal.opc.contenttypes;

import com.belvovio.editor.internal.c.a.s.internal.schemaparts.PartName;

public abstract class AbstractPartType extends NamespacedPart {
    
    public static final String[] schemaFileNames = new String[] {
        ""
    };
    
    /**
     * schemaFileNames must stay above this line, because static fields initialize in textual
     * order.
     */
    public static final PartName schema = loadSchema(schemaFileNames);

    /**
     * [ro] Schema URL or PartName of this content type.
     * @return Schema.
     */
    @Override
    public final PartName getSchema() {
        // Final, so every subclass reports this one shared schema.
        return schema;
    }
}
