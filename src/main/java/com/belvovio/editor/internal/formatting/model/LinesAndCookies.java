/*
 * Groups a TextLines section and a PhotoshopInfo cookie, stored under the keys Lines and Cookie,
 * together with a major and a minor version held in fields. Both constructors end by registering a
 * ChangeHandler bound to this object on both children.
 */
package com.belvovio.editor.internal.formatting.model;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.pdf.serialization.DictionaryObject;
import com.belvovio.editor.internal.pdf.serialization.ChangeNotifier.ChangeHandler;

public class LinesAndCookies extends DictionaryObject {

    /**
     * The versions live in fields, not in the dictionary; only the no-arg constructor assigns them
     * (1 and 0), so the dictionary constructor leaves both at Java's default of 0.
     */
    private int majorVersion;
    private int minorVersion;
    private final TextLines lines;
    private final PhotoshopInfo cookie;

    public LinesAndCookies(Dictionary<String, Object> dict) {
        super(dict);
        // Both entries are read with getValue and must be dictionaries.
        this.lines = new TextLines(getValue(Dictionary.class, "Lines"));
        this.cookie = new PhotoshopInfo(getValue(Dictionary.class, "Cookie"));
        attachListener();
    }

    public LinesAndCookies() {
        this.majorVersion = 1;
        this.minorVersion = 0;

        this.lines = new TextLines();
        this.setValue("Lines", this.lines.getDict());

        this.cookie = new PhotoshopInfo();
        this.setValue("Cookie", this.cookie.getDict());

        attachListener();
    }

    public final int getMajorVersion() {
        return this.majorVersion;
    }

    public final int getMinorVersion() {
        return this.minorVersion;
    }

    public final TextLines getLines() {
        return this.lines;
    }

    public final PhotoshopInfo getCookie() {
        return this.cookie;
    }

    private void attachListener() {
        // A single ChangeHandler instance is added to the listener lists of both children.
        ChangeHandler onChanged = new ChangeHandler(this);
        this.lines.listeners.add(onChanged);
        this.cookie.listeners.add(onChanged);
    }
}
