package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fonts;

import com.belvovio.editor.internal.io.streams.Stream2;

/**
 * A font resource handed to the resource callbacks: its name, its data streams, whether it is
 * embedded, its path (the MIME type, as the SVG resource handler uses it) and its index.
 */
public class FontResourceInfo {
    private String name;
    private Stream2 primaryStream;
    private Stream2 secondaryStream;
    private boolean enabled;
    private String path;
    private int order;

    public String getName() {
        return name;
    }

    public Stream2 getPrimaryStream() {
        return primaryStream;
    }

    public Stream2 getSecondaryStream() {
        return secondaryStream;
    }

    public void setSecondaryStream(Stream2 value) {
        secondaryStream = value;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean value) {
        enabled = value;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String value) {
        path = value;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int value) {
        order = value;
    }
}
