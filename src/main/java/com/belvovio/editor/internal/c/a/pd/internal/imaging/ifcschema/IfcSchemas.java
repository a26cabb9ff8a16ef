/*
 * Keeps a shared static list of known schema names, seeded with one entry when the class loads;
 * lookups normalize the input before checking membership.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.ifcschema;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

public final class IfcSchemas {
    public static ObjectList<String> schemas = new ObjectList<>();

    private IfcSchemas() {
    }

    public static boolean isSchema(String schemaVersionName) {
        return schemas.containsItem(StringUtils.normalize(schemaVersionName));
    }

    public static String getSchemaList() {
        // With only the seeded entry, this returns just "IFC2X3", with no separator.
        return StringUtils.join("/", schemas.toArray(new String[0]));
    }

    static {
        schemas.addItem("IFC2X3");
    }
}
