package com.belvovio.editor.export.html;

import com.belvovio.editor.htmlcss.css.CssStylesheet;
import com.belvovio.editor.htmlcss.dom.ContainerElement;
import com.belvovio.editor.internal.presentation.IOleObjectFrame;

/**
 * Represents converter of OLE object frame.
 */
public class OleObjectFrameConverter
{

    /**
     * Converts the specified ole object frame.
     *
     * @param oleFrame
     *            The ole object frame.
     * @param container
     *            The HTML container where to place the converted frame.
     * @param stylesheet
     *            The stylesheet.
     * @param settings
     *            The export settings.
     */
    public static void convert(final IOleObjectFrame oleFrame, final ContainerElement container, final CssStylesheet stylesheet, final byte settings)
    {
        // Null arguments throw before anything is written to the container or the stylesheet.
        if (oleFrame == null)
            throw new NullPointerException("Internal error - Input element image stream cannot be NULL");

        if (container == null)
            throw new NullPointerException("Internal error - Destination HTML element is NULL");

        if (stylesheet == null)
            throw new NullPointerException("Internal error - Destination stylesheet is NULL");

        // The frame gets no dedicated markup; like ink, it is rendered entirely by the shared SVG
        // shape conversion.
        ShapeConverter2.convertShapeToSvg(oleFrame, container, stylesheet, settings);
    }
}
