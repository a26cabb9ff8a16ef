package com.belvovio.editor.internal.c.a.e.internal.curves;

/**
 * Variant of {@link LutBtoAType} with the input space flag cleared.
 */
class Lut8Tag extends LutBtoAType
{

    /**
     * Initializes a new instance of the {@link Lut8Tag} class.
     */
    public Lut8Tag()
    {
        this.inputSpace = false;
    }

    @Override
    protected void validateType()
    {
        if (this.type != 1832993312) {
            throw new IccTypeMismatchException();
        }
    }
}
