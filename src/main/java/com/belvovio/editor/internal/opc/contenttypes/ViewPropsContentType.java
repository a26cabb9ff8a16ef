/*
 * Presentation view-properties part type that pairs its content type with the viewProps
 * relationship and a schema loaded from XSD_NAMES.
 */
package com.belvovio.editor.internal.opc.contenttypes;

import com.belvovio.editor.internal.c.a.s.internal.schemaparts.PartName;

public class ViewPropsContentType extends AbstractContentType2 {
    public static final RelationshipType RELATIONSHIP_TYPE = new RelationshipType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/viewProps");
    public static final String[] XSD_NAMES = new String[] { "" };
    /**
     * Created once during class initialisation, after XSD_NAMES, so every instance returns the
     * same SCHEMA.
     */
    public static final PartName SCHEMA = loadSchema(ViewPropsContentType.XSD_NAMES);

    @Override
    public String getContentType() {
        return "application/vnd.openxmlformats-officedocument.presentationml.viewProps+xml";
    }

    @Override
    public RelationshipType getRelationshipType() {
        return RELATIONSHIP_TYPE;
    }

    /**
     * Unlike the final getSchema in the spreadsheet types, this one is not final, so a subclass
     * may return another schema.
     */
    @Override
    public PartName getSchema() {
        return SCHEMA;
    }
}
