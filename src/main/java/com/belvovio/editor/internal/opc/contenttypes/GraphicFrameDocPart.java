/*
 * Graphic-frame document part that supplies its content type, relationship type and a schema
 * loaded once from one empty path segment.
 */
package com.belvovio.editor.internal.opc.contenttypes;

import com.belvovio.editor.internal.c.a.s.internal.schemaparts.PartName;

public class GraphicFrameDocPart extends NamespacedPart {

    /**
     * The same transitional graphicFrameDoc URI that PackageBase.transitionalUriMap maps the
     * strict graphicFrameDoc relationship to.
     */
    public static final RelationshipType relationshipType = new RelationshipType("http://schemas.microsoft.com/office/2006/relationships/graphicFrameDoc");
    public static final String[] pathSegments = {""};
    public static final PartName defaultPartName = loadSchema(GraphicFrameDocPart.pathSegments);

    @Override
    public String getContentType() {
        return "application/vnd.ms-office.DrsE2oDoc+xml";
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
