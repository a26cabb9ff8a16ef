// Stand-in for the presentation engine's shape, on POI XSLF.
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.opc.contenttypes.PptxException;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import javax.imageio.ImageIO;
import org.apache.poi.sl.usermodel.PlaceholderDetails;
import org.apache.poi.xslf.usermodel.XSLFGraphicFrame;
import org.apache.poi.xslf.usermodel.XSLFGroupShape;
import org.apache.poi.xslf.usermodel.XSLFShape;
import org.apache.poi.xslf.usermodel.XSLFSimpleShape;
import javax.xml.namespace.QName;
import org.apache.xmlbeans.XmlCursor;
import org.apache.xmlbeans.XmlObject;
import org.openxmlformats.schemas.drawingml.x2006.main.CTGradientFillProperties;
import org.openxmlformats.schemas.drawingml.x2006.main.CTNonVisualDrawingProps;
import org.openxmlformats.schemas.drawingml.x2006.main.CTShapeProperties;
import org.openxmlformats.schemas.presentationml.x2006.main.CTPlaceholder;

/**
 * A shape of a slide, layout or master; the base of the other shape kinds. Positions and sizes
 * are POI's anchors, in points.
 */
abstract class XslfShape implements IShape
{
    private static final int SCALE = 2;
    private static final String P_NS = "declare namespace p='http://schemas.openxmlformats.org/presentationml/2006/main' ";

    final XSLFShape shape;
    final XslfBaseSlide slide;

    XslfShape(XslfBaseSlide slide, XSLFShape shape)
    {
        this.slide = slide;
        this.shape = shape;
    }

    @Override
    public IBaseSlide getSlide()
    {
        return slide;
    }

    @Override
    public IPresentation getPresentation()
    {
        return slide.getPresentation();
    }

    @Override
    public String getName()
    {
        String name = shape.getShapeName();
        return name == null ? "" : name;
    }

    private CTNonVisualDrawingProps nonVisualProps()
    {
        XmlObject[] found = shape.getXmlObject().selectPath(P_NS + "./*/p:cNvPr");
        return found.length > 0 && found[0] instanceof CTNonVisualDrawingProps ? (CTNonVisualDrawingProps) found[0] : null;
    }

    @Override
    public boolean getHidden()
    {
        CTNonVisualDrawingProps props = nonVisualProps();
        return props != null && props.isSetHidden() && props.getHidden();
    }

    @Override
    public boolean isTextHolder()
    {
        return false;
    }

    @Override
    public IPlaceholder getPlaceholder()
    {
        if (!shape.isPlaceholder())
            return null;
        XmlObject[] found = shape.getXmlObject().selectPath(P_NS + "./*/p:nvPr/p:ph");
        final CTPlaceholder ph = found.length > 0 && found[0] instanceof CTPlaceholder ? (CTPlaceholder) found[0] : null;
        final PlaceholderDetails details = shape.getPlaceholderDetails();
        return new IPlaceholder()
        {
            @Override
            public byte getOrientation()
            {
                if (ph == null)
                    return 0;
                // Read as text: the lite schema jar lacks the orientation's enumeration type.
                try (XmlCursor cursor = ph.newCursor())
                {
                    return (byte) ("vert".equals(cursor.getAttributeText(new QName("", "orient"))) ? 1 : 0);
                }
            }

            @Override
            public byte getSize()
            {
                PlaceholderDetails.PlaceholderSize size = details == null ? null : details.getSize();
                if (size == PlaceholderDetails.PlaceholderSize.half)
                    return 1;
                if (size == PlaceholderDetails.PlaceholderSize.quarter)
                    return 2;
                return 0;
            }

            @Override
            public byte getType()
            {
                return XslfCodes.placeholderType(shape.getPlaceholder());
            }

            @Override
            public long getIndex()
            {
                return ph != null && ph.isSetIdx() ? ph.getIdx() : 0;
            }
        };
    }

    Rectangle2D anchor()
    {
        if (shape instanceof XSLFSimpleShape)
            return ((XSLFSimpleShape) shape).getAnchor();
        if (shape instanceof XSLFGroupShape)
            return ((XSLFGroupShape) shape).getAnchor();
        if (shape instanceof XSLFGraphicFrame)
            return ((XSLFGraphicFrame) shape).getAnchor();
        return new Rectangle2D.Double();
    }

    void setAnchor(Rectangle2D anchor)
    {
        if (shape instanceof XSLFSimpleShape)
            ((XSLFSimpleShape) shape).setAnchor(anchor);
        else if (shape instanceof XSLFGroupShape)
            ((XSLFGroupShape) shape).setAnchor(anchor);
        else if (shape instanceof XSLFGraphicFrame)
            ((XSLFGraphicFrame) shape).setAnchor(anchor);
        else
            throw new UnsupportedOperationException("This shape cannot be placed.");
    }

    @Override
    public void setName(String value)
    {
        CTNonVisualDrawingProps props = nonVisualProps();
        if (props == null)
            throw new UnsupportedOperationException("This shape has no name.");
        props.setName(value == null ? "" : value);
    }

    @Override
    public void setX(float value)
    {
        Rectangle2D a = anchor();
        setAnchor(new Rectangle2D.Double(value, a.getY(), a.getWidth(), a.getHeight()));
    }

    @Override
    public void setY(float value)
    {
        Rectangle2D a = anchor();
        setAnchor(new Rectangle2D.Double(a.getX(), value, a.getWidth(), a.getHeight()));
    }

    @Override
    public void setWidth(float value)
    {
        Rectangle2D a = anchor();
        setAnchor(new Rectangle2D.Double(a.getX(), a.getY(), value, a.getHeight()));
    }

    @Override
    public void setHeight(float value)
    {
        Rectangle2D a = anchor();
        setAnchor(new Rectangle2D.Double(a.getX(), a.getY(), a.getWidth(), value));
    }

    @Override
    public void setRotation(float value)
    {
        if (shape instanceof XSLFSimpleShape)
            ((XSLFSimpleShape) shape).setRotation(value);
        else if (shape instanceof XSLFGroupShape)
            ((XSLFGroupShape) shape).setRotation(value);
        else if (shape instanceof XSLFGraphicFrame)
            ((XSLFGraphicFrame) shape).setRotation(value);
        else
            throw new UnsupportedOperationException("This shape cannot be rotated.");
    }

    @Override
    public float getX()
    {
        return (float) anchor().getX();
    }

    @Override
    public float getY()
    {
        return (float) anchor().getY();
    }

    @Override
    public float getWidth()
    {
        return (float) anchor().getWidth();
    }

    @Override
    public float getHeight()
    {
        return (float) anchor().getHeight();
    }

    @Override
    public float getRotation()
    {
        if (shape instanceof XSLFSimpleShape)
            return (float) ((XSLFSimpleShape) shape).getRotation();
        if (shape instanceof XSLFGroupShape)
            return (float) ((XSLFGroupShape) shape).getRotation();
        if (shape instanceof XSLFGraphicFrame)
            return (float) ((XSLFGraphicFrame) shape).getRotation();
        return 0;
    }

    private boolean flip(boolean horizontal)
    {
        if (shape instanceof XSLFSimpleShape)
            return horizontal ? ((XSLFSimpleShape) shape).getFlipHorizontal() : ((XSLFSimpleShape) shape).getFlipVertical();
        if (shape instanceof XSLFGroupShape)
            return horizontal ? ((XSLFGroupShape) shape).getFlipHorizontal() : ((XSLFGroupShape) shape).getFlipVertical();
        if (shape instanceof XSLFGraphicFrame)
            return horizontal ? ((XSLFGraphicFrame) shape).getFlipHorizontal() : ((XSLFGraphicFrame) shape).getFlipVertical();
        return false;
    }

    @Override
    public int getZOrderPosition()
    {
        List<XSLFShape> siblings = shape.getParent() == null ? null : shape.getParent().getShapes();
        return siblings == null ? 0 : Math.max(0, siblings.indexOf(shape));
    }

    @Override
    public IShapeFrame getFrame()
    {
        final Rectangle2D anchor = anchor();
        final float rotation = getRotation();
        final byte flipH = (byte) (flip(true) ? 1 : 0);
        final byte flipV = (byte) (flip(false) ? 1 : 0);
        return new IShapeFrame()
        {
            @Override
            public float getX()
            {
                return (float) anchor.getX();
            }

            @Override
            public float getY()
            {
                return (float) anchor.getY();
            }

            @Override
            public float getWidth()
            {
                return (float) anchor.getWidth();
            }

            @Override
            public float getHeight()
            {
                return (float) anchor.getHeight();
            }

            @Override
            public float getRotation()
            {
                return rotation;
            }

            @Override
            public byte getFlipH()
            {
                return flipH;
            }

            @Override
            public byte getFlipV()
            {
                return flipV;
            }
        };
    }

    @Override
    public IShapeFrame getRawFrame()
    {
        return getFrame();
    }

    @Override
    public IFillFormat getFillFormat()
    {
        if (shape instanceof XSLFSimpleShape)
        {
            final XSLFSimpleShape simple = (XSLFSimpleShape) shape;
            org.apache.poi.sl.usermodel.FillStyle fill = simple.getFillStyle();
            XmlObject[] spPr = simple.getXmlObject().selectPath(P_NS + "./p:spPr");
            return new XslfFillFormat(fill == null ? null : fill.getPaint(), new XslfFillFormat.Target()
            {
                @Override
                public void solid(java.awt.Color color)
                {
                    simple.setFillColor(color);
                }

                @Override
                public CTGradientFillProperties gradient(boolean fresh)
                {
                    XmlObject[] found = simple.getXmlObject().selectPath(P_NS + "./p:spPr");
                    if (found.length == 0 || !(found[0] instanceof CTShapeProperties))
                        return null;
                    CTShapeProperties spPr = (CTShapeProperties) found[0];
                    if (!fresh && spPr.isSetGradFill())
                        return spPr.getGradFill();
                    if (spPr.isSetNoFill())
                        spPr.unsetNoFill();
                    if (spPr.isSetSolidFill())
                        spPr.unsetSolidFill();
                    if (spPr.isSetGradFill())
                        spPr.unsetGradFill();
                    if (spPr.isSetBlipFill())
                        spPr.unsetBlipFill();
                    if (spPr.isSetPattFill())
                        spPr.unsetPattFill();
                    if (spPr.isSetGrpFill())
                        spPr.unsetGrpFill();
                    return spPr.addNewGradFill();
                }
            }, spPr.length > 0 ? spPr[0] : null, simple.getSheet());
        }
        return new XslfFillFormat(null);
    }

    @Override
    public ILineFormat getLineFormat()
    {
        return new XslfLineFormat(shape instanceof XSLFSimpleShape ? (XSLFSimpleShape) shape : null);
    }

    /**
     * Draws the shape with POI into a raster at its place and writes an SVG document of the
     * shape's size in points that shows that raster.
     */
    @Override
    public void writeAsSvg(OutputStream stream, SVGOptions options)
    {
        // Draws the shape into a PNG at twice its size and puts that raster in the SVG. The
        // options are ignored, whereas the engine writes the shape as vector SVG and applies the
        // options. Width and height round up to whole points, with at least 1: a shape 10.2 points
        // wide and 0 high gives a 22 by 2 pixel image in an 11 by 1 point document.
        Rectangle2D bounds = anchor();
        int width = Math.max(1, (int) Math.ceil(bounds.getWidth()));
        int height = Math.max(1, (int) Math.ceil(bounds.getHeight()));
        BufferedImage image = new BufferedImage(width * SCALE, height * SCALE, BufferedImage.TYPE_INT_ARGB);
        Graphics2D graphics = image.createGraphics();
        try
        {
            graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            graphics.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
            graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            graphics.scale(SCALE, SCALE);
            graphics.translate(-bounds.getX(), -bounds.getY());
            shape.draw(graphics, bounds);
        }
        finally
        {
            graphics.dispose();
        }
        try
        {
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            String svg = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                    + "<svg xmlns=\"http://www.w3.org/2000/svg\" xmlns:xlink=\"http://www.w3.org/1999/xlink\" version=\"1.1\""
                    + " width=\"" + width + "pt\" height=\"" + height + "pt\""
                    + " viewBox=\"0 0 " + width + " " + height + "\">\n"
                    + "<image x=\"0\" y=\"0\" width=\"" + width + "\" height=\"" + height + "\""
                    + " xlink:href=\"data:image/png;base64," + Base64.getEncoder().encodeToString(png.toByteArray()) + "\"/>\n"
                    + "</svg>\n";
            stream.write(svg.getBytes(StandardCharsets.UTF_8));
        }
        catch (IOException e)
        {
            throw new PptxException("The shape cannot be written as SVG: " + e.getMessage(), new IllegalStateException(e));
        }
    }
}
