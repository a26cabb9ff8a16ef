package com.belvovio.editor.internal.shapes;

/**
* The web extension task pane. 
*/
public class WebExtensionTaskPane {

    private WebExtensionTaskPaneCollection collection;
    String name = null;
    /**
     * -1 means no linked extension. WebExtensionCollection.removeAt keeps this index in step with
     * removals.
     */
    int webExtensionIndex = -1;
    String dockState;
    boolean visible;
    boolean locked;
    double width;
    int row;

    /**
     * Defaults: docked at "top", width 400, hidden, unlocked, row 0, no linked extension.
     */
    WebExtensionTaskPane(WebExtensionTaskPaneCollection collection)
    {
	this.collection = collection;
        this.dockState = "top";
        this.width = (double)400;
    }

    /**
	 * Returns the WebExtension object of the task pane.
	 **
	 */
    public WebExtension getWebExtension()
    {
        // Returns null when no index is set, the workbook has no extensions, or the index is past
        // the end.
        WebExtensionCollection wecol = this.collection.worksheets.webExtensions;
	if (wecol != null && (this.webExtensionIndex != -1) && this.webExtensionIndex < wecol.getCount()) 
            return wecol.get(this.webExtensionIndex);

        return null;
    }

    /**
	 * Sets the WebExtension object of the task pane.
	 * 
	 * @param	value
	 * 
	 */
    public void setWebExtension(WebExtension value)
    {
        // Only the index is stored, so a later removal updates it through
        // WebExtensionCollection.removeAt. An extension not in the collection gives -1.
        this.webExtensionIndex = value.index();
    }

    /**
	 * Returns dock state of the task pane.
	 **
	 */
    public String getDockState()
    {
        return dockState;
    }
    /**
	 * Sets dock state of the task pane.
	 * 
	 * @param	value
	 * String representation of the dock state
	 */
    public void setDockState(String value)
    {
        dockState = value;
    }


    /**
	 * Returns visibility of the task pane.
	 **
	 */
    public boolean isVisible()
    {
        return visible;
    }
    /**
	 * Sets visibility of the task pane.
	 * 
	 * @param	value
	 * Boolean
	 */
    public void setVisible(boolean value)
    {
        visible = value;
    }
    

    /**
	 * Returns indicates whether the task pane is locked
	 **
	 */
    public boolean isLocked()
    {
        return locked;
    }
    /**
	 * Sets indicates whether the task pane is locked
	 * 
	 * @param	value
	 * Boolean
	 */
    public void setLocked(boolean value)
    {
        locked = value;
    }    

    /**
	 * Gets the width of the task pane
	 **
	 */
    public double getWidth(){
	return width;
    }
    /**
	 * Sets the width of the task pane
	 * 
	 * @param	value
	 * Number
	 */
    public void setWidth(double value)
    {
        width = value;
    }

    /**
	 * Gets the row of the task pane
	 **
	 */
    public int getRow()
    {
        return row;
    }
    /**
	 * Sets the row of the task pane
	 * 
	 * @param	value
	 * Number
	 */
    public void setRow(int value)
    {
        row = value;
    }        
}
