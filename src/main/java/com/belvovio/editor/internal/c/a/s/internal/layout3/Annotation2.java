/*
 * Holds an annotation's x and y integers and a ByteBuffer2 layer in mutable fields; x and y are
 * write-only here, while layer can be read back.
 */
package com.belvovio.editor.internal.c.a.s.internal.layout3;

/**
 * <summary>The class represents an annotation.</summary>
 */
public class Annotation2 extends LayoutContainer {
    private int x;
    private int y;
    private ByteBuffer2 layer;

    public final void setX(int value) {
        x = value;
    }

    public final void setY(int value) {
        y = value;
    }

    public final ByteBuffer2 getLayer() {
        return layer;
    }

    public final void setLayer(ByteBuffer2 value) {
        layer = value;
    }
}
