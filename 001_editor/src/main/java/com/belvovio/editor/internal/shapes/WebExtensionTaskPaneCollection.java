package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.WorksheetCollection;
import com.belvovio.editor.internal.c.a.c.CollectionBase;
import com.belvovio.editor.internal.support.internal.ListUtil;

/**
* The web extension taskpane collection.
*/
public class WebExtensionTaskPaneCollection extends CollectionBase {

    /**
     * Package-private so each task pane can reach the workbook's web extension collection when it
     * resolves its index.
     */
    WorksheetCollection worksheets;

    //Initializes a new instance of the WebExtensionTaskPaneCollection class.
    WebExtensionTaskPaneCollection(WorksheetCollection worksheets)
    {
	this.worksheets = worksheets;
    }

    @Override
    public WebExtensionTaskPane get(int index) {
	return (WebExtensionTaskPane) InnerList.get(index);
    }

    /**
	 * Add a new web extension taskpanes into collection.
	 * 
	 * @return	int
	 */
    public int add()
    {
         // The new pane points back to this collection and starts with no linked extension.
         WebExtensionTaskPane wetp = new WebExtensionTaskPane(this);
         ListUtil.add(InnerList, wetp);
         return InnerList.size() - 1;
    } 
}
