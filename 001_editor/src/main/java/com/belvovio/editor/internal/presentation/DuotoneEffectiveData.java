/*
 * Holds the two resolved colours of a duotone effect and recolours pixel buffers with them.
 * applyLocal builds the effective data by merging a local Duotone's colours over an inherited
 * instance. apply then resolves both colours against a slide and style key, and transform and the
 * colour getters read the resolved results. Both ColorResolver fields are created lazily by their
 * format getters, and DEFAULT starts with the default colour in both.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.awt.Color;

final class DuotoneEffectiveData extends EffectCache<Duotone, DuotoneEffectiveData> implements IDuotoneEffectiveData {
    /**
     * The color.
     */
    ColorResolver color1;
    /**
     * The color.
     */
    ColorResolver color2;
    /**
     * Built once when the class loads, with no local Duotone and both colours set to the default
     * colour.
     */
    static final DuotoneEffectiveData DEFAULT = createDefault();

    DuotoneEffectiveData(Duotone local) {
        super(local, Duotone.class, DuotoneEffectiveData.class);
    }

    /**
     * <p>
     * Gets the color1.
     * </p>
     */
    @Override
    public final Color getColor1() {
        return Color2.toAwtColor(getColor1Value());
    }

    /**
     * <p>
     * Gets the color1 value.
     * </p>
     */
    Color2 getColor1Value() {
        return this.color1.getResolvedColor();
    }

    /**
     * <p>
     * Gets the color2.
     * </p>
     */
    @Override
    public final Color getColor2() {
        return Color2.toAwtColor(getColor2Value());
    }

    /**
     * <p>
     * Gets the color2 value.
     * </p>
     */
    Color2 getColor2Value() {
        return this.color2.getResolvedColor();
    }

    /**
     * <p>
     * Creates the default.
     * </p>
     */
    static DuotoneEffectiveData createDefault() {
        DuotoneEffectiveData result = new DuotoneEffectiveData(null);
        // Calling the format getters here also creates the two resolvers, which are null on a
        // fresh instance.
        result.getColor1Format().copyTo(Color2.defaultColor().toArgb());
        result.getColor2Format().copyTo(Color2.defaultColor().toArgb());
        return result;
    }

    /**
     * <p>
     * Applies the local effective data.
     * </p>
     *
     * @param inherited
     * Inherited effective data
     */
    @Override
    void applyLocal(ILayoutMarker inherited, Duotone local) {
        // The inherited data must be a DuotoneEffectiveData and the local colours must be
        // ColorFormat instances, or these casts throw ClassCastException.
        DuotoneEffectiveData duInherited = (DuotoneEffectiveData) inherited;
        getColor1Format().inheritWithFormat(
                duInherited.getColor1Format(),
                (ColorFormat) local.getColor1());

        getColor2Format().inheritWithFormat(
                duInherited.getColor2Format(),
                (ColorFormat) local.getColor2());
    }

    /**
     * <p>
     * Applies the specified key.
     * </p>
     *
     * @param slide
     * Slide
     */
    @Override
    public void apply(IBaseSlide slide, StyleKey key) {
        // Both colours are resolved with the same slide and key, and transform and the colour
        // getters read those results afterwards.
        getColor1Format().resolve(slide, key);
        getColor2Format().resolve(slide, key);
    }

    @Override
    boolean matchesEffective(DuotoneEffectiveData rhs) {
        // Null never matches and the same instance always does. Otherwise both colour resolvers
        // must be equal, and the getters create any missing resolver on either side before the
        // comparison.
        if (rhs == null)
            return false;
        if (ObjectHelper.areSame((Object) this, (Object) rhs))
            return true;
        return getColor1Format().equals(rhs.getColor1Format()) &&
                getColor2Format().equals(rhs.getColor2Format());
    }

    /**
     * <p>
     * Gets the color1 format.
     * </p>
     */
    final ColorResolver getColor1Format() {
        // Creates the resolver on first use, so this getter never returns null.
        if (this.color1 == null)
            this.color1 = new ColorResolver();
        return this.color1;
    }

    /**
     * <p>
     * Gets the color2 format.
     * </p>
     */
    final ColorResolver getColor2Format() {
        if (this.color2 == null)
            this.color2 = new ColorResolver();
        return this.color2;
    }

    /**
     * <p>
     * Transforms specified pixel buffer.
     * </p>
     *
     * @param pixelBuffer
     * Pixel buffer to transform
     */
    @Override
    public PixelBuffer transform(PixelBuffer pixelBuffer) {
        Color2 color1ARGB = getColor1Value().toArgb();
        Color2 color2ARGB = getColor2Value().toArgb();

        // Each channel keeps colour1's value as a base and the difference to colour2, so output =
        // base + difference × brightness. A brightness of 0 yields colour1 and 1 yields colour2.
        int dGreyArgb = color1ARGB.getR() & 0xff;
        int dDarkArgb = (color2ARGB.getR() & 0xff) - dGreyArgb;
        int mGreyArgb = color1ARGB.getG() & 0xff;
        int mDarkArgb = (color2ARGB.getG() & 0xff) - mGreyArgb;
        int aGreyArgb = color1ARGB.getB() & 0xff;
        int aDarkArgb = (color2ARGB.getB() & 0xff) - aGreyArgb;
        // Steps four bytes per pixel. Byte i+2 takes the red weight, i+1 green and i blue, and
        // byte i+3 is left unchanged.
        for (int i = 0; i < ((pixelBuffer).getPixels()).length; i += 4) {
            // Brightness uses the Rec. 709 luma weights, scaled to 0..1. For example, a pixel with
            // all three bytes at 255 gives about 1.0. With colour1 red 0 and colour2 red 200, a
            // brightness of 0.5 gives red 100.
            float brightness = ((pixelBuffer.getPixels()[i + 2] & 0xff) * 0.2126f + (pixelBuffer.getPixels()[i + 1] & 0xff) * 0.7151f + (pixelBuffer.getPixels()[i] & 0xff) * 0.0722f) / 255.0f;
            pixelBuffer.getPixels()[i + 2] = TypeHelper.toByte(Float.valueOf(dGreyArgb + dDarkArgb * brightness), 13);
            pixelBuffer.getPixels()[i + 1] = TypeHelper.toByte(Float.valueOf(mGreyArgb + mDarkArgb * brightness), 13);
            pixelBuffer.getPixels()[i] = TypeHelper.toByte(Float.valueOf(aGreyArgb + aDarkArgb * brightness), 13);
        }

        return pixelBuffer;
    }

    /**
     * <p>
     * Gets label text.
     * </p>
     */
    @Override
    public String getLabel() {
        // Adds each colour's text after a space, and uses an empty string for a resolver that was
        // never created.
        return StringHelper.concat(new Object[]{
                super.getLabel(),
                Character.valueOf(' '),
                this.color1 != null ? this.color1.toString() : "",
                Character.valueOf(' '),
                this.color2 != null ? this.color2.toString() : ""});
    }

}
