/*
 * Wraps a line array and a cookie container as child objects, mirrors their dictionaries under
 * "Lines" and "Cookie", and forwards change events from both to its own onChange. Mode and flags
 * are plain fields with private setters: the no-argument constructor sets them to 1 and 0, while
 * the dictionary constructor leaves them at Java's default of 0.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paragraph;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ChangeEvent;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DeferredAction;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization2.PropertyContainer;

public class LineData extends PropertyContainer {
    private int mode;
    private int flags;
    private LineArray lines;
    private PhotoshopData cookie;

    public LineData(Dictionary2<String, Object> dictionary) {
        super(dictionary);
        this.lines = new LineArray(getProperty(Dictionary2.class, "Lines"));
        this.cookie = new PhotoshopData(getProperty(Dictionary2.class, "Cookie"));
        // The children are read from the stored properties after super(dictionary), and listeners
        // are registered only once both exist.
        registerListeners();
    }

    public LineData() {
        this.mode = 1;
        this.flags = 0;
        this.lines = new LineArray();
        // Each child's dictionary is stored right after the child is built, so the property map
        // and the fields start out in step.
        setProperty("Lines", this.lines.toDictionary());
        this.cookie = new PhotoshopData();
        setProperty("Cookie", this.cookie.toDictionary());
        registerListeners();
    }

    public final int getMode() {
        return this.mode;
    }

    private void setMode(int value) {
        this.mode = value;
    }

    public final int getFlags() {
        return this.flags;
    }

    private void setFlags(int value) {
        this.flags = value;
    }

    public final LineArray getLines() {
        return this.lines;
    }

    private void setLines(LineArray value) {
        this.lines = value;
    }

    public final PhotoshopData getCookie() {
        return this.cookie;
    }

    private void setCookie(PhotoshopData value) {
        this.cookie = value;
    }

    private void registerListeners() {
        // Register changes of child object
        this.lines.listeners.add(new DeferredAction() {
            @Override
            public void execute(Object o, ChangeEvent c) {
                LineData.this.onChange(o, c);
            }

        });
        this.cookie.listeners.add(new DeferredAction() {
            @Override
            public void execute(Object o, ChangeEvent c) {
                LineData.this.onChange(o, c);
            }

        });
    }
}
