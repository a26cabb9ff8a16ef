/*
 * Maps one colour to another for an image, with both colours resolved from the owning FlaggedPair
 * against the inherited parent and the given ColorContext. apply either adds an outline effect
 * plus a base colour or registers the pair as a colour mapping, depending on mso. transform swaps
 * a single matching border colour.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ColorValue2;

/**
 * Cell border resolver.
 */
final class CellBorderResolver extends AbstractVmlReader {

    /**
     * Supplies both colours and the flag that decides whether the first colour is wrapped.
     */
    private FlaggedPair owner;

    public CellBorderResolver(FlaggedPair owner, ThemeStyleProvider parent) {
        super(parent);
        this.owner = owner;
    }

    @Override
    public final int getKind() {
        return 2;
    }

    @Override
    public final void apply(com.belvovio.editor.internal.support.internal.BitmapEncoder image, int mso, ColorContext fw) {
        final ColorValue2 color1 = this.resolveFirstBorder(fw);
        final ColorValue2 color2 = this.resolveSecondBorder(fw);
        // When mso is 5, the first colour becomes an outline of width 10 and the second replaces
        // the image colour; any other value records the pair as a colour mapping.
        if (5 == mso) {
            applyOutlineBorder(image, color1, color2);
        } else {
            image.getEffects().addColorPairs(new com.belvovio.editor.internal.layout4.internal.ColorPair[] { new com.belvovio.editor.internal.layout4.internal.ColorPair(color1, color2) });
        }
    }

    @Override
    public final ColorValue2 transform(ColorValue2 border, ColorContext fw) {
        final ColorValue2 color1 = this.resolveFirstBorder(fw);
        // Only a border equal to the resolved first colour is replaced; any other border is
        // returned unchanged.
        if (ColorValue2.areEqual(border, color1)) {
            return this.resolveSecondBorder(fw);
        }
        return border;
    }

    private static void applyOutlineBorder(com.belvovio.editor.internal.support.internal.BitmapEncoder image, ColorValue2 color1, ColorValue2 color2) {
        image.getEffects().addEffect(new com.belvovio.editor.internal.support.internal.OutlineEffect(color1, 10));
        image.setColor(color2);
    }

    private ColorValue2 resolveFirstBorder(ColorContext fw) {
        ColorValue2 color = this.owner.getFirst().resolve(this.parent, fw);
        // When the flag is off, the resolved colour is wrapped as ColorValue2(255, color), so
        // transform compares borders against that wrapped value.
        if (!this.owner.getFlag()) {
            color = new ColorValue2(255, color);
        }
        return color;
    }

    private ColorValue2 resolveSecondBorder(ColorContext fw) {
        return this.owner.getSecond().resolve(this.parent, fw);
    }
}
