/*
 * Renders an SVG pattern element into a raster tile and returns it as a GraphicsState handle whose
 * transform places the tile. Attributes are read through the name-to-delegate map built by
 * createAttributeMap, and the typed getters cast each looked-up animated value and take its
 * animVal. render first resolves the tile rectangle in pixels from patternUnits. It then draws the
 * element offscreen through ImageRenderer, RenderSession, SvgRenderer and RenderState into a
 * memory stream. Finally it builds the transform from x/y, patternTransform and a resolution
 * scale, returning null when patternUnits is unrecognised or the tile is zero-sized.
 */
package com.belvovio.editor.internal.c.a.pd.internal.svgpaint;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGPatternElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedEnumeration;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedLength;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedPreserveAspectRatio;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedRect;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedTransformList;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGLength;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGPreserveAspectRatio;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGRect;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGTransform;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGTransformList;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGValueType;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.Size;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.UnitType;
import com.belvovio.editor.internal.c.a.pd.internal.html.rendering.image.ImageRenderingOptions;
import com.belvovio.editor.internal.c.a.pd.internal.html.rendering.image.ImageRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.drawing2.GraphicsState;
import com.belvovio.editor.internal.c.a.pd.internal.drawing2.Handle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.svgrender.RenderSession;
import com.belvovio.editor.internal.c.a.pd.internal.svgrender.RenderState;
import com.belvovio.editor.internal.c.a.pd.internal.svgrender.SvgRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.layout10.Page2;
import com.belvovio.editor.internal.c.a.pd.internal.render4.RenderContext2;
import com.belvovio.editor.internal.c.a.pd.internal.pathgeometry.UnitConverter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.pd.internal.delegates.ResultDelegate;

public class PatternBrush extends GradientBase<SVGPatternElement>
{
    public PatternBrush(SVGPatternElement element)
    {
        super(element);
    }

    @Override
    protected int getFallbackMask()
    {
        return 2;
    }

    @Override
    public int getKind()
    {
        return PaintKind.PATTERN;
    }

    /**
     * With a viewport 200 wide, x = 25% gives left 50 in either unit mode; a non-percentage x
     * converting to 0.5 px gives 100 under objectBoundingBox, where it is multiplied by the width,
     * but 0.5 under userSpaceOnUse.
     */
    @Override
    public Handle render(RenderContext2 context, float paintOpacity)
    {
        float left;
        float top;
        float width;
        float height;

        // 2: objectBoundingBox, 1: userSpaceOnUse
        if (this.getPatternUnits() == 2)
        {
            // Under objectBoundingBox each non-percentage length is read as a fraction: x and
            // width scale by the viewport width, y and height by its height. Percentages divide by
            // 100 first, so both forms land on viewport fractions.
            if (this.getX().getUnitType() == SVGLength.SVG_LENGTHTYPE_PERCENTAGE)
            {
                left = this.getX().getValue() / 100f * context.getViewport().getBounds().getWidth();
            }
            else
            {
                left = (float) UnitConverter.toUnit(this.getX()).getValue(UnitType.PX) * context.getViewport().getBounds()
                    .getWidth();
            }

            if (this.getY().getUnitType() == SVGLength.SVG_LENGTHTYPE_PERCENTAGE)
            {
                top = this.getY().getValue() / 100f * context.getViewport().getBounds().getHeight();
            }
            else
            {
                top = (float) UnitConverter.toUnit(this.getY()).getValue(UnitType.PX) * context.getViewport().getBounds()
                    .getHeight();
            }

            if (this.getWidth().getUnitType() == SVGLength.SVG_LENGTHTYPE_PERCENTAGE)
            {
                width = this.getWidth().getValue() / 100f * context.getViewport().getBounds().getWidth();
            }
            else
            {
                width = (float) UnitConverter.toUnit(this.getWidth()).getValue(UnitType.PX) *
                    context.getViewport().getBounds().getWidth();
            }

            if (this.getHeight().getUnitType() == SVGLength.SVG_LENGTHTYPE_PERCENTAGE)
            {
                height = this.getHeight().getValue() / 100f * context.getViewport().getBounds().getHeight();
            }
            else
            {
                height = (float) UnitConverter.toUnit(this.getHeight()).getValue(UnitType.PX) *
                    context.getViewport().getBounds().getHeight();
            }
        }
        else if (this.getPatternUnits() == 1)
        {
            // Under userSpaceOnUse non-percentage lengths are used as their px value directly,
            // while percentages still resolve against the viewport as above.
            if (this.getX().getUnitType() == SVGLength.SVG_LENGTHTYPE_PERCENTAGE)
            {
                left = this.getX().getValue() / 100f * context.getViewport().getBounds().getWidth();
            }
            else
            {
                left = (float) UnitConverter.toUnit(this.getX()).getValue(UnitType.PX);
            }

            if (this.getY().getUnitType() == SVGLength.SVG_LENGTHTYPE_PERCENTAGE)
            {
                top = this.getY().getValue() / 100f * context.getViewport().getBounds().getHeight();
            }
            else
            {
                top = (float) UnitConverter.toUnit(this.getY()).getValue(UnitType.PX);
            }

            if (this.getWidth().getUnitType() == SVGLength.SVG_LENGTHTYPE_PERCENTAGE)
            {
                width = this.getWidth().getValue() / 100f * context.getViewport().getBounds().getWidth();
            }
            else
            {
                width = (float) UnitConverter.toUnit(this.getWidth()).getValue(UnitType.PX);
            }

            if (this.getHeight().getUnitType() == SVGLength.SVG_LENGTHTYPE_PERCENTAGE)
            {
                height = this.getHeight().getValue() / 100f * context.getViewport().getBounds().getHeight();
            }
            else
            {
                height = (float) UnitConverter.toUnit(this.getHeight()).getValue(UnitType.PX);
            }
        }
        else
        {
            // Any other patternUnits value produces no paint, returning null before anything is
            // rendered.
            return null;
        }

        // A zero-sized tile would be empty, and width and height are divisors in scalex and scaley
        // below, so zero in either ends rendering here.
        if (width == 0 || height == 0)
        {
            return null;
        }

        // Horizontal resolution comes from getResolution and vertical from getOutputResolution;
        // width2 and height2 below use the same pairing, so the rendered tile and the scale
        // factors stay consistent only if both places change together.
        ImageRenderingOptions options = new ImageRenderingOptions();
        options.setVerticalResolution(context.getOutputResolution());
        options.setHorizontalResolution(context.getResolution());

        // Resources open in the order stream, renderer, session, state, and the nested finally
        // blocks dispose them in reverse, so the stream is still open when the image bytes are
        // read.
        MemoryStream2 resultStream = new MemoryStream2();
        try
        {
            ImageRenderer renderer = new ImageRenderer(options, resultStream);
            try
            {
                // The session takes the renderer's own options and the pattern element's document.
                RenderSession session = RenderSession.create(renderer.getOptions(), this.getElement().nodeDocument);
                try
                {
                    SvgRenderer svgRenderer = new SvgRenderer(session);
                    // Renders the pattern element offscreen at the tile size, with width and
                    // height converted to int by TypeHelper.castToInt32, producing the page drawn
                    // next.
                    Page2 page = svgRenderer.renderElement(this.getElement(), context,
                            new Size(TypeHelper.castToInt32(Float.valueOf(width), 13),
                            TypeHelper.castToInt32(Float.valueOf(height), 13)), true);
                    RenderState state = RenderState.create(renderer, this.getElement().nodeDocument);
                    try
                    {
                        // Drawing goes through a state tied to the renderer, which was built on
                        // resultStream; the state is disposed before the bytes are taken from the
                        // stream.
                        page.render(state);
                    }
                    finally
                    {
                        if (state != null)
                        {
                            state.dispose();
                        }
                    }

                    byte[] image = resultStream.toArray();

                    // Tile size in device pixels, rounded: at 192 DPI and width 50.3, 192 / 96 *
                    // 50.3 = 100.6 rounds to 101.
                    int width2 = TypeHelper.castToInt32(MathUtil.round(context.getResolution()
                        .getValue(UnitType.DPI) / 96.0 * width), 14);
                    int height2 = TypeHelper.castToInt32(MathUtil.round(context.getOutputResolution()
                        .getValue(UnitType.DPI) / 96.0 * height), 14);

                    // Effective DPI after that rounding: 101 / 50.3 * 96 is about 192.76 rather
                    // than 192, so the later scale accounts for the extra fraction of a pixel.
                    float scalex = width2 / width * 96.0F;
                    float scaley = height2 / height * 96.0F;

                    // The returned state holds the encoded tile image, carries paintOpacity
                    // through setMinimum and starts from a fresh Matrix2 passed to setContext
                    // before the steps below change the transform.
                    GraphicsState pattern = new GraphicsState(image);
                    pattern.setMinimum(paintOpacity);
                    pattern.setContext(new Matrix2());

                    // The left/top translation is applied only when getAttribute returns null for
                    // viewBox.
                    if (this.getAttribute("viewBox") == null)
                    {
                        pattern.getTransform().translate(left, top);
                    }

                    // Each patternTransform entry is multiplied in list order after the
                    // translation, so reordering these steps changes where the tile lands.
                    for (SVGTransform transform : this.getPatternTransform())
                    {
                        pattern.getTransform().multiply(transform.getMatrix().Matrix);
                    }

                    // Scaling by 72 over the effective DPI shrinks each device pixel of the tile;
                    // at exactly 192 DPI the factor is 72 / 192 = 0.375.
                    pattern.getTransform().scale(72.0F / scalex, 72.0F / scaley);
                    // Offsets go through UnitConverter.normalizeOffset only after translation,
                    // pattern transforms and scaling have all been applied.
                    pattern.getTransform().setOffsetX(UnitConverter.normalizeOffset(pattern.getTransform().getOffsetX()));
                    pattern.getTransform().setOffsetY(UnitConverter.normalizeOffset(pattern.getTransform().getOffsetY()));

                    return pattern;
                }
                finally
                {
                    if (session != null)
                    {
                        session.dispose();
                    }
                }
            }
            finally
            {
                if (renderer != null)
                {
                    renderer.dispose();
                }
            }
        }
        finally
        {
            if (resultStream != null)
            {
                resultStream.dispose();
            }
        }
    }

    @Override
    protected Dictionary2<String, ResultDelegate<SVGPatternElement, SVGValueType>> createAttributeMap()
    {
        // Maps each attribute name to a delegate that reads the matching animated property from
        // the element; the getters below and render's getAttribute("viewBox") look values up by
        // these exact strings, so keys here and there must stay spelled alike.
        Dictionary2<String, ResultDelegate<SVGPatternElement, SVGValueType>> attributes = new Dictionary2<String, ResultDelegate<SVGPatternElement, SVGValueType>>();

        attributes.addItem("x", new ResultDelegate<SVGPatternElement, SVGValueType>()
        {
            @Override
            public SVGValueType invoke(SVGPatternElement obj)
            {
                return obj.getX();
            }
        });

        attributes.addItem("y", new ResultDelegate<SVGPatternElement, SVGValueType>()
        {
            @Override
            public SVGValueType invoke(SVGPatternElement obj)
            {
                return obj.getY();
            }
        });

        attributes.addItem("width", new ResultDelegate<SVGPatternElement, SVGValueType>()
        {
            @Override
            public SVGValueType invoke(SVGPatternElement obj)
            {
                return obj.getWidth();
            }
        });

        attributes.addItem("height", new ResultDelegate<SVGPatternElement, SVGValueType>()
        {
            @Override
            public SVGValueType invoke(SVGPatternElement obj)
            {
                return obj.getHeight();
            }
        });

        attributes.addItem("viewBox", new ResultDelegate<SVGPatternElement, SVGValueType>()
        {
            @Override
            public SVGValueType invoke(SVGPatternElement obj)
            {
                return obj.getViewBox();
            }
        });

        attributes.addItem("preserveAspectRatio", new ResultDelegate<SVGPatternElement, SVGValueType>()
        {
            @Override
            public SVGValueType invoke(SVGPatternElement obj)
            {
                return obj.getPreserveAspectRatio();
            }
        });

        attributes.addItem("patternTransform", new ResultDelegate<SVGPatternElement, SVGValueType>()
        {
            @Override
            public SVGValueType invoke(SVGPatternElement obj)
            {
                return obj.getPatternTransform();
            }
        });

        attributes.addItem("patternUnits", new ResultDelegate<SVGPatternElement, SVGValueType>()
        {
            @Override
            public SVGValueType invoke(SVGPatternElement obj)
            {
                return obj.getPatternUnits();
            }
        });

        attributes.addItem("patternContentUnits", new ResultDelegate<SVGPatternElement, SVGValueType>()
        {
            @Override
            public SVGValueType invoke(SVGPatternElement obj)
            {
                return obj.getPatternContentUnits();
            }
        });

        return attributes;
    }

    /**
     * Each getter fetches its entry through getAttributeValue, casts to the animated type that the
     * delegate for that key returns, then takes animVal; x, y, width and height feed the tile
     * rectangle in render.
     */
    public SVGLength getX()
    {
        return ((SVGAnimatedLength) this.getAttributeValue("x")).getAnimVal();
    }

    public SVGLength getY()
    {
        return ((SVGAnimatedLength) this.getAttributeValue("y")).getAnimVal();
    }

    public SVGLength getWidth()
    {
        return ((SVGAnimatedLength) this.getAttributeValue("width")).getAnimVal();
    }

    public SVGLength getHeight()
    {
        return ((SVGAnimatedLength) this.getAttributeValue("height")).getAnimVal();
    }

    /**
     * viewBox is exposed here, while render itself only checks whether the viewBox attribute value
     * is null.
     */
    public SVGRect getViewBox()
    {
        return ((SVGAnimatedRect) this.getAttributeValue("viewBox")).getAnimVal();
    }

    public SVGPreserveAspectRatio getPreserveAspectRatio()
    {
        return ((SVGAnimatedPreserveAspectRatio) this.getAttributeValue("preserveAspectRatio")).getAnimVal();
    }

    /**
     * Iterated by render, entry by entry, to build the tile transform.
     */
    public SVGTransformList getPatternTransform()
    {
        return ((SVGAnimatedTransformList) this.getAttributeValue("patternTransform")).getAnimVal();
    }

    /**
     * Read as an int; render accepts only 1 and 2 and returns null for any other value.
     */
    public int getPatternUnits()
    {
        return ((SVGAnimatedEnumeration) this.getAttributeValue("patternUnits")).getAnimVal().intValue();
    }

    /**
     * Returned as an int from the enumeration's animVal, like getPatternUnits.
     */
    public int getPatternContentUnits()
    {
        return ((SVGAnimatedEnumeration) this.getAttributeValue("patternContentUnits")).getAnimVal().intValue();
    }
}
