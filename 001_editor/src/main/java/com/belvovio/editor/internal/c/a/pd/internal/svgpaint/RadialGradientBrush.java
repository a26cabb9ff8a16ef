/*
 * Rasterizes an SVG radial gradient into a PNG image wrapped in a GraphicsState. render reads cx,
 * cy, r, fx and fy through the name-keyed attribute map built by createAttributeMap, and turns
 * them into pixels according to gradientUnits. It then builds an ellipse path and a PatternFill
 * focused at (fx, fy), and folds in the gradientTransform list. renderGradient paints that fill
 * into a bitmap sized to the viewport bounds, encodes it as PNG, and returns a state whose
 * transform moves the image back to the bounds origin. normalizeStops mirrors and reverses the
 * stop offsets before the base class normalizes them.
 */
package com.belvovio.editor.internal.c.a.pd.internal.svgpaint;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGRadialGradientElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedEnumeration;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedLength;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedTransformList;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGLength;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGTransform;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGTransformList;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGValueType;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.UnitType;
import com.belvovio.editor.internal.c.a.pd.internal.drawing2.GraphicsState;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing2.PatternFill;
import com.belvovio.editor.internal.c.a.pd.internal.drawing2.GradientStop;
import com.belvovio.editor.internal.c.a.pd.internal.imaging2.BrushConverter;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.RenderContext;
import com.belvovio.editor.internal.c.a.pd.internal.pathgeometry.UnitConverter;
import com.belvovio.editor.internal.c.a.pd.internal.delegates.ResultDelegate;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.ImageFormat;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D.Matrix;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.PatternPaint;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Canvas;
import com.belvovio.editor.internal.c.a.pd.internal.drawing.Rectangle2D;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.PositionedTextOptions;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.BitmapImage;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.pd.internal.interop.TypeConverter;

/**
 * Radial variant of GradientBase bound to SVGRadialGradientElement; every attribute it reads comes
 * through the element and the keys registered in createAttributeMap.
 */
public class RadialGradientBrush extends GradientBase<SVGRadialGradientElement> {
    public RadialGradientBrush(SVGRadialGradientElement svgRadialGradientElement) {
        super(svgRadialGradientElement);
    }

    /**
     * Returns null in three cases: there are no stops, gradientUnits is neither 1 nor 2, or either
     * resolved radius is not positive after normalization.
     */
    @Override
    public GraphicsState render(RenderContext renderContext, float opacity) {
        if (getStops().length == 0) {
            return null;
        }

        float x;
        float y;
        float radiusX;
        float radiusY;
        float focusX;
        float focusY;

        // gradientUnits 2 (objectBoundingBox): values are scaled by the current bounds and offset by their origin;
        // a length unit type of 2 is a percentage
        if (getGradientUnits() == 2) {
            // Example: cx = 50% with bounds x = 10 and width = 200 gives 0.5 * 200 + 10 = 110; a
            // plain cx of 0.5 gives the same 110, because the pixel value itself is used as the
            // fraction of the width.
            x = (getCx().getUnitType() == 2)
                    ? getCx().getValue() / 100f * renderContext.getViewport().getBounds().getWidth()
                    + renderContext.getViewport().getBounds().getX()
                    : (float) UnitConverter.toUnit(getCx())
                    .getValue(UnitType.PX)
                            * renderContext.getViewport().getBounds().getWidth()
                            + renderContext.getViewport().getBounds().getX();
            y = (getCy().getUnitType() == 2)
                    ? getCy().getValue() / 100f * renderContext.getViewport().getBounds().getHeight()
                    + renderContext.getViewport().getBounds().getY()
                    : (float) UnitConverter.toUnit(getCy())
                    .getValue(UnitType.PX)
                            * renderContext.getViewport().getBounds().getHeight()
                            + renderContext.getViewport().getBounds().getY();

            // A single r gives two radii: the horizontal one scales by the width and the vertical
            // one by the height. With r = 50% on a 200 x 100 box, radiusX = 100 and radiusY = 50,
            // so the ellipse follows the box's aspect ratio.
            radiusX = (getR().getUnitType() == 2)
                    ? getR().getValue() / 100f * renderContext.getViewport().getBounds().getWidth()
                    : (float) UnitConverter.toUnit(getR())
                    .getValue(UnitType.PX)
                            * renderContext.getViewport().getBounds().getWidth();
            radiusY = (getR().getUnitType() == 2)
                    ? getR().getValue() / 100f * renderContext.getViewport().getBounds().getHeight()
                    : (float) UnitConverter.toUnit(getR())
                    .getValue(UnitType.PX)
                            * renderContext.getViewport().getBounds().getHeight();

            // The focus uses the same scaling and offset as the centre, so a focus equal to the
            // centre lands on exactly the same pixel.
            focusX = (getFx().getUnitType() == 2)
                    ? getFx().getValue() / 100f * renderContext.getViewport().getBounds().getWidth()
                    + renderContext.getViewport().getBounds().getX()
                    : (float) UnitConverter.toUnit(getFx())
                    .getValue(UnitType.PX)
                            * renderContext.getViewport().getBounds().getWidth()
                            + renderContext.getViewport().getBounds().getX();
            focusY = (getFy().getUnitType() == 2)
                    ? getFy().getValue() / 100f * renderContext.getViewport().getBounds().getHeight()
                    + renderContext.getViewport().getBounds().getY()
                    : (float) UnitConverter.toUnit(getFy())
                    .getValue(UnitType.PX)
                            * renderContext.getViewport().getBounds().getHeight()
                            + renderContext.getViewport().getBounds().getY();

        } else if (getGradientUnits() == 1) {
            // gradientUnits 1 (userSpaceOnUse): absolute values are taken as they are
            x = (getCx().getUnitType() == 2)
                    ? getCx().getValue() / 100f * renderContext.getViewport().getBounds().getWidth()
                    : (float) UnitConverter.toUnit(getCx())
                    .getValue(UnitType.PX);
            // In this branch, percentages still scale by the viewport width or height, but no
            // bounds origin is added. So cy = 50% with height 100 gives 50 whatever the value of
            // bounds y.
            y = (getCy().getUnitType() == 2)
                    ? getCy().getValue() / 100f * renderContext.getViewport().getBounds().getHeight()
                    : (float) UnitConverter.toUnit(getCy())
                    .getValue(UnitType.PX);

            radiusX = (getR().getUnitType() == 2)
                    ? getR().getValue() / 100f * renderContext.getViewport().getBounds().getWidth()
                    : (float) UnitConverter.toUnit(getR())
                    .getValue(UnitType.PX);
            radiusY = (getR().getUnitType() == 2)
                    ? getR().getValue() / 100f * renderContext.getViewport().getBounds().getHeight()
                    : (float) UnitConverter.toUnit(getR())
                    .getValue(UnitType.PX);

            focusX = (getFx().getUnitType() == 2)
                    ? getFx().getValue() / 100f * renderContext.getViewport().getBounds().getWidth()
                    : (float) UnitConverter.toUnit(getFx())
                    .getValue(UnitType.PX);
            focusY = (getFy().getUnitType() == 2)
                    ? getFy().getValue() / 100f * renderContext.getViewport().getBounds().getHeight()
                    : (float) UnitConverter.toUnit(getFy())
                    .getValue(UnitType.PX);
        } else {
            // Any other gradientUnits value paints nothing.
            return null;
        }
        // The ellipse, the focus and the radius test below all use these normalized values, not
        // the raw ones.
        float adjustedX = UnitConverter.normalize(x);
        float adjustedY = UnitConverter.normalize(y);
        float adjustedRadiusX = UnitConverter.normalize(radiusX);
        float adjustedRadiusY = UnitConverter.normalize(radiusY);
        float adjustedFocusX = UnitConverter.normalize(focusX);
        float adjustedFocusY = UnitConverter.normalize(focusY);

        // A zero or negative radius on either axis skips painting entirely instead of building a
        // degenerate ellipse.
        if (adjustedRadiusX > 0 && adjustedRadiusY > 0) {
            GeometryPath ellipsePath = new GeometryPath();
            // The ellipse is given by its bounding box. With a centre at x = 110 and radiusX =
            // 100, the box starts at 10 and is 200 wide.
            ellipsePath.addEllipse(
                    adjustedX - adjustedRadiusX,
                    adjustedY - adjustedRadiusY,
                    adjustedRadiusX * 2,
                    adjustedRadiusY * 2);

            // The fill takes its shape from the ellipse path and its focus from the normalized fx,
            // fy, which may differ from the centre.
            PatternFill radialGradient = new PatternFill(ellipsePath, new PointF(adjustedFocusX, adjustedFocusY));
            radialGradient.setStops(getStops());
            radialGradient.setWrapMode(4);

            // Each entry of gradientTransform is multiplied into the fill's own transform in list
            // order, so the order of the entries affects the result.
            for (SVGTransform gradientTransform : getGradientTransform()) {
                radialGradient.getTransform()
                        .multiply(gradientTransform.getMatrix().Matrix);

            }
            // The translation parts are normalized only after all multiplications, so the offset
            // from the full composed transform is the value adjusted.
            radialGradient.getTransform()
                    .setOffsetX(UnitConverter
                            .normalize(radialGradient.getTransform().getOffsetX()));
            radialGradient.getTransform()
                    .setOffsetY(UnitConverter
                            .normalize(radialGradient.getTransform().getOffsetY()));


            // The area actually filled is the whole viewport bounds as a rectangle; the ellipse
            // travels separately and is used as a clip in renderGradient.
            GeometryPath path = new GeometryPath();
            path.addRectangle(UnitConverter.convert(renderContext.getViewport().getBounds().toRectangle()).toRectangle());

            return renderGradient(true, path, (PatternPaint) BrushConverter.convertBrush(radialGradient), opacity, ellipsePath);
        }
        return null;

    }

    /**
     * Each offset becomes |1 - offset| and the list is then reversed, so an ascending list stays
     * ascending. Example: 0, 0.3, 1 becomes 1, 0.7, 0 and then 0, 0.7, 1. An out-of-range 1.5
     * becomes 0.5 through the absolute value.
     */
    @Override
    protected void normalizeStops(GenericList<GradientStop> stops) {
        for (int i = 0; i < stops.size(); i++) {
            float offset = stops.get_Item(i).getOffset() * -1 + 1;
            stops.get_Item(i).setOffset(MathUtil.abs(offset));
        }
        stops.reverse();
        // The base normalization runs last, on the mirrored and reversed list.
        super.normalizeStops(stops);
    }

    /**
     * Paints the gradient into an offscreen bitmap whose top-left corner matches the path's
     * bounds. The method transforms both path arguments in place, so callers must not reuse them
     * afterwards.
     */
    private GraphicsState renderGradient(boolean transformInverted,
                                         GeometryPath path,
                                         PatternPaint gradient,
                                         float opacity,
                                         GeometryPath ellipsePath) {
        // Each bitmap dimension is the ceiling of the bounds size, so a width of 199.2 gives a
        // 200-pixel-wide image.
        Rectangle2D bounds = path.getBounds().toRectangle();
        // 14 is the type code of double
        BitmapImage image = new BitmapImage(
                TypeConverter.castToInt32(Double.valueOf(MathUtil.ceiling(bounds.getWidth())), 14),
                TypeConverter.castToInt32(Double.valueOf(MathUtil.ceiling(bounds.getHeight())), 14));
        try {
            Canvas canvas = Canvas.create(image);
            try {
                MemoryStream stream = new MemoryStream();
                try {

                    // Translating by the negative bounds origin moves the geometry into bitmap
                    // coordinates. With bounds x = 10, a point at x = 10 maps to column 0.
                    Matrix transform1 = new Matrix(1,
                            0,
                            0,
                            1,
                            -bounds.getX(),
                            -bounds.getY());
                    path.transform(transform1);
                    ellipsePath.transform(transform1);
                    // The gradient gets the same translation only when the flag is set; the call
                    // in render passes true, which keeps the gradient aligned with the moved
                    // paths.
                    if (transformInverted) {
                        gradient.multiplyTransform(transform1, 1);
                    }
                    // The first fill uses the colour of the first interpolation segment and is
                    // limited to the ellipse by the clip. After the clip is reset, the gradient
                    // fill covers the full rectangle and is painted on top.
                    canvas.setClip(ellipsePath, 4);
                    canvas.fillPath(
                            new PositionedTextOptions(gradient.getInterpolationColors().getSegments()[0]),
                            path);
                    canvas.resetClip();
                    canvas.fillPath(gradient, path);

                    // The image is encoded as PNG into the memory stream, and its bytes become the
                    // content of the returned state.
                    image.save(stream, ImageFormat.getPng());

                    byte[] pngImage = stream.toArray();
                    GraphicsState result = new GraphicsState(pngImage);
                    // The state carries the caller's opacity instead of having it baked into the
                    // pixels.
                    result.setMode(4);
                    result.setOpacity(opacity);

                    // This translation by the positive bounds origin undoes transform1, so the
                    // image is placed back where the bounds were.
                    Matrix2 transform = new Matrix2(1,
                            0,
                            0,
                            1,
                            bounds.getX(),
                            bounds.getY());

                    result.setTransform(transform);
                    return result;
                } finally {
                    if (stream != null) {
                        stream.dispose();
                    }
                }
            } finally {
                if (canvas != null) {
                    canvas.dispose();
                }
            }
        } finally {
            if (image != null) {
                image.dispose();
            }
        }
    }

    @Override
    public int getKind() {
        return 3;
    }

    /**
     * Registers one reader per attribute name. The private getters below look values up by these
     * exact keys, so renaming a key here breaks the matching getter's lookup.
     */
    @Override
    protected Dictionary2<String, ResultDelegate<SVGRadialGradientElement, SVGValueType>> createAttributeMap() {
        Dictionary2<String, ResultDelegate<SVGRadialGradientElement, SVGValueType>> attributeMap =
                new Dictionary2<>();

        attributeMap.addItem("cx", new ResultDelegate<SVGRadialGradientElement, SVGValueType>() {
            @Override
            public SVGValueType invoke(SVGRadialGradientElement element) {
                return element.getCx();
            }
        });

        attributeMap.addItem("cy", new ResultDelegate<SVGRadialGradientElement, SVGValueType>() {
            @Override
            public SVGValueType invoke(SVGRadialGradientElement element) {
                return element.getCy();
            }
        });
        attributeMap.addItem("r", new ResultDelegate<SVGRadialGradientElement, SVGValueType>() {
            @Override
            public SVGValueType invoke(SVGRadialGradientElement element) {
                return element.getR();
            }
        });
        attributeMap.addItem("fx", new ResultDelegate<SVGRadialGradientElement, SVGValueType>() {
            @Override
            public SVGValueType invoke(SVGRadialGradientElement element) {
                return element.getFx();
            }
        });
        attributeMap.addItem("fy", new ResultDelegate<SVGRadialGradientElement, SVGValueType>() {
            @Override
            public SVGValueType invoke(SVGRadialGradientElement element) {
                return element.getFy();
            }
        });
        attributeMap.addItem("fr", new ResultDelegate<SVGRadialGradientElement, SVGValueType>() {
            @Override
            public SVGValueType invoke(SVGRadialGradientElement element) {
                return element.getFr();
            }
        });
        attributeMap.addItem(
                "gradientTransform",
                new ResultDelegate<SVGRadialGradientElement, SVGValueType>() {
                    @Override
                    public SVGValueType invoke(SVGRadialGradientElement element) {
                        return element.getGradientTransform();
                    }
                });
        attributeMap.addItem(
                "gradientUnits",
                new ResultDelegate<SVGRadialGradientElement, SVGValueType>() {
                    @Override
                    public SVGValueType invoke(SVGRadialGradientElement element) {
                        return element.getGradientUnits();
                    }
                });
        attributeMap.addItem(
                "spreadMethod",
                new ResultDelegate<SVGRadialGradientElement, SVGValueType>() {
                    @Override
                    public SVGValueType invoke(SVGRadialGradientElement element) {
                        return element.getSpreadMethod();
                    }
                });
        return attributeMap;
    }

    private SVGLength getCx() {
        // Every length getter casts the looked-up value to SVGAnimatedLength and returns its
        // animated value, not the base value.
        return ((SVGAnimatedLength) getAttributeValue("cx")).getAnimVal();
    }

    private SVGLength getCy() {
        return ((SVGAnimatedLength) getAttributeValue("cy")).getAnimVal();
    }

    private SVGLength getR() {
        return ((SVGAnimatedLength) getAttributeValue("r")).getAnimVal();
    }

    private SVGLength getFx() {
        // Unlike the centre getters, this lookup goes through resolveAttribute and passes cx as a
        // second name alongside fx.
        return ((SVGAnimatedLength) resolveAttribute("fx", "cx"))
                .getAnimVal();
    }

    private SVGLength getFy() {
        // Same lookup as getFx, pairing fy with cy.
        return ((SVGAnimatedLength) resolveAttribute("fy", "cy"))
                .getAnimVal();
    }

    private SVGLength getFr() {
        return ((SVGAnimatedLength) getAttributeValue("fr")).getAnimVal();
    }

    private SVGTransformList getGradientTransform() {
        return ((SVGAnimatedTransformList) getAttributeValue("gradientTransform"))
                .getAnimVal();
    }

    private int getGradientUnits() {
        // The integer returned here drives the branch in render: 2 takes the bounding-box path and
        // 1 the user-space path.
        return ((SVGAnimatedEnumeration) getAttributeValue("gradientUnits"))
                .getAnimVal()
                .intValue();
    }

    private int getSpreadMethod() {
        // Reads the animated spreadMethod enumeration and returns it as an int.
        return ((SVGAnimatedEnumeration) getAttributeValue("spreadMethod"))
                .getAnimVal()
                .intValue();
    }
}
