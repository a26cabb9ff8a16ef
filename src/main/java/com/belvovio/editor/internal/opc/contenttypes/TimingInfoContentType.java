/*
 * Timing information part type with a relationship type and a schema held in static fields shared
 * by all instances.
 */
package com.belvovio.editor.internal.opc.contenttypes;

import com.belvovio.editor.internal.c.a.s.internal.schemaparts.PartName;

public class TimingInfoContentType extends NamespacedPart {
    /**
     * Holds the same officeDocument relationship string that PresentationDocumentBase uses, in a
     * separate RelationshipType instance.
     */
    public static final RelationshipType timingInfoRelationshipType = new RelationshipType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/officeDocument");
    /**
     * A single empty schema name is what gets passed to loadSchema.
     */
    public static final String[] timingInfoSchemaNames = new String[]{""};
    public static final PartName timingInfoSchema = loadSchema(timingInfoSchemaNames);

    @Override
    public String getContentType() {
        return "application/vnd.openxmlformats-officedocument.presentationml.timingInfo+xml";
    }

    @Override
    public RelationshipType getRelationshipType() {
        return timingInfoRelationshipType;
    }

    @Override
    public PartName getSchema() {
        return timingInfoSchema;
    }
}
