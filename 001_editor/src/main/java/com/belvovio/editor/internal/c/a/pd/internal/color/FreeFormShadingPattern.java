/*
 * Free-form triangle mesh shading pattern (shading type 4), found by name in resources or built
 * from raw data. The lookup constructors let the base class check that the named resource has type
 * 4. The building constructors pass the color space, background, bit widths, point coordinates,
 * optional function and stream bytes to PdfObjectFactory.createFreeForm against the page's
 * resource source. They take the resulting resource name back through a one-element array.
 */
package com.belvovio.editor.internal.c.a.pd.internal.color;

import com.belvovio.editor.internal.c.a.pd.internal.colorspace.BitReader;
import com.belvovio.editor.internal.c.a.pd.internal.dictionary.DictionaryContext;
import com.belvovio.editor.internal.c.a.pd.internal.content.ResourceSource;
import com.belvovio.editor.internal.c.a.pd.internal.functions.ShadingFunction;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfName;
import com.belvovio.editor.internal.c.a.pd.internal.pdfobjects.PdfObjectFactory;

/**
 * FreeFormShadingPattern is used to describe shading data for Free-Form Gouraud-Shaded Triangle Mesh
 */
public class FreeFormShadingPattern extends ShadingPattern {

    public FreeFormShadingPattern(DictionaryContext source, PdfName pattern) {
        super(source, pattern, 4);
    }

    public FreeFormShadingPattern(ResourceSource source, PdfName pattern) {
        super(source, pattern, 4);
    }

    public FreeFormShadingPattern(DictionaryContext source, BitReader colorSpace, ColorSpace2 backgroundColor,
                                  int bitsPerVertex, int bitsPerCoordinate, int bitsPerFlag,
                                  double[] pointCoordinates, byte[] stream) {
        // Delegates with a null function; the other constructor passes the function through
        // unchanged.
        this(source, colorSpace, backgroundColor, bitsPerVertex, bitsPerCoordinate, bitsPerFlag, pointCoordinates, null, stream);
    }

    public FreeFormShadingPattern(DictionaryContext source,
                                  BitReader colorSpace, ColorSpace2 backgroundColor,
                                  int bitsPerVertex, int bitsPerCoordinate, int bitsPerFlag,
                                  double[] pointCoordinates, ShadingFunction function, byte[] stream) {
        // The holder array carries a name out of the factory call, and resourceName is read back
        // from it afterwards.
        PdfName[] resourceHandler = new PdfName[] { resourceName };
        setShading(PdfObjectFactory.createFreeForm(
                source.getPage().getResourceSource(), colorSpace, backgroundColor, bitsPerVertex, bitsPerCoordinate, bitsPerFlag,
                function, pointCoordinates, stream, resourceHandler));
        resourceName = resourceHandler[0];
    }

    @Override
    public int getType() {
        return 4;
    }
}
