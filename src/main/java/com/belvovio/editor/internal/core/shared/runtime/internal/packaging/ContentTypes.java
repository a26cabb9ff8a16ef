/*
 * Holds MIME type strings for package parts, covering generic XML and relationship parts, several
 * image formats, documents, embedded media and fonts; the private constructor prevents instances,
 * so the constants are reached only through the class name.
 */
package com.belvovio.editor.internal.core.shared.runtime.internal.packaging;

public final class ContentTypes {
    public static final String xml = "application/xml";
    public static final String relationships = "application/vnd.openxmlformats-package.relationships+xml";
    public static final String tiff = "image/tiff";
    public static final String bmp = "image/bmp";
    public static final String png = "image/png";
    public static final String gif = "image/gif";
    public static final String jpeg = "image/jpeg";
    public static final String emf = "image/x-emf";
    public static final String wmf = "image/x-wmf";
    public static final String pcz = "image/x-pcz";
    public static final String xpsDocument = "application/vnd.ms-xpsdocument";
    public static final String pdf = "application/pdf";
    public static final String flash = "application/x-shockwave-flash";
    public static final String embeddedFont = "application/vnd.openxmlformats-officedocument.obfuscatedFont";

    private ContentTypes() {
    }
}
