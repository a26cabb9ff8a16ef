/*
 * Holds XMP media-management property names. Each one is "xmpMM" plus ":" plus a local name that
 * starts with a capital, so documentId is "xmpMM:DocumentID".
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xmpmediamanagement;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

public final class XmpMediaManagementKeys {

    private XmpMediaManagementKeys()
    {
    }

    public final static String derivedFrom = StringUtils.concat(new String[] { "xmpMM", ":DerivedFrom" });

    public final static String documentId = StringUtils.concat(new String[] { "xmpMM", ":DocumentID" });

    /**
     * This has the same field name as ResourceEventKeys.instanceId, but its value is
     * "xmpMM:InstanceID", not "stEvt:instanceID".
     */
    public final static String instanceId = StringUtils.concat(new String[] { "xmpMM", ":InstanceID" });

    public final static String originalDocumentId = StringUtils.concat(new String[] { "xmpMM", ":OriginalDocumentID" });

    public final static String renditionClass = StringUtils.concat(new String[] { "xmpMM", ":RenditionClass" });

    public final static String renditionParams = StringUtils.concat(new String[] { "xmpMM", ":RenditionParams" });

}
