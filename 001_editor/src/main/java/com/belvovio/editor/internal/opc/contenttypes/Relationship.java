/*
 * A single package relationship owned by an OpcPackageBase, holding its id, part name, target URI,
 * target mode and a used flag. getPart marks the relationship used and then asks the owner for the
 * target part, except for external targets (mode 1), which yield null.
 */
package com.belvovio.editor.internal.opc.contenttypes;

import com.belvovio.editor.internal.c.a.ms.System.BooleanExtensions;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class Relationship {

    private OpcPackageBase owner;
    /**
     * Set by markUsed, directly or through getPart; nothing here clears it.
     */
    private boolean used;
    private String relationshipId;
    private String partName;
    private String targetUri;
    private byte targetMode;

    public final String getTargetUri() {
        return targetUri;
    }

    /**
     * Marks the relationship used before resolving, so it counts as used even when the result is
     * null for an external target.
     */
    public final RelationshipsPart getPart() {
        markUsed();
        return resolvePart();
    }

    // Target mode 1 is external; such targets have no part in the package.
    final RelationshipsPart resolvePart() {
        if (targetMode != 1)
            return owner.getPart(targetUri);
        return null;
    }

    /**
     * Takes the text after the last '/' of partName, not of the target. For
     * "ppt/slides/slide1.xml", pos is 10 and the length is 21-10-1 = 10, giving "slide1.xml". A
     * name with no slash is returned whole.
     */
    final String getFileName() {
        String tmp = partName;
        int pos = StringHelper.lastIndexOf(tmp, '/');
        if (pos < 0)
            return tmp;
        return StringHelper.substring(tmp, pos + 1, tmp.length() - pos - 1);
    }

    public final String getRelationshipId() {
        return relationshipId;
    }

    public final String getPartName() {
        return partName;
    }

    public final byte getTargetMode() {
        return targetMode;
    }

    public final boolean isUsed() {
        return used;
    }

    public final void markUsed() {
        used = true;
    }

    public Relationship(OpcPackageBase owner, String relationshipId, String partName, String targetUri, byte targetMode) {
        this.owner = owner;
        this.relationshipId = relationshipId;
        this.partName = partName;
        this.targetUri = targetUri;
        this.targetMode = targetMode;
    }

    @Override
    public String toString() {
        // Debug text built from the used flag, the relationship id and the target URI.
        return StringHelper.concat(new String[]{"used==", BooleanExtensions.toString(used), "; relId==", relationshipId,
                "; target==", targetUri});
    }
}
