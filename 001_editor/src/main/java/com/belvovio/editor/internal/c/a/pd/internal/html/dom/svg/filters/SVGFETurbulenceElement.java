/*
 * Exposes the noise primitive's base frequency along x and y, its octave count, seed, tile
 * stitching and noise kind as animated values, alongside the subregion and result from the filter
 * primitive base. Stitching and kind are enumerations whose keyword arrays sit next to their
 * numeric codes. Unlike most primitives in this package, it declares no getter for an 'in'
 * attribute.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.filters;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.QualifiedName;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedEnumeration;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedInteger;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedNumber;

/**
 * An 'feTurbulence' filter primitive: Perlin turbulence or fractal noise.
 */
@DOMObjectAttribute
@DOMNameAttribute(name = "SVGFETurbulenceElement")
public class SVGFETurbulenceElement extends SVGFilterPrimitiveElement implements ISVGFilterPrimitiveStandardAttributes {
    /**
     * UNKNOWN (0) has no keyword; STITCH is 1 and NOSTITCH is 2, matching the order of the STITCH
     * array.
     */
    public static final int SVG_STITCHTYPE_UNKNOWN = 0;
    public static final int SVG_STITCHTYPE_STITCH = 1;
    public static final int SVG_STITCHTYPE_NOSTITCH = 2;

    private static final String[] STITCH = {"stitch", "noStitch"};

    public static final int SVG_TURBULENCE_TYPE_UNKNOWN = 0;
    public static final int SVG_TURBULENCE_TYPE_FRACTALNOISE = 1;
    public static final int SVG_TURBULENCE_TYPE_TURBULENCE = 2;

    /**
     * fractalNoise is listed first to match FRACTALNOISE (1) and turbulence second for TURBULENCE
     * (2); reorder both or neither.
     */
    private static final String[] TYPES = {"fractalNoise", "turbulence"};

    public SVGFETurbulenceElement(QualifiedName qualifiedName, HtmlDocument document) {
        super(qualifiedName, document);
    }

    @DOMNameAttribute(name = "baseFrequencyX")
    public SVGAnimatedNumber getBaseFrequencyX() {
        // Both frequencies default to 0; index 0 of the baseFrequency pair gives x, and index 1
        // gives y.
        return numberPairAttribute("baseFrequency", 0, 0f);
    }

    @DOMNameAttribute(name = "baseFrequencyY")
    public SVGAnimatedNumber getBaseFrequencyY() {
        return numberPairAttribute("baseFrequency", 1, 0f);
    }

    @DOMNameAttribute(name = "numOctaves")
    public SVGAnimatedInteger getNumOctaves() {
        // Reads the first integer of numOctaves, giving 1 when it is absent.
        return integerPairAttribute("numOctaves", 0, 1L);
    }

    @DOMNameAttribute(name = "seed")
    public SVGAnimatedNumber getSeed() {
        return numberAttribute("seed", 0f);
    }

    /**
     * Gets whether the noise is stitched at the tile edges; noStitch by default.
     */
    @DOMNameAttribute(name = "stitchTiles")
    public SVGAnimatedEnumeration getStitchTiles() {
        return enumAttribute("stitchTiles", STITCH, SVG_STITCHTYPE_NOSTITCH);
    }

    /**
     * Gets the kind of noise; turbulence by default.
     */
    @DOMNameAttribute(name = "type")
    public SVGAnimatedEnumeration getType() {
        return enumAttribute("type", TYPES, SVG_TURBULENCE_TYPE_TURBULENCE);
    }
}
