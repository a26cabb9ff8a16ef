/*
 * A named table style that belongs to a style collection and holds visible and enabled flags plus
 * a collection of style elements. Elements reach the workbook's worksheets through the chain from
 * element to collection to this style to its collection. copyFrom copies the name and flags and
 * rebuilds the elements under this style. addElement creates the element collection when it is
 * missing, then appends a new element that has its size set and its style applied.
 */
package com.belvovio.editor.internal.shapes;

/**
 * Represents a table style in a workbook.
 */
public class TableStyle
{
    /**
     * TableStyleElement reaches the worksheets through this field, so it must be set for element
     * styles to be registered.
     */
    private TableStyleCollection styleCollection;

    TableStyleCollection getStyleCollection()
    {
        return styleCollection;
    }
    
    private String name;

    private TableStyleElementCollection tableStyleElements;      

    private boolean visible = true;

    private boolean enabled = true;

    TableStyle(TableStyleCollection styleCollection, String name)
    {
        this.name = name;
        this.styleCollection = styleCollection;
        this.tableStyleElements = new TableStyleElementCollection(this);
    }
   
    
    void copyFrom(TableStyle source, CopyOptions options)
    {
        this.name = source.name;
        this.visible = source.visible;
        this.enabled = source.enabled;
        // A new collection is built so the copied elements are owned by this style, not the
        // source; styleCollection is not copied, so the style stays in its own collection.
        tableStyleElements = new TableStyleElementCollection(this);
        tableStyleElements.copyFrom(source.tableStyleElements, options);
    }

    /**
     * Represents the table style name.
     */
    public String getName()
    {
        return this.name;
    }
    
    /**
     * Gets the table style elements collection.
     */
    public TableStyleElementCollection getTableStyleElements()
    {
        return tableStyleElements;
    }

    void setTableStyleElements(TableStyleElementCollection value)
    {
        tableStyleElements = value;
    }

    /**
     * Gets the visible of table style.
     */
    boolean isVisible()
    {
        return visible;
    }

    void setVisible(boolean value)
    {
        visible = value;
    }

    boolean isEnabled()
    {
        return this.enabled;
    }

    void setEnabled(boolean value)
    {
        this.enabled = value;
    }

    void addElement(int type, int size, Style elementStyle)
    {
        // The collection can be null after setTableStyleElements(null).
        if (this.tableStyleElements == null)
        {
            tableStyleElements = new TableStyleElementCollection(this);
        }
        // The element is given its owner collection before applyStyle, because applyStyle finds
        // the worksheets through that owner to register the style.
        TableStyleElement tableStyleElement = new TableStyleElement(tableStyleElements,type);
        tableStyleElement.setSize(size);
        tableStyleElement.applyStyle(elementStyle);
        tableStyleElements.add(tableStyleElement);
    }

}
