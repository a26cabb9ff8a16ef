package com.belvovio.editor.internal.shapes;

/**
 * Style whose horizontal and vertical repeats are the same byte, so both indexes return it and,
 * as for any config with equal indexes, isInverted is true.
 */
class SymmetricFlagConfig extends AbstractPackedStyles {
    private final byte repeat;

    public SymmetricFlagConfig(int id, int first, int second, byte repeat) {
        super(id, first, second);
        this.repeat = repeat;
    }

    public SymmetricFlagConfig(int id, int[] firsts, int[] seconds, byte repeat) {
        super(id, firsts, seconds);
        this.repeat = repeat;
    }

    @Override
    public int getForegroundIndex() {
        return this.repeat & 0xff;
    }

    @Override
    public int getBackgroundIndex() {
        return this.repeat & 0xff;
    }

    @Override
    public boolean isInverted() {
        return true;
    }
}
