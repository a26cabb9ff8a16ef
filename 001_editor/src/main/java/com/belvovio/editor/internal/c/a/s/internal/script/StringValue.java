/*
 * String literal syntax node: toString returns the held text unchanged, null included, and accept
 * dispatches to the visitor's overload for this node.
 */
package com.belvovio.editor.internal.c.a.s.internal.script;

public class StringValue extends ScriptNode implements ScriptLiteral {
    private String value;

    public final String getValue() {
        return value;
    }

    public StringValue(String aValue) {
        value = aValue;
    }

    @Override
    public String toString() {
        return getValue();
    }

    @Override
    public void accept(ScriptVisitor visitor) {
        visitor.visit(this);
    }
}
