package com.belvovio.editor.internal.shapes;

/**
 * Represents a style element of a table style.
 */
public class TableStyleElement
{
    private TableStyleElementCollection owner;

    private int size = 1;

    private int type;
    
    private Style elementStyle;
    /**
     * -1 means there is no entry in the worksheets' dxf list.
     */
    int dxfIndex = -1;

    TableStyleElement(TableStyleElementCollection owner, int type)
    {
        this.owner = owner;
        this.type = type;
    }

    void copyFrom(TableStyleElement source, CopyOptions options)
    {
        size = source.size;
        type = source.type;
	// A dxf index only has meaning within its own worksheets. Across different worksheets, the
	// source style is added here and gets a new index; otherwise the index is shared. elementStyle
	// is not copied, so the copy reads its style from the dxf list.
	if (source.dxfIndex != -1 && getWorksheets() != source.getWorksheets())
	{
	    dxfIndex = getWorksheets().getDxfs().add(source.getElementStyle());
	}
	else
	{
	    dxfIndex = source.dxfIndex;
	}
    }
    
    private WorksheetCollection getWorksheets()
    {
	return owner.getTableStyle().getStyleCollection().getWorksheets();
    }

    /**
     * Gets size of the element.Ignored if this element type is a whole element.
     */
    public int getSize()
    {
        return this.size;
    }

    public void setSize(int value)
    {
        this.size = value;
    }

    /**
     * Gets the type of this element.
     */
    public int getType()
    {
        return this.type;
    }
    
    /**
     * Gets the style of the element.
     */
    public Style getElementStyle()
    {
	// Returns a fresh copy, so changes to it do not reach this element. Uses elementStyle first,
	// then the dxf entry, and otherwise an empty Style.
	Style style = new Style(getWorksheets());
	if (elementStyle != null)
	{
	    style.copyFrom(elementStyle, null);
	    return style;
	}
	if (dxfIndex == -1)
	{
	    return style;
	}
	style.copyFrom(getWorksheets().getDxfs().get(dxfIndex), null);
	return style;
    }
    
    /**
    * Sets the style of the element.
    */
    public void setElementStyle(Style value)
    {
	elementStyle = value;
	dxfIndex = getWorksheets().getDxfs().add(value);
    }
    
    /**
     * Unlike getElementStyle, this returns the stored object itself, or null when neither source
     * is set.
     */
    Style resolveStyle()
    {
	if (elementStyle == null)
	{
	    if (dxfIndex == -1)
	    {
		return null;
	    }
	    return getWorksheets().getDxfs().get(dxfIndex);
	}
	return elementStyle;
    }

    /**
     * Applies the style of the element.
     */
    void applyStyle(Style style)
    {
	elementStyle = style;
	dxfIndex = getWorksheets().getDxfs().add(style);
    }
 
}
