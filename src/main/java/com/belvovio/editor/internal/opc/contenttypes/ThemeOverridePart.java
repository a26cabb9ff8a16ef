/*
 * Theme override part that supplies its content type, relationship type and a schema loaded once
 * from one empty path segment, on top of AbstractDrawingType.
 */
package com.belvovio.editor.internal.opc.contenttypes;

import com.belvovio.editor.internal.c.a.s.internal.schemaparts.PartName;

public class ThemeOverridePart extends AbstractDrawingType {

    /**
     * Matches the transitional value that PackageBase.transitionalUriMap gives the strict
     * themeOverride relationship URI.
     */
    public static final RelationshipType relationshipType = new RelationshipType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/themeOverride");
    public static final String[] pathSegments = {""};
    public static final PartName defaultPartName = loadSchema(ThemeOverridePart.pathSegments);

    public ThemeOverridePart() {
    }

    @Override
    public String getContentType() {
        return "application/vnd.openxmlformats-officedocument.themeOverride+xml";
    }

    @Override
    public RelationshipType getRelationshipType() {
        return relationshipType;
    }

    @Override
    public PartName getSchema() {
        return defaultPartName;
    }
}
