/*
 * Builds and caches the color stops of a gradient paint server from the stop children of its
 * element. getInterpolationColors computes the stops once through calcInterpolationColors, which
 * reads each stop's computed stop-color and stop-opacity, keeps positions from decreasing and then
 * pads the list so it starts at 0 and ends at 1 via colorNormalization.
 * interpolationColorsWithOpacity derives a fresh array from that cached result with every alpha
 * scaled, leaving the cache untouched. Subclasses also use convertSpreadMethod to map a spread
 * method code to another integer.
 */
package com.belvovio.editor.internal.c.a.pd.internal.paintservers;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.AbstractMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiExposed;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.brushes2.InterpolationColor;
import com.belvovio.editor.internal.drawing.DrawingFactory;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.html.HtmlTag;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.html.dom.ElementTags;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSPrimitiveValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSStyleDeclaration;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.IViewCSS;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.ISVGURIReference;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGStopElement;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

@AbstractMarker
@DocReference(name = "T:Aspose.Html.Dom.Svg.Rendering.Styles.PaintServers.GradientPaintServer`1")
public abstract class GradientPaintServer<T extends Element & ISVGURIReference> extends PaintServer<T> {
    /**
     * Tag filter passed to getChildElements; it holds only the stop tag, added in the static block
     * below, and is shared by all instances.
     */
    @ApiField
    @FieldMarker
    @ApiStatic
    @DocReference(name = "F:Aspose.Html.Dom.Svg.Rendering.Styles.PaintServers.GradientPaintServer`1.expectedChilds")
    private static final List<HtmlTag> expectedChildren = new List<>();
    /**
     * Cached stop list; null until getInterpolationColors first runs, and assigned only there.
     */
    @ApiField
    @DocReference(name = "F:Aspose.Html.Dom.Svg.Rendering.Styles.PaintServers.GradientPaintServer`1.interpolationColors")
    private InterpolationColor[] interpolationColors;

    static {
        expectedChildren.addItem(ElementTags.STOP);
    }

    @Override
    @ApiOverride
    @ApiMethod
	@ConstructorMarker
    @DocReference(name = "P:Aspose.Html.Dom.Svg.Rendering.Styles.PaintServers.GradientPaintServer`1.SupportedServerTypes")
    protected int getSupportedServerTypes() {
        // The same fixed value is returned for every gradient subclass that does not override
        // this.
        return 7;
    }

	@ConstructorMarker
    @DocReference(name = "M:Aspose.Html.Dom.Svg.Rendering.Styles.PaintServers.GradientPaintServer`1.#ctor(T)")
    protected GradientPaintServer(T element) {
        super(element);
    }

	@ConstructorMarker
    @ApiExposed
    @DocReference(name = "M:Aspose.Html.Dom.Svg.Rendering.Styles.PaintServers.GradientPaintServer`1.CalcInterpolationColors(IDrawingFactory,List<Element>)")
    protected InterpolationColor[] calcInterpolationColors(DrawingFactory drawingFactory, List<Element> elements) {
        // Computed styles come from the window of the element's owner document, so stop colors are
        // read after style resolution.
        IViewCSS window = (IViewCSS) getElement().getOwnerDocument().getContext().getWindow();
        List<InterpolationColor> colors = new List<>();
        // A null list gives an empty array, not null, so callers can always read its length.
        if (elements == null)
            return colors.toArray(new InterpolationColor[0]);

        Iterator iterator = elements.iterator();
        try {
            while (iterator.hasNext()) {
                // Children that are not stop elements come back as null here and are skipped, so
                // they add no color.
                SVGStopElement stop = TypeHelper.as((Element) iterator.next(), SVGStopElement.class);
                if (stop != null) {
                    ICSSStyleDeclaration computed = window.getComputedStyle(stop);

                    CSSPrimitiveValue stopColor = (CSSPrimitiveValue) computed
                            .getPropertyCSSValue("stop-color");

                    CSSPrimitiveValue stopOpacity = (CSSPrimitiveValue) computed
                            .getPropertyCSSValue("stop-opacity");

                    com.belvovio.editor.internal.c.a.pd.internal.instances.Color2 stopColorNative = stopColor.getRGBColorValue().toNative().toColor2();

                    // The stop's alpha is multiplied by its stop-opacity before conversion, e.g.
                    // alpha 255 with opacity 0.5 gives 127.5 before the cast to int; R, G and B
                    // are masked to 0–255 and the position is the animated offset value.
                    InterpolationColor interpolationColor = drawingFactory.createInterpolationColor(drawingFactory.createColor(TypeHelper.castToInt32((stopColorNative.getA() & 0xFF) * stopOpacity.getFloatValue(1), 13), stopColorNative.getR() & 0xFF, stopColorNative.getG() & 0xFF, stopColorNative.getB() & 0xFF), stop.getOffset().getAnimVal().floatValue());
                    colors.addItem(interpolationColor);
                }
            }
        } finally {
            // The iterator is disposed even when reading a stop throws, but only if it implements
            // IDisposable.
            if (TypeHelper.is(iterator, IDisposable.class))
                ((IDisposable) iterator).dispose();
        }
        // Returning here also keeps colorNormalization from reading the first item of an empty
        // list.
        if (colors.size() == 0)
            return colors.toArray(new InterpolationColor[0]);
        // Stop positions must not decrease: a stop placed before its predecessor is moved up to it.
        InterpolationColor prevColor = colors.get_Item(0);
        // Each position is compared with the already adjusted previous one, e.g. 0.2, 0.1, 0.5
        // becomes 0.2, 0.2, 0.5.
        for (int i = 1; i < colors.size(); i++) {
            if (colors.get_Item(i).getPosition() < prevColor.getPosition())
                colors.get_Item(i).setPosition(prevColor.getPosition());
            prevColor = colors.get_Item(i);
        }

        colorNormalization(drawingFactory, colors);
        return colors.toArray(new InterpolationColor[0]);
    }

	@ConstructorMarker
    @ApiExposed
    @DocReference(name = "M:Aspose.Html.Dom.Svg.Rendering.Styles.PaintServers.GradientPaintServer`1.ColorNormalization(IDrawingFactory,List<IDrInterpolationColor>)")
    protected void colorNormalization(DrawingFactory drawingFactory, List<InterpolationColor> elements) {
        // Requires at least one element; with exact float comparison, positions 0.2 and 0.8 become
        // 0, 0.2, 0.8, 1, where the added 0 stop repeats the first color and the added 1 stop
        // repeats the last.
        if (elements.get_Item(0).getPosition() != 0.0f) {
            elements.insertItem(0, drawingFactory.createInterpolationColor(elements.get_Item(0).getColor(), 0.0f));
        }
        if (elements.get_Item(elements.size() - 1).getPosition() != 1.0f) {
            elements.addItem(drawingFactory.createInterpolationColor(elements.get_Item(elements.size() - 1).getColor(), 1f));
        }
    }

	@ConstructorMarker
    @DocReference(name = "M:Aspose.Html.Dom.Svg.Rendering.Styles.PaintServers.GradientPaintServer`1.ConvertSpreadMethod(ushort)")
    protected final int convertSpreadMethod(int spreadMethod) {
        // Codes 1 and 3 both give 0 and code 2 gives 1; any other code, including 0, throws
        // ArgumentException.
        switch (spreadMethod) {
            case 1:
                return 0;
            case 2:
                return 1;
            case 3:
                return 0;
            default:
                throw new ArgumentException("unexpected value", "spreadMethod");
        }
    }

	@ConstructorMarker
    @DocReference(name = "M:Aspose.Html.Dom.Svg.Rendering.Styles.PaintServers.GradientPaintServer`1.GetInterpolationColors(IDrawingFactory)")
    protected final InterpolationColor[] getInterpolationColors(DrawingFactory drawingFactory) {
        InterpolationColor[] colors = interpolationColors;
        // The first call reads the stop children and stores the result; later calls return that
        // same array, since nothing else assigns the field.
        if (colors == null)
            colors = interpolationColors = calcInterpolationColors(drawingFactory, getChildElements(GradientPaintServer.expectedChildren));
        return colors;
    }

	@ConstructorMarker
    @DocReference(name = "M:Aspose.Html.Dom.Svg.Rendering.Styles.PaintServers.GradientPaintServer`1.InterpolationColorsWithOpacity(IDrawingFactory,float)")
    protected final InterpolationColor[] interpolationColorsWithOpacity(DrawingFactory drawingFactory, float opacity) {
        InterpolationColor[] oldInterpolationColors = getInterpolationColors(drawingFactory);
        // Filling a new array keeps the cached stops unchanged; only alpha is scaled, e.g. opacity
        // 0.5 on alpha 200 gives 100, while each position is kept.
        InterpolationColor[] newInterpolationColors = new InterpolationColor[oldInterpolationColors.length];
        for (int i = 0; i < oldInterpolationColors.length; i++) {
            newInterpolationColors[i] = drawingFactory.createInterpolationColor(drawingFactory.createColor(TypeHelper.castToInt32(opacity * oldInterpolationColors[i].getColor().getAlpha(), 13), oldInterpolationColors[i].getColor()), oldInterpolationColors[i].getPosition());
        }

        return newInterpolationColors;
    }
}
