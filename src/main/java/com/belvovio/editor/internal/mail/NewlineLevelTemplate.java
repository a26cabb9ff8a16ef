/*
 * Formats a value by joining it with the template's text, with writeTo adding content between the
 * two, and supplies the platform newline from Environment2 as the item returned by nextItem.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.dotnet.System.Environment2;

class NewlineLevelTemplate extends LevelTemplate {
    @Override
    public String format(String value) {
        // With null or empty template text the value is returned unchanged and no builder is
        // created.
        if (StringHelper.isNullOrEmpty(this.text)) {
            return value;
        } else {
            TextBuilder2 builder = new TextBuilder2();
            // Indent 0 puts the value before the text and indent 1 puts the text first; any other
            // indent appends nothing, so the builder is left empty.
            switch(this.indent) {
                case 0:
                    builder.appendString(value);
                    this.writeTo(builder);
                    builder.appendString(this.text);
                    break;
                case 1:
                    builder.appendString(this.text);
                    this.writeTo(builder);
                    builder.appendString(value);
                    break;
            }

            return builder.toString();
        }
    }

    @Override
    protected String nextItem() {
        return Environment2.NEW_LINE;
    }
}
