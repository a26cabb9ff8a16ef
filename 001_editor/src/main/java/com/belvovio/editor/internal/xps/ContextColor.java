/*
 * Holds a color as component values in an ICC color context plus an optional alpha. It turns the
 * color into a java.awt.Color by running an IccTransform from the context's profile stream to a
 * bundled sRGB profile. Copies keep a reference to the same context object and clone only the
 * component array. dispose disposes that context before the color itself.
 */
package com.belvovio.editor.internal.xps;

import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.format.EmbeddedResourceLoader;
import com.belvovio.editor.internal.c.a.pd.internal.icc2.IccTransform;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.dotnet.System.Single;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.awt.Color;

public final class ContextColor extends XpsColor {
    private XpsColorContext colorSpace;
    /**
     * -1 marks alpha as unset; toString prints alpha only when it is above zero.
     */
    private float alpha = -1;
    /**
     * Loaded once per class and used as the destination profile of every conversion.
     */
    private static final Stream srgbProfile = EmbeddedResourceLoader.getResourceAsStream("/com/belvovio/editor/internal/c/a/pd/internal/xps/resources/sRGB_IEC61966-2-1_black_scaled.icc");

    /**
     * Runs the values constructor first, so this explicit alpha replaces any alpha taken from a
     * five-value list.
     */
    ContextColor(XpsColorContext colorSpace, float alpha, float... values) {
        this(colorSpace, values);
        this.alpha = alpha;
    }

    ContextColor(XpsColorContext colorSpace, float... values) {
        colorSpace.checkNotDisposed();

        // Five values mean the first one is the alpha channel.
        int size = values.length;
        // For example {0.5, 0.1, 0.2, 0.3, 0.4} yields alpha 0.5 and components {0.1, 0.2, 0.3,
        // 0.4}; any other length is copied whole and alpha stays -1.
        if (size == 5) {
            alpha = values[0];
            size--;
        }

        this.colorSpace = colorSpace;
        components = new float[size];
        // The loop starts at values.length - size, which is 1 when alpha was split off and 0
        // otherwise, so components is filled from index 0.
        for (int i = values.length - size; i < values.length; i++) {
            components[i - (values.length - size)] = values[i];
        }
    }

    String getProfileName() {
        return colorSpace.getPath();
    }

    public XpsColorContext getColorSpace() {
        checkNotDisposed();
        colorSpace.checkNotDisposed();
        return colorSpace;
    }

    float getAlpha() {
        return alpha;
    }

    @Override
    public String toString() {
        // With alpha 1 and components 0.25 and 0.5 the result is "ContextColor <path> 1,0.25,0.5";
        // each number keeps at most five decimals and the final comma is trimmed.
        String result = StringUtil.concat(new String[]{"ContextColor ", colorSpace.getPath(), " "});
        if (alpha > 0) {
            String a = Single.toText(alpha, "0.#####", CultureInfo2.getInvariantCulture());
            result = StringUtil.concat(result, StringUtil.concat(new String[]{a, ","}));
        }
        for (float comp : components) {
            String a = Single.toText(comp, "0.#####", CultureInfo2.getInvariantCulture());
            result = StringUtil.concat(result, StringUtil.concat(new String[]{a, ","}));
        }
        return StringUtil.trimEnd(result, new char[]{','});
    }

    @Override
    public Color toColor() {
        checkNotDisposed();
        colorSpace.checkNotDisposed();

        double[] colorValues = new double[components.length];
        for (int i = 0; i < components.length; i++) {
            colorValues[i] = components[i];
        }

        // Rewinds the context stream so the profile is read from its start even after earlier
        // conversions.
        colorSpace.getStream().seek(0, 0);
        IccTransform transform = new IccTransform();
        transform.addProfile(colorSpace.getStream());
        transform.addProfile(srgbProfile);
        double[] sRGB = new double[3];
        // Fills three sRGB values from the components; the transform is rebuilt on every call.
        transform.convert(colorValues, sRGB);

        return new Color(toByteComponent(sRGB[0]), toByteComponent(sRGB[1]), toByteComponent(sRGB[2]), toByteComponent(alpha));
    }

    @Override
    XpsColor copy() {
        checkNotDisposed();

        return new ContextColor(colorSpace, alpha,
                TypeHelper.castTo(Array2.wrap(components).deepClone(), float[].class));
    }

    @Override
    void dispose() {
        colorSpace.dispose();
        super.dispose();
    }
}
