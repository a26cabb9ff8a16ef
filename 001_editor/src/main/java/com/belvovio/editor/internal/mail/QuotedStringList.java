/*
 * A list of strings with a comma-separated text form. Parsing splits the text at each comma and
 * unescapes every part; toString escapes every item and joins the items with commas.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.mail.internal.encoding.TextBuilder;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

class QuotedStringList {
    private final List<String> items;

    List<String> getItems() {
        return this.items;
    }

    /*
     * An empty list
     */
    public QuotedStringList() {
        this.items = new List<String>();
    }

    /*
     * A simple list, from its parsed string representation
     */
    public QuotedStringList(String text) {
        ArgumentValidator.requireNonNull(text, StringDecoder.decode(new byte[]{}));
        this.items = new List<String>();

        // Each comma-separated part becomes one item, after TextQuoting.unescape.
        String[] parts = StringHelper.split(text, ',');

        for (int i = 0; i < parts.length; i++) {
            this.items.addItem(TextQuoting.unescape(parts[i]));
        }
    }

    @Override
    public String toString() {
        TextBuilder builder = new TextBuilder();

        for (String item : this.getItems()) {
            builder.append(TextQuoting.escape(item)).append(',');
        }

        // Drops the trailing comma: items a and b build "a,b," and return "a,b". An empty list
        // returns the empty builder text.
        if (builder.getLength() > 0) {
            return builder.substring(0, builder.getLength() - 1);
        } else {
            return builder.toString();
        }
    }

    public final boolean addItem(String item) {
        // The item is added to the live list that getItems returns; the result is always true.
        this.getItems().addItem(item);
        return true;
    }
}
