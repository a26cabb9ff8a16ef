package com.belvovio.editor.internal.c.a.pd.internal.xps.metadata;

/**
 * A PrintTicket parameter value of type xsd:integer.
 */
public class IntValue extends ParameterValue {
    public IntValue(int value) {
        super(ValueType.Integer, Integer.toString(value));
    }
}
