/*
 * Maps text keys in the xmpMM namespace onto typed setters, so that each known key is stored as a
 * typed value rather than as plain text. addValue looks the key up in knownKeys and dispatches on
 * its position. Any key missing from the table goes to the base addValue. The three ID properties
 * each have UUID, Guid2 and String setters, and the UUID setters pass through the Guid2 ones.
 * DerivedFrom can only be set through setDerivedFrom with a ResourceRef.
 */
package com.belvovio.editor.internal.c.a.i.xmp.schemas.xmpmm;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.vendor.common.base.internal.mediamanagement.MediaManagementKeys;
import com.belvovio.editor.internal.c.a.i.xmp.XmpPackage;
import com.belvovio.editor.internal.vendor.common.base.xmp.types.complex.resourceref.ResourceRef;
import com.belvovio.editor.internal.c.a.i.xmp.types.derived.XmpGuid;

import java.util.UUID;

public final class XmpMediaManagementPackage extends XmpPackage {
    /**
     * Each entry's position is the case label it reaches in addValue (0 to 3), so reordering or
     * inserting entries changes which setter a key reaches.
     */
    private static final KeywordTable knownKeys = new KeywordTable("xmpMM:DerivedFrom", "xmpMM:DocumentID", "xmpMM:InstanceID",
            "xmpMM:OriginalDocumentID");

    public XmpMediaManagementPackage() {
        super("xmpMM", "http://ns.adobe.com/xap/1.0/mm/");
    }

    @Override
    public void addValue(String key, String value) {
        // For example, "xmpMM:InstanceID" sits at position 2 and goes to setInstanceId(String).
        // Any result other than 0 to 3 takes the default branch.
        switch (knownKeys.indexOf(key)) {
            case 0:
                // DerivedFrom is a resource reference and cannot be set from plain text
                throw new NotSupportedException("Use index operator to assign the value.");
            case 1:
                // The text form is chosen, so the value reaches setXmpGuid rather than being
                // wrapped as a Guid2.
                setDocumentId(value);
                return;
            case 2:
                setInstanceId(value);
                return;
            case 3:
                setOriginalDocumentId(value);
                return;
            default:
                super.addValue(key, value);
                return;
        }
    }

    public void setDerivedFrom(ResourceRef value) {
        setXmpTypeValue(MediaManagementKeys.DERIVED_FROM, value);
    }

    /**
     * UUID and Guid2 overloads store the Guid2's string form wrapped in an XmpGuid. The
     * String overloads below hand the text to setXmpGuid instead.
     */
    public void setDocumentId(UUID value) {
        setDocumentIdGuid(Guid2.fromUuid(value));
    }

    public void setDocumentIdGuid(Guid2 value) {
        // A null value throws NullPointerException at value.toString() before anything is stored.
        setXmpTypeValue(MediaManagementKeys.DOCUMENT_ID, new XmpGuid(value.toString()));
    }

    public void setDocumentId(String value) {
        setXmpGuid(MediaManagementKeys.DOCUMENT_ID, value);
    }

    public void setInstanceId(UUID value) {
        setInstanceIdGuid(Guid2.fromUuid(value));
    }

    public void setInstanceIdGuid(Guid2 value) {
        setXmpTypeValue(MediaManagementKeys.INSTANCE_ID, new XmpGuid(value.toString()));
    }

    public void setInstanceId(String value) {
        setXmpGuid(MediaManagementKeys.INSTANCE_ID, value);
    }

    public void setOriginalDocumentId(UUID value) {
        setOriginalDocumentIdGuid(Guid2.fromUuid(value));
    }

    public void setOriginalDocumentIdGuid(Guid2 value) {
        setXmpTypeValue(MediaManagementKeys.ORIGINAL_DOCUMENT_ID, new XmpGuid(value.toString()));
    }

    public void setOriginalDocumentId(String value) {
        setXmpGuid(MediaManagementKeys.ORIGINAL_DOCUMENT_ID, value);
    }
}
