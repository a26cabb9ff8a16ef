/*
 * Lattice-form triangle mesh shading pattern (shading type 5). Named lookup goes through the base
 * class with type 5, which throws ArgumentException for an unknown name or a different type.
 * Construction from data calls PdfObjectFactory.createLatticeGouraud on the page's resource
 * source. It passes the bit widths, the lineVertex count, an optional function, the point
 * coordinates and the stream bytes.
 */
package com.belvovio.editor.internal.c.a.pd.internal.color;

import com.belvovio.editor.internal.c.a.pd.internal.colorspace.BitReader;
import com.belvovio.editor.internal.c.a.pd.internal.dictionary.DictionaryContext;
import com.belvovio.editor.internal.c.a.pd.internal.functions.ShadingFunction;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfName;
import com.belvovio.editor.internal.c.a.pd.internal.pdfobjects.PdfObjectFactory;

/**
 * LatticeGouraudPattern is used to describe shading data for Lattice Gouraud-Shaded Triangle Mesh
 */
public class LatticeGouraudPattern extends ShadingPattern {

    public LatticeGouraudPattern(DictionaryContext source, PdfName pattern) {
        super(source, pattern, 5);
    }

    public LatticeGouraudPattern(DictionaryContext source, BitReader colorSpace,
                                 ColorSpace2 backgroundColor,
                                 int bitsPerCoordinate, int bitsPerComponent,
                                 int lineVertex, double[] pointCoordinates, byte[] stream) {
        // Without a function, the call is forwarded with null in its place.
        this(source, colorSpace, backgroundColor, bitsPerCoordinate, bitsPerComponent, lineVertex, pointCoordinates,
                null, stream);
    }

    public LatticeGouraudPattern(DictionaryContext source, BitReader colorSpace,
                                 ColorSpace2 backgroundColor,
                                 int bitsPerCoordinate, int bitsPerComponent,
                                 int lineVertex, double[] pointCoordinates,
                                 ShadingFunction function, byte[] stream) {
        // resourceName goes into a one-element array so the factory call can return a name.
        // Afterwards the array's entry becomes the field, which getResourceName and getElements
        // then read.
        PdfName[] resourceHandler = new PdfName[] { resourceName };
        setShading(PdfObjectFactory.createLatticeGouraud(
                source.getPage().getResourceSource(),
                colorSpace, backgroundColor, bitsPerCoordinate, bitsPerComponent, lineVertex, function, pointCoordinates, stream,
                resourceHandler));
        resourceName = resourceHandler[0];
    }

    @Override
    public int getType() {
        return 5;
    }
}
