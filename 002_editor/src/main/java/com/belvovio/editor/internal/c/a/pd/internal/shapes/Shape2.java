/*
 * Draws a shape on the rendering context's device. Each call sits between beginPath and endPath,
 * and the whole call is skipped when there is no fill, no stroke and no clip path. Subclasses
 * supply the geometry (addShape), the painting (fill, stroke, fillAndStroke) and the markers
 * (addMarker), and draw calls them in a set order. When paint-order is "normal", the shape is
 * added once, then it is either filled and stroked or given a clip rule, and then markers are
 * added. Any other paint-order value is split into tokens that run in the listed order, and each
 * paint token adds the shape again.
 */
package com.belvovio.editor.internal.c.a.pd.internal.shapes;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.AbstractMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.layout.CssValues;
import com.belvovio.editor.internal.c.a.pd.internal.layout.Glyph3;
import com.belvovio.editor.internal.c.a.ms.lang.StringSwitchMap;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.svgrendering.IRenderingContext;
import com.belvovio.editor.internal.c.a.pd.internal.svgstyles.IPropertyResolvingContext;
import com.belvovio.editor.internal.html.dom.Node;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSPrimitiveValue;

import java.util.Iterator;

/**
 * Represent base class for a shape.
 *
 * @param <T> The type of the node value.
 */
@AbstractMarker
@DocReference(value = "T:Aspose.Html.Dom.Svg.Rendering.Layout.Svg.Shapes.Shape`1")
public abstract class Shape2<T extends Node> extends Glyph3<T> {

    /**
     * indexOf gives 0 for "fill", 1 for "stroke" and 2 for "markers", which match the switch cases
     * in draw. Any other index matches no case, so an unrecognised paint-order token is skipped.
     */
    private static final StringSwitchMap paintOrderValues = new StringSwitchMap(new String[]{"fill", "stroke", "markers"});

    /**
     * Initializes a new instance of the shape.
     *
     * @param tNode The node.
     * @param propertyResolvingContext The context.
     */
    @ConstructorMarker
    @DocReference(value = "M:Aspose.Html.Dom.Svg.Rendering.Layout.Svg.Shapes.Shape`1.#ctor(T,IPropertyResolvingContext)")
    protected Shape2(T tNode, IPropertyResolvingContext propertyResolvingContext) {
        super(tNode, propertyResolvingContext);
    }

    /** Adds the marker. */
    @AbstractMarker
    @ConstructorMarker
    @DocReference(value = "M:Aspose.Html.Dom.Svg.Rendering.Layout.Svg.Shapes.Shape`1.AddMarker(IRenderingContext)")
    protected abstract void addMarker(IRenderingContext context);

    /**
     * Fills this instance.
     */
    @AbstractMarker
    @ConstructorMarker
    @DocReference(value = "M:Aspose.Html.Dom.Svg.Rendering.Layout.Svg.Shapes.Shape`1.Fill(IRenderingContext)")
    protected abstract void fill(IRenderingContext context);

    /**
     * Strokes this instance.
     */
    @AbstractMarker
    @ConstructorMarker
    @DocReference(value = "M:Aspose.Html.Dom.Svg.Rendering.Layout.Svg.Shapes.Shape`1.Stroke(IRenderingContext)")
    protected abstract void stroke(IRenderingContext context);

    /**
     * Fills and strokes this instance.
     */
    @AbstractMarker
    @ConstructorMarker
    @DocReference(value = "M:Aspose.Html.Dom.Svg.Rendering.Layout.Svg.Shapes.Shape`1.FillAndStroke(IRenderingContext)")
    protected abstract void fillAndStroke(IRenderingContext context);

    /**
     * Adds the shape.
     *
     * @param context The context of rendering.
     */
    @AbstractMarker
    @ConstructorMarker
    @DocReference(value = "M:Aspose.Html.Dom.Svg.Rendering.Layout.Svg.Shapes.Shape`1.AddShape(IRenderingContext)")
    protected abstract void addShape(IRenderingContext context);

    /**
     * Draws the specified context.
     *
     * @param context The context.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Svg.Rendering.Layout.Svg.Shapes.Shape`1.Draw(IRenderingContext)")
    public void draw(IRenderingContext context) {
        // Drawing goes ahead only when a fill or stroke is set, or when inside a clip path. A clip
        // path needs the geometry even with no paint. With fill and stroke both null and no clip
        // path, not even beginPath or endPath is called.
        if (this.getContext().getStyle().getFill() != null || this.getContext().getStyle().getStroke() != null || context.isInClipPath()) {
            context.getDevice().beginPath();

            // The whole paint-order value is compared as CSS text, so only the exact text "normal"
            // takes this branch.
            if ("normal".equals(this.getContext().getStyle().getPaintOrder().getCSSText())) {
                // draw fill and stroke
                this.addShape(context);
                // Inside a clip path the shape is not painted and only the clip rule is set.
                // Markers are still added afterwards.
                if (context.isInClipPath()) {
                    context.getDevice().setClipRule(this.getContext().getStyle().getClipRule());
                }
                else {
                    this.fillAndStroke(context);
                }
                this.addMarker(context);
            }
            else {
                // draw with paint-order
                Iterator iterator = CssValues.splitValues(this.getContext().getStyle().getPaintOrder()).iterator();
                // The try/finally disposes the token iterator even if a paint step throws.
                try {
                    while (iterator.hasNext()) {
                        CSSPrimitiveValue primitiveValue = (CSSPrimitiveValue) iterator.next();
                        // Tokens run in the order they are listed. For example, "stroke fill" runs
                        // case 1 and then case 0: addShape and stroke, then addShape and fill.
                        // Because "markers" is not listed, addMarker is never called. A repeated
                        // token runs again.
                        switch (paintOrderValues.indexOf(primitiveValue.getCSSText())) {
                            case 0: //fill
                                // A fill token does nothing when no fill is set. Since each paint
                                // step calls addShape itself, a list with both fill and stroke
                                // adds the geometry twice.
                                if (this.getContext().getStyle().getFill() != null) {
                                    this.addShape(context);
                                    if (context.isInClipPath()) {
                                        context.getDevice().setClipRule(this.getContext().getStyle().getClipRule());
                                    }
                                    this.fill(context);
                                    context.getDevice().setFillPaint(this.getContext().getStyle().getFillPaint());
                                }
                                break;
                            case 1: // stroke
                                // A stroke token does nothing when no stroke is set.
                                if (this.getContext().getStyle().getStroke() != null) {
                                    this.addShape(context);
                                    if (context.isInClipPath()) {
                                        context.getDevice().setClipRule(this.getContext().getStyle().getClipRule());
                                    }
                                    this.stroke(context);
                                    context.getDevice().closePath();
                                }
                                break;
                            case 2: // markers
                                // Markers are added no matter whether fill or stroke is set.
                                this.addMarker(context);
                                break;

                        }
                    }
                } finally {
                    // The iterator is disposed only when it implements Disposable, and any other
                    // iterator is left as is.
                    if (TypeHelper.isInstanceOf(iterator, Disposable.class)) {
                        ((Disposable) iterator).dispose();
                    }
                }
            }

            // This pairs with the beginPath above and runs after both the "normal" branch and the
            // paint-order branch.
            context.getDevice().endPath();
        }
    }

}
