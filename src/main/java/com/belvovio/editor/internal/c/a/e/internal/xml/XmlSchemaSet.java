package com.belvovio.editor.internal.c.a.e.internal.xml;

/**
 * The schemas a reader's settings carry for validation; created empty on first access by
 * XmlReaderSettings2.getSchemas.
 */
public class XmlSchemaSet {
}
