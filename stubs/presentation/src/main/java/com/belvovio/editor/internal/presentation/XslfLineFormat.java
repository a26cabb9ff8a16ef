// Stand-in for the presentation engine's line format of a shape, on POI XSLF.
package com.belvovio.editor.internal.presentation;

import java.awt.Color;
import org.apache.poi.sl.usermodel.PaintStyle;
import org.apache.poi.sl.usermodel.StrokeStyle;
import org.apache.poi.xslf.usermodel.XSLFSimpleShape;
import org.apache.xmlbeans.XmlObject;
import org.openxmlformats.schemas.drawingml.x2006.main.CTGradientFillProperties;
import org.openxmlformats.schemas.drawingml.x2006.main.CTLineProperties;
import org.openxmlformats.schemas.drawingml.x2006.main.STPenAlignment;

/**
 * The outline of a shape as POI resolves it (its own line, then the style's and the theme's);
 * setting it writes the shape's own line.
 */
class XslfLineFormat implements ILineFormat
{
    private final XSLFSimpleShape shape;

    XslfLineFormat(XSLFSimpleShape shape)
    {
        this.shape = shape;
    }

    private StrokeStyle stroke()
    {
        return shape == null ? null : shape.getStrokeStyle();
    }

    private XSLFSimpleShape shape()
    {
        if (shape == null)
            throw new UnsupportedOperationException("This shape has no line.");
        return shape;
    }

    /** The line's fill; a set color or no fill is written as the shape's line color. */
    @Override
    public IFillFormat getFillFormat()
    {
        StrokeStyle stroke = stroke();
        PaintStyle paint = stroke == null ? null : stroke.getPaint();
        return new XslfFillFormat(paint, shape == null ? null : new XslfFillFormat.Target()
        {
            @Override
            public void solid(Color color)
            {
                shape.setLineColor(color);
            }

            @Override
            public CTGradientFillProperties gradient(boolean fresh)
            {
                return null;
            }
        });
    }

    @Override
    public void setWidth(double value)
    {
        shape().setLineWidth(value);
    }

    @Override
    public void setDashStyle(byte value)
    {
        shape().setLineDash(value == 1 ? StrokeStyle.LineDash.SYS_DOT : value == 2 ? StrokeStyle.LineDash.DASH : StrokeStyle.LineDash.SOLID);
    }

    @Override
    public ILineFormatEffectiveData getEffective()
    {
        final StrokeStyle stroke = stroke();
        return new ILineFormatEffectiveData()
        {
            @Override
            public IFillFormatEffectiveData getFillFormat()
            {
                return new XslfFillFormat.Effective(stroke == null ? null : stroke.getPaint());
            }

            @Override
            public double getWidth()
            {
                return stroke == null ? 0 : stroke.getLineWidth();
            }

            /** 0 solid, 1 dotted, 2 any dashed line. */
            @Override
            public byte getDashStyle()
            {
                // This stub folds every dash pattern into three codes (0 solid, 1 any dot, 2 any
                // other dash), while the engine's effective dash style tells the separate patterns
                // apart.
                StrokeStyle.LineDash dash = stroke == null ? null : stroke.getLineDash();
                if (dash == null || dash == StrokeStyle.LineDash.SOLID)
                    return 0;
                switch (dash)
                {
                    case DOT:
                    case SYS_DOT:
                        return 1;
                    default:
                        return 2;
                }
            }

            /** 0 centred on the outline, 1 inside it. */
            @Override
            public byte getAlignment()
            {
                if (shape == null)
                    return 0;
                // Only the shape's own a:ln is read, so an inset alignment that comes from the
                // shape style or the theme gives 0 here, whereas the engine's effective data
                // resolves the inherited value.
                XmlObject[] found = shape.getXmlObject().selectPath(
                        "declare namespace p='http://schemas.openxmlformats.org/presentationml/2006/main' "
                        + "declare namespace a='http://schemas.openxmlformats.org/drawingml/2006/main' ./p:spPr/a:ln");
                if (found.length > 0 && found[0] instanceof CTLineProperties)
                {
                    CTLineProperties ln = (CTLineProperties) found[0];
                    if (ln.isSetAlgn() && ln.getAlgn() == STPenAlignment.IN)
                        return 1;
                }
                return 0;
            }
        };
    }
}
