/*
 * Abstract part base whose schema is loaded once from a single empty path segment and returned by
 * a final getSchema override.
 */
package com.belvovio.editor.internal.opc.contenttypes;

import com.belvovio.editor.internal.c.a.s.internal.schemaparts.PartName;

public abstract class BasePart2 extends NamespacedPart {

    public static final String[] pathSegments = {""};
    public static final PartName defaultPartName = loadSchema(BasePart2.pathSegments);

    @Override
    public final PartName getSchema() {
        return defaultPartName;
    }
}
