/*
 * Converts between XML data type names and their positions in one shared table, so a stored int
 * maps back to the same name through format.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

/**
 * The data types of a mapped XML element (ST_XmlDataType), numbered in schema order; 0 is "string".
 */
public class XmlDataTypeEnum {
    /**
     * Numbers follow this array order, so inserting or reordering names changes the value stored
     * for every later type.
     */
    private static final NameIndexTable TYPES = new NameIndexTable(new String[] {"string", "normalizedString", "token", "byte", "unsignedByte", "base64Binary", "hexBinary", "integer", "positiveInteger", "negativeInteger", "nonPositiveInteger", "nonNegativeInteger", "int", "unsignedInt", "long", "unsignedLong", "short", "unsignedShort", "decimal", "float", "double", "boolean", "time", "dateTime", "duration", "date", "gMonth", "gYear", "gYearMonth", "gDay", "gMonthDay", "Name", "QName", "NCName", "anyURI", "language", "ID", "IDREF", "IDREFS", "ENTITY", "ENTITIES", "NOTATION", "NMTOKEN", "NMTOKENS", "anyType"});

    public static int parse(String name) {
        // Unlike VerticalAlignment2, no contains check guards this lookup, so an unknown name gets
        // whatever indexOf returns.
        return TYPES.indexOf(name);
    }

    public static String format(int value) {
        return TYPES.nameAt(value);
    }
}
