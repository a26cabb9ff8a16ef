/*
 * Namespace URIs for writing attributes: VML, the two urn-based office and word namespaces,
 * relationships, and the main WordprocessingML namespace. VimageData uses R for its r:id
 * attribute.
 */
package com.belvovio.editor.internal.c.a.pd.internal.doc.ml;

/**
 * An XML namespaces.
 */

public class OpenXmlNamespaces
{
    public static final String V = "urn:schemas-microsoft-com:vml";
    public static final String O = "urn:schemas-microsoft-com:office:office";
    public static final String W10 = "urn:schemas-microsoft-com:office:word";
    public static final String R = "http://schemas.openxmlformats.org/officeDocument/2006/relationships";
    public static final String W = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";
}
