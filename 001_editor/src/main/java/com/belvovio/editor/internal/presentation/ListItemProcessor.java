/*
 * Loads one list item element into a text frame. If the item has children named "p", all of its
 * children go to TextFrameFormatter at the current level. Otherwise the first child named "list"
 * is used: its header, if present, is loaded through OdpShapeLoader, and then each of its items is
 * processed recursively one level deeper.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.markup.elements.ListStyle2;
import com.belvovio.editor.internal.markup.elements.ListStyle3;
import com.belvovio.editor.internal.markup.elements.OdfList;

class ListItemProcessor
{
    public static void processListItem(TextFrame textFrame, FontTypefaces fontTypefaces, OdfList listItemElementData, ListStyle2 odfListData, int listLevel, SlideStyleIndex styles, NamedIndex autoStyles)
    {
        // Only textFrame and listItemElementData are checked; the other arguments pass through
        // unchecked.
        if (textFrame == null)
        {
            throw new ArgumentNullException("textFrame");
        }

        if (listItemElementData == null)
        {
            throw new ArgumentNullException("listItemElementData");
        }

        String paraName = "p";
        Object[] paragraphCollection = CssValues.collectNamedObjects(paraName, listItemElementData.getChildren());

        // For example, an item holding only a nested list has zero paragraphs and descends. An
        // item holding a paragraph and a nested list is formatted whole.
        if (paragraphCollection.length < 1)
		{
            // No paragraphs: descend into the first nested list
            String listName = "list";

			Object[] subListCollection = CssValues.collectNamedObjects(listName, listItemElementData.getChildren());

            // Only the first nested list is used. An item with neither paragraphs nor lists adds
            // nothing.
            if (subListCollection.length > 0)
			{
                // Load the list header first, if there is one
                if (((ListStyle3)subListCollection[0]).getListHeader() != null)
				{
					// This runs before the loop, so the header is loaded before any item of the
					// same list.
					OdpShapeLoader.loadListParagraphs(textFrame, (ListStyle3)subListCollection[0], odfListData, styles, autoStyles);
				}

                for (OdfList paragraph : ((ListStyle3)subListCollection[0]).getListItems())
				{
                    processListItem(textFrame, fontTypefaces, paragraph, odfListData, listLevel + 1, styles, autoStyles);
				}
			}

            // Returning here skips the formatter call below for this item.
            return;
		}

		// Passes every child, not only the "p" elements.
		TextFrameFormatter.formatTextFrame(textFrame, fontTypefaces, listItemElementData.getChildren(), odfListData, listLevel, styles, autoStyles);
	}
}
