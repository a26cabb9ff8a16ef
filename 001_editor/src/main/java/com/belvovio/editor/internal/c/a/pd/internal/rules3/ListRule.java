/*
 * Indents list content by four spaces per level. For a tight item it also emits the item's marker
 * and empty markers for skipped levels, growing the list depth by each marker's length.
 */
package com.belvovio.editor.internal.c.a.pd.internal.rules3;

import com.belvovio.editor.internal.c.a.pd.internal.markdown.MarkdownConvertContext;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

/**
 Indents list item content. When a tight item starts, bullet or number markers
 are added for it and for any intermediate levels.
 */
public class ListRule extends Rule {
    @Override
    public String apply(String content, MarkdownConvertContext context) {
        // An offset of 0 is treated as level 1.
        int offset = context.getOffset() == 0 ? 1 : context.getOffset();
        String listContentIndent = StringExtensions.Empty;
        String itemIndent = StringExtensions.Empty;
        if (context.isTight()) {
            // Emits empty items from the recorded line number up to the parent level; for example,
            // offset 2, line number 0 and bullets give "- \r\n    - " and grow the list depth by
            // 4.
            for (int i = context.getLineNumber(); i < offset - 1; i++) {
                for (int j = 0; j < i; j++) {
                    itemIndent += "    ";
                }

                if (context.isNumbered()) {
                    itemIndent += "1. \r\n";
                    context.setListDepth(context.getListDepth() + 3);
                }
                else {
                    itemIndent += "- \r\n";
                    context.setListDepth(context.getListDepth() + 2);
                }
            }

            for (int i = 0; i < offset - 1; i++) {
                itemIndent += "    ";
            }

            if (context.isNumbered()) {
                itemIndent += "1. ";
                context.setListDepth(context.getListDepth() + 3);
            }
            else {
                itemIndent += "- ";
                context.setListDepth(context.getListDepth() + 2);
            }

            // Recording the level keeps later items from repeating the intermediate markers.
            context.setLineNumber(offset);
        }

        for (int i = 0; i < offset; i++) {
            listContentIndent += "    ";
        }

        // Only the first item after a tight start gets a marker; loose content gets a plain
        // indent, and otherwise the first line has none.
        if (context.isTight()) {
            context.setTight(false);
        }
        else if (context.isLoose()) {
            itemIndent = listContentIndent;
        }

        String result = itemIndent + content.replace("\n", "\n" + listContentIndent);
        // The indent left after a final newline is cut, and that indent is never empty because
        // offset is at least 1.
        if (StringExtensions.endsWith(content, "\n", (short)4)) {
            result = result.substring(0, 0 + result.length() - listContentIndent.length());
        }

        return result;
    }
}
