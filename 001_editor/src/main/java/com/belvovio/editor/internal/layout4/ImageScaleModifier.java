/*
 * Applies a numeric scale from a DoubleValueNode both to the drawing target, through a
 * BorderStyle2 configured with it, and to each value passed to transform.
 */
package com.belvovio.editor.internal.layout4;

final class ImageScaleModifier extends AbstractVmlReader
{
    private DoubleValueNode scale;

    public ImageScaleModifier(final DoubleValueNode scale, final ThemeStyleProvider palette)
    {
        super(palette);
        this.scale = scale;
    }

    @Override
    public final void apply(final BitmapEncoder graphics, final int quirksFlags, final ColorContext pen)
    {
        BorderStyle2 metrics = new BorderStyle2();
        metrics.configure(3, 3, (float)this.scale.getAmount());
        graphics.getTarget().apply(metrics);
    }

    @Override
    public final ColorValue2 transform(final ColorValue2 bounds, final ColorContext effective)
    {
        // Multiplies in float and truncates toward zero, so 7 scaled by 1.5 gives 10.
        return new ColorValue2((int)((float) bounds.getValue() * (float) this.scale.getAmount()), bounds);
    }

    @Override
    public final int getKind()
    {
        return 7;
    }
}
