/*
 * Wraps a DeviceN color-space array in which index 1 lists the colorant names, index 2 holds the
 * alternate space and index 3 holds the tint function. The component count comes from the names
 * list. The getters build the alternate space and the tint function on first request and keep them
 * in fields. toRgb runs the tint function and hands its output to the alternate space's own toRgb.
 * It reads those fields directly, so getTintTransform and getAlternateSpace must have run first.
 */
package com.belvovio.editor.internal.core.lib.runtime.internal.colorspace;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.function.CosArrayList;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.functions.FunctionBase;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.CosName;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfArray2;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfNull;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

public class DeviceNColorSpace extends ColorSpace2 {
    private PdfArray2 array;
    private ColorSpace2 alternateSpace;

    private FunctionBase tintTransform;

    private ResourceContext defaultColor;

    public static String getSpaceName() {
        return "DeviceN";
    }

    @Override
    public ResourceContext getDefaultColor() {
        if (defaultColor == null) {
            // The default sets every colorant to 1, so three names give {1, 1, 1}.
            int componentCount = getComponentCount();
            float[] ones = new float[componentCount];

            for (int i = 0; i < componentCount; i++){
                ones[i] = 1F;
            }

            defaultColor = new ResourceContext(ones, this);
        }
        return defaultColor;
    }

    public DeviceNColorSpace() {
        // Indices 1 to 3 start as null placeholders so that the slots read by the getters exist.
        array = new PdfArray2();
        array.add(CosName.DEVICE_N);
        array.add(PdfNull.getInstance());
        array.add(PdfNull.getInstance());
        array.add(PdfNull.getInstance());
    }

    public DeviceNColorSpace(PdfArray2 array) {
        this.array = array;
    }

    @Override
    public String getName() {
        return getSpaceName();
    }

    @Override
    public int getComponentCount() {
        return getComponentNames().size();
    }

    public final List<String> getComponentNames() {
        List<String> result = null;
        // Index 1 must resolve to an array or null; a null entry makes this method return null
        // rather than an empty list.
        PdfArray2 names = (PdfArray2) array.getResolved(1);
        if (names != null) {
            result = CosArrayList.toStringList(names);
        }
        return result;
    }

    public final FunctionBase getTintTransform() {
        if (tintTransform == null) {
            PdfNull obj = array.getResolved(3);
            if (obj != null) {
                tintTransform = FunctionBase.createFunction(obj);
            }
        }
        return tintTransform;
    }

    public final ColorSpace2 getAlternateSpace() {
        if (alternateSpace == null) {
            PdfNull obj = array.getResolved(2);
            if (obj != null) {
                // The alternate space is resolved through the one-argument factory call, so no
                // named-space table or resources are available to it.
                alternateSpace = ColorSpaceFactory.createColorSpace(obj);
            }
        }
        return alternateSpace;
    }

    public final PdfArray2 buildFilteredArray(List<PdfNull> values) {
        FunctionBase function = getTintTransform();
        // This local array shadows the field; it copies the values in order and becomes the input
        // to the tint function, whose output array is returned.
        PdfArray2 array = new PdfArray2();

        Iterator iterator = values.iterator();
        try {
            while (iterator.hasNext()) {
                array.add((PdfNull) iterator.next());
            }
        } finally {
            // The iterator is disposed only when it implements IDisposable, whether or not the
            // copy loop completed.
            if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        return function.evaluateArray(array);
    }

    @Override
    public float[] toRgb(float[] components) {
        return applyTintTransform(components);
    }

    private float[] applyTintTransform(float[] tint) {
        float[] function = tintTransform.evaluate(tint);
        return alternateSpace.toRgb(function);
    }
}
