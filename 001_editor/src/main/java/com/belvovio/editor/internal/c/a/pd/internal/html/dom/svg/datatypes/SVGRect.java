/*
 * Adds a width and height to the x and y kept by SVGXYValue. Each setter refuses a read-only
 * rectangle and announces only a real change, and a clone copies all four numbers.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;

/**
 * A rectangle of SVG user space: x, y, width and height.
 */
@DOMObjectAttribute
@DOMNameAttribute(name = "SVGRect")
public class SVGRect extends SVGXYValue {
    private float width;
    private float height;

    /**
     * No check stops a negative width or height here.
     */
    public SVGRect(float x, float y, float width, float height) {
        super(x, y);
        this.width = width;
        this.height = height;
    }

    @DOMNameAttribute(name = "width")
    public float getWidth() {
        return width;
    }

    @DOMNameAttribute(name = "width")
    public void setWidth(float value) {
        checkWritable();
        // The same width skips the "Width" announcement.
        if (width != value) {
            width = value;
            fireNotifyPropertyChanged("Width");
        }
    }

    @DOMNameAttribute(name = "height")
    public float getHeight() {
        return height;
    }

    @DOMNameAttribute(name = "height")
    public void setHeight(float value) {
        checkWritable();
        // The same height skips the "Height" announcement.
        if (height != value) {
            height = value;
            fireNotifyPropertyChanged("Height");
        }
    }

    @Override
    public Object deepClone() {
        // x and y are read through the SVGXYValue getters because those fields are private to that
        // class.
        return new SVGRect(getX(), getY(), width, height);
    }
}
