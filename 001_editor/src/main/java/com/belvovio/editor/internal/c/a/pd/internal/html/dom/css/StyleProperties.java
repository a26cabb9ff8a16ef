/*
 * Read-only set of style values: fill and stroke brushes, a transform, numeric box and text
 * measures, a dash pattern, start, middle and end markers, a clip element and several raw CSS
 * values. It extends Disposable, so holders release it through dispose.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.dom.css;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGMarkerElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.IBrush;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.Numeric;
import com.belvovio.editor.internal.c.a.pd.internal.layout10.Element2;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

public interface StyleProperties extends Disposable {
    int getIndex();

    int getCount();

    IBrush getFill();

    IBrush getStroke();

    Matrix2 getTransform();

    Numeric getLeft();

    Numeric getTop();

    int getFlags();

    float getAlpha();

    int getMode();

    Numeric getRight();

    float[] getDashes();

    Numeric getBottom();

    Numeric getRadiusX();

    Numeric getRadiusY();

    Numeric getOffset();

    Numeric getSpacing();

    Numeric getSize();

    Numeric getWeight();

    Numeric getScale();

    Numeric getMargin();

    Numeric getPadding();

    Numeric getIndent();

    CSSValue getFont();

    float getAngle();

    float getLineWidth();

    float getLineHeight();

    CSSValue getDisplay();

    Element2 getClip();

    SVGMarkerElement getStartMarker();

    SVGMarkerElement getMidMarker();

    SVGMarkerElement getEndMarker();

    CSSValue getPosition();

    CSSValueList getList();
}
