/*
 * Reads a style:section-properties element from the import cursor. Its attributes act on the
 * LayoutHolder directly. Column definitions among its children are collected into a fresh
 * SectionProperties, which is handed to the holder only if it ends up holding something.
 * Unsupported names are reported as ignored, and unrecognized ones are reported or skipped.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordTable;

final class SectionPropertiesReader {
    // Attribute and child element names of style:section-properties.
    private static final KeywordTable KNOWN_ATTRIBUTES = new KeywordTable(
        new String[] {
            "dont-balance-text-columns",
            "background-color",
            "margin-left",
            "margin-right",
            "editable",
            "protect",
            "writing-mode",
            "columns",
            "background-image",
            "notes-configuration",
        });

    // Root element: style:section-properties
    final static void readSectionProperties(ImportContext context, LayoutHolder holder) {
        SectionProperties properties = new SectionProperties();
        // The attribute pass runs before the child pass; both walk the same cursor taken from the
        // context.
        readSectionAttributes(context, holder);
        readSectionChildren(context, properties);

        if (properties.getCount() > 0)
            holder.setLayout(properties);
    }

    // Root element: style:section-properties
    private static void readSectionAttributes(ImportContext context, LayoutHolder holder) {
        ElementCursor2 reader = context.getReader();
        while (reader.moveToNextAttribute()) {
            // Switch cases are positions in KNOWN_ATTRIBUTES, so reordering that array changes
            // behavior. Entries 7 to 9 are child element names, and if one appears as an attribute
            // it falls to the unknown report.
            switch (KNOWN_ATTRIBUTES.indexOf(reader.getLocalName())) {
                case 0:
                    // Only the exact string false disables the holder; any other value leaves it
                    // unchanged and is not reported.
                    if ("false".equals(reader.getValue()))
                        holder.setEnabled(false);
                    break;
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                    context.reportIgnored(256, false, "style:section-properties");
                    break;
                default:
                    context.reportUnknown("style:section-properties", reader.getLocalName());
                    break;
            }
        }
    }

    private static void readSectionChildren(ImportContext context, SectionProperties properties) {
        ElementCursor2 reader = context.getReader();
        // Loops over children until the section-properties element ends. Children not listed,
        // including names from the attribute part of the table, are skipped whole.
        while (reader.moveToNextChild("section-properties")) {
            switch (KNOWN_ATTRIBUTES.indexOf(reader.getLocalName())) {
                case 7:
                    ColumnsReader.read(context, properties);
                    break;
                case 8:
                    context.reportIgnored(1, true, "style:section-properties");
                    break;
                case 9:
                    context.reportIgnored(256, true, "style:section-properties");
                    break;
                default:
                    reader.skip();
                    break;
            }
        }
    }
}
