package com.belvovio.editor.internal.html.rendering;

/**
 * How a device lays out its output streams: mode 0 writes one output stream for the whole rendering,
 * mode 1 one output stream per page.
 */
public class RenderingConfiguration {
    private int mode;

    public int getMode() {
        return mode;
    }

    public void setMode(int value) {
        mode = value;
    }
}
