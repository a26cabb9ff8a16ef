/*
 * Base for gradient brushes that turns the stop elements returned by getElements into an ordered
 * GradientStop array. getStops collects once through collectStops and caches the result.
 * collectStops resolves each stop's color and opacity through the window's computed style, makes
 * positions non-decreasing, then pads the ends via normalizeStops. scaleStops returns alpha-scaled
 * copies of the cached stops.
 */
package com.belvovio.editor.internal.c.a.pd.internal.svgpaint;

import com.belvovio.editor.internal.c.a.pd.internal.html.TagName;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DomConstants.HtmlTagNames;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSPrimitiveValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSStyleDeclaration;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.IViewCSS;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.ISVGURIReference;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGStopElement;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalue2.ColorValue;
import com.belvovio.editor.internal.c.a.pd.internal.drawing2.DrawingColor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing2.GradientStop;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;

import java.util.Iterator;

public abstract class GradientBrush<T extends Element & ISVGURIReference> extends GradientBase<T>
{
    /**
     * Tag-name filter holding only STOP, filled once in the static block and passed to getElements
     * when stops are first collected.
     */
    private static final GenericList<TagName> colorStops = new GenericList<TagName>();

    static
    {
        colorStops.addItem(HtmlTagNames.STOP);
    }

    /**
     * Filled lazily by getStops; nothing in this class clears it, so later edits to stop elements
     * are not picked up by this brush instance.
     */
    private GradientStop[] stops;

    protected GradientBrush(T element)
    {
        super(element);
    }

    @Override
    protected int getFallbackMask()
    {
        return 7;
    }

    /**
     * Collects on the first call and hands back the same array afterwards, so a caller that
     * modifies the returned array changes the cache.
     */
    protected GradientStop[] getStops()
    {
        GradientStop[] tmp = this.stops;
        if (tmp == null)
        {
            tmp = this.stops = this.collectStops(this.getElements(colorStops));
        }

        return tmp;
    }

    // SVG spreadMethod (pad, reflect, repeat) to wrap mode
    protected int mapSpreadMethod(int spreadMethod)
    {
        // Only 1, 2 and 3 are accepted; any other value throws ArgumentException2 naming the
        // spreadMethod parameter.
        switch (spreadMethod)
        {
            case 1:
                return 0;
            case 2:
                return 1;
            case 3:
                return 0;

            default:
                throw new ArgumentException2("unexpected value", "spreadMethod");
        }
    }

    /**
     * Builds new stops with each alpha multiplied by factor, keeping each position and passing the
     * original color along, so the cached stops stay unchanged; factor 0.5 on alpha 200 gives 100.
     */
    protected GradientStop[] scaleStops(float factor)
    {
        GradientStop[] result = new GradientStop[this.getStops().length];

        for (int i = 0; i < this.getStops().length; i++)
        {
            result[i] = new GradientStop(
                new DrawingColor(TypeHelper.castToInt32(Float.valueOf(factor * this.getStops()[i].getColor().getAlpha()),
                    13), this.getStops()[i].getColor()), this.getStops()[i].getPosition());
        }

        return result;
    }

    /**
     * Requires a non-empty list because it reads item 0. Pads with copies of the end colors: stops
     * at 0.2 and 0.8 gain one at 0 and one at 1, giving four.
     */
    protected void normalizeStops(GenericList<GradientStop> stops)
    {
        if (stops.get_Item(0).getPosition() != 0)
        {
            stops.insertItem(0, new GradientStop(stops.get_Item(0).getColor(), 0));
        }

        if (stops.get_Item(stops.size() - 1).getPosition() != 1)
        {
            stops.addItem(new GradientStop(stops.get_Item(stops.size() - 1).getColor(), 1));
        }
    }

    protected GradientStop[] collectStops(GenericList<com.belvovio.editor.internal.html.dom.Element> elements)
    {
        IViewCSS view = (IViewCSS) this.getElement().nodeDocument.getContext().getWindow();
        GenericList<GradientStop> stops = new GenericList<GradientStop>();
        // A null element list yields an empty array rather than an exception.
        if (elements == null)
        {
            return stops.toArray(new GradientStop[0]);
        }

        Iterator<Element> iterator = elements.iterator();
        try
        {
            while (iterator.hasNext())
            {
                // Elements that do not cast to SVGStopElement are skipped.
                SVGStopElement stopElement = TypeHelper.cast(iterator.next(), SVGStopElement.class);
                if (stopElement == null)
                {
                    continue;
                }

                ICSSStyleDeclaration style = view.getComputedStyle(stopElement);
                ColorValue stopColor = (ColorValue) style.getPropertyCSSValue("stop-color");
                CSSPrimitiveValue stopOpacity = (CSSPrimitiveValue) style.getPropertyCSSValue("stop-opacity");

                // Final alpha is the color's own alpha times stop-opacity, and the & 0xff masks
                // keep each channel within 0 to 255; alpha 255 with stop-opacity 0.2 gives 51.
                Color2 colorValue = stopColor.getRGBColorValue().toNative().toArgbColor();
                DrawingColor color = DrawingColor.fromArgb(
                    TypeHelper.castToInt32(Float.valueOf((colorValue.getA() & 0xff) * stopOpacity.getFloatValue(1)),
                        13),
                    colorValue.getR() & 0xff,
                    colorValue.getG() & 0xff,
                    colorValue.getB() & 0xff);

                stops.addItem(new GradientStop(color, stopElement.getOffset().getAnimVal()));
            }
        }
        finally
        {
            // Runs even when reading a stop throws, so the iterator is still disposed.
            if (TypeHelper.isInstanceOf(iterator, Disposable.class))
            {
                ((Disposable) iterator).dispose();
            }
        }

        // Returns here when nothing was collected, because normalizeStops needs at least one stop.
        if (stops.size() == 0)
        {
            return stops.toArray(new GradientStop[0]);
        }

        // Positions are made non-decreasing in place: offsets 0.5, 0.3, 0.8 become 0.5, 0.5, 0.8.
        GradientStop last = stops.get_Item(0);

        for (int i = 1; i < stops.size(); i++)
        {
            if (stops.get_Item(i).getPosition() < last.getPosition())
            {
                stops.get_Item(i).setPosition(last.getPosition());
            }

            last = stops.get_Item(i);
        }

        this.normalizeStops(stops);

        return stops.toArray(new GradientStop[0]);
    }
}
