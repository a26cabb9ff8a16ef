package com.belvovio.editor.internal.c.a.pd.internal.xps.metadata;

/**
 * A PrintTicket parameter value of type xsd:string.
 */
public class StringParameterValue extends ParameterValue {
    public StringParameterValue(String value) {
        super(ValueType.String, value);
    }
}
