/*
 * A mutable holder for a name string and a value string, each set and read independently. Both
 * start as null, and neither is checked.
 */
package com.belvovio.editor.internal.layout4;

final class XmlAttribute2
{
    private String attributeName;
    private String attributeValue;

    final String getAttributeName()
    {
        return this.attributeName;
    }

    final void setAttributeName(String value)
    {
        this.attributeName = value;
    }

    final String getValue()
    {
        return this.attributeValue;
    }

    final void setValue(String value)
    {
        this.attributeValue = value;
    }
}
