/*
 * Radial shading pattern (shading type 3), built from a color space, background, function and
 * domain through PdfObjectFactory.createRadial, or looked up by name. Both lookup constructors
 * have the base class check for type 3. The ResourceSource one also tests the loaded type again
 * and throws ArgumentException when it differs. The DictionaryContext builder takes resources from
 * the context's page, while the ResourceSource builder uses the given source directly.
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
 * RadialShadingPattern is used to describe "radial" pattern color object
 */
public class RadialShadingPattern extends ShadingPattern {

    public RadialShadingPattern(DictionaryContext source, PdfName pattern) {
        super(source, pattern, 3);
    }

    public RadialShadingPattern(DictionaryContext source, BitReader colorSpace, ColorSpace2 backgroundColor,
                                ShadingFunction function, double[] domain) {
        // The resource name comes back through the one-element holder array and is stored in
        // resourceName after the factory call.
        PdfName[] resourceHandler = new PdfName[] { resourceName };
        setShading(PdfObjectFactory.createRadial(
                source.getPage().getResourceSource(), colorSpace, backgroundColor,
                function, domain, resourceHandler));
        resourceName = resourceHandler[0];
    }

    public RadialShadingPattern(ResourceSource source, BitReader colorSpace, ColorSpace2 backgroundColor,
                                ShadingFunction function, double[] domain) {
        PdfName[] resourceHandler = new PdfName[] { resourceName };
        setShading(PdfObjectFactory.createRadial(
                source,
                colorSpace, backgroundColor,
                function, domain, resourceHandler));
        resourceName = resourceHandler[0];
    }

    public RadialShadingPattern(ResourceSource source, PdfName pattern) {
        super(source, pattern, 3);
        // This runs after the base constructor has set the shading, so the object is available to
        // check.
        if (getShading().getShadingObject().getShadingType() != 3) {
            throw new ArgumentException("Invalid shading type. Should be Radial");
        }
    }

    @Override
    public int getType() {
        return 3;
    }

}
