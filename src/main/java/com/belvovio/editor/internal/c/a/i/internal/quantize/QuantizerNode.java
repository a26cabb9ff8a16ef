package com.belvovio.editor.internal.c.a.i.internal.quantize;

/**
 * One distinct source color seen by a ColorQuantizer, with the color it is remapped to (at first the
 * color itself).
 */
class QuantizerNode {
    private int argb;

    QuantizerNode(int argb) {
        this.argb = argb;
    }

    int getArgb() {
        return this.argb;
    }

    void setArgb(int value) {
        this.argb = value;
    }
}
