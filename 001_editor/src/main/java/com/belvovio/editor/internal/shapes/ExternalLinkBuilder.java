/*
 * Builds the relationship entries for an external link part: it collects external references from
 * the part's formula, copies the part's existing relationships, and, when the workbook settings
 * allow link updates, adds one external relationship per reference that names a book. Each new
 * relationship id is written back into that reference's path, and the references stay in
 * externalLinks after the call.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class ExternalLinkBuilder {
    CellFormat2 linkPart;
    String target;
    String targetMode;
    String targetFile;
    ExternalCellReference[] externalLinks;

    ExternalLinkBuilder(CellFormat2 part) {
        this.target = null;
        this.targetMode = null;
        this.targetFile = null;
        linkPart = part;
    }

    RelationshipCollection buildExternalRelationships(boolean linkSettings) {
        int i = 0;
        boolean updateLinks = linkPart.owner.workbook.getSettings().isUpdateLinks();
        if (linkPart.formula != null) {
            // Type id 1 yields a single reference from the whole formula; type id 4 yields one per
            // page field item, in order. Other ids leave externalLinks as set by any earlier call.
            switch (linkPart.formula.getTypeId()) {
                case 1:
                    externalLinks = new ExternalCellReference[1];
                    externalLinks[0] = new ExternalCellReference((ExternalFormula) linkPart.formula);
                    break;
                case 4:
                    PivotPageItems pageItem = (PivotPageItems) linkPart.formula;
                    externalLinks = new ExternalCellReference[pageItem.fieldItems.length];
                    for (i = 0; i < externalLinks.length; i++) {
                        externalLinks[i] = new ExternalCellReference(pageItem.fieldItems[i].formula);
                    }
                    break;
            }
        }
        RelationshipCollection relationships = null;
        if (linkPart.relationshipMap != null && linkPart.relationshipMap.size() > 0) {
            if (relationships == null) {
                relationships = new RelationshipCollection();
            }
            relationships.addAllFromMap(linkPart.relationshipMap);
        }
        if (updateLinks && externalLinks != null) {
            for (i = 0; i < externalLinks.length; i++) {
                if (!StringHelper.isNullOrEmpty(externalLinks[i].bookName)) {
                    if (relationships == null) {
                        relationships = new RelationshipCollection();
                    }
                    // The missing-path relationship type is kept when the reference already
                    // carries it; otherwise the standard external link path type is used, with the
                    // book name as target and External mode.
                    Hyperlink2 relationItem = relationships.addNewRelationship(
                            "http://schemas.microsoft.com/office/2006/relationships/xlExternalLinkPath/xlPathMissing".equals(externalLinks[i].relationType) ? "http://schemas.microsoft.com/office/2006/relationships/xlExternalLinkPath/xlPathMissing" : "http://schemas.openxmlformats.org/officeDocument/2006/relationships/externalLinkPath",
                            externalLinks[i].bookName, "External");
                    externalLinks[i].path = relationItem.id;
                }
            }
        }
        // Null when there was no existing relationship and nothing was added.
        return relationships;
    }

}
