/*
 * Holds a CalRGB color space as its PDF array, which is the name CalRGB followed by a parameter
 * dictionary, and serves it to callers through getArray and getName.
 */
package com.belvovio.editor.internal.core.lib.runtime.internal.colorspace;

import com.belvovio.editor.internal.c.a.s.internal.pdfobject.CosName;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfArray2;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfDictionary;

public class CalRgbColorSpace extends DictionaryColorSpace {
    private PdfArray2 array;
    private PdfDictionary parameters;

    private ResourceContext defaultColor;

    @Override
    public PdfArray2 getArray() {
        return array;
    }

    public static String getAbbreviation() {
        return "CalRGB";
    }

    @Override
    public ResourceContext getDefaultColor() {
        if (defaultColor == null) {
            defaultColor = new ResourceContext(new float[]{0F}, this);
        }
        return defaultColor;
    }

    /**
     * Builds a fresh two-entry array, with the name at index 0 and an empty parameter dictionary
     * at index 1, which is the layout the array constructor reads.
     */
    public CalRgbColorSpace() {
        array = new PdfArray2();
        parameters = new PdfDictionary();

        array.add(CosName.CAL_RGB);
        array.add(parameters);
    }

    /**
     * Adopts an existing array and resolves index 1 as the parameter dictionary; any other object
     * type there fails the cast with a ClassCastException.
     */
    public CalRgbColorSpace(PdfArray2 array) {
        this.array = array;
        this.parameters = (PdfDictionary) array.getResolved(1);
    }

    @Override
    public String getName() {
        return getAbbreviation();
    }

    @Override
    public int getComponentCount() {
        return 3;
    }

    @Override
    public float[] toRgb(float[] components) {
        return new float[]{components[0], components[0], components[0]};
    }
}
