package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.Iterator;

/**
 * Represents a comma-separated list of strings.
 */
class StringList {
    // 
    // The list of items.
    // 
    private final List<String> items = new List();

    // 
    // Initializes a new instance of the StringList class.
    // 
    public StringList() {
    }

    // 
    // Initializes a new instance of the StringList class.
    // 
    // The text.
    public StringList(String text) {
        // Each token becomes one item in order. Splitting is left entirely to Tokenizer.
        Tokenizer tokenizer = new Tokenizer(text, ",");

        while (tokenizer.hasMoreTokens()) {
            this.items.addItem(tokenizer.nextToken());
        }

    }

    // 
    // Returns a <see cref="System.String"></see> that represents this instance.
    // 
    // 
    // A <see cref="System.String"></see> that represents this instance.
    // 
    @Override
    public String toString() {
        TextBuilder2 builder = new TextBuilder2();
        Iterator iterator = this.items.iterator();

        while (iterator.hasNext()) {
            String item = (String) iterator.next();
            builder.appendString(item).appendChar(',');
        }

        // Any non-empty result always ends in the comma added by the loop, so removing the last
        // character is enough.
        if (builder.charCount() > 0) {
            return builder.substring(0, builder.charCount() - 1);
        } else {
            return builder.toString();
        }
    }

}
