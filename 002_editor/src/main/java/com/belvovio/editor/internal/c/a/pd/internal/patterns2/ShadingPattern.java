/*
 * Wraps a pattern dictionary of pattern type 2 and turns its shading dictionary into a Shading
 * object. One constructor wraps an existing image object. The other builds a new dictionary around
 * a given shading dictionary. getShading reads ShadingType, picks one of seven shading classes and
 * keeps the result in the shading field, so it is built at most once per pattern.
 */
package com.belvovio.editor.internal.c.a.pd.internal.patterns2;

import com.belvovio.editor.internal.c.a.pd.internal.PdfFactory.FontProgramFactory;
import com.belvovio.editor.internal.c.a.pd.internal.shadings.AxialShading;
import com.belvovio.editor.internal.c.a.pd.internal.shadings.CoonsShading;
import com.belvovio.editor.internal.c.a.pd.internal.shadings.FreeFormShading;
import com.belvovio.editor.internal.c.a.pd.internal.shadings.FunctionShading;
import com.belvovio.editor.internal.c.a.pd.internal.shadings.LatticeShading;
import com.belvovio.editor.internal.c.a.pd.internal.shadings.RadialShading;
import com.belvovio.editor.internal.c.a.pd.internal.shadings.Shading;
import com.belvovio.editor.internal.c.a.pd.internal.shadings.TensorShading;
import com.belvovio.editor.internal.c.a.pd.internal.objects.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfDocument;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfImage;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;

public class ShadingPattern extends Pattern2 {
    /**
     * Null until getShading first runs; after that it is set once and never cleared.
     */
    private Shading shading;

    public ShadingPattern(PdfImage parent) {
        super(parent);
    }

    public ShadingPattern(PdfDocument document, Dictionary2 shading) {
        super(document);
        // The new dictionary gets Type Pattern, PatternType 2 and the caller's shading dictionary
        // under Shading before it is passed to initialize, so getDictionary sees all three
        // entries.
        Dictionary2 dict = FontProgramFactory.createDictionary(document);
        dict.put("Type", FontProgramFactory.createName("Pattern"));
        dict.put("PatternType", FontProgramFactory.createNumber(2));
        dict.put("Shading", shading);

        this.initialize(dict);
    }

    /**
     * Builds the shading once and caches it, so later changes to the dictionary are not seen. The
     * ShadingType number picks the class. Any value outside 1 to 7 throws ArgumentOutOfRangeException.
     */
    public Shading getShading() {
        if (this.shading == null) {
            // Without a Shading entry the pattern dictionary itself holds the shading.
            Dictionary2 dict = getDictionary().containsKey("Shading") ? getDictionary().get("Shading").asDictionary()
                    : getDictionary();
            // ShadingType is read without a presence check, so the chosen dictionary must hold it;
            // for example, a value of 3 gives a RadialShading.
            int shadingType = dict.get("ShadingType").asNumber().intValue();
            switch (shadingType) {
                case ShadingType.FUNCTION:
                    this.shading = new FunctionShading(dict);
                    break;
                case ShadingType.AXIAL:
                    this.shading = new AxialShading(dict);
                    break;
                case ShadingType.RADIAL:
                    this.shading = new RadialShading(dict);
                    break;
                case ShadingType.FREE:
                    // The constructors for types 4 to 7 take a PdfDictionary, so the Dictionary2
                    // is cast through TypeHelper; types 1 to 3 take it as it is.
                    this.shading = new FreeFormShading(TypeHelper.cast(dict, PdfDictionary.class));
                    break;
                case ShadingType.LATTICE:
                    this.shading = new LatticeShading(TypeHelper.cast(dict, PdfDictionary.class));
                    break;
                case ShadingType.COONS:
                    this.shading = new CoonsShading(TypeHelper.cast(dict, PdfDictionary.class));
                    break;
                case ShadingType.TENSOR:
                    this.shading = new TensorShading(TypeHelper.cast(dict, PdfDictionary.class));
                    break;
                default:
                    // Reached for 0, 8 or any other number that the seven constants do not cover.
                    throw new ArgumentOutOfRangeException();
            }
        }

        return this.shading;
    }

    public Dictionary2 getExtGState() {
        // Returns the ExtGState dictionary only when the entry is present and null otherwise.
        if (getDictionary().containsKey("ExtGState")) {
            return getDictionary().get("ExtGState").asDictionary();
        }

        return null;
    }
}
