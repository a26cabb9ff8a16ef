// Stand-in for the presentation engine's auto shape, on POI XSLF.
package com.belvovio.editor.internal.presentation;

import org.apache.poi.xslf.usermodel.XSLFTextShape;
import org.apache.xmlbeans.XmlObject;
import org.openxmlformats.schemas.presentationml.x2006.main.CTShape;

/**
 * A shape with a geometry and a text body (auto shapes, text boxes, freeforms, placeholders).
 */
class XslfAutoShape extends XslfGeometryShape implements IAutoShape
{
    final XSLFTextShape textShape;

    XslfAutoShape(XslfBaseSlide slide, XSLFTextShape shape)
    {
        super(slide, shape);
        this.textShape = shape;
    }

    @Override
    public boolean isTextHolder()
    {
        return textShape.isPlaceholder();
    }

    @Override
    public ITextFrame getTextFrame()
    {
        return textShape.getTextBody() == null ? null : new XslfTextFrame(this, textShape);
    }

    @Override
    public void setUseBackgroundFill(boolean value)
    {
        XmlObject xml = textShape.getXmlObject();
        if (!(xml instanceof CTShape))
            throw new UnsupportedOperationException("This shape takes no background fill.");
        if (value)
            ((CTShape) xml).setUseBgFill(true);
        else if (((CTShape) xml).isSetUseBgFill())
            ((CTShape) xml).unsetUseBgFill();
    }

    @Override
    public boolean getUseBackgroundFill()
    {
        XmlObject xml = textShape.getXmlObject();
        return xml instanceof CTShape && ((CTShape) xml).isSetUseBgFill() && ((CTShape) xml).getUseBgFill();
    }
}
