/*
 * Reads the task pane part of a workbook package into the worksheets' web extension task panes.
 * readTaskPanes first loads the part's relationships into a map keyed by relationship id, because
 * readTaskPane resolves references through that map. It then walks the part's XML and adds one
 * task pane for each taskpane element, copying its attributes. A webextensionref child is resolved
 * to a target file name, which is looked up in the caller's taskPaneIds map to link the pane to a
 * web extension index.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.zip.DocumentStream;
import com.belvovio.editor.internal.shapes.platform.system.io.FileNameHelper;
import com.belvovio.editor.internal.collections.StringIndexMap;

import java.util.HashMap;

class WebExtensionReader
{
    private WorksheetCollection worksheets;
    /**
     * Maps a target file name to the Integer web extension index assigned to it.
     */
    private HashMap taskPaneIds;
    /**
     * Maps relationship ids to Hyperlink2 entries. It is replaced on each readExtensions call.
     */
    private HashMap extensionsById;

    WebExtensionReader(WorksheetCollection worksheets, HashMap taskPaneIds)
    {
        this.worksheets = worksheets;
        this.taskPaneIds = taskPaneIds;
    }

    private void readExtensions(DocumentStream inStream, String partUri) throws Exception
    {
        // The relationships are read from a path derived from the part URI, not from the part
        // itself.
        String relationshipPath = CellRangeFormatter.relationshipPath(partUri);
        XmlReader2 xmlReader = XmlReaderFactory.open(inStream, relationshipPath, true);
        extensionsById = RelationshipParser.parse(xmlReader);
        xmlReader.close();
    }

    /**
     * The switch cases 0 to 4 in readTaskPane follow the order of these names.
     */
    private static final StringIndexMap paneAttributes = new StringIndexMap("dockstate", "visibility", "width", "row", "locked");

    void readTaskPanes(DocumentStream inStream, String partUri) throws Exception
    {
        readExtensions(inStream, partUri);

        String partPath = CellRangeFormatter.partPath(partUri);
        XmlReader2 xmlReader = XmlReaderFactory.open(inStream, partPath, true);
        // If the part cannot be opened, no panes are read, but the relationship map has already
        // been loaded.
        if (xmlReader == null)
            return;

        xmlReader.beginDocument();
        xmlReader.enterChildren();
        while (XmlReaderHelper.moveToNext(xmlReader))
        {
            String name = xmlReader.getName();
            if ("taskpane".equals(name))
            {
                readTaskPane(xmlReader);
            }
            else
            {
                // Top-level children other than taskpane are skipped whole.
                xmlReader.skipElement();
            }
        }
        xmlReader.close();
    }

    private void readTaskPane(XmlReader2 xmlReader) throws Exception
    {
        // The pane is added before any attributes are read, so an element with no attributes or
        // children still produces a pane with default settings.
        int taskPaneIndex = worksheets.getWebExtensionTaskPanes().add();
        WebExtensionTaskPane taskPane = worksheets.getWebExtensionTaskPanes().get(taskPaneIndex);

        if (xmlReader.hasAttributes())
        {
            while (xmlReader.nextAttribute())
            {
                switch (paneAttributes.indexOf(xmlReader.getName()))
                {
                    case 0:
                        // Each typed read is given a fallback: visible true, width 0.0, row 1 and
                        // locked false.
                        taskPane.setDockState(xmlReader.readString());
                        break;
                    case 1:
                        taskPane.setVisible(xmlReader.readBoolean(true));
                        break;
                    case 2:
                        taskPane.setWidth(xmlReader.readDouble(0.0));
                        break;
                    case 3:
                        taskPane.setRow(xmlReader.readInt(1));
                        break;
                    case 4:
                        taskPane.setLocked(xmlReader.readBoolean(false));
                        break;
                }
            }
            // The reader leaves attribute mode before the empty check and child reading that
            // follow.
            xmlReader.endAttributes();
        }

        // An empty element has no children to enter, so it is skipped, which moves the reader past
        // it.
        if (xmlReader.isEmpty())
        {
            xmlReader.skipElement();
            return;
        }

        xmlReader.enterChildren();
        while (XmlReaderHelper.moveToNext(xmlReader))
        {
            if ("webextensionref".equals(xmlReader.getName()))
            {
                // The reference id selects a relationship whose target's file name is the lookup
                // key. The pane's webExtensionIndex is set only when taskPaneIds holds that key.
                String id = xmlReader.getAttribute("id", null);
                Hyperlink2 extension = (Hyperlink2) extensionsById.get(id);
                String key = FileNameHelper.getFileName(extension.target);
                Object value = taskPaneIds.get(key);
                if (value != null)
                    taskPane.webExtensionIndex = (Integer) value;
            }
            // Every child is skipped after it is handled, webextensionref included, so the loop
            // moves on to the next sibling.
            xmlReader.skipElement();
        }
    }
}
