/*
 * Keeps a workbook's web extensions in an ordered list whose positions act as their identities,
 * since task panes and web extension shapes store an index into this list rather than an object.
 * New entries are appended, so adding never shifts existing indexes, but removing one does, which
 * is why removeAt walks every task pane and shape to renumber their stored indexes.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.CollectionBase;
import com.belvovio.editor.internal.shapes.system.common.ValueConverter;
import com.belvovio.editor.internal.support.internal.ListUtil;

/**
* The web extension collection.
*/
public class WebExtensionCollection extends CollectionBase{

    private WorksheetCollection worksheets;

    //Initializes a new instance of the WebExtensionCollection class.
    WebExtensionCollection(WorksheetCollection worksheets)
    {
	this.worksheets = worksheets;      
    }

    @Override
    public WebExtension get(int index) {
	return (WebExtension) InnerList.get(index);
    }

    /**
	 * Add a new web extension into collection.
	 * 
	 * @return	int
	 */
    public int add()
    {
        WebExtension we = new WebExtension(this);
        ListUtil.add(InnerList, we);
        return InnerList.size() - 1;
    }

    public int addWebVideoPlayer(String videoId, boolean autoplay, int starttime, int endtime)
    {
        // The entry is appended before it is configured, so its index is fixed even if a later
        // setter throws.
        WebExtension webExtension = new WebExtension(this);
        ListUtil.add(InnerList, webExtension);

	webExtension.getReference().setId("wa104221182");
        webExtension.getReference().setVersion("3.3.0.0");
        webExtension.getReference().setStoreName("en-US");
        webExtension.getReference().setStoreType(0);

        // The video id is wrapped in double quotes while the other values are stored bare; on this
        // new extension the property list starts empty, so add always inserts here.
        webExtension.getProperties().add("vid", "\"" + videoId + "\"");
        webExtension.getProperties().add("autoplay", autoplay? "1" : "0");
        webExtension.getProperties().add("starttime", ValueConverter.format(starttime));
	webExtension.getProperties().add("endtime", ValueConverter.format(endtime));

        // The new entry was appended last, so its index is count minus one.
        return this.getCount() - 1;
    }

    /**
	 * Remove a web extension from collection by index.
	 * 
	 * @param	index
	 * The index of the web extension.
	 */
    @Override
    public void removeAt(int index)
    {
        InnerList.remove(index);

        WebExtensionTaskPaneCollection taskpanes = worksheets.taskPanes;
        // The task pane collection may not exist yet, in which case only shapes need renumbering.
        if (taskpanes != null)
        {
            for (WebExtensionTaskPane tp : (Iterable<WebExtensionTaskPane>) taskpanes)
            {
                // Example: removing index 1 turns a stored 1 into -1, a stored 2 into 1, and
                // leaves 0 unchanged.
                if (tp.webExtensionIndex == index) tp.webExtensionIndex = -1;
                else if (tp.webExtensionIndex > index) tp.webExtensionIndex--;
            }
        }

        for (Worksheet sheet : (Iterable<Worksheet>) worksheets)
        {
            ShapeCollection shapes = sheet.shapes;
            if (shapes == null) continue;

            for (Shape shape : (Iterable<Shape>) shapes)
            {
                // 32 is the drawing type of web extension shapes
                if (shape.getMsoDrawingType() == 32)
                {
                    // The cast relies on drawing type 32 being used only by WebExtensionShape.
                    WebExtensionShape wes = (WebExtensionShape)shape;
                    if (wes.webExtensionIndex == index) wes.webExtensionIndex = -1;
                    else if (wes.webExtensionIndex > index) wes.webExtensionIndex--;
                }
            }
        }
    }
}
