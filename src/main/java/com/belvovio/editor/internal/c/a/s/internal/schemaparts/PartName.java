package com.belvovio.editor.internal.c.a.s.internal.schemaparts;

import com.belvovio.editor.internal.c.a.e.internal.xml.XmlSchemaSet;

/**
 * The XML schema set of an OOXML part type: what SchemaBoundPart.getSchema hands to the part's
 * XML reader for validation (the reader settings' schema set).
 */
public class PartName extends XmlSchemaSet {
}
