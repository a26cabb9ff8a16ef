package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cipher2;

/**
 * A cryptographic object identifier: its dotted value ("1.2.840.113549.1.7.1") and an optional
 * friendly name.
 */
public final class ObjectIdentifier
{
    private final String value;
    private final String friendlyName;

    public ObjectIdentifier(String value)
    {
        this(value, null);
    }

    public ObjectIdentifier(String value, String friendlyName)
    {
        this.value = value;
        this.friendlyName = friendlyName;
    }

    /**
     * A copy of another identifier: the same value and friendly name.
     */
    public ObjectIdentifier(ObjectIdentifier other)
    {
        this(other.value, other.friendlyName);
    }

    public String getValue()
    {
        return value;
    }

    @Override
    public String toString()
    {
        return friendlyName != null ? friendlyName : value;
    }
}
