/*
 * Holds an ICC color as a profile name and a number list on top of SVGValueType, which supplies
 * the read-only check and change notification used by the setter. The list reference is final, so
 * the colors change only through the list itself.
 */
package com.belvovio.editor.internal.c.a.pd.internal.svgcss;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGNumberList;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGValueType;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions2.DOMExceptionFactory;

@DOMObjectAttribute
@DOMNameAttribute(name = "SVGICCColor")
public class SvgIccColor extends SVGValueType {

    private String colorProfile;
    private final SVGNumberList colors;

    public SvgIccColor(String colorProfile, SVGNumberList colors) {
        this.colorProfile = colorProfile;
        this.colors = colors;
    }

    @DOMNameAttribute(name = "colorProfile")
    public String getColorProfile() {
        return colorProfile;
    }

    @DOMNameAttribute(name = "colorProfile")
    public void setColorProfile(String value) {
        // A read-only value rejects the change with a no-modification DOM error before anything is
        // stored or any notification fires.
        if (isReadOnly())
            throw DOMExceptionFactory.createNoModificationAllowedError();

        colorProfile = value;
        fireNotifyPropertyChanged("Matrix");
    }

    @DOMNameAttribute(name = "colors")
    public SVGNumberList getColors() {
        return colors;
    }

    /**
     * Deep-clones the number list so edits to the clone's colors do not reach the original, while
     * the profile string is shared as is.
     */
    @Override
    public Object deepClone() {
        return new SvgIccColor(colorProfile, (SVGNumberList) colors.deepClone());
    }
}
