/*
 * Part type for presentation user-defined tags. It fixes its content type and relationship type
 * and returns a schema loaded once from pml-userDefinedTags.xsd.
 */
package com.belvovio.editor.internal.opc.contenttypes;

import com.belvovio.editor.internal.c.a.s.internal.schemaparts.PartName;

public class PresentationTagsPart extends AbstractContentType2 {
    public static final RelationshipType relationshipType = new RelationshipType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/tags");
    public static final String[] schemaFiles = new String[]{"pml-userDefinedTags.xsd"};
    /**
     * Static fields initialise in textual order, so schemaFiles has to stay above this line or
     * loadSchema would receive null.
     */
    public static final PartName schema = loadSchema(PresentationTagsPart.schemaFiles);

    public PresentationTagsPart() {
    }

    @Override
    public String getContentType() {
        return "application/vnd.openxmlformats-officedocument.presentationml.tags+xml";
    }

    @Override
    public RelationshipType getRelationshipType() {
        return relationshipType;
    }

    @Override
    public PartName getSchema() {
        return schema;
    }
}
