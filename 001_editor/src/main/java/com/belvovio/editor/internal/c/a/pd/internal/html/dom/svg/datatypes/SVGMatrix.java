package com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;

/**
 * A 2D affine matrix [a c e; b d f; 0 0 1] that maps (x, y) to (a*x + c*y + e, b*x + d*y + f).
 */
@DOMObjectAttribute
@DOMNameAttribute(name = "SVGMatrix")
public class SVGMatrix extends SVGValueType {
    private final float a;
    private final float b;
    private final float c;
    private final float d;
    private final float e;
    private final float f;

    /**
     * The identity matrix.
     */
    public SVGMatrix() {
        this(1f, 0f, 0f, 1f, 0f, 0f);
    }

    public SVGMatrix(float a, float b, float c, float d, float e, float f) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
    }

    @DOMNameAttribute(name = "a")
    public float getA() {
        return a;
    }

    @DOMNameAttribute(name = "b")
    public float getB() {
        return b;
    }

    @DOMNameAttribute(name = "c")
    public float getC() {
        return c;
    }

    @DOMNameAttribute(name = "d")
    public float getD() {
        return d;
    }

    @DOMNameAttribute(name = "e")
    public float getE() {
        return e;
    }

    @DOMNameAttribute(name = "f")
    public float getF() {
        return f;
    }

    /**
     * Gets this matrix post-multiplied by the other (this * other): the other is applied first.
     */
    @DOMNameAttribute(name = "multiply")
    public SVGMatrix multiply(SVGMatrix other) {
        return new SVGMatrix(
                a * other.a + c * other.b,
                b * other.a + d * other.b,
                a * other.c + c * other.d,
                b * other.c + d * other.d,
                a * other.e + c * other.f + e,
                b * other.e + d * other.f + f);
    }

    @Override
    public Object deepClone() {
        return new SVGMatrix(a, b, c, d, e, f);
    }
}
