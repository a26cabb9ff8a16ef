// Stand-in for the presentation engine's fill format, on POI XSLF.
package com.belvovio.editor.internal.presentation;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;
import org.apache.poi.sl.usermodel.ColorStyle;
import org.apache.poi.sl.usermodel.PaintStyle;
import org.apache.poi.xslf.usermodel.XSLFColor;
import org.apache.poi.xslf.usermodel.XSLFSheet;
import org.apache.xmlbeans.XmlObject;
import javax.xml.namespace.QName;
import org.apache.xmlbeans.XmlCursor;
import org.openxmlformats.schemas.drawingml.x2006.main.STPresetPatternVal;
import org.openxmlformats.schemas.drawingml.x2006.main.CTGradientFillProperties;
import org.openxmlformats.schemas.drawingml.x2006.main.CTGradientStop;
import org.openxmlformats.schemas.drawingml.x2006.main.CTGradientStopList;
import org.openxmlformats.schemas.drawingml.x2006.main.CTPathShadeProperties;
import org.openxmlformats.schemas.drawingml.x2006.main.CTRelativeRect;
import org.openxmlformats.schemas.drawingml.x2006.main.CTSRgbColor;
import org.openxmlformats.schemas.drawingml.x2006.main.STPathShadeType;

/**
 * The fill of a shape, background, line or cell, read from the paint that POI resolves through
 * the placeholder, layout, master and theme; the format and its effective data read the same.
 */
class XslfFillFormat implements IFillFormat
{
    /**
     * Where a set fill is written: a plain color (null for no fill), and the gradient element of
     * the owner's properties (fresh: a new one in place of any fill; else the one there is, made
     * where there is none), or null where the owner takes no gradient.
     */
    interface Target
    {
        void solid(Color color);

        CTGradientFillProperties gradient(boolean fresh);
    }

    private Effective effective;
    private final Target target;

    XslfFillFormat(PaintStyle paint)
    {
        this(paint, null);
    }

    XslfFillFormat(PaintStyle paint, Target target)
    {
        effective = new Effective(paint);
        this.target = target;
    }

    /**
     * A fill that may be a pattern: POI resolves no pattern to a paint, so the owner's own
     * a:pattFill (its colors resolved with the sheet's theme) is read here.
     */
    XslfFillFormat(PaintStyle paint, Target target, XmlObject owner, XSLFSheet sheet)
    {
        this(paint, target);
        XmlObject found = owner == null ? null : Pattern.first(owner, "pattFill");
        if (found != null)
            effective.pattern = new Pattern(found, sheet);
    }

    private Target target()
    {
        if (target == null)
            throw new UnsupportedOperationException("This fill is read only.");
        return target;
    }

    @Override
    public void setFillType(byte value)
    {
        switch (value)
        {
            case XslfColors.FILL_NONE:
                target().solid(null);
                break;
            case XslfColors.FILL_SOLID:
                if (getFillType() != XslfColors.FILL_SOLID)
                    target().solid(Color.BLACK);
                break;
            case XslfColors.FILL_GRADIENT:
                // A new gradient, without stops, in place of the fill there was.
                pending = target().gradient(true);
                if (pending == null)
                    throw new UnsupportedOperationException("This fill takes no gradient.");
                return;
            default:
                // Only no fill, solid and gradient can be set in this stub; any other code,
                // pattern and picture included, throws, unlike the presentation engine, which also
                // takes pattern and picture fill types.
                throw new UnsupportedOperationException("Setting fill type " + value + " is not supported.");
        }
        pending = null;
    }

    /** The gradient element being written, once the fill type became a gradient here. */
    private CTGradientFillProperties pending;

    private CTGradientFillProperties gradientElement()
    {
        if (pending == null)
            pending = target().gradient(false);
        if (pending == null)
            throw new UnsupportedOperationException("This fill takes no gradient.");
        return pending;
    }

    @Override
    public void setRotateWithShape(byte value)
    {
        if (value < 0 || getFillType() != XslfColors.FILL_GRADIENT && pending == null)
            return;
        gradientElement().setRotWithShape(value == 1);
    }

    @Override
    public byte getFillType()
    {
        return effective.getFillType();
    }

    @Override
    public IColorFormat getSolidFillColor()
    {
        return new XslfColorFormat(effective.getSolidFillColor(), target == null ? null : color -> target.solid(color));
    }

    @Override
    public IGradientFormat getGradientFormat()
    {
        final Gradient gradient = effective.getGradientFormat();
        return new IGradientFormat()
        {
            @Override
            public byte getGradientShape()
            {
                return gradient == null ? -1 : gradient.getGradientShape();
            }

            @Override
            public byte getGradientDirection()
            {
                return gradient == null ? -1 : gradient.getGradientDirection();
            }

            @Override
            public float getLinearGradientAngle()
            {
                return gradient == null ? 0 : gradient.getLinearGradientAngle();
            }

            @Override
            public IGradientStopCollection getGradientStops()
            {
                final List<IGradientStop> stops = new ArrayList<>();
                if (gradient != null)
                    for (IGradientStopEffectiveData stop : gradient.getGradientStops())
                        stops.add(stop(stop.getPosition(), stop.getColor()));
                return new IGradientStopCollection()
                {
                    @Override
                    public int size()
                    {
                        return stops.size();
                    }

                    @Override
                    public IGradientStop add(float position, Color color)
                    {
                        CTGradientFillProperties g = gradientElement();
                        CTGradientStopList list = g.isSetGsLst() ? g.getGsLst() : g.addNewGsLst();
                        CTGradientStop gs = list.addNewGs();
                        gs.setPos(Math.round(Math.max(0, Math.min(1, position)) * 100000));
                        CTSRgbColor rgb = gs.addNewSrgbClr();
                        rgb.setVal(new byte[] { (byte) color.getRed(), (byte) color.getGreen(), (byte) color.getBlue() });
                        if (color.getAlpha() < 255)
                            rgb.addNewAlpha().setVal(Math.round(color.getAlpha() * 100000f / 255));
                        IGradientStop stop = stop(position, color);
                        stops.add(stop);
                        return stop;
                    }

                    @Override
                    public java.util.Iterator<IGradientStop> iterator()
                    {
                        return stops.iterator();
                    }
                };
            }

            /** 0 linear, 1 rectangle, 2 radial (circle), 3 path (the shape's outline). */
            @Override
            public void setGradientShape(byte value)
            {
                CTGradientFillProperties g = gradientElement();
                if (value == 0)
                {
                    if (g.isSetPath())
                        g.unsetPath();
                    if (!g.isSetLin())
                        g.addNewLin().setAng(0);
                    return;
                }
                if (g.isSetLin())
                    g.unsetLin();
                CTPathShadeProperties path = g.isSetPath() ? g.getPath() : g.addNewPath();
                path.setPath(value == 1 ? STPathShadeType.RECT : value == 2 ? STPathShadeType.CIRCLE : STPathShadeType.SHAPE);
            }

            /** The corner the path gradient grows from: 0 top left, 1 top right, 2 bottom left, 3 bottom right, 4 the centre. */
            @Override
            public void setGradientDirection(int value)
            {
                CTGradientFillProperties g = gradientElement();
                CTPathShadeProperties path = g.isSetPath() ? g.getPath() : g.addNewPath();
                CTRelativeRect rect = path.isSetFillToRect() ? path.getFillToRect() : path.addNewFillToRect();
                int l = 50000, t = 50000, r = 50000, b = 50000;
                switch (value)
                {
                    case 0:
                        l = 0; t = 0; r = 100000; b = 100000;
                        break;
                    case 1:
                        l = 100000; t = 0; r = 0; b = 100000;
                        break;
                    case 2:
                        l = 0; t = 100000; r = 100000; b = 0;
                        break;
                    case 3:
                        l = 100000; t = 100000; r = 0; b = 0;
                        break;
                    default:
                        break;
                }
                rect.setL(l);
                rect.setT(t);
                rect.setR(r);
                rect.setB(b);
            }

            /** Degrees, clockwise. */
            @Override
            public void setLinearGradientAngle(int value)
            {
                CTGradientFillProperties g = gradientElement();
                if (g.isSetPath())
                    g.unsetPath();
                (g.isSetLin() ? g.getLin() : g.addNewLin()).setAng(Math.floorMod(value, 360) * 60000);
            }
        };
    }

    private static IGradientStop stop(final float position, final Color color)
    {
        return new IGradientStop()
        {
            @Override
            public float getPosition()
            {
                return position;
            }

            @Override
            public IColorFormat getColor()
            {
                return new XslfColorFormat(color, null);
            }
        };
    }

    @Override
    public IPatternFormat getPatternFormat()
    {
        final Pattern pattern = effective.pattern;
        // A fill that is not a pattern gives null in this stub, unlike the presentation engine,
        // whose fill format always returns a pattern format.
        if (pattern == null)
            return null;
        return new IPatternFormat()
        {
            @Override
            public byte getPatternStyle()
            {
                return pattern.getPatternStyle();
            }

            @Override
            public IColorFormat getForeColor()
            {
                return new XslfColorFormat(pattern.getForeColor(), null);
            }

            @Override
            public IColorFormat getBackColor()
            {
                return new XslfColorFormat(pattern.getBackColor(), null);
            }
        };
    }

    /**
     * A pattern fill: its preset (PatternStyle: the Office Open XML presets in their schema
     * order, from 1) and colors.
     */
    static class Pattern implements IPatternFormatEffectiveData
    {
        private static final String A_NS = "declare namespace a='http://schemas.openxmlformats.org/drawingml/2006/main' ";

        // Read through the cursor: the lite schema jar has no type for the pattern element.
        private final XmlObject pattern;
        private final XSLFSheet sheet;

        Pattern(XmlObject pattern, XSLFSheet sheet)
        {
            this.pattern = pattern;
            this.sheet = sheet;
        }

        @Override
        public byte getPatternStyle()
        {
            try (XmlCursor cursor = pattern.newCursor())
            {
                String preset = cursor.getAttributeText(new QName("", "prst"));
                STPresetPatternVal.Enum value = preset == null ? null : STPresetPatternVal.Enum.forString(preset);
                return (byte) (value == null ? 0 : value.intValue());
            }
        }

        /**
         * The first child of that DrawingML name. Walked with a cursor: the lite schema jar has no
         * type for the pattern element, so typed path selection fails on it.
         */
        static XmlObject first(XmlObject owner, String name)
        {
            try (XmlCursor cursor = owner.newCursor())
            {
                cursor.selectPath(A_NS + "./a:" + name);
                return cursor.toNextSelection() ? cursor.getObject() : null;
            }
        }

        private XmlObject child(String name)
        {
            return first(pattern, name);
        }

        private Color color(XmlObject color, Color absent)
        {
            if (color == null)
                return absent;
            Color resolved = new XSLFColor(color, sheet == null ? null : sheet.getTheme(), null, sheet).getColor();
            return resolved == null ? absent : resolved;
        }

        @Override
        public Color getForeColor()
        {
            return color(child("fgClr"), Color.BLACK);
        }

        @Override
        public Color getBackColor()
        {
            return color(child("bgClr"), Color.WHITE);
        }
    }

    @Override
    public IPictureFillFormat getPictureFillFormat()
    {
        return effective.getPictureFillFormat();
    }

    @Override
    public byte getRotateWithShape()
    {
        return (byte) (effective.getRotateWithShape() ? 1 : 0);
    }

    @Override
    public IFillFormatEffectiveData getEffective()
    {
        return effective;
    }

    /**
     * The resolved fill.
     */
    static class Effective implements IFillFormatEffectiveData
    {
        private final PaintStyle paint;
        Pattern pattern;

        Effective(PaintStyle paint)
        {
            this.paint = paint;
        }

        @Override
        public byte getFillType()
        {
            return pattern != null ? XslfColors.FILL_PATTERN : XslfColors.fillType(paint);
        }

        @Override
        public Color getSolidFillColor()
        {
            return XslfColors.solidColor(paint);
        }

        @Override
        public Gradient getGradientFormat()
        {
            return paint instanceof PaintStyle.GradientPaint ? new Gradient((PaintStyle.GradientPaint) paint) : null;
        }

        @Override
        public IPatternFormatEffectiveData getPatternFormat()
        {
            return pattern;
        }

        @Override
        public IPictureFillFormat getPictureFillFormat()
        {
            if (!(paint instanceof PaintStyle.TexturePaint))
                return null;
            PaintStyle.TexturePaint texture = (PaintStyle.TexturePaint) paint;
            return new XslfPictureFill(new XslfImage(texture.getImageData(), texture.getContentType()), null, null);
        }

        @Override
        public boolean getRotateWithShape()
        {
            return !(paint instanceof PaintStyle.GradientPaint) || ((PaintStyle.GradientPaint) paint).isRotatedWithShape();
        }
    }

    /**
     * The resolved gradient of a fill: its kind, angle and stops.
     */
    static class Gradient implements IGradientFormatEffectiveData
    {
        private final PaintStyle.GradientPaint gradient;

        Gradient(PaintStyle.GradientPaint gradient)
        {
            this.gradient = gradient;
        }

        @Override
        public byte getGradientShape()
        {
            switch (gradient.getGradientType())
            {
                case linear:
                    return 0;
                case rectangular:
                    return 1;
                case circular:
                    return 2;
                default:
                    return 3;
            }
        }

        @Override
        public byte getGradientDirection()
        {
            // The path gradients POI reads grow from the centre (GradientDirection FromCenter).
            return 4;
        }

        @Override
        public float getLinearGradientAngle()
        {
            return (float) gradient.getGradientAngle();
        }

        @Override
        public Iterable<IGradientStopEffectiveData> getGradientStops()
        {
            ColorStyle[] colors = gradient.getGradientColors();
            float[] fractions = gradient.getGradientFractions();
            List<IGradientStopEffectiveData> stops = new ArrayList<>();
            for (int i = 0; i < colors.length && i < fractions.length; i++)
            {
                final float position = fractions[i];
                final Color color = XslfColors.color(colors[i]);
                stops.add(new IGradientStopEffectiveData()
                {
                    @Override
                    public float getPosition()
                    {
                        return position;
                    }

                    @Override
                    public Color getColor()
                    {
                        return color;
                    }
                });
            }
            return stops;
        }
    }
}
