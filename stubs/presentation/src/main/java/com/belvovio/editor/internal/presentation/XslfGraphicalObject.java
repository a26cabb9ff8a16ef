// Stand-in for the presentation engine's graphic frame (chart, diagram), on POI XSLF.
package com.belvovio.editor.internal.presentation;

import org.apache.poi.xslf.usermodel.XSLFShape;

/**
 * A graphic frame whose content (a chart, a diagram, another object) the HTML export shows as
 * an SVG picture of the frame drawn by POI.
 */
class XslfGraphicalObject extends XslfShape implements IGraphicalObject
{
    XslfGraphicalObject(XslfBaseSlide slide, XSLFShape shape)
    {
        super(slide, shape);
    }
}
