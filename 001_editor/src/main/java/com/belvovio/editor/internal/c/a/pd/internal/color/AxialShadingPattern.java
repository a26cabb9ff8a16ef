/*
 * Axial shading pattern (shading type 2), either looked up by name in existing resources or newly
 * built from a color space, background color, function and domain. The two lookup constructors
 * pass type 2 to the base class, which rejects a resource of any other type. The two building
 * constructors hand their arguments to PdfObjectFactory.createAxial and keep the resource name
 * left in the holder array.
 */
package com.belvovio.editor.internal.c.a.pd.internal.color;

import com.belvovio.editor.internal.c.a.pd.internal.colorspace.BitReader;
import com.belvovio.editor.internal.c.a.pd.internal.dictionary.DictionaryContext;
import com.belvovio.editor.internal.c.a.pd.internal.content.ResourceSource;
import com.belvovio.editor.internal.c.a.pd.internal.functions.ShadingFunction;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfName;
import com.belvovio.editor.internal.c.a.pd.internal.pdfobjects.PdfObjectFactory;

public class AxialShadingPattern extends ShadingPattern {

    public AxialShadingPattern(DictionaryContext source, PdfName pattern) {
        super(source, pattern, 2);
    }

    public AxialShadingPattern(ResourceSource source, PdfName pattern) {
        super(source, pattern, 2);
    }

    public AxialShadingPattern(DictionaryContext source, BitReader colorSpace,
                               ColorSpace2 backgroundColor,
                               ShadingFunction function, double[] domain) {
        // The one-element array lets the factory call hand a resource name back; before the call,
        // resourceName still holds null from the implicit no-argument base constructor.
        PdfName[] resourceHandler = new PdfName[] { resourceName };
        setShading(PdfObjectFactory.createAxial(
                source.getPage().getResourceSource(),
                colorSpace, backgroundColor, function, domain, resourceHandler));
        resourceName = resourceHandler[0];
    }

    public AxialShadingPattern(ResourceSource source, BitReader colorSpace,
                               ColorSpace2 backgroundColor,
                               ShadingFunction function, double[] domain) {
        PdfName[] resourceHandler = new PdfName[] { resourceName };
        // Same as the constructor above, except the resource source is passed in directly instead
        // of being taken from the context's page.
        setShading(PdfObjectFactory.createAxial(
                source,
                colorSpace, backgroundColor, function, domain, resourceHandler));
        resourceName = resourceHandler[0];
    }

    @Override
    public int getType() {
        return 2;
    }
}
