/*
 * Resolves SVG presentation properties of the element held by a RenderContext2 into values the
 * renderer draws with: brushes, lengths in points, float arrays, transform matrices, keyword
 * indices, colours and referenced elements. A static block fills ServiceCache with one handler
 * object per property name, and getProperty looks the name up there and calls that object's
 * resolve. The protected helpers read the specified style through context.getStyle();
 * getComputedLength and getLengthFromComputed read the computed style instead. A brush is built in
 * three steps: brushFromProperty picks the CSS value, brushFromPrimitive turns it into a drawing
 * paint, and brushFromPaint wraps that paint in an IBrush implementation.
 */
package com.belvovio.editor.internal.c.a.pd.internal.render4;

import com.belvovio.editor.internal.c.a.pd.internal.collections3.ICollectionView;
import com.belvovio.editor.internal.c.a.pd.internal.collections3.ListBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalue2.ColorValue;
import com.belvovio.editor.internal.c.a.pd.internal.drawing2.DrawingColor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing2.GradientBrush;
import com.belvovio.editor.internal.c.a.pd.internal.drawing2.GraphicsState;
import com.belvovio.editor.internal.c.a.pd.internal.drawing2.Handle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing2.SolidBrush;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.MatrixData;
import com.belvovio.editor.internal.c.a.pd.internal.html.TagName;
import com.belvovio.editor.internal.c.a.pd.internal.html.Url;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DomConstants;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.Error;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSPrimitiveValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValueList;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.css.CssValues.CssValueConstants;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGMarkerElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGTransform;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.IBrush;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.Numeric;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.Unit;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.UnitType;
import com.belvovio.editor.internal.html.rendering.LinearGradientBrushImpl;
import com.belvovio.editor.internal.html.rendering.SolidBrushImpl;
import com.belvovio.editor.internal.html.rendering.TextureBrushImpl;
import com.belvovio.editor.internal.c.a.pd.internal.layout10.Element2;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.parsers.ValueParser;
import com.belvovio.editor.internal.c.a.pd.internal.pathgeometry.UnitConverter;
import com.belvovio.editor.internal.c.a.pd.internal.registry.ServiceCache;
import com.belvovio.editor.internal.c.a.pd.internal.resolvers.BrushByLevelResolver;
import com.belvovio.editor.internal.c.a.pd.internal.resolvers.CssStyleResolver;
import com.belvovio.editor.internal.c.a.pd.internal.resolvers.CssValueResolver;
import com.belvovio.editor.internal.c.a.pd.internal.resolvers.DashArrayResolver;
import com.belvovio.editor.internal.c.a.pd.internal.resolvers.ElementResolver;
import com.belvovio.editor.internal.c.a.pd.internal.resolvers.FloatResolver;
import com.belvovio.editor.internal.c.a.pd.internal.resolvers.IntegerByXResolver;
import com.belvovio.editor.internal.c.a.pd.internal.resolvers.IntegerByYResolver;
import com.belvovio.editor.internal.c.a.pd.internal.resolvers.IntegerResolver;
import com.belvovio.editor.internal.c.a.pd.internal.render4.LengthSource;
import com.belvovio.editor.internal.c.a.pd.internal.resolvers.MarkerResolver;
import com.belvovio.editor.internal.c.a.pd.internal.resolvers.NumericResolver;
import com.belvovio.editor.internal.c.a.pd.internal.resolvers.PaintOrderResolver;
import com.belvovio.editor.internal.c.a.pd.internal.resolvers.RadiusXResolver;
import com.belvovio.editor.internal.c.a.pd.internal.resolvers.RadiusYResolver;
import com.belvovio.editor.internal.c.a.pd.internal.resolvers.SizeResolver;
import com.belvovio.editor.internal.c.a.pd.internal.resolvers.StrokeResolver;
import com.belvovio.editor.internal.c.a.pd.internal.resolvers.TransformResolver;
import com.belvovio.editor.internal.c.a.pd.internal.services.PaintResolver;
import com.belvovio.editor.internal.c.a.pd.internal.services.ParserService;
import com.belvovio.editor.internal.c.a.pd.internal.services.TypeKey;
import com.belvovio.editor.internal.c.a.pd.internal.svgrender.RenderSession;
import com.belvovio.editor.internal.c.a.pd.internal.svgrender.SvgRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging2.MatrixConverter;

import java.util.Iterator;

public abstract class PropertyHandler {

    /**
     * Calling this static method initializes the class first, so the static block has registered
     * every handler before the lookup runs. The cached object is cast to PropertyHandler, so
     * anything registered under a requested name must be one. The generic return is an unchecked
     * cast: a caller asking for the wrong type fails only where the result is used.
     */
    public static <T> T getProperty(RenderContext2 renderContext2, String property) {
        return (T) ((PropertyHandler) ServiceCache.lookup(property)).resolve(renderContext2, property);
    }

    /**
     * Each registered handler turns the named property of the context's element into its rendering
     * value; getProperty passes the same property name it used for the lookup.
     */
    public abstract Object resolve(RenderContext2 renderContext2, String property);

    /**
     * Assumes the specified value is a CSSValueList and returns the CSS text of each item in list
     * order; an empty list gives an empty array.
     */
    protected String[] getStringList(RenderContext2 context, String property) {
        CSSValueList clist = (CSSValueList) context.getStyle().getPropertyCSSValue(property);
        String[] result = new String[clist.getLength()];
        for (int i1 = 0; i1 < clist.getLength(); i1++) {
            result[i1] = clist.get_Item(i1).getCSSText();
        }
        return result;
    }

    /**
     * Uses an opacity of 1, so a colour's own alpha passes through brushFromPrimitive unscaled.
     */
    protected IBrush getBrush(RenderContext2 context, String property) {
        return brushFromProperty(context, property, 1);
    }

    /**
     * Only a primitive value of type 1 is inspected. A type 22 reference yields a rendered element
     * only when it resolves to an element in this document that matches PAINT_SERVER; every other
     * case, including other primitive types, ends in null.
     */
    protected Element2 getRenderedElement(RenderContext2 context, String property) {
        CSSValue value = context.getStyle().getPropertyCSSValue(property);
        switch (value.getCSSValueType()) {
            case 1:
                CSSPrimitiveValue pv = (CSSPrimitiveValue) value;
                switch (pv.getPrimitiveType()) {
                    case 22:
                        SVGElement element = resolveSvgElement(pv.getStringValue(), context.getDocument());
                        // Check if the element is a paint server
                        if (element != null && DomConstants.HtmlTagNames.PAINT_SERVER.matches(element)) {
                            // The session is created per call and disposed in the finally block,
                            // so it is released even when render throws.
                            RenderSession rs = RenderSession.create(null, context.getDocument());
                            try {
                                return new SvgRenderer(rs).render(element, context);
                            } finally {
                                if (rs != null) {
                                    rs.dispose();
                                }
                            }
                        }
                        break;
                    case 23:
                        if (pv.equals(CssValueConstants.NONE)) {
                            return null;
                        }
                        break;
                }
        }
        return null;
    }

    /**
     * Turns a reference string into an element of the owner document. The string is resolved
     * against the document's base URI, and only a URL equal to the document's own location
     * resolves; a reference into another document gives null.
     */
    private SVGElement resolveSvgElement(String property, HtmlDocument _ownerDocument) {
        if (StringUtil.isNullOrEmpty(property)) {
            return null;
        }
        Url url = new Url(property, _ownerDocument.getBaseURI());
        if (_ownerDocument.getLocation().equals(url, true)) {
            // A hash that matches StringUtil.HASH names no element, so null is returned instead of
            // looking up an id.
            if (StringUtil.matches(url.getHash(), StringUtil.HASH)) {
                return null;
            }
            // Drops the first character of the hash to get the id, so "#grad1" looks up "grad1";
            // TypeHelper.cast converts the found element to SVGElement.
            return TypeHelper.cast(_ownerDocument.getElementById(StringUtil.substringFrom(url.getHash(), 1)), SVGElement.class);
        } else
            return null;
    }

    /**
     * Value type 1 is handled as a single primitive and type 2 as a list; any other value type
     * gives null. For a list, only the first two items are read. For example, a first item whose
     * reference does not resolve and a second item that is a colour give a solid brush of that
     * colour.
     */
    protected IBrush brushFromProperty(RenderContext2 context, String property, float opacity) {
        CSSValue value = context.getStyle().getPropertyCSSValue(property);
        switch (value.getCSSValueType()) {
            case 1:
                return brushFromPrimitive(context, (CSSPrimitiveValue) value, opacity);
            case 2:
                CSSValueList values = (CSSValueList) value;
                IBrush brush = brushFromPrimitive(context, (CSSPrimitiveValue) values.get_Item(0), opacity);
                // Fall back to the second value when the first one gives no brush.
                if (brush == null) {
                    brush = brushFromPrimitive(context, (CSSPrimitiveValue) values.get_Item(1), opacity);
                }
                return brush;
        }
        return null;
    }

    /**
     * Primitive type 22 is handed as a string to the document's PaintResolver service together
     * with the opacity; type 27 is read as a colour. Only NONE is tested for type 23, and every
     * case that breaks out falls through to the final null, as does any other primitive type.
     */
    protected IBrush brushFromPrimitive(RenderContext2 context, CSSPrimitiveValue pv, float opacity) {
        switch (pv.getPrimitiveType()) {
            case 22:
                Handle result =
                        context.getDocument().getContext().getService(PaintResolver.class).resolve(pv.getStringValue(), context, opacity);
                return result == null ? null : brushFromPaint(result);
            case 23:
                if (pv.equals(CssValueConstants.NONE)) {
                    return null;
                }
                break;
            case 27:
                // The colour is converted to RGB first so the channel getters below read red,
                // green and blue components.
                Color2 color = toColor(((ColorValue) pv)).toRgb();
                // The alpha channel is scaled by opacity before conversion, for example alpha 255
                // with opacity 0.5 gives 127.5, while red, green and blue are copied unchanged.
                // Masking with 0xff keeps only the low eight bits of each channel, so every
                // component is read in 0–255.
                DrawingColor drawingColor = DrawingColor.fromArgb(TypeHelper.convertToType(Float.valueOf((color.getAlpha() & 0xff) * opacity), 13), color.getRed() & 0xff,
                        color.getGreen() & 0xff, color.getBlue() & 0xff);
                return brushFromPaint(new SolidBrush(drawingColor));
        }
        return null;
    }

    /**
     * Resolves a length that may be AUTO, using the LengthSource both as a fallback and as a
     * reference. When both the property and the source's reference property are AUTO the result is
     * 0pt and returns before the line limit below is applied. When only the property is AUTO the
     * source computes the value; otherwise UnitConverter converts the specified value.
     */
    protected Numeric getLength(RenderContext2 context, String property, LengthSource source) {
        CSSValue value = context.getStyle().getPropertyCSSValue(property);
        CSSValue reference = context.getStyle().getPropertyCSSValue(source.getPropertyName());
        Numeric result;
        if (CSSValue.op_Equality(value, CssValueConstants.AUTO) && CSSValue.op_Equality(reference, CssValueConstants.AUTO)) {
            return Unit.fromPoints(0);
        } else if (CSSValue.op_Equality(value, CssValueConstants.AUTO)) {
            result = source.resolve(context);
        } else {
            result = UnitConverter.convert(value, context, property);
        }
        // A line's value is limited to half of its reference length
        if (StringUtil.matches(context.getElement().getTagName(), TagName.of(DomConstants.HtmlTagNames.LINE))) {
            // For example, a reference of 100pt caps the result at 50pt: 70pt becomes 50pt, while
            // 30pt is kept as the original Numeric with its own unit.
            final double referenceValuePt = source.getReference(context).getValue(UnitType.PT);
            final double maxValue = referenceValuePt / 2.0;
            final double resultValuePt = result.getValue(UnitType.PT);
            result = resultValuePt > maxValue ? Unit.fromPoints(maxValue) : result;
        }
        return result;
    }

    /**
     * NONE gives null rather than an empty array; any other value is treated as a CSSValueList,
     * and each item is converted through UnitConverter and stored in points, in list order.
     */
    protected float[] getFloatArray(RenderContext2 context, String property) {
        CSSValue value = context.getStyle().getPropertyCSSValue(property);
        if (CSSValue.op_Equality(value, CssValueConstants.NONE)) {
            return null;
        }
        ListBuilder<Float> list = new ListBuilder();
        Iterator<CSSValue> iterator = ((CSSValueList) value).iterator();
        try {
            while (iterator.hasNext()) {
                CSSValue cssValue = iterator.next();
                Numeric numeric = UnitConverter.convert(cssValue, context, property);
                list.add((float) numeric.getValue(UnitType.PT));
            }
        } finally {
            // The iterator is disposed in the finally block only when it implements Disposable, so
            // a conversion that throws part way still releases it.
            if (TypeHelper.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        return (float[]) Array2.getDataOf(list.toArray(TypeHelper.typeOf(float.class)));
    }

    /**
     * Reads the list the same way as getFloatArray; the difference is only the step after the
     * loop, which makes the count even.
     */
    protected float[] getEvenFloatArray(RenderContext2 context, String property) {
        CSSValue value = context.getStyle().getPropertyCSSValue(property);
        if (CSSValue.op_Equality(value, CssValueConstants.NONE)) {
            return null;
        }
        ListBuilder<Float> list = new ListBuilder();
        Iterator<CSSValue> iterator = ((CSSValueList) value).iterator();
        try {
            while (iterator.hasNext()) {
                CSSValue cssValue = iterator.next();
                Numeric numeric = UnitConverter.convert(cssValue, context, property);
                list.add((float) numeric.getValue(UnitType.PT));
            }
        } finally {
            if (TypeHelper.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        // An odd number of values is repeated to get an even count
        if (list.size() % 2 != 0) {
            list.addAll((ICollectionView) list);
        }
        return (float[]) Array2.getDataOf(list.toArray(TypeHelper.typeOf(float.class)));
    }

    /**
     * Parses the value's CSS text with the parser the document's ParserService registers for
     * SVGTransform, then multiplies the parsed transforms into one matrix. A NONE first item gives
     * null, and so does a parse that throws the DOM Error type.
     */
    protected MatrixData getMatrix(RenderContext2 context, String property) {
        CSSValueList value = (CSSValueList) context.getStyle().getPropertyCSSValue(property);
        ValueParser parser = context.getDocument().getContext().getService(ParserService.class)
                .getParser(TypeKey.of(SVGTransform.class));
        if (CSSValue.op_Equality(value.get_Item(0), CssValueConstants.NONE)) {
            return null;
        }
        GenericList<SVGTransform> transform;
        try {
            transform = (GenericList) parser.parse(context.getDocument().getBrowsingContext(), value.getCSSText());
        } catch (Error e) {
            return null;
        }

        // Transforms are appended in list order; because matrix products do not commute,
        // reordering them changes the result.
        Matrix2 matrix = new Matrix2();
        Iterator<SVGTransform> iterator = transform.iterator();
        try {
            while (iterator.hasNext()) {
                matrix.append(iterator.next().getMatrix().Matrix);
            }
        } finally {
            if (TypeHelper.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        // Only the translation parts go through UnitConverter.convertOffset; the scale, skew and
        // rotation entries are left as parsed.
        matrix.setOffsetX(UnitConverter.convertOffset(matrix.getOffsetX()));
        matrix.setOffsetY(UnitConverter.convertOffset(matrix.getOffsetY()));
        return MatrixConverter.toMatrixData(matrix);
    }

    /**
     * Returns 1 only when the value equals KEYWORD_G and 0 for any other value.
     */
    protected int getFlag(RenderContext2 context, String property) {
        CSSValue value = context.getStyle().getPropertyCSSValue(property);
        return CSSValue.op_Equality(value, CssValueConstants.KEYWORD_G) ? 1 : 0;
    }

    /**
     * Assumes the specified value is a primitive; a value list here makes the cast throw
     * ClassCastException.
     */
    protected float getFloat(RenderContext2 context, String property) {
        CSSPrimitiveValue pv = (CSSPrimitiveValue) context.getStyle().getPropertyCSSValue(property);
        return pv.getFloatValue(1);
    }

    /**
     * Maps four keywords to fixed indices: KEYWORD_A gives 3, KEYWORD_B gives 0, KEYWORD_C gives 2
     * and KEYWORD_D gives 1. Any other value also gives 3, the same as KEYWORD_A.
     */
    protected int getKeywordIndex(RenderContext2 context, String property) {
        CSSValue value = context.getStyle().getPropertyCSSValue(property);
        if (CSSValue.op_Equality(value, CssValueConstants.KEYWORD_A)) {
            return 3;
        } else if (CSSValue.op_Equality(value, CssValueConstants.KEYWORD_B)) {
            return 0;
        } else if (CSSValue.op_Equality(value, CssValueConstants.KEYWORD_C)) {
            return 2;
        } else if (CSSValue.op_Equality(value, CssValueConstants.KEYWORD_D)) {
            return 1;
        }
        return 3;
    }

    /**
     * Maps KEYWORD_E to 0, KEYWORD_C to 2 and KEYWORD_F to 1; any other value gives 0, the same as
     * KEYWORD_E.
     */
    protected int getOtherKeywordIndex(RenderContext2 context, String property) {
        CSSValue value = context.getStyle().getPropertyCSSValue(property);
        if (CSSValue.op_Equality(value, CssValueConstants.KEYWORD_E)) {
            return 0;
        } else if (CSSValue.op_Equality(value, CssValueConstants.KEYWORD_C)) {
            return 2;
        } else if (CSSValue.op_Equality(value, CssValueConstants.KEYWORD_F)) {
            return 1;
        }
        return 0;
    }

    /**
     * Assumes the specified value is a ColorValue; other values make the cast throw.
     */
    protected Color2 getColor(RenderContext2 context, String property) {
        CSSValue value = context.getStyle().getPropertyCSSValue(property);
        return toColor((ColorValue) value);
    }

    protected Color2 toColor(ColorValue value) {
        return value.getRGBColorValue().toNative();
    }

    /**
     * Reads the computed style from the view rather than the specified style. AUTO on an element
     * whose tag matches SVG converts CssValueConstants.DEFAULT_LENGTH instead; AUTO on any other
     * element gives 0pt.
     */
    protected Numeric getComputedLength(RenderContext2 context, String property) {
        CSSValue value2 = context.getViewCSS().getComputedStyle(context.getElement()).getPropertyCSSValue(property);
        if (CSSValue.op_Equality(value2, CssValueConstants.AUTO)) {
            if (context.getElement()._Tag.matches(DomConstants.HtmlTagNames.SVG)) {
                return UnitConverter.convert(CssValueConstants.DEFAULT_LENGTH, context, property);
            }
            return Unit.fromPoints(0);
        } else
            return UnitConverter.convert(value2, context, property);
    }

    /**
     * Same computed-style source as getComputedLength but with no AUTO handling: the value goes
     * straight to UnitConverter.
     */
    protected Numeric getLengthFromComputed(RenderContext2 context, String property) {
        CSSValue value2 = context.getViewCSS().getComputedStyle(context.getElement()).getPropertyCSSValue(property);
        return UnitConverter.convert(value2, context, property);
    }

    /**
     * Chooses the wrapper from the paint's handle code: 0 wraps a SolidBrush, 2 a GraphicsState as
     * a texture brush, and 3 a GradientBrush as a linear gradient brush. Any other code, 1
     * included, gives a solid brush of the DrawingColor.Argb00FFFFFF constant, so a paint always
     * produces a non-null brush.
     */
    protected IBrush brushFromPaint(Handle paint) {
        switch (paint.getHandle()) {
            case 0:
                return new SolidBrushImpl(((SolidBrush) paint));
            case 2:
                return new TextureBrushImpl<>(((GraphicsState) paint));
            case 3:
                return new LinearGradientBrushImpl<>(((GradientBrush) paint));
            default:
                return new SolidBrushImpl(new SolidBrush(DrawingColor.Argb00FFFFFF));
        }
    }

    /**
     * Returns the specified value without conversion, for handlers that compare keywords
     * themselves.
     */
    protected CSSValue getCssValue(RenderContext2 context, String property) {
        CSSValue value = context.getStyle().getPropertyCSSValue(property);
        return value;
    }

    /**
     * Collapses the two overflow axes into one value: HIDDEN or SCROLL on either axis gives
     * HIDDEN, so overflow-x visible with overflow-y scroll is HIDDEN. Every other combination
     * gives VISIBLE.
     */
    protected CSSValue getOverflow(RenderContext2 context) {
        CSSValue ox = context.getStyle().getPropertyCSSValue("overflow-x");
        CSSValue oy = context.getStyle().getPropertyCSSValue("overflow-y");
        if (CSSValue.op_Equality(ox, CssValueConstants.HIDDEN) || CSSValue.op_Equality(oy, CssValueConstants.HIDDEN)
                || CSSValue.op_Equality(ox, CssValueConstants.SCROLL) || CSSValue.op_Equality(oy, CssValueConstants.SCROLL)) {
            return CssValueConstants.HIDDEN;
        }
        return CssValueConstants.VISIBLE;
    }

    /**
     * Follows the same reference path as getRenderedElement, but returns the element cast to
     * SVGMarkerElement only when it matches MARKER; NONE and every other case give null.
     */
    protected SVGMarkerElement getMarkerElement(RenderContext2 context, String property) {
        CSSValue value = context.getStyle().getPropertyCSSValue(property);
        switch (value.getCSSValueType()) {
            case 1:
                CSSPrimitiveValue pv = (CSSPrimitiveValue) value;
                switch (pv.getPrimitiveType()) {
                    case 22:
                        SVGElement element = resolveSvgElement(pv.getStringValue(), context.getDocument());
                        if (DomConstants.HtmlTagNames.MARKER.matches(element)) {
                            return TypeHelper.cast(element, SVGMarkerElement.class);
                        }
                        break;
                    case 23:
                        if (pv.equals(CssValueConstants.NONE)) {
                            return null;
                        }
                        break;
                }
        }
        return null;
    }

    /**
     * Assumes the specified value is a CSSValueList; a single primitive value makes the cast
     * throw.
     */
    protected CSSValueList getValueList(RenderContext2 context, String property) {
        CSSValueList value = (CSSValueList) context.getStyle().getPropertyCSSValue(property);
        return value;
    }

    static {
        //Paint and transform attributes
        ServiceCache.register("fill", new BrushByLevelResolver());
        // Each name gets its own handler instance, even when several names share a handler type,
        // as width and height do below.
        ServiceCache.register("stroke", new StrokeResolver());
        ServiceCache.register("transform", new TransformResolver());

        //Length Attributes
        ServiceCache.register("width", new SizeResolver());
        ServiceCache.register("height", new SizeResolver());
        ServiceCache.register("font-size", new NumericResolver());

        //Position and radius attributes
        ServiceCache.register("x", new NumericResolver());
        ServiceCache.register("y", new NumericResolver());
        ServiceCache.register("cx", new NumericResolver());
        ServiceCache.register("cy", new NumericResolver());
        ServiceCache.register("rx", new RadiusXResolver());
        ServiceCache.register("ry", new RadiusYResolver());
        ServiceCache.register("r", new NumericResolver());

        //Fill Style Attributes
        ServiceCache.register("fill-rule", new IntegerResolver());
        ServiceCache.register("clip-rule", new IntegerResolver());

        //Stroke and spacing attributes
        ServiceCache.register("stroke-width", new NumericResolver());
        // The linejoin and linecap names use separate handler types, IntegerByXResolver and
        // IntegerByYResolver, rather than the IntegerResolver used for the fill and clip rules.
        ServiceCache.register("stroke-linejoin", new IntegerByXResolver());
        ServiceCache.register("stroke-miterlimit", new FloatResolver());
        ServiceCache.register("stroke-linecap", new IntegerByYResolver());
        ServiceCache.register("stroke-dashoffset", new NumericResolver());
        ServiceCache.register("letter-spacing", new NumericResolver());
        ServiceCache.register("word-spacing", new NumericResolver());
        ServiceCache.register("stroke-dasharray", new DashArrayResolver());

        //Render Style Attributes
        ServiceCache.register("visibility", new CssValueResolver());
        ServiceCache.register("display", new CssValueResolver());

        // The three opacity properties share the float handler type used for stroke-miterlimit, so
        // each is read as a plain number.
        ServiceCache.register("fill-opacity", new FloatResolver());
        ServiceCache.register("stroke-opacity", new FloatResolver());
        ServiceCache.register("opacity", new FloatResolver());

        //Reference Attributes
        ServiceCache.register("clip-path", new ElementResolver());
        ServiceCache.register("marker-start", new MarkerResolver());
        ServiceCache.register("marker-mid", new MarkerResolver());
        ServiceCache.register("marker-end", new MarkerResolver());

        //Overflow and paint order
        ServiceCache.register("overflow", new CssStyleResolver());
        ServiceCache.register("paint-order", new PaintOrderResolver());
    }
}
