package com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.filters;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc1;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.QualifiedName;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedBoolean;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedEnumeration;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedInteger;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedNumber;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedNumberList;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedString;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGNumber;

/**
 * An 'feConvolveMatrix' filter primitive: convolves the input with a kernel.
 */
@DOMObjectAttribute
@DOMNameAttribute(name = "SVGFEConvolveMatrixElement")
public class SVGFEConvolveMatrixElement extends SVGFilterPrimitiveElement implements ISVGFilterPrimitiveStandardAttributes {
    public static final int SVG_EDGEMODE_UNKNOWN = 0;
    public static final int SVG_EDGEMODE_DUPLICATE = 1;
    public static final int SVG_EDGEMODE_WRAP = 2;
    public static final int SVG_EDGEMODE_NONE = 3;

    private static final String[] EDGE_MODES = {"duplicate", "wrap", "none"};

    public SVGFEConvolveMatrixElement(QualifiedName qualifiedName, HtmlDocument document) {
        super(qualifiedName, document);
    }

    /**
     * Gets the input: a result name or a keyword such as SourceGraphic; empty for the previous result.
     */
    @DOMNameAttribute(name = "in1")
    public SVGAnimatedString getIn1() {
        return stringAttribute("in");
    }

    @DOMNameAttribute(name = "kernelMatrix")
    public SVGAnimatedNumberList getKernelMatrix() {
        return numberListAttribute("kernelMatrix");
    }

    /**
     * Gets the number of kernel columns ("order", 3 by default).
     */
    @DOMNameAttribute(name = "orderX")
    public SVGAnimatedInteger getOrderX() {
        return integerPairAttribute("order", 0, 3L);
    }

    /**
     * Gets the number of kernel rows (the second number of "order", else the first; 3 by default).
     */
    @DOMNameAttribute(name = "orderY")
    public SVGAnimatedInteger getOrderY() {
        return integerPairAttribute("order", 1, 3L);
    }

    /**
     * Gets the divisor; by default the sum of the kernel values, or 1 when that sum is 0.
     */
    @DOMNameAttribute(name = "divisor")
    public SVGAnimatedNumber getDivisor() {
        if (getAttribute("divisor") != null) {
            return numberAttribute("divisor", 1f);
        }
        float sum = 0f;
        for (SVGNumber number : getKernelMatrix().getBaseVal()) {
            sum += number.getValue();
        }
        return new SVGAnimatedNumber(sum != 0f ? sum : 1f, (AsyncFunc1<Float, Float>) null);
    }

    /**
     * Gets the kernel column the output pixel is aligned with; the middle column by default.
     */
    @DOMNameAttribute(name = "targetX")
    public SVGAnimatedInteger getTargetX() {
        String value = getAttribute("targetX");
        long target = getOrderX().getBaseVal() / 2;
        if (value != null) {
            try {
                target = Long.parseLong(value.trim());
            } catch (NumberFormatException ignored) {
                // A malformed target is treated as absent.
            }
        }
        return new SVGAnimatedInteger(target, (AsyncFunc1<Long, Long>) null);
    }

    /**
     * Gets the kernel row the output pixel is aligned with; the middle row by default.
     */
    @DOMNameAttribute(name = "targetY")
    public SVGAnimatedInteger getTargetY() {
        String value = getAttribute("targetY");
        long target = getOrderY().getBaseVal() / 2;
        if (value != null) {
            try {
                target = Long.parseLong(value.trim());
            } catch (NumberFormatException ignored) {
                // A malformed target is treated as absent.
            }
        }
        return new SVGAnimatedInteger(target, (AsyncFunc1<Long, Long>) null);
    }

    @DOMNameAttribute(name = "bias")
    public SVGAnimatedNumber getBias() {
        return numberAttribute("bias", 0f);
    }

    /**
     * Gets how the input is extended at its edges; duplicate by default.
     */
    @DOMNameAttribute(name = "edgeMode")
    public SVGAnimatedEnumeration getEdgeMode() {
        return enumAttribute("edgeMode", EDGE_MODES, SVG_EDGEMODE_DUPLICATE);
    }

    @DOMNameAttribute(name = "kernelUnitLengthX")
    public SVGAnimatedNumber getKernelUnitLengthX() {
        return numberPairAttribute("kernelUnitLength", 0, 0f);
    }

    @DOMNameAttribute(name = "kernelUnitLengthY")
    public SVGAnimatedNumber getKernelUnitLengthY() {
        return numberPairAttribute("kernelUnitLength", 1, 0f);
    }

    @DOMNameAttribute(name = "preserveAlpha")
    public SVGAnimatedBoolean getPreserveAlpha() {
        return booleanAttribute("preserveAlpha", false);
    }
}
