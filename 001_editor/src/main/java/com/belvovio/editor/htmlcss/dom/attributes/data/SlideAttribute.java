package com.belvovio.editor.htmlcss.dom.attributes.data;

import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

/// <summary>
/// Represents data attribute holding slide properties.
/// </summary>
public class SlideAttribute extends DataAttribute {


    /**
     * The base adds the prefix, so "slide-layout" becomes "data-slide-layout". The value starts
     * empty.
     */
    private SlideAttribute(final String attributeName) {
        super(attributeName, StringExtensions.Empty);
    }

    /// <summary>
/// Creates new instance of the slide orientation attribute by using string value
/// </summary>
/// <param name="stringValue">Slide orientation value</param>
    public static SlideAttribute orientationOf(String stringValue) {
        return Operators.as(new SlideAttribute("orientation").withValue(stringValue), SlideAttribute.class);
    }


    /// <summary>
/// Creates new instance of the slice layout attribute by using layout code
/// </summary>
/// <param name="layoutCode">Slide layout code</param>
    public static SlideAttribute slideLayoutOf(int layoutCode) {
        // Creates a new instance so the shared slideLayout constant stays empty. slideLayoutOf(12)
        // carries the value "12".
        return Operators.as(new SlideAttribute("slide-layout").withIntValue(layoutCode), SlideAttribute.class);
    }

    /// <summary>
/// Gets the slide layout attribute
/// </summary>
    public static final SlideAttribute slideLayout = new SlideAttribute("slide-layout");


    /// <summary>
/// Gets the slide orientation attribute
/// </summary>
    public static final SlideAttribute orientation = new SlideAttribute("orientation");


}
