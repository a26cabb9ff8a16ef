/*
 * Base class for filter primitives. apply creates a buffer over the overlap of the filter and
 * primitive regions and marks whether that buffer holds linear-light values. It then lets the
 * subclass render into the buffer and stores it in the context under the primitive's name. Static
 * helpers convert color channels between sRGB and linear light.
 */
package com.belvovio.editor.internal.c.a.pd.internal.raster;

import com.belvovio.editor.internal.c.a.pd.internal.delegates.ResultDelegate;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;

public abstract class FilterPrimitive {
    private final boolean linearRgb;
    private String name;

    protected FilterPrimitive(String name, boolean linearRgb) {
        this.name = name;
        this.linearRgb = linearRgb;
    }

    /**
     * Expects at least four components. Only the first three pass through func, alpha is copied
     * unchanged, and any entries beyond the fourth stay zero.
     */
    public static float[] mapComponents(float[] rgba, ResultDelegate<Float, Float> func) {
        float[] result = new float[rgba.length];
        result[3] = rgba[3];
        for (int i = 0; i < 3; i++)
            result[i] = func.invoke(rgba[i]);
        return result;
    }

    /**
     * Uses the sRGB decoding curve, which is linear near black and a 2.4 power above that. For
     * example, 0.5 becomes about 0.214.
     */
    public static float toLinear(float value) {
        return value <= 0.04045f ? value / 12.92f
                : (float) MathUtil.pow((value + 0.055f) / 1.055f, 2.4f);
    }

    /**
     * Inverse of toLinear. For example, about 0.214 maps back to 0.5.
     */
    public static float toSrgb(float value) {
        return value <= 0.0031308f ? 12.92f * value
                : (float) (1.055f * MathUtil.pow(value, 1.0f / 2.4f)) - 0.055f;
    }

    protected boolean isLinearRgb() {
        return this.linearRgb;
    }

    protected String getName() {
        return this.name;
    }

    protected PixelBuffer createResult(FilterContext context, Rectangle2 filterRegion, Rectangle2 primitiveRegion) {
        PixelBuffer result = new PixelBuffer(Rectangle2.intersect(filterRegion.copy(), primitiveRegion.copy()).copy());
        result.setLinear(linearRgb);
        return result;
    }

    public void apply(FilterContext context, Rectangle2 filterRegion, Rectangle2 primitiveRegion) {
        PixelBuffer buffer = createResult(context, filterRegion.copy(), primitiveRegion.copy());
        // render receives the filter region, while the buffer's bounds carry the narrower overlap
        // with the primitive region.
        render(context, filterRegion.copy(), buffer);
        context.setResult(this.name, buffer);
    }

    protected abstract void render(FilterContext context, Rectangle2 params, PixelBuffer result);

    /**
     * Returns the same array when the primitive does not work in linear light.
     */
    public float[] transformColor(float[] rgba) {
        return this.linearRgb ? mapComponents(rgba, new ResultDelegate<Float, Float>() {
            @Override
            public Float invoke(Float cval) {
                return toLinear(cval);
            }
        }) : rgba;
    }
}
