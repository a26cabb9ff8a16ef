package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.gradients;

/**
 * Represents CSS generated image.
 */
public abstract class GradientValue {
    /**
     * Kind of gradient value.
     */
    private final byte kind;

    /**
     * Initializes a new instance of the {@link GradientValue} class.
     *
     * @param kind Gradient kind.
     */
    protected GradientValue(byte kind) {
        // The kind is fixed at construction; LinearGradient, for example, always passes
        // GradientKind.LINEAR here.
        this.kind = kind;
    }

    /**
     * Gets the gradient kind.
     */
    public byte getKind() {
        return kind;
    }

    /**
     * Returns a string that represents the current object.
     *
     * @return A string that represents the current object.
     */
    @Override
    public abstract String toString();
}
