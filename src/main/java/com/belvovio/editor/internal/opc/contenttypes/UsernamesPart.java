/*
 * Part for the usernames relationship of a shared workbook, with a fixed content type. Unlike its
 * sibling parts, its schema is loaded from one named xsd segment, and getSchema is final so
 * subclasses cannot swap it.
 */
package com.belvovio.editor.internal.opc.contenttypes;

import com.belvovio.editor.internal.c.a.s.internal.schemaparts.PartName;

public class UsernamesPart extends DefaultEntryBase {

    /**
     * Equals the transitional usernames value in PackageBase.transitionalUriMap.
     */
    public static final RelationshipType relationshipType = new RelationshipType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/usernames");
    public static final String[] pathSegments = {"sml-sharedWorkbookUserNames.xsd"};
    public static final PartName defaultPartName = loadSchema(UsernamesPart.pathSegments);

    public UsernamesPart() {
    }

    @Override
    public String getContentType() {
        return "application/vnd.openxmlformats-officedocument.spreadsheetml.userNames+xml";
    }

    @Override
    public RelationshipType getRelationshipType() {
        return relationshipType;
    }

    @Override
    public final PartName getSchema() {
        return defaultPartName;
    }
}
