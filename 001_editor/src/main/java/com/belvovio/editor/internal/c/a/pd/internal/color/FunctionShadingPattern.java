/*
 * Function-based shading pattern (shading type 1), either resolved from a named resource or
 * created with PdfObjectFactory.createFunctionBased. The lookup constructors pass type 1 to the
 * base class, which throws on a mismatch. They then test the loaded shading type again and throw
 * ArgumentException unless it is 1. The building constructors take no background, a background, or
 * a background plus an explicit domain; the first delegates to the second with a null background.
 */
package com.belvovio.editor.internal.c.a.pd.internal.color;

import com.belvovio.editor.internal.c.a.pd.internal.colorspace.BitReader;
import com.belvovio.editor.internal.c.a.pd.internal.dictionary.DictionaryContext;
import com.belvovio.editor.internal.c.a.pd.internal.content.ResourceSource;
import com.belvovio.editor.internal.c.a.pd.internal.functions.ShadingFunction;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfName;
import com.belvovio.editor.internal.c.a.pd.internal.pdfobjects.PdfObjectFactory;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;

/**
 * FunctionShadingPattern is used to describe "functional" pattern color object
 */
public class FunctionShadingPattern extends ShadingPattern {

    public FunctionShadingPattern(DictionaryContext source, PdfName pattern) {
        super(source, pattern, 1);
        // The base constructor has already set the shading, so the shading object can be read
        // here.
        if (getShading().getShadingObject().getShadingType() != 1) {
            throw new ArgumentException("Invalid shading type. Should be Function-Based");
        }
    }

    public FunctionShadingPattern(ResourceSource source, PdfName pattern) {
        super(source, pattern, 1);
        if (getShading().getShadingObject().getShadingType() != 1) {
            throw new ArgumentException("Invalid shading type. Should be Function-Based");
        }
    }

    public FunctionShadingPattern(DictionaryContext source, BitReader colorSpace,
                                  ShadingFunction function) {
        this(source, colorSpace, null, function);
    }

    public FunctionShadingPattern(DictionaryContext source, BitReader colorSpace,
                                  ColorSpace2 backgroundColor, ShadingFunction function) {
        // Variant without a domain: the factory is called with no domain argument, and the name it
        // leaves in the holder array replaces resourceName.
        PdfName[] resourceHandler = new PdfName[] { resourceName };
        setShading(PdfObjectFactory.createFunctionBased(
                source.getPage().getResourceSource(),
                colorSpace, backgroundColor, function, resourceHandler));
        resourceName = resourceHandler[0];
    }

    public FunctionShadingPattern(DictionaryContext source, BitReader colorSpace,
                                  ColorSpace2 backgroundColor, ShadingFunction function, double[] domain) {
        // Same sequence as above, with the domain forwarded to the factory.
        PdfName[] resourceHandler = new PdfName[] { resourceName };
        setShading(PdfObjectFactory.createFunctionBased(
                source.getPage().getResourceSource(),
                colorSpace, backgroundColor, function, domain, resourceHandler));
        resourceName = resourceHandler[0];
    }

    @Override
    public int getType() {
        return 1;
    }
}
