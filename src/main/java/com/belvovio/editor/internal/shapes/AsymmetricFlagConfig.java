/*
 * Adds two byte-sized colour indices to the id and value data kept by AbstractPackedStyles; one
 * constructor takes single values and the other takes arrays, and the entry never reports itself
 * as inverted.
 */
package com.belvovio.editor.internal.shapes;

class AsymmetricFlagConfig extends AbstractPackedStyles {
    private final byte backgroundIndex;
    private final byte foregroundIndex;

    public AsymmetricFlagConfig(int id, int first, int second, byte foregroundIndex, byte backgroundIndex) {
        super(id, first, second);
        this.foregroundIndex = foregroundIndex;
        this.backgroundIndex = backgroundIndex;
    }

    public AsymmetricFlagConfig(int id, int[] firsts, int[] seconds, byte foregroundIndex, byte backgroundIndex) {
        super(id, firsts, seconds);
        this.foregroundIndex = foregroundIndex;
        this.backgroundIndex = backgroundIndex;
    }

    @Override // com.belvovio.editor.internal.shapes.AbstractPackedStyles
    public int getForegroundIndex() {
        // The 0xff mask reads the signed byte as 0 to 255, so a stored (byte) -1 returns 255.
        return this.backgroundIndex & 0xff & 0xff;
    }

    @Override // com.belvovio.editor.internal.shapes.AbstractPackedStyles
    public int getBackgroundIndex() {
        return this.foregroundIndex & 0xff & 0xff;
    }

    @Override // com.belvovio.editor.internal.shapes.AbstractPackedStyles
    public boolean isInverted() {
        return false;
    }
}
