package com.belvovio.editor.internal.c.a.t;

/**
 *  Represents characteristics of a table field: alignment, width, title etc. 
*/
 public class TableField
{
    /**
     *  Initializes a new instance of the {@link TableField} class.
    */
    public TableField()
    {
        
        setWidth(6);
    } 

    private int alignData;

    /**
     *  Gets or sets the data alignment in a field. 
    */
    public final int getAlignData()
    {
        return alignData; 
    }

    /**
     *  Gets or sets the data alignment in a field. 
    */
    public final void setAlignData(int value)
    {
        alignData = value; 
    }

    private int alignTitle;

    /**
     *  Gets or sets the title alignment in a field. 
    */
    public final int getAlignTitle()
    {
        return alignTitle; 
    }

    /**
     *  Gets or sets the title alignment in a field. 
    */
    public final void setAlignTitle(int value)
    {
        alignTitle = value; 
    }

    private int field;

    /**
     *  Gets or sets an id of the corresponding field in a table. 
    */
    public final int getField()
    {
        return field; 
    }

    /**
     *  Gets or sets an id of the corresponding field in a table. 
    */
    public final void setField(int value)
    {
        field = value; 
    }

    private String title;

    /**
     *  Gets or sets the table field title. 
    */
    public final String getTitle()
    {
        return title; 
    }

    /**
     *  Gets or sets the table field title. 
    */
    public final void setTitle(String value)
    {
        title = value; 
    }

    private int width;

    /**
     *  Gets or sets a width of a column in the corresponding table field. 
    */
    public final int getWidth()
    {
        return width; 
    }

    /**
     *  Gets or sets a width of a column in the corresponding table field. 
    */
    public final void setWidth(int value)
    {
        width = value; 
    }

    private boolean wrapHeader;

    /**
     *  Gets or sets a value indicating whether wrapping is enabled in a header cell of the corresponding table field.
     *  This parameter is vital just for fields containing long strings, for example, in memo-type fields. 
    */
    public final boolean getWrapHeader()
    {
        return wrapHeader; 
    }

    /**
     *  Gets or sets a value indicating whether wrapping is enabled in a header cell of the corresponding table field.
     *  This parameter is vital just for fields containing long strings, for example, in memo-type fields. 
    */
    public final void setWrapHeader(boolean value)
    {
        wrapHeader = value; 
    }

    private boolean wrapText;

    /**
     *  Gets or sets a value, which determines whether text wrapping is enabled in a cell of the corresponding table field.
     *  This parameter is vital just for fields containing long strings, for example, in memo-type fields. 
    */
    public final boolean getWrapText()
    {
        return wrapText; 
    }

    /**
     *  Gets or sets a value, which determines whether text wrapping is enabled in a cell of the corresponding table field.
     *  This parameter is vital just for fields containing long strings, for example, in memo-type fields. 
    */
    public final void setWrapText(boolean value)
    {
        wrapText = value; 
    }
}
