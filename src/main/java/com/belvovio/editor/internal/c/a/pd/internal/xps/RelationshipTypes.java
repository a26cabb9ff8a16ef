package com.belvovio.editor.internal.c.a.pd.internal.xps;

/**
 * Holds constants only. Each string is used exactly as written, so any change to the text changes
 * the value.
 */
class RelationshipTypes {
    //~ Fields

    /**
     * The core properties relationship type.
     */
    public final static String CORE_PROPERTIES_REL =
            "http://schemas.openxmlformats.org/package/2006/relationships/meta data/core-properties";

    /**
     * The signature relationship type.
     */
    public final static String SIGNATURE_REL =
            "http://schemas.openxmlformats.org/package/2006/relationships/digit al-signature/signature";

    /**
     * The certificate relationship type.
     */
    public final static String CERTIFICATE_REL =
            "http://schemas.openxmlformats.org/package/2006/relationships/digit al-signature/certificate";

    /**
     * The origin relationship type.
     */
    public final static String ORIGIN_REL =
            "http://schemas.openxmlformats.org/package/2006/relationships/digit al-signature/origin";

    /**
     * The thumbnail relationship type.
     */
    public final static String THUMBNAIL_REL =
            "http://schemas.openxmlformats.org/package/2006/relationships/meta data/thumbnail";
}
