/*
 * Wraps a Separation color-space array in which index 2 holds the alternate space and index 3
 * holds the tint function. The array constructor builds both once into fields that toRgb uses.
 * getAlternateSpace and getTintTransform instead rebuild a fresh object from the array on each
 * call. toRgb memoizes converted colors, keyed on the first component only.
 */
package com.belvovio.editor.internal.core.lib.runtime.internal.colorspace;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.functions.FunctionBase;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.CosName;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfArray2;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfNull;

public class SeparationColorSpace extends ColorSpace2 {
    private PdfArray2 array;
    private ResourceContext defaultColor;
    private Dictionary<Integer, float[]> cache;
    private ColorSpace2 alternateSpace;
    private FunctionBase tintTransform;

    public static String getSpaceName() {
        return "Separation";
    }

    @Override
    public ResourceContext getDefaultColor() {
        if (defaultColor == null) {
            defaultColor = new ResourceContext(new float[]{1F}, this);
        }
        return defaultColor;
    }

    public SeparationColorSpace() {
        array = new PdfArray2();

        array.add(CosName.SEPARATION);
        array.add(CosName.create(""));
    }

    public SeparationColorSpace(PdfArray2 array) {
        this.array = array;

        // Built here once, so each toRgb call reuses them instead of re-parsing indices 2 and 3.
        alternateSpace = ColorSpace2.create(array.getResolved(2));
        tintTransform = FunctionBase.createFunction(array.getResolved(3));
    }

    @Override
    public String getName() {
        return getSpaceName();
    }

    @Override
    public int getComponentCount() {
        return getAlternateSpace().getComponentCount();
    }

    public final ColorSpace2 getAlternateSpace() {
        return ColorSpaceFactory.createColorSpace(array.getResolved(2));
    }

    public final FunctionBase getTintTransform() {
        return FunctionBase.createFunction(array.getResolved(3));
    }

    public final PdfArray2 applyTo(PdfNull tint) {
        // Wraps the single tint value in a one-element array and returns the function's output
        // array.
        FunctionBase function = getTintTransform();

        PdfArray2 array = new PdfArray2();
        array.add(tint);
        return function.evaluateArray(array);
    }

    @Override
    public float[] toRgb(float[] components) {
        if (cache == null) {
            cache = new Dictionary<Integer, float[]>();
        }

        // results are cached by the tint value scaled to 0..255
        int key = TypeHelper.toInt(Float.valueOf(components[0] * 255F), 13);
        float[] result = null;
        if (cache.containsKey(key)) {
            result = cache.get_Item(key);
            if (result != null) {
                return result;
            }
        }
        result = tintTransform.evaluate(components);
        // The tint function maps the tint to alternate-space components, which that space then
        // converts to RGB before the result is cached.
        result = alternateSpace.toRgb(result);
        cache.addItem(Integer.valueOf(key), result);
        return result;
    }
}
