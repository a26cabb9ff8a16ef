/*
 * Reads header and footer properties from the import cursor into a LayoutState3: the attributes
 * first, then the child elements. Each attribute is first offered to generic formatting handling;
 * the rest are looked up in a keyword table whose index selects the switch case. min-height,
 * height and dynamic-spacing are stored on the state, the other names in the table are reported as
 * issues, and unknown names are reported separately. Child elements other than background-image
 * are skipped, while background-image is reported as an issue.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordTable;

final class HeaderFooterStyleReader
{
    /**
     * The position of a name in this array is its case number in parseAttributes, so inserting a
     * name shifts every later case.
     */
    private static final KeywordTable attributeNames = new KeywordTable(
            new String[] {
                    "min-height", "height", "dynamic-spacing", "background-color", "border",
                    "border-bottom", "border-left", "border-right", "border-top",
                    "padding", "padding-bottom", "padding-left", "padding-right", "padding-top",
                    "border-line-width", "border-line-width-bottom", "border-line-width-left",
                    "border-line-width-right", "border-line-width-top", "shadow"
            });

    static void parseHeaderFooter(ImportContext context, LayoutState3 state)
    {
        SectionProperties frame = new SectionProperties();
        // Attributes are read before child elements, both through the same shared cursor.
        parseAttributes(context, state);
        parseBackgroundImage(context);
        // The frame is set on the state only when it holds at least one entry.
        if (frame.getCount() > 0)
        {
            state.setFrame(frame);
        }
    }

    private static void parseBackgroundImage(ImportContext context)
    {
        ElementCursor2 cursor = context.getCursor();
        // Loops while the cursor is inside the header-footer-properties element.
        while (cursor.isAtElement("header-footer-properties"))
        {
            if ("background-image".equals(cursor.getLocalName()))
            {
                context.reportIssue(1, true, "style:header-footer-properties");
            }
            else
            {
                cursor.skipElement();
            }
        }
    }

    private static void parseAttributes(ImportContext context, LayoutState3 state)
    {
        ElementCursor2 cursor = context.getCursor();
        while (cursor.moveNext())
        {
            // Attributes taken by the generic formatting handler never reach the keyword table.
            if (ImportContext.handleAttribute(cursor, state.getFormatting()))
            {
                continue;
            }

            switch (attributeNames.indexOf(cursor.getLocalName()))
            {   
                case 0: // min-height
                    // Both lengths are converted from CSS length text to twips.
                    state.setDepth(CssLength.toTwips(cursor.getValue()));
                    break;
                case 1: // height
                    state.setCount(CssLength.toTwips(cursor.getValue()));
                    break;
                case 2: // dynamic-spacing
                    // Only the exact text "true" gives true; any other value, including "TRUE",
                    // gives false.
                    state.setPending("true".equals(cursor.getValue()));
                    break;
                case 3: // background-color
                case 4: // border
                case 5: // border-bottom
                case 6: // border-left
                case 7: // border-right
                case 8: // border-top
                case 9: // padding
                case 10: // padding-bottom
                case 11: // padding-left
                case 12: // padding-right
                case 13: // padding-top
                case 14: // border-line-width
                case 15: // border-line-width-bottom
                case 16: // border-line-width-left
                case 17: // border-line-width-right
                case 18: // border-line-width-top
                case 19: // shadow
                    // These names are recognized but not applied; each is reported as an issue
                    // under the element name.
                    context.reportIssue(256, false, "style:header-footer-properties");
                    break;
                default:
                        // Names absent from the keyword table land here and are reported as
                        // unknown along with their name.
                        context.reportUnknown("style:header-footer-properties", cursor.getLocalName());
            }
        }

    }
}
