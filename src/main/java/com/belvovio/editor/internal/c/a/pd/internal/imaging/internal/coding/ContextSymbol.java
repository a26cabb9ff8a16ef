package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.coding;

/**
 * Mutable byte cell of the adaptive binary coders: the probability state of one coding context,
 * which the decoder reads and updates in place on each decoded bit.
 */
public class ContextSymbol {
    private byte value;

    public ContextSymbol(byte value) {
        this.value = value;
    }

    public byte getValue() {
        return this.value;
    }

    public void setValue(byte value) {
        this.value = value;
    }
}
