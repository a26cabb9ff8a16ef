package com.belvovio.editor.internal.support.internal;

/**
 * A brush of the layout renderer. getKind tells the brushes apart: 0 is a solid fill
 * (SolidFill2); the others (gradients, textures, patterns) are subclasses of their own.
 */
public abstract class FillResult {

    protected FillResult() {
    }

    /**
     * The brush that paints nothing: a solid fill of the empty color, as the engine builds one
     * where a shape has nothing to show.
     */
    public static FillResult none() {
        return new SolidFill2(ColorValue2.EMPTY);
    }

    public static FillResult empty() {
        return none();
    }

    public static FillResult defaultFill() {
        return none();
    }

    /** The kind of brush; 0 for a solid fill. */
    public abstract int getKind();

    public int getFillType() {
        return getKind();
    }

    /** True when the brush paints nothing; a brush other than a solid fill always paints. */
    public boolean isEmpty() {
        return false;
    }
}
