package com.belvovio.editor.internal.c.a.pd.internal.xps.metadata;

/**
 * The xsi:type of a PrintTicket parameter value, written with the xsd prefix that the ticket root
 * binds to the XML Schema namespace.
 */
final class ValueType {
    static final ValueType String = new ValueType("xsd:string");
    static final ValueType Integer = new ValueType("xsd:integer");
    static final ValueType Decimal = new ValueType("xsd:decimal");
    static final ValueType QName = new ValueType("xsd:QName");

    private final java.lang.String type;

    private ValueType(java.lang.String type) {
        this.type = type;
    }

    java.lang.String getType() {
        return type;
    }

    /**
     * The value type for an xsi:type attribute value; a type other than the four above is kept
     * as read, so that it is written back unchanged.
     */
    static ValueType get(java.lang.String type) {
        for (ValueType known : new ValueType[]{String, Integer, Decimal, QName}) {
            if (known.type.equals(type)) {
                return known;
            }
        }
        return new ValueType(type);
    }
}
