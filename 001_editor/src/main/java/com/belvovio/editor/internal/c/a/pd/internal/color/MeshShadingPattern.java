/*
 * Common base for mesh shading patterns whose type number comes from the subclass, for example 6
 * for CoonsPatchShadingPattern. The lookup constructors forward that number to ShadingPattern,
 * which checks it against the loaded shading. The building constructors call
 * PdfObjectFactory.createMeshShading with the page's resource source, the bit widths, an optional
 * function, the point coordinates, the raw stream bytes and the type. That way one factory path
 * serves every subclass.
 */
package com.belvovio.editor.internal.c.a.pd.internal.color;

import com.belvovio.editor.internal.c.a.pd.internal.colorspace.BitReader;
import com.belvovio.editor.internal.c.a.pd.internal.dictionary.DictionaryContext;
import com.belvovio.editor.internal.c.a.pd.internal.content.ResourceSource;
import com.belvovio.editor.internal.c.a.pd.internal.functions.ShadingFunction;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfName;
import com.belvovio.editor.internal.c.a.pd.internal.pdfobjects.PdfObjectFactory;

abstract class MeshShadingPattern extends ShadingPattern {

    public MeshShadingPattern(ResourceSource source,
                              PdfName pattern, int shadingType) {
        super(source, pattern, shadingType);
    }

    protected MeshShadingPattern(DictionaryContext source, PdfName pattern, int shadingType) {
        super(source, pattern, shadingType);
    }

    protected MeshShadingPattern(DictionaryContext source, BitReader colorSpace,
                                 ColorSpace2 backgroundColor,
                                 int bitsPerCoordinate, int bitsPerComponent,
                                 int bitsPerFlag, double[] pointCoordinates, byte[] streamContent,
                                 int shadingType) {
        // The variant without a function forwards null for it and passes every other argument
        // unchanged.
        this(source,
                colorSpace, backgroundColor, bitsPerCoordinate, bitsPerComponent,
                bitsPerFlag, pointCoordinates, null, streamContent, shadingType);
    }

    protected MeshShadingPattern(DictionaryContext source, BitReader colorSpace,
                                 ColorSpace2 backgroundColor,
                                 int bitsPerCoordinate, int bitsPerComponent,
                                 int bitsPerFlag, double[] pointCoordinates,
                                 ShadingFunction function, byte[] streamContent,
                                 int shadingType) {
        // The holder array lets the factory report a resource name; copying it back into
        // resourceName is what gives the new pattern its name.
        PdfName[] resourceHandler = new PdfName[] { resourceName };
        setShading(PdfObjectFactory.createMeshShading(
                source.getPage().getResourceSource(),
                colorSpace, backgroundColor, bitsPerCoordinate, bitsPerComponent, bitsPerFlag, function, pointCoordinates,
                streamContent, shadingType, resourceHandler));
        resourceName = resourceHandler[0];
    }
}
