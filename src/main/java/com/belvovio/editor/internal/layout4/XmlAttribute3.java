/*
 * Holds one XML attribute's name, namespace URI and value, and only the value can change. copy
 * returns a shallow field-by-field clone through Object.clone and turns its checked exception into
 * an IllegalStateException.
 */
package com.belvovio.editor.internal.layout4;

final class XmlAttribute3 implements Cloneable
{
    private String name;
    private String uri;
    private String value;

    XmlAttribute3(String name, String uri, String value)
    {
        this.name = name;
        this.uri = uri;
        this.value = value;
    }

    final String getName()
    {
        return name;
    }

    final String getUri()
    {
        return uri;
    }

    final String getValue()
    {
        return value;
    }

    final void setValue(String value)
    {
        this.value = value;
    }

    final XmlAttribute3 copy()
    {
        XmlAttribute3 attribute = (XmlAttribute3)memberwiseClone();
        return attribute;
    }

    private Object memberwiseClone()
    {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
