/*
 * Lazily resolves the style properties of one render context by name and memoizes each result for
 * later calls. Every typed getter passes a fixed property name to getProperty, which calls
 * PropertyHandler.resolve only the first time that name is asked for and stores the result in a
 * per-instance dictionary. dispose drops the source, disposes every cached value that is
 * Disposable and empties the cache. After dispose every name counts as uncached again, so a
 * further getter call sends a null source to resolve.
 */
package com.belvovio.editor.internal.c.a.pd.internal.render4;

import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValueList;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.css.StyleProperties;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGMarkerElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.IBrush;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.Numeric;
import com.belvovio.editor.internal.c.a.pd.internal.layout10.Element2;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;

import java.util.Iterator;

public class PropertyCache implements StyleProperties {

    /**
     * Keys are the property-name strings the getters pass in, and values are whatever resolve
     * returned for them.
     */
    private final Dictionary2<String, Object> cache = new Dictionary2<String, Object>();
    /**
     * Not final because dispose sets it to null.
     */
    private RenderContext2 source;

    public PropertyCache(RenderContext2 source) {
        this.source = source;
    }

    // Resolves a property on first request and serves it from the cache afterwards.
    public <T> T getProperty(String propertyName) {
        Object value;

        // Presence is tested by key rather than by value, so once a name has been resolved its
        // stored entry is reused whatever that value is.
        if (!cache.containsKey(propertyName)) {
            value = PropertyHandler.resolve(this.source, propertyName);
            cache.addItem(propertyName, value);
        } else {
            value = cache.get_Item(propertyName);
        }
        // The cast to T is unchecked and erased, so a value of the wrong type does not fail here
        // but with a ClassCastException where the caller uses the result.
        return (T) value;
    }

    @Override
    public void dispose() {
        // With the source cleared, any resolve after dispose receives null.
        if (this.source != null) {
            this.source = null;
        }
        Iterator iterator = this.cache.getValues().iterator();
        try {
            while (iterator.hasNext()) {
                // Cached values that are not Disposable are skipped and only cleared below.
                Disposable disposable = TypeHelper.as(iterator.next(), Disposable.class);
                if (disposable != null) {
                    disposable.dispose();
                }
            }
        } finally {
            // Placed in finally so the iterator is also disposed when a value's dispose throws.
            if (TypeHelper.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        // Runs only if every dispose above returned normally; an exception thrown there propagates
        // past this line and leaves the entries in the cache.
        this.cache.clear();
    }

    @Override
    public IBrush getFill() {
        // The string is both the cache key and the name given to resolve, so getters that use the
        // same string share one cached entry.
        return this.<IBrush>getProperty("fill");
    }

    @Override
    public IBrush getStroke() {
        return this.<IBrush>getProperty("stroke");
    }

    @Override
    public Matrix2 getTransform() {
        return this.<Matrix2>getProperty("transform");
    }

    @Override
    public Numeric getWidth() {
        return this.<Numeric>getProperty("width");
    }

    @Override
    public Numeric getHeight() {
        return this.<Numeric>getProperty("height");
    }

    @Override
    public Numeric getFontSize() {
        return this.<Numeric>getProperty("font-size");
    }

    @Override
    public Numeric getX() {
        return this.<Numeric>getProperty("x");
    }

    @Override
    public Numeric getY() {
        return this.<Numeric>getProperty("y");
    }

    @Override
    public Numeric getCx() {
        return this.<Numeric>getProperty("cx");
    }

    @Override
    public Numeric getCy() {
        return this.<Numeric>getProperty("cy");
    }

    @Override
    public Numeric getRx() {
        return this.<Numeric>getProperty("rx");
    }

    @Override
    public Numeric getRy() {
        return this.<Numeric>getProperty("ry");
    }

    @Override
    public Numeric getR() {
        return this.<Numeric>getProperty("r");
    }

    @Override
    public int getFillRule() {
        // The cached Integer is unboxed on return, so a null value for this property throws a
        // NullPointerException; the same holds for the other int and float getters.
        return this.<Integer>getProperty("fill-rule");
    }

    @Override
    public int getClipRule() {
        return this.<Integer>getProperty("clip-rule");
    }

    @Override
    public int getStrokeLinejoin() {
        return this.<Integer>getProperty("stroke-linejoin");
    }

    @Override
    public Numeric getStrokeWidth() {
        return this.<Numeric>getProperty("stroke-width");
    }

    @Override
    public float getStrokeMiterlimit() {
        return this.<Float>getProperty("stroke-miterlimit");
    }

    @Override
    public int getStrokeLinecap() {
        return this.<Integer>getProperty("stroke-linecap");
    }

    @Override
    public Numeric getStrokeDashoffset() {
        return this.<Numeric>getProperty("stroke-dashoffset");
    }

    @Override
    public float[] getStrokeDasharray() {
        // The cached array object itself is returned on every call, so a change made by one caller
        // is seen by later callers.
        return this.<float[]>getProperty("stroke-dasharray");
    }

    @Override
    public CSSValue getVisibility() {
        return this.<CSSValue>getProperty("visibility");
    }

    @Override
    public float getFillOpacity() {
        return this.<Float>getProperty("fill-opacity");
    }

    @Override
    public float getStrokeOpacity() {
        return this.<Float>getProperty("stroke-opacity");
    }

    @Override
    public float getOpacity() {
        return this.<Float>getProperty("opacity");
    }

    @Override
    public CSSValue getDisplay() {
        return this.<CSSValue>getProperty("display");
    }

    @Override
    public Numeric getLetterSpacing() {
        return this.<Numeric>getProperty("letter-spacing");
    }

    @Override
    public Numeric getWordSpacing() {
        return this.<Numeric>getProperty("word-spacing");
    }

    @Override
    public SVGMarkerElement getMarkerStart() {
        return this.<SVGMarkerElement>getProperty("marker-start");
    }

    @Override
    public SVGMarkerElement getMarkerMid() {
        return this.<SVGMarkerElement>getProperty("marker-mid");
    }

    @Override
    public SVGMarkerElement getMarkerEnd() {
        return this.<SVGMarkerElement>getProperty("marker-end");
    }

    @Override
    public Element2 getClipPath() {
        return this.<Element2>getProperty("clip-path");
    }

    @Override
    public CSSValue getOverflow() {
        return this.<CSSValue>getProperty("overflow");
    }

    @Override
    public CSSValueList getPaintOrder() {
        return this.<CSSValueList>getProperty("paint-order");
    }
}
