/*
 * A BufferedResource that also carries an array of Cursors, null until setNodes.
 */
package com.belvovio.editor.internal.c.a.i.internal.codec;

public class Layer extends BufferedResource {
    private Cursor[] nodes;

    public final Cursor[] getNodes() {
        return nodes;
    }

    public final void setNodes(Cursor[] value) {
        nodes = value;
    }
}
