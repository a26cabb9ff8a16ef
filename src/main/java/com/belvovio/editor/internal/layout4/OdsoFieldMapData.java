/*
 * Holds one mutable mail-merge field mapping as plain fields with getters and setters, where two
 * setter pairs write the same field, plus a field-by-field copy.
 */
package com.belvovio.editor.internal.layout4;

/**
 * How one field of the mail-merge data source maps to a merge field: the source column, its
 * name, the merge field name it stands for, the mapping type and language.
 */
public class OdsoFieldMapData implements Cloneable
{
    private int column;
    /**
     * Both names start as empty strings, so their getters return non-null until a setter stores
     * null.
     */
    private String name = "";
    private String mappedName = "";
    private int type;
    private int languageId;
    private boolean dynamicAddress;

    public int getColumn()
    {
        return column;
    }

    public void setColumn(int value)
    {
        column = value;
    }

    /**
     * Writes the same field as setColumn, so either can be used.
     */
    public void setFieldColumn(int value)
    {
        column = value;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String value)
    {
        name = value;
    }

    public String getMappedName()
    {
        return mappedName;
    }

    public void setMappedName(String value)
    {
        mappedName = value;
    }

    public int getType()
    {
        return type;
    }

    public void setType(int value)
    {
        type = value;
    }

    public int getLanguageId()
    {
        return languageId;
    }

    public void setLanguageId(int value)
    {
        languageId = value;
    }

    public boolean isDynamicAddress()
    {
        return dynamicAddress;
    }

    public void setDynamicAddress(boolean value)
    {
        dynamicAddress = value;
    }

    /**
     * Has the same effect as setDynamicAddress.
     */
    public void setDynamicAddressFlag(boolean value)
    {
        dynamicAddress = value;
    }

    public OdsoFieldMapData deepClone()
    {
        try
        {
            // Object.clone copies each field, and every field is a primitive or an immutable
            // String, so the copy shares nothing that can change.
            return (OdsoFieldMapData) super.clone();
        }
        catch (CloneNotSupportedException e)
        {
            throw new IllegalStateException(e);
        }
    }
}
