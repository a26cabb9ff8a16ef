/*
 * Imports the list-level-properties element of a list level and, when it declares
 * list-level-position-and-space-mode, its list-level-label-alignment child. readLevelAttributes
 * sets alignment, shape size and indents from the first element's attributes.
 * readLabelAlignmentAttributes then sets tab position, indents and trailing character from the
 * child, overwriting indents computed earlier. Both walk attributes through the ImportContext's
 * shared ElementCursor2 and dispatch on the KEYWORDS index, sending unrecognised names to
 * reportUnknown.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparison2;
import com.belvovio.editor.internal.support.internal.StringFormatter;

/**
 * Reads list-level-properties and list-level-label-alignment elements.
 */
final class ListLevelPropertiesReader {

    /**
     * Case labels in both switches are positions in this table: 0 to 10 belong to
     * list-level-properties and 11 to 14 to list-level-label-alignment, so reordering it changes
     * dispatch.
     */
    private static final KeywordTable KEYWORDS = new KeywordTable("space-before", "min-label-width",
        "min-label-distance", "text-align", "width", "height", "list-level-position-and-space-mode", "font-name",
        "vertical-pos", "vertical-rel", "y", "list-tab-stop-position", "text-indent", "margin-left",
        "label-followed-by");

    static void read(ImportContext info, ListLevel listLevel) {
        if (readLevelAttributes(info, listLevel)) {
            readLabelAlignmentElement(info, listLevel);
        }
    }

    private static boolean readLevelAttributes(ImportContext info, ListLevel listLevel) {
        // Trailing character defaults to 1 for every level; only label-followed-by in the child
        // element changes it.
        listLevel.setTrailingCharacter(1);

        ElementCursor2 cursor = info.getCursor();
        boolean readLabelAlignment = false;
        int spaceBefore = 0;
        int minLabelWidth = 0;
        int minLabelDistance = 0;

        while (cursor.moveNextAttribute()) {
            String value = cursor.getValue();

            switch (KEYWORDS.indexOf(cursor.getLocalName())) {
                case 0:
                    spaceBefore = CssLength.toTwips(value);
                    break;
                case 1:
                    minLabelWidth = CssLength.toTwips(value);
                    break;
                case 2:
                    minLabelDistance = CssLength.toTwips(value);
                    break;
                case 3:
                    // Only the value start is reported to the context; alignment is parsed for any
                    // value.
                    if ("start".equals(value)) {
                        info.addAttribute(256, "style:list-level-properties", "fo:text-align", value);
                    }
                    listLevel.setAlignment(EnumConverter.parseAlignment(value));
                    break;
                case 4:
                    // Width and height reach the shape properties only when zzX38 holds; otherwise
                    // they are read and dropped.
                    if (listLevel.zzX38()) {
                        listLevel.zzVYR().getShapeProperties().setAttribute(4131, CssLength.toPoints(value));
                    }
                    break;
                case 5:
                    if (listLevel.zzX38()) {
                        listLevel.zzVYR().getShapeProperties().setAttribute(4132, CssLength.toPoints(value));
                    }
                    break;
                case 6:
                    readLabelAlignment = true;
                    break;
                case 7:
                // font-name, vertical-pos, vertical-rel and y are only reported to the context,
                // not applied.
                case 8:
                case 9:
                case 10:
                    info.addElement(256, false, "style:list-level-properties");
                    break;
                default:
                    info.reportUnknown("style:list-level-properties", cursor.getLocalName());
                    break;
            }
        }

        // Indents are computed after the loop, so attribute order, including where text-align
        // appears, does not change the result; lengths are in twips.
        applyIndents(listLevel, minLabelWidth, minLabelDistance, spaceBefore);
        return readLabelAlignment;
    }

    private static void applyIndents(ListLevel listLevel, int minLabelWidth,
        int minLabelDistance, int spaceBefore) {
        if (listLevel.getAlignment() == 2) {
            if (minLabelWidth != 0) {
                listLevel.zzWQN().setLeftIndent(minLabelWidth);
            }
            int firstLineIndent = minLabelWidth - minLabelDistance - listLevel.zzWQN().getLeftIndent();
            listLevel.zzWQN().setFirstLineIndent(firstLineIndent);
        } else {
            // Otherwise the left indent is minLabelWidth + spaceBefore; e.g. 360 and 720 give 1080
            // and a first line of 720 - 1080 = -360. If the sum is 0 the existing left indent
            // stays and only the first line is set.
            if (minLabelWidth + spaceBefore != 0) {
                listLevel.zzWQN().setLeftIndent(minLabelWidth + spaceBefore);
            }
            listLevel.zzWQN().setFirstLineIndent(spaceBefore - listLevel.zzWQN().getLeftIndent());
        }
    }

    private static void readLabelAlignmentElement(ImportContext info, ListLevel listLevel) {
        ElementCursor2 cursor = info.getCursor();
        // Loops until the cursor leaves list-level-properties, skipping every child other than
        // list-level-label-alignment.
        while (cursor.isInside("list-level-properties")) {
            String localName = cursor.getLocalName();
            if ("list-level-label-alignment".equals(localName)) {
                readLabelAlignmentAttributes(info, listLevel);
            } else {
                cursor.skipElement();
            }
        }
    }

    private static void readLabelAlignmentAttributes(ImportContext info,
        ListLevel listLevel) {
        ElementCursor2 cursor = info.getCursor();
        while (cursor.moveNextAttribute()) {
            String value = cursor.getValue();

            switch (KEYWORDS.indexOf(cursor.getLocalName())) {
                case 11:
                    listLevel.setTabPosition(CssLength.toPoints(value));
                    break;
                case 12:
                    // A percent value is reported to the context but still converted with
                    // CssLength.toTwips.
                    if (StringFormatter.endsWith(value, "%", StringComparison2.ORDINAL)) {
                        info.addAttribute(256, "style:list-level-label-alignment", "fo:text-indent", "percent");
                    }
                    listLevel.zzWQN().setFirstLineIndent(CssLength.toTwips(value));
                    break;
                case 13:
                    listLevel.zzWQN().setLeftIndent(CssLength.toTwips(value));
                    break;
                case 14:
                    listLevel.setTrailingCharacter(EnumConverter.parseTrailingChar(value));
                    break;
                // Keywords 0 to 10 are not handled in this element and fall through to
                // reportUnknown.
                default:
                    info.reportUnknown("style:list-level-label-alignment", cursor.getLocalName());
                    break;
            }
        }
    }
}
