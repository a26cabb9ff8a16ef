/*
 * Reads task pane definitions from the current document part and adds them to the document's web
 * extension task pane collection. read is the only entry point: readTaskPanes opens a reader on
 * the current part and parses each "taskpane" child with readTaskPane. readTaskPane reads the
 * pane's attributes first and then its "webextensionref" child, which is resolved through the
 * part's relationships and filled in by WebExtensionParser.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.EmbeddedFontPart;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.Relationship;

final class TaskPaneReader
{
    private Document document;
    private DocumentReader reader;
    /**
     * The position of each name in this table is the case number used in the switches below:
     * taskpane 0, row 1, width 2, locked 3, visibility 4, dockstate 5, webextensionref 6.
     */
    private static final KeywordTable taskPaneAttributes = new KeywordTable("taskpane", "row", "width", "locked", "visibility", "dockstate", "webextensionref");

    private TaskPaneReader(DocumentReader reader) 
    {
        document = reader.getDocument();
        this.reader = reader;
    }

    static void read(DocumentReader reader) throws Exception 
    {
        final TaskPaneReader paneReader = new TaskPaneReader(reader);
        paneReader.readTaskPanes();
    }

    private void readTaskPanes() throws Exception 
    {
        final CssDocumentLoader ssr = reader.createPartReader(null, reader.getCurrentPart().getPartName());
        // Without a part reader nothing is read, and endPart is not called.
        if(ssr == null)
        {
            return;
        }
        final TaskPaneCollection panes = document.getWebExtensionTaskPanes();
        while(ssr.readChild("taskpanes"))
        {
            switch(taskPaneAttributes.indexOf(ssr.getLocalName()))
            {
                case 0 :
                    panes.add(readTaskPane(ssr));
                    break;
                // Elements other than taskpane are skipped along with their content.
                default :
                    ssr.skip();
                    break;
            }
        }
        reader.endPart();
    }

    private TaskPane readTaskPane(CssDocumentLoader ssr) throws Exception 
    {
        final TaskPane pane = new TaskPane();
        // Attribute names not handled by the switch cases are passed over, since this switch has
        // no default.
        while(ssr.moveToNextAttribute())
        {
            switch(taskPaneAttributes.indexOf(ssr.getLocalName()))
            {
                case 1 :
                    pane.setRow(ssr.readInt());
                    break;
                case 2 :
                    pane.setWidth(ssr.getValueAsDouble());
                    break;
                case 3 :
                    pane.isLocked(ssr.readBoolean());
                    break;
                case 4 :
                    pane.isVisible(ssr.readBoolean());
                    break;
                case 5 :
                    // The dock state value is lower-cased before lookup, so differences in case in
                    // the source still match.
                    pane.setDockState(TaskPaneDockState.fromXmlName(ssr.getValue().toLowerCase()));
                    break;
            }
        }
        while(ssr.readChild("taskpane"))
        {
            switch(taskPaneAttributes.indexOf(ssr.getLocalName()))
            {
                case 6 :
                    // The id attribute, empty when absent, is the relationship id; the pane's own
                    // extension object is filled in place.
                    readWebExtensionRef(ssr.getAttribute("id", ""), ssr.getPart(), pane.getWebExtension());
                    break;
                default :
                    ssr.skip();
                    break;
            }
        }
        return pane;
    }

    private void readWebExtensionRef(String folderName, EmbeddedFontPart wpe, WebExtension extension) throws Exception
    {
        final Relationship nominatedRelationship = wpe.getRelationships().getById(folderName);
        // An external reference is reported as unsupported and left unread, so the pane keeps its
        // extension unfilled.
        if(nominatedRelationship.isExternal())
        {
            reader.warnUnsupported("Reference to web extension can not be external.");
            return;
        }
        WebExtensionParser.readExtension(folderName, reader, extension);
    }
}
