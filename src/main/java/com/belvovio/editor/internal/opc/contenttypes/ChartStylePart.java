/*
 * Chart style part that supplies its own content type, relationship type and schema, the schema
 * loaded once from one empty path segment.
 */
package com.belvovio.editor.internal.opc.contenttypes;

import com.belvovio.editor.internal.c.a.s.internal.schemaparts.PartName;

public class ChartStylePart extends NamespacedPart {

    /**
     * This transitional chartStyle URI is the value that PackageBase.transitionalUriMap gives for
     * the strict chartStyle key.
     */
    public static final RelationshipType relationshipType = new RelationshipType("http://schemas.microsoft.com/office/2011/relationships/chartStyle");
    public static final String[] pathSegments = {""};
    public static final PartName defaultPartName = loadSchema(ChartStylePart.pathSegments);

    @Override
    public String getContentType() {
        return "application/vnd.ms-office.chartstyle+xml";
    }

    @Override
    public PartName getSchema() {
        return defaultPartName;
    }

    @Override
    public RelationshipType getRelationshipType() {
        return relationshipType;
    }

}
