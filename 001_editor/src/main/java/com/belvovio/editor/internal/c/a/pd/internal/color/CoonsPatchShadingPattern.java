/*
 * Coons patch mesh shading pattern (shading type 6); MeshShadingPattern does all the work. Lookup
 * by name passes type 6 to the base class, so a resource of another type is rejected. The building
 * constructors forward the bit widths, point coordinates and raw stream bytes, with or without a
 * shading function, to the mesh factory path together with type 6.
 */
package com.belvovio.editor.internal.c.a.pd.internal.color;

import com.belvovio.editor.internal.c.a.pd.internal.colorspace.BitReader;
import com.belvovio.editor.internal.c.a.pd.internal.dictionary.DictionaryContext;
import com.belvovio.editor.internal.c.a.pd.internal.functions.ShadingFunction;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfName;

/**
 * CoonsPatchShadingPattern is used to describe shading data for Coons Patch Mesh
 */
public class CoonsPatchShadingPattern extends MeshShadingPattern {

    public CoonsPatchShadingPattern(DictionaryContext source, PdfName pattern) {
        super(source, pattern, 6);
    }

    public CoonsPatchShadingPattern(DictionaryContext source, BitReader colorSpace,
                                    ColorSpace2 backgroundColor,
                                    int bitsPerCoordinate, int bitsPerComponent,
                                    int bitsPerFlag, double[] pointCoordinates, byte[] streamContent) {
        // Without a function, the base class puts null in its place before calling the factory.
        super(source, colorSpace, backgroundColor, bitsPerCoordinate, bitsPerComponent,
                bitsPerFlag, pointCoordinates, streamContent, 6);
    }

    public CoonsPatchShadingPattern(DictionaryContext source, BitReader colorSpace,
                                    ColorSpace2 backgroundColor,
                                    int bitsPerCoordinate, int bitsPerComponent,
                                    int bitsPerFlag, double[] pointCoordinates,
                                    ShadingFunction function, byte[] streamContent) {
        super(source, colorSpace, backgroundColor, bitsPerCoordinate, bitsPerComponent, bitsPerFlag,
                pointCoordinates, function, streamContent, 6);
    }

    @Override
    public int getType() {
        return 6;
    }
}
