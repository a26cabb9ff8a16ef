package com.belvovio.editor.internal.support.internal;

/**
 * A brush whose kind is fixed when it is made (gradients and the other brushes built from
 * elements). Its colors can be rewritten by a ColorTransformer, and copy gives a brush of the
 * same kind with the same settings.
 */
public abstract class ElementBase extends FillResult implements Cloneable {

    private final int elementType;

    protected ElementBase(int elementType) {
        this.elementType = elementType;
    }

    @Override
    public int getKind() {
        return elementType;
    }

    /** Replaces each color of the brush by what transformer gives for it. */
    public abstract void transform(ColorTransformer transformer) throws Exception;

    /** A field-by-field copy; subclasses copy their arrays on top. */
    public FillResult copy() {
        try {
            return (FillResult) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
