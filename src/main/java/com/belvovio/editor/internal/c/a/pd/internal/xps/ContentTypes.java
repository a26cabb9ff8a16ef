/*
 * Package-private content-type strings for the package's own parts: relationships, core properties
 * and the three digital-signature parts.
 */
package com.belvovio.editor.internal.c.a.pd.internal.xps;

class ContentTypes {
    /**
     * These values are written and compared as exact strings, so their case and spelling must not
     * change.
     */
    public static final String RELATIONSHIPS_TYPE =
            "application/vnd.openxmlformats-package.relationships+xml";

    public static final String CORE_PROPERTIES_TYPE =
            "application/vnd.openxmlformats-package.core-properties+xml";

    public static final String DIGITAL_SIGNATURE_CERTIFICATE_TYPE =
            "application/vnd.openxmlformats-package.digital-signature-certificate";

    public static final String DIGITAL_SIGNATURE_XMLSIGNATURE_TYPE =
            "application/vnd.openxmlformats-package.digital-signature-xmlsignature+xml";

    public static final String DIGITAL_SIGNATURE_ORIGIN_TYPE =
            "application/vnd.openxmlformats-package.digital-signature-origin";
}
