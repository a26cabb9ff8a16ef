/*
 * Reads user field declarations from an element. Child elements named user-field-decl are read,
 * and any other child is skipped whole. For each declaration, only the name and string-value
 * attributes are kept; the other attributes in the table are reported as unsupported. Each
 * declaration that has a name adds one variable to the document.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.StringFormatter;

final class UserFieldReader {
    private static final KeywordTable attributeNames;

    static {
        attributeNames = new KeywordTable("name", "string-value", "value-type", "boolean-value", "currency", "date-value", "time-value", "value", "formula");
    }

    /**
     * The loop ends at the closing tag of the element the reader is on at entry; its local name is
     * captured before any child is read.
     */
    static void readUserFields(final ImportContext context) {
        final ElementCursor2 reader;
        final String endName = (reader = context.getReader()).getLocalName();
        while (reader.readNextChild(endName)) {
            if (!"user-field-decl".equals(context.getReader().getLocalName())) {
                context.getReader().skipElement();
            } else {
                readUserFieldDecl(context);
            }
        }
    }

    /**
     * The value defaults to an empty string when there is no string-value attribute. A later
     * duplicate attribute overwrites an earlier one.
     */
    private static void readUserFieldDecl(final ImportContext context) {
        final ElementCursor2 reader = context.getReader();
        String name = "";
        String value = "";
        while (reader.moveToNextAttribute()) {
            switch (UserFieldReader.attributeNames.indexOf(reader.getLocalName())) {
                case 0: {
                    name = reader.getValue();
                    continue;
                }
                case 1: {
                    value = reader.getValue();
                    continue;
                }
                // Indexes 2 to 8 are known but unsupported; a report is made once for each such
                // attribute met.
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8: {
                    context.reportUnsupported(1, false, "text:user-field-decl");
                    continue;
                }
                default: {
                    context.warnUnknownAttribute("user-field-decl", reader.getLocalName());
                    continue;
                }
            }
        }
        // A declaration without a non-empty name is dropped, even if it has a value.
        if (!StringFormatter.isNullOrEmpty(name)) {
            context.getDocument().getVariables().add(name, value);
        }
    }
}
