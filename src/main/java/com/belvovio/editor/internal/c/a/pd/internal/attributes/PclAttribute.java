package com.belvovio.editor.internal.c.a.pd.internal.attributes;

/**
 * A PCL XL attribute: a typed value read before an operator, then named by the attribute id that
 * follows it. The operator picks its arguments from the attributes by name.
 */
public abstract class PclAttribute {
    private final PclTag valueType;
    private AttributeName attributeName;

    protected PclAttribute(PclTag valueType) {
        this.valueType = valueType;
    }

    /** The data type tag of the value. */
    public PclTag getValueType() {
        return valueType;
    }

    public AttributeName getAttributeName() {
        return attributeName;
    }

    public void setAttributeName(AttributeName value) {
        attributeName = value;
    }

    /** The attribute's name (its id); null when the id was unknown. */
    public AttributeName getName() {
        return attributeName;
    }

    @Override
    public String toString() {
        return (attributeName != null ? attributeName.name() : "?") + ":" + valueType.name();
    }
}
