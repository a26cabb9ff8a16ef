/*
 * Namespace URIs used when reading and writing print tickets: the print schema framework and
 * keywords namespaces, the XML Schema instance and definition namespaces, and a writer-specific
 * keyword extension. All of them are declared on the ticket root when saving.
 */
package com.belvovio.editor.internal.c.a.pd.internal.xps.metadata;

class PrintSchemaNamespaces {
    static final String NAMESPACE_FRAMEWORK = "http://schemas.microsoft.com/windows/2003/08/printing/printschemaframework";
    static final String NAMESPACE_KEYWORDS = "http://schemas.microsoft.com/windows/2003/08/printing/printschemakeywords";
    static final String NAMESPACE_XSI = "http://www.w3.org/2001/XMLSchema-instance";
    static final String NAMESPACE_XSD = "http://www.w3.org/2001/XMLSchema";
    static final String NAMESPACE_XPS_WRITER = "http://schemas.microsoft.com/windows/2006/06/printing/printschemakeywords/microsoftxpsdocumentwriter";
}
