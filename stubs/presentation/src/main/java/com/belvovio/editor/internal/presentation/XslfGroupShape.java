// Stand-in for the presentation engine's group shape, on POI XSLF.
package com.belvovio.editor.internal.presentation;

import org.apache.poi.xslf.usermodel.XSLFGroupShape;

/**
 * A group; its shapes are in the group's child coordinates as POI gives them.
 */
class XslfGroupShape extends XslfShape implements IGroupShape
{
    private final XSLFGroupShape group;

    XslfGroupShape(XslfBaseSlide slide, XSLFGroupShape shape)
    {
        super(slide, shape);
        this.group = shape;
    }

    @Override
    public IShapeCollection getShapes()
    {
        return new XslfShapeCollection(slide, group);
    }
}
