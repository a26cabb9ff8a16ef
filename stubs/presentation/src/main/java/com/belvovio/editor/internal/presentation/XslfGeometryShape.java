// Stand-in for the presentation engine's geometry shape, on POI XSLF.
package com.belvovio.editor.internal.presentation;

import java.awt.geom.AffineTransform;
import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;
import org.apache.poi.sl.draw.geom.Context;
import org.apache.poi.sl.draw.geom.CustomGeometry;
import org.apache.poi.sl.draw.geom.PathIf;
import org.apache.poi.xslf.usermodel.XSLFConnectorShape;
import org.apache.poi.xslf.usermodel.XSLFPictureData;
import org.apache.poi.xslf.usermodel.XSLFPictureShape;
import org.apache.poi.xslf.usermodel.XSLFSimpleShape;
import org.apache.poi.xslf.usermodel.XSLFRelation;
import org.apache.xmlbeans.XmlObject;
import org.openxmlformats.schemas.drawingml.x2006.main.CTBlip;
import org.openxmlformats.schemas.drawingml.x2006.main.CTGeomGuide;

/**
 * A shape with a preset or custom geometry; its outline is the geometry POI computes for its
 * anchor.
 */
class XslfGeometryShape extends XslfShape implements IGeometryShape
{
    final XSLFSimpleShape simple;

    XslfGeometryShape(XslfBaseSlide slide, XSLFSimpleShape shape)
    {
        super(slide, shape);
        this.simple = shape;
    }

    @Override
    public int getShapeType()
    {
        return XslfCodes.shapeType(simple.getShapeType());
    }

    @Override
    public void setShapeType(int value)
    {
        if (value == 0 || value == getShapeType())
            return;
        simple.setShapeType(XslfCodes.preset(value));
    }

    @Override
    public IAdjustValueCollection getAdjustments()
    {
        final List<IAdjustValue> values = new ArrayList<>();
        CustomGeometry geometry = simple.getGeometry();
        if (geometry != null)
        {
            // The context evaluates each adjust guide of the geometry with the shape's own value
            // where it sets one, else the preset's default.
            Context context = new Context(geometry, simple.getAnchor(), simple);
            for (String name : adjustNames())
            {
                final String adjustName = name;
                final long raw;
                try
                {
                    raw = Math.round(context.getValue(name));
                }
                catch (RuntimeException e)
                {
                    // The geometry has no adjust guide of that name.
                    break;
                }
                values.add(new IAdjustValue()
                {
                    @Override
                    public String getName()
                    {
                        return adjustName;
                    }

                    @Override
                    public long getRawValue()
                    {
                        return raw;
                    }

                    @Override
                    public float getAngleValue()
                    {
                        return raw / 100000f;
                    }
                });
            }
        }
        return new IAdjustValueCollection()
        {
            @Override
            public int size()
            {
                return values.size();
            }

            @Override
            public IAdjustValue get_Item(int index)
            {
                return values.get(index);
            }
        };
    }

    /**
     * The adjust guide names that the shape sets, else the names presets use ("adj", or "adj1",
     * "adj2"...), in order.
     */
    private List<String> adjustNames()
    {
        List<String> names = new ArrayList<>();
        XmlObject[] found = simple.getXmlObject().selectPath(
                "declare namespace a='http://schemas.openxmlformats.org/drawingml/2006/main' .//a:prstGeom/a:avLst/a:gd");
        for (XmlObject gd : found)
            if (gd instanceof CTGeomGuide)
                names.add(((CTGeomGuide) gd).getName());
        if (names.isEmpty())
        {
            Context probe = new Context(simple.getGeometry(), simple.getAnchor(), simple);
            try
            {
                probe.getValue("adj");
                names.add("adj");
            }
            catch (RuntimeException e)
            {
                for (int i = 1; i <= 8; i++)
                    names.add("adj" + i);
            }
        }
        return names;
    }

    /**
     * One element per path of the geometry, each in slide points (placed at the anchor).
     */
    @Override
    public IShapeElement[] createShapeElements()
    {
        Rectangle2D anchor = simple.getAnchor();
        CustomGeometry geometry = simple.getGeometry();
        List<IShapeElement> elements = new ArrayList<>();
        if (geometry != null)
        {
            // As POI draws it: the guides are worked out on the anchor's size in EMU.
            Context context = new Context(geometry, new Rectangle2D.Double(0, 0,
                    org.apache.poi.util.Units.toEMU(anchor.getWidth()), org.apache.poi.util.Units.toEMU(anchor.getHeight())), simple);
            for (PathIf path : geometry)
            {
                Path2D.Double outline = path.getPath(context);
                // A path without its own size is in EMU, else in its own units.
                double sx = path.getW() == -1 ? org.apache.poi.util.Units.toPoints(1) : anchor.getWidth() / path.getW();
                double sy = path.getH() == -1 ? org.apache.poi.util.Units.toPoints(1) : anchor.getHeight() / path.getH();
                AffineTransform at = new AffineTransform();
                at.translate(anchor.getX(), anchor.getY());
                at.scale(sx, sy);
                elements.add(new ShapeElement(at.createTransformedShape(outline)));
            }
        }
        if (elements.isEmpty())
            elements.add(new ShapeElement(anchor));
        return elements.toArray(new IShapeElement[0]);
    }

    /**
     * A connector line.
     */
    static class Connector extends XslfGeometryShape implements IConnector
    {
        Connector(XslfBaseSlide slide, XSLFConnectorShape shape)
        {
            super(slide, shape);
        }
    }

    /**
     * A picture; its picture format holds the image part.
     */
    static class Picture extends XslfGeometryShape implements IPictureFrame
    {
        private final XSLFPictureShape picture;

        Picture(XslfBaseSlide slide, XSLFPictureShape shape)
        {
            super(slide, shape);
            this.picture = shape;
        }

        @Override
        public String getName()
        {
            String name = picture.getName();
            return name == null ? super.getName() : name;
        }

        /**
         * The fill behind the picture; the picture itself (the blip fill of the frame) is its
         * picture format, not its fill.
         */
        @Override
        public IFillFormat getFillFormat()
        {
            org.apache.poi.sl.usermodel.FillStyle fill = picture.getFillStyle();
            org.apache.poi.sl.usermodel.PaintStyle paint = fill == null ? null : fill.getPaint();
            if (paint instanceof org.apache.poi.sl.usermodel.PaintStyle.TexturePaint
                    && picture.getXmlObject().selectPath(
                            "declare namespace p='http://schemas.openxmlformats.org/presentationml/2006/main' "
                            + "declare namespace a='http://schemas.openxmlformats.org/drawingml/2006/main' ./p:spPr/a:blipFill").length == 0)
                paint = null;
            return new XslfFillFormat(paint);
        }

        @Override
        public IPictureFillFormat getPictureFormat()
        {
            XSLFPictureData data = picture.getPictureData();
            IPPImage image = data == null ? null : new XslfImage(data.getData(), data.getContentType());
            return new XslfPictureFill(image, value -> {
                // The frame links to the picture added to (or found in) the presentation.
                XSLFPictureData added = slide.presentation.addPicture(value.getBinaryData());
                String id = slide.sheet.addRelation(null, XSLFRelation.IMAGES, added).getRelationship().getId();
                XmlObject[] blips = picture.getXmlObject().selectPath(
                        "declare namespace p='http://schemas.openxmlformats.org/presentationml/2006/main' "
                        + "declare namespace a='http://schemas.openxmlformats.org/drawingml/2006/main' ./p:blipFill/a:blip");
                if (blips.length == 0)
                    throw new IllegalStateException("The picture frame has no picture element.");
                ((CTBlip) blips[0]).setEmbed(id);
            }, mode -> {
                if (mode != 1)
                    throw new UnsupportedOperationException("A picture frame shows its picture stretched only.");
            });
        }
    }
}
