package com.belvovio.editor.internal.c.a.e.internal.xml;

/**
 * The schema information a validating reader attaches to the current node. The readers of this
 * package do not validate, so they report none (XmlReader2.getSchemaInfo returns null).
 */
public class XmlSchemaInfo {
}
