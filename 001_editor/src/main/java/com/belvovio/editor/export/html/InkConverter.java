package com.belvovio.editor.export.html;

import com.belvovio.editor.htmlcss.css.CssStylesheet;
import com.belvovio.editor.htmlcss.dom.ContainerElement;
import com.belvovio.editor.internal.presentation.IInk;

/**
 * Represents converter of ink.
 */
public class InkConverter
{

    /**
     * Converts the specified ink to container.
     *
     * @param ink
     *            The Ink.
     * @param container
     *            The HTML container where to place converted ink.
     * @param stylesheet
     *            The stylesheet
     */
    public static void convert(final IInk ink, final ContainerElement container, final CssStylesheet stylesheet, final byte settings)
    {
        // All three arguments are required; each null one throws with its own message before any
        // output is written.
        if (ink == null)
            throw new NullPointerException("Internal error - Input element image stream cannot be NULL");

        if (container == null)
            throw new NullPointerException("Internal error - Destination HTML element is NULL");

        if (stylesheet == null)
            throw new NullPointerException("Internal error - Destination stylesheet is NULL");

        // Ink adds no markup of its own here; all rendering goes through the shared SVG shape
        // conversion.
        ShapeConverter2.convertShapeToSvg(ink, container, stylesheet, settings);
    }
}
