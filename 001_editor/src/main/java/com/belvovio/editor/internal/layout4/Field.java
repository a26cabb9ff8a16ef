package com.belvovio.editor.internal.layout4;

/**
 * A field of a document: the start, separator and end characters around its code and its
 * result. A field without a result part has no separator. The field type is the one its start
 * character carries.
 */
public class Field
{
    private FieldStart start;
    private FieldSeparator separator;
    private FieldEnd end;

    Field()
    {
    }

    /**
     * A field over the characters of the group.
     */
    Field(FieldCodeGroup group)
    {
        this.start = group.getStart();
        this.separator = group.getSeparator();
        this.end = group.getEnd();
    }

    /**
     * Binds the field to its characters; the separator may be null.
     */
    void setFieldNodes(FieldStart start, FieldSeparator separator, FieldEnd end)
    {
        this.start = start;
        this.separator = separator;
        this.end = end;
    }

    /**
     * Gets the node that represents the start of the field.
     */
    public FieldStart getStart()
    {
        return this.start;
    }

    /**
     * Gets the node that represents the field separator, or null.
     */
    public FieldSeparator getSeparator()
    {
        return this.separator;
    }

    /**
     * Gets the node that represents the field end.
     */
    public FieldEnd getEnd()
    {
        return this.end;
    }

    /**
     * Gets the field type.
     */
    public int getType()
    {
        return this.start.getFieldType();
    }

    final boolean hasSeparator()
    {
        return this.separator != null;
    }

    /**
     * The character that ends the field code: the separator when there is one, else the end.
     */
    final FieldChar getFieldCodeEndChar()
    {
        return this.separator != null ? this.separator : (FieldChar)this.end;
    }
}
