/*
 * Pairs a NodeInfo clip path with an int count; the plain setters store both as given, by
 * reference for the path.
 */
package com.belvovio.editor.internal.c.a.e.internal.state;

public class ClipInfo extends ModelElement {
    private NodeInfo clipPath;
    private int count;

    public final NodeInfo getClipPath() {
        return clipPath;
    }

    public final void setClipPath(NodeInfo clipPath) {
        this.clipPath = clipPath;
    }

    public final void setCount(int count) {
        this.count = count;
    }
}
