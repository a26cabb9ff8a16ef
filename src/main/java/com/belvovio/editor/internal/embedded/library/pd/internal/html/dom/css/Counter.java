package com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css;

/**
 * The value of a counter() or counters() function: the counter's name, its list style and, for
 * counters(), the separator (null for counter()).
 */
public class Counter {
    private final String identifier;
    private final String listStyle;
    private final String separator;

    public Counter(String identifier, String listStyle, String separator) {
        this.identifier = identifier;
        this.listStyle = listStyle;
        this.separator = separator;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getListStyle() {
        return listStyle;
    }

    public String getSeparator() {
        return separator;
    }
}
