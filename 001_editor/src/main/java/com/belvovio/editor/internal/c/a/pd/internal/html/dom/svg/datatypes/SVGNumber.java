/*
 * Holds one float of an SVG number list as a DOM object. Its setter refuses a read-only value
 * through checkWritable and announces only a real change, and its clone is a plain writable copy.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;

/**
 * A number of an SVG attribute (an item of a number list).
 */
@DOMObjectAttribute
@DOMNameAttribute(name = "SVGNumber")
public class SVGNumber extends SVGValueType {
    private float value;

    public SVGNumber(float value) {
        this.value = value;
    }

    @DOMNameAttribute(name = "value")
    public float getValue() {
        return value;
    }

    @DOMNameAttribute(name = "value")
    public void setValue(float value) {
        checkWritable();
        // Equal values skip both the store and the "Value" announcement, so setting the current
        // value notifies nobody.
        if (this.value != value) {
            this.value = value;
            fireNotifyPropertyChanged("Value");
        }
    }

    @Override
    public Object deepClone() {
        // Gives a writable copy; asReadOnly clones through this method and then marks the copy
        // read-only.
        return new SVGNumber(value);
    }

    @Override
    public String toString() {
        // Uses Float's own text form, so 1f prints as "1.0" and carries no unit suffix.
        return Float.toString(value);
    }
}
