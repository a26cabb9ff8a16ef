/*
 * Checks its three arguments and then renders the ink through ShapeImageConverter.convertShape,
 * passing them on unchanged. A null argument throws NullPointerException before anything is
 * appended to the container.
 */
package com.belvovio.editor.shapes.convert;

import com.belvovio.editor.htmlcss.css.CssStylesheet;
import com.belvovio.editor.htmlcss.dom.ContainerElement;
import com.belvovio.editor.internal.c.a.s.IInk;

/**
 * Ink converter for DML objects.
 * 
 */
public class InkConverter
{
    

    public static void convertInk(IInk ink, ContainerElement htmlContainer, CssStylesheet stylesheet, int presentationWidth)
    {
        if (ink == null)
            throw new NullPointerException("Internal error - Input element image stream cannot be NULL");

        if (htmlContainer == null)
            throw new NullPointerException("Internal error - Destination HTML element is NULL");

        if (stylesheet == null)
            throw new NullPointerException("Internal error - Destination stylesheet is NULL");

        ShapeImageConverter.convertShape(ink, htmlContainer, stylesheet, presentationWidth);
    }
}
