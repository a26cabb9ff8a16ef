package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

final class TintEffectData extends SlideChildBase<Tint>
        implements ITintEffectiveData, SlideTransformer, ILayoutMarker {
    /// <summary>Gets the hue.</summary>
    @Override
    public final float getHue() {

        return (float) (!ObjectHelper.areEqual(parent.getRawHue(), Float.NaN)
                ? parent.getRawHue() : 0);
    }

    /// <summary>Gets the amount.</summary>
    @Override
    public final float getAmount() {

        return (float) (!ObjectHelper.areEqual(parent.getRawAmount(), Float.NaN)
                ? parent.getRawAmount() : 0);
    }

    /// <summary>Initializes a new instance of the {@link TintEffectData} class.</summary>
    /// <param name="parent">Parent object.</param>
    TintEffectData(Tint parent) {
        super(parent);
    }

    /// <summary>Determines whether the specified object is equal to this instance.</summary>
    /// <param name="other">Another object.</param>
    /// <returns>
    ///   <c>True</c> if <paramref name="other" /> is <see cref="TintEffectData"></see> with
    /// same hue and amount; <c>False</c> otherwise.</returns>
    @Override
    public boolean equals(Object other) {
        if (ObjectHelper.areSame(this, other))
            return true;

        TintEffectData o = TypeHelper.asType(other, TintEffectData.class);
        if (o == ((Object) null))
            return false;

        return this.getHue() == o.getHue() && this.getAmount() == o.getAmount();
    }

    @Override
    public final PixelBuffer transform(PixelBuffer image) {
        return Tint.applyTint(image, this.getAmount(), this.getHue());
    }

    @Override
    public final String getLabel() {
        return StringHelper.concat(
                new Object[]{ObjectHelper.getType(this).getName(), Character.valueOf(' '),
                        SingleUtils.toInvariantString(this.getHue()),
                        Character.valueOf(' '), SingleUtils.toInvariantString(this.getAmount())
                });
    }
}
