package com.belvovio.editor.internal.opc.contenttypes;

import com.belvovio.editor.internal.c.a.s.internal.schemaparts.PartName;

/**
 * Represents DrawingML Theme.
 */
public class ThemeType extends AbstractDrawingType {
    
    /**
     * [ro] Gets the target type.
     * @return ContentType.
     */
    @Override
    public String getContentType() {
        // Matches index 14 of PresentationPackage's content-type table, which is what routes theme
        // parts to the theme slot.
        return "application/vnd.openxmlformats-officedocument.theme+xml";
    }
    
    /**
     * [ro] Gets the schema URL or PartName of this content type.
     * @return Schema.
     */
    @Override
    public PartName getSchema() {
        return schema;
    }
    
    /**
     * [ro] Gets the relationship type.
     * @return RelationshipType.
     */
    @Override
    public RelationshipType getRelationshipType() {
        return relationshipType;
    }
    
    /**
     * Used by PresentationPackage.categorizeParts to find the presentation part's theme.
     */
    public static final RelationshipType relationshipType = new RelationshipType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/theme");
    
    public static final String[] schemaFileNames = new String[] {
        "dml-stylesheet.xsd"
    };

    /**
     * Declared after schemaFileNames on purpose. Static fields initialize in textual order, so
     * reversing them would pass null.
     */
    public static final PartName schema = loadSchema(schemaFileNames);
}
