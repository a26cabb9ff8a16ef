package com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;

/**
 * The x and y of a value of SVG user space, shared by SVGPoint and SVGRect. A setter refuses a
 * read-only value and announces a real change under the coordinate's name.
 */
abstract class SVGXYValue extends SVGValueType {
    private float x;
    private float y;

    SVGXYValue() {
    }

    SVGXYValue(float x, float y) {
        this.x = x;
        this.y = y;
    }

    @DOMNameAttribute(name = "x")
    public float getX() {
        return x;
    }

    @DOMNameAttribute(name = "x")
    public void setX(float value) {
        checkWritable();
        if (x != value) {
            x = value;
            fireNotifyPropertyChanged("X");
        }
    }

    @DOMNameAttribute(name = "y")
    public float getY() {
        return y;
    }

    @DOMNameAttribute(name = "y")
    public void setY(float value) {
        checkWritable();
        if (y != value) {
            y = value;
            fireNotifyPropertyChanged("Y");
        }
    }
}
