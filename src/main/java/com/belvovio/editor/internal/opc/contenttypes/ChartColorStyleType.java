package com.belvovio.editor.internal.opc.contenttypes;

import com.belvovio.editor.internal.c.a.s.internal.schemaparts.PartName;

/**
 * Content type for chart color style.
 */
public class ChartColorStyleType extends NamespacedPart {
    
    /**
     * [ro] Content-type of this part. 
     * @return ContentType.
     */
    @Override
    public String getContentType() {
        return "application/vnd.ms-office.chartcolorstyle+xml";
    }
    /**
     * [ro] Schema URL or PartName of this content type. 
     * @return Schema.
     */
    @Override
    public PartName getSchema() {
        return schema;
    }
    
    /**
     * [ro] Relationship type of this part. 
     * @return RelationshipType.
     */
    @Override
    public RelationshipType getRelationshipType() {
        return relationshipType;
    }
    /**
     * Relationship type for chart color style.
     */
    public static final RelationshipType relationshipType = new RelationshipType("http://schemas.microsoft.com/office/2011/relationships/chartColorStyle");
    
    public static final String[] schemaFileNames = new String[] {
        ""
    };

    /**
     * schemaFileNames is declared above this line because static initializers run top to bottom.
     * Declared below, it would still be null here.
     */
    public static final PartName schema = loadSchema(schemaFileNames);
}
