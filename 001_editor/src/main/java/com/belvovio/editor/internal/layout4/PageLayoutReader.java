/*
 * Reads a page-layout element into a new ControlState and adds it to the style collection under
 * the context's current style scope. Attributes are read first, while the reader is still on the
 * element, then child elements until the page-layout element ends.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordTable;

final class PageLayoutReader
{
    private static final KeywordTable childElements = new KeywordTable(
        "page-layout-properties",
        "header-style",
        "footer-style"
    );

    static void read(ImportContext context) throws Exception
    {
        ControlState pageLayout = new ControlState();
        readAttributes(context, pageLayout);
        readChildren(context, pageLayout);
        context.getStyleCollection().add(pageLayout, context.getStyleScope(), true);
    }

    private static void readChildren(ImportContext context, ControlState pageLayout)
        throws Exception
    {
        ElementCursor2 cursor = context.getReader();
        while (cursor.moveToNextChild("page-layout"))
        {
            String tagName = cursor.getLocalName();
            // The index follows the order of childElements: 0 is page-layout-properties, 1
            // header-style stored as caption, 2 footer-style stored as label; unknown children are
            // skipped so the cursor still advances.
            switch (childElements.indexOf(tagName))
            {
                default:
                    cursor.skip();
                    break;
                case 0:
                    PageLayoutPropertiesReader.read(context, pageLayout);
                    break;
                case 1:
                    pageLayout.setCaption(NodeTypeChecker.applyFill(context, tagName));
                    break;
                case 2:
                    pageLayout.setLabel(NodeTypeChecker.applyFill(context, tagName));
                    break;
            }
        }
    }

    private static void readAttributes(ImportContext context, ControlState pageLayout)
    {
        ElementCursor2 cursor = context.getReader();
        while (cursor.moveToNextAttribute())
        {
            if ("name".equals(cursor.getLocalName()))
            {
                pageLayout.setName(cursor.getValue());
            }
            else if ("page-usage".equals(cursor.getLocalName()))
            {
                // page-usage only raises warning 256 for style:page-layout; its value is not
                // stored, and other attributes are ignored.
                context.addWarning(256, false, "style:page-layout");
            }
        }
    }
}
