/*
 * Checks its three arguments and then renders the OLE object frame through
 * ShapeImageConverter.convertShape, passing them on unchanged. A null argument throws
 * NullPointerException before anything is appended to the container.
 */
package com.belvovio.editor.shapes.convert;

import com.belvovio.editor.htmlcss.css.CssStylesheet;
import com.belvovio.editor.htmlcss.dom.ContainerElement;
import com.belvovio.editor.internal.c.a.s.IOleObjectFrame;

/**
 * OLE object converter for DML objects.
 * 
 */
public class OleObjectConverter
{    

    public static void convertOleObject(IOleObjectFrame oleObjectFrame, ContainerElement htmlContainer, CssStylesheet stylesheet, int presentationWidth)
    {
        if (oleObjectFrame == null)
            throw new NullPointerException("Internal error - Input element image stream cannot be NULL");

        if (htmlContainer == null)
            throw new NullPointerException("Internal error - Destination HTML element is NULL");

        if (stylesheet == null)
            throw new NullPointerException("Internal error - Destination stylesheet is NULL");

        ShapeImageConverter.convertShape(oleObjectFrame, htmlContainer, stylesheet, presentationWidth);
    }
}
