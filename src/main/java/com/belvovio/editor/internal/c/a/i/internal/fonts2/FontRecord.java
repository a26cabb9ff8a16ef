/*
 * Holds one font found in a source: its family and full name, the data it was read from and a
 * preferred flag that lets FontResolver replace an earlier record with the same full name.
 */
package com.belvovio.editor.internal.c.a.i.internal.fonts2;

class FontRecord
{
    private String family;
    private String fullName;
    private BinaryData source;
    private boolean preferred;

    String getFamily()
    {
        return this.family;
    }

    void setFamily(String value)
    {
        this.family = value;
    }

    String getFullName()
    {
        return this.fullName;
    }

    void setFullName(String value)
    {
        this.fullName = value;
    }

    BinaryData getSource()
    {
        return this.source;
    }

    void setSource(BinaryData value)
    {
        this.source = value;
    }

    boolean isPreferred()
    {
        return this.preferred;
    }

    void setPreferred(boolean value)
    {
        this.preferred = value;
    }

    /**
     * The source and preferred flag stay null and false until set.
     */
    FontRecord(String family, String fullName)
    {
        this.family = family;
        this.fullName = fullName;
    }
}
