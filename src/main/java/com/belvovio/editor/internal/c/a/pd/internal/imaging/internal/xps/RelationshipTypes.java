/*
 * Relationship-type URI strings for OPC package parts: core properties, digital signature,
 * certificate, origin and thumbnail. The private constructor keeps the class from being
 * instantiated, so the constants are only reached statically.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xps;

final class RelationshipTypes {
    public static final String CORE_PROPERTIES_RELATIONSHIP_TYPE = "http://schemas.openxmlformats.org/package/2006/relationships/meta data/core-properties";
    public static final String DIGITAL_SIGNATURE_SIGNATURE_RELATIONSHIP_TYPE = "http://schemas.openxmlformats.org/package/2006/relationships/digit al-signature/signature";
    public static final String DIGITAL_SIGNATURE_CERTIFICATE_RELATIONSHIP_TYPE = "http://schemas.openxmlformats.org/package/2006/relationships/digit al-signature/certificate";
    public static final String DIGITAL_SIGNATURE_ORIGIN_RELATIONSHIP_TYPE = "http://schemas.openxmlformats.org/package/2006/relationships/digit al-signature/origin";
    public static final String THUMBNAIL_RELATIONSHIP_TYPE = "http://schemas.openxmlformats.org/package/2006/relationships/meta data/thumbnail";

    private RelationshipTypes() {
    }
}
