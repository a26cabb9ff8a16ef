/*
 * Keeps the twelve colour slots of a colour scheme, plus its name and a fill holder, and answers
 * colour lookups by slot number. The constructor and copyFrom fill the slots from a ColorScheme,
 * taking only formats whose colour type is not -1. Named getters map fixed slots 0 to 11 onto
 * colorAt, whose ColorValue is turned into an AWT Color by ColorValue.toColor. Equality looks only
 * at the twelve slots.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.internal.drawing.ColorValue;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import java.awt.Color;

final class ColorSchemeEffectiveData implements IColorSchemeEffectiveData, ILayoutMarker {
    ColorFormat[] colors;
    String name;
    ShapeFormatHolder shapeFormat;

    ColorSchemeEffectiveData() {
        this((ColorScheme)null);
    }

    ColorSchemeEffectiveData(ColorScheme scheme) {
        this.name = null;
        // Always twelve slots; copyFrom and isSameAs loop 0 to 11 directly and rely on this
        // length.
        this.colors = new ColorFormat[12];
        if (scheme != null) {
            if (!StringHelper.isNullOrEmpty(scheme.getSchemeName())) {
                this.name = scheme.getSchemeName();
            }

            for(int i = 0; i < 12; ++i) {
                ColorFormat format = scheme.colorFormats[i];
                // A colour type of -1 leaves the slot null, so that slot holds no format from this
                // scheme.
                if (format.getColorType() != -1) {
                    this.colors[i] = format;
                }
            }

            // The holder takes the scheme's fill format; without a scheme it is created and left
            // as constructed.
            this.shapeFormat = new ShapeFormatHolder();
            this.shapeFormat.setFillFormat(scheme.getFillFormat());
        } else {
            this.shapeFormat = new ShapeFormatHolder();

            for(int i = 0; i < 12; ++i) {
                this.colors[i] = null;
            }
        }

    }

    @Override
    public final Color getByColorSchemeIndex(byte index) {
        return ColorValue.toColor(this.colorAt(index));
    }

    ColorValue colorAt(byte index) {
        // index & 255 reads the byte as unsigned, so (byte)-1 becomes 255 rather than -1; 255
        // fails the length check and the method returns ColorValue.getEmpty().
        int i = (index & 255) - 0;
        return i >= 0 && i < this.colors.length?this.colors[i].getColorValue():ColorValue.getEmpty();
    }

    @Override
    public final Color getDark1() {
        return ColorValue.toColor(this.dark1Color());
    }

    ColorValue dark1Color() {
        return this.colorAt((byte)0);
    }

    @Override
    public final Color getLight1() {
        return ColorValue.toColor(this.light1Color());
    }

    ColorValue light1Color() {
        return this.colorAt((byte)1);
    }

    @Override
    public final Color getDark2() {
        return ColorValue.toColor(this.dark2Color());
    }

    ColorValue dark2Color() {
        return this.colorAt((byte)2);
    }

    @Override
    public final Color getLight2() {
        return ColorValue.toColor(this.light2Color());
    }

    ColorValue light2Color() {
        return this.colorAt((byte)3);
    }

    @Override
    public final Color getAccent1() {
        return ColorValue.toColor(this.accent1Color());
    }

    ColorValue accent1Color() {
        return this.colorAt((byte)4);
    }

    @Override
    public final Color getAccent2() {
        return ColorValue.toColor(this.accent2Color());
    }

    ColorValue accent2Color() {
        return this.colorAt((byte)5);
    }

    @Override
    public final Color getAccent3() {
        return ColorValue.toColor(this.accent3Color());
    }

    ColorValue accent3Color() {
        return this.colorAt((byte)6);
    }

    @Override
    public final Color getAccent4() {
        return ColorValue.toColor(this.accent4Color());
    }

    ColorValue accent4Color() {
        return this.colorAt((byte)7);
    }

    @Override
    public final Color getAccent5() {
        return ColorValue.toColor(this.accent5Color());
    }

    ColorValue accent5Color() {
        return this.colorAt((byte)8);
    }

    @Override
    public final Color getAccent6() {
        return ColorValue.toColor(this.accent6Color());
    }

    ColorValue accent6Color() {
        return this.colorAt((byte)9);
    }

    @Override
    public final Color getHyperlink() {
        return ColorValue.toColor(this.hyperlinkColor());
    }

    ColorValue hyperlinkColor() {
        return this.colorAt((byte)10);
    }

    @Override
    public final Color getFollowedHyperlink() {
        return ColorValue.toColor(this.followedHyperlinkColor());
    }

    ColorValue followedHyperlinkColor() {
        return this.colorAt((byte)11);
    }

    final String getName() {
        return this.name;
    }

    /**
     * Uses the same unsigned index as colorAt, but throws PptException for any index past 11
     * instead of returning empty, and returns null for a slot that was never filled.
     */
    final ColorFormat formatAt(byte index) {
        int i = (index & 255) - 0;
        if (i < 0 || i >= this.colors.length) {
            throw new PptException("ColorScheme: wrong index");
        } else {
            return this.colors[i];
        }
    }

    final void copyFrom(ColorSchemeEffectiveData source, ColorScheme scheme) {
        if (source != null) {
            // Source slots are copied first so the scheme below overrides them slot by slot; for
            // example, if source slot 4 is set and scheme slot 4 has type -1, slot 4 keeps the
            // source format.
            this.name = source.name;

            for(int i = 0; i <= 11; ++i) {
                this.colors[i] = source.colors[i];
            }

            this.shapeFormat.copyFrom(source.shapeFormat);
        }

        if (scheme != null) {
            // A null or empty scheme name keeps whatever name is already present, including one
            // just copied from source.
            if (!StringHelper.isNullOrEmpty(scheme.getSchemeName())) {
                this.name = scheme.getSchemeName();
            }

            for(int i = 0; i <= 11; ++i) {
                if (scheme.colorFormats[i].getColorType() != -1) {
                    ColorFormat format = scheme.colorFormats[i];
                    if (format != null) {
                        this.colors[i] = format;
                    }
                }
            }

            this.shapeFormat.setFillFormat(scheme.getFillFormat());
        }

    }

    /**
     * Compares slots only, using ObjectHelper.areEqual; name and shapeFormat are ignored, so two
     * schemes that differ only in name or fill count as the same.
     */
    final boolean isSameAs(ColorSchemeEffectiveData other) {
        if (other == null) {
            return false;
        } else {
            for(int i = 0; i <= 11; ++i) {
                if (!ObjectHelper.areEqual(this.colors[i], other.colors[i])) {
                    return false;
                }
            }

            return true;
        }
    }

    @Override
    public int hashCode() {
        // A constant hash is consistent with equals, since equal objects always share it; every
        // instance lands in the same hash bucket.
        return 23454;
    }

    @Override
    public boolean equals(Object obj) {
        // When asType yields null, equals returns false without comparing any slots.
        ColorSchemeEffectiveData other = TypeHelper.asType(obj, ColorSchemeEffectiveData.class);
        return other == null?false:this.isSameAs(other);
    }
}
