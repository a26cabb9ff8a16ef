/*
 * Renders one text character as vector output on an SVGDevice, caching per font and character the
 * typeface string the device held the first time that character was met. init applies the style
 * transform, filter, mask and char info to the device graphics, and must run before fill, stroke
 * or strokeAndFill, which read the contexts and char info it stores. Each of those three prepares
 * brush or stroke state and then goes through mapOperations. On a cache miss it only sets a paint
 * mode and records the device typeface with the current font size. On a hit it scales the graphics
 * by the ratio of font sizes and passes the cached string to a device text call.
 */
package com.belvovio.editor.internal.c.a.pd.internal.svgservices;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Tuple;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Tuple2;
import com.belvovio.editor.internal.c.a.pd.internal.common.FontWrapper;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSPrimitiveValue;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.saving.SVGDevice;
import com.belvovio.editor.internal.c.a.pd.internal.truetype.TrueTypeFont;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.layout.CharInfo;
import com.belvovio.editor.internal.c.a.e.system.Action;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.svgrendering.IRenderingContext;
import com.belvovio.editor.internal.c.a.pd.internal.svgstyles.IPropertyResolvingContext;

/**
 * Represents rendering of vector text.
 */
@DocReference(value = "T:Aspose.Html.Dom.Svg.Services.Impl.SVGVectorTextCharRenderService")
public class SvgVectorTextCharRenderService extends Colors {
    @DocReference(value = "F:Aspose.Html.Dom.Svg.Services.Impl.SVGVectorTextCharRenderService._device")
    private SVGDevice device;
    @ApiField
    @DocReference(value = "F:Aspose.Html.Dom.Svg.Services.Impl.SVGVectorTextCharRenderService._glyphsMap")
    private Dictionary2<Tuple2<TrueTypeFont, Character>, Tuple2<String, Float>> glyphsMap;

    /**
     * Initializes a new instance of the
     * {@link com.belvovio.editor.internal.c.a.pd.internal.svgservices.SvgVectorTextCharRenderService}
     * class.
     *
     * @param device
     *         The current {@link SVGDevice}
     */
    @ApiType
    @DocReference(value = "M:Aspose.Html.Dom.Svg.Services.Impl.SVGVectorTextCharRenderService.#ctor(SVGDevice)")
    public SvgVectorTextCharRenderService(SVGDevice device) {
        this.device = device;
        this.glyphsMap = new Dictionary2<Tuple2<TrueTypeFont, Character>, Tuple2<String, Float>>();
    }

    /**
     * Fills the text of the char.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Svg.Services.Impl.SVGVectorTextCharRenderService.Fill()")
    public void fill() {
        getRenderingContext().getDevice().getGraphics().setFillBrush(getPropertyResolvingContext().getStyle().getFont());
        mapOperations(new Action() {
            @Override
            public void invoke(Object _p) {
                // On a miss only the paint mode is set; fillText runs only on a cache hit.
                setPaintMode(0);
            }
        }, new Action<String>() {
            @Override
            public void invoke(String obj) {
                device.fillText(obj, 1);
            }
        });
    }

    /**
     * Initializes the service for the specified char.
     *
     * @param ctx
     *         A {@link IPropertyResolvingContext}
     * @param renderingContext
     *         A {@link IRenderingContext}
     * @param ci
     *         A {@link CharInfo}
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Svg.Services.Impl.SVGVectorTextCharRenderService.Init(IPropertyResolvingContext,IRenderingContext,CharInfo)")
    public void init(IPropertyResolvingContext ctx, IRenderingContext renderingContext, CharInfo ci) {
        // Base init runs first so the context and char info getters used later return this
        // character's values.
        super.init(ctx, renderingContext, ci);
        // The transform is replaced, not composed, for each character.
        this.device.getGraphics().setTransform(ctx.getStyle().getTransform());
        // The cast requires the filter value to be a CSSPrimitiveValue. The filter is applied only
        // when its primitive type is 22, using the value's string form.
        CSSPrimitiveValue pv = ((CSSPrimitiveValue) ctx.getStyleDeclaration().getPropertyCSSValue("filter"));
        if (pv.getPrimitiveType() == 22) {
            this.device.getGraphics().setFilter(pv.getStringValue());
        }
        pv = (CSSPrimitiveValue) ctx.getStyleDeclaration().getPropertyCSSValue("mask");
        if (pv.getPrimitiveType() == 22) {
            this.device.getGraphics().setMask(pv.getStringValue());
        }
        // Sets the char info
        this.device.getGraphics().setCharInfo(ci);
    }

    @DocReference(value = "M:Aspose.Html.Dom.Svg.Services.Impl.SVGVectorTextCharRenderService.MapOperations(Action,Action<string>)")
    private void mapOperations(Action onNotFound, final Action<String> action) {
        // Inside a clip path, or when the character text contains a space, neither callback runs,
        // so nothing is painted here.
        if (!getRenderingContext().isInClipPath()
                && !CharHelper.contains(getCharInfo().text, ' ')) {
            // Requires the graphics font to be a FontWrapper; the cache key uses the TrueTypeFont
            // it wraps.
            TrueTypeFont ttf =
                    ((FontWrapper) getRenderingContext().getDevice().getGraphics().getFont()).getTrueTypeFont();
            Tuple2<String, Float> item = null;
            Tuple2<TrueTypeFont, Character> key =
                    Tuple.of(ttf, Character.valueOf(getCharCode()));
            // One-element array used as the out parameter of tryGetValue.
            Tuple2[] tupleArr = new Tuple2[]{item};
            boolean doesNotContain = !glyphsMap.tryGetValue(key, tupleArr);
            item = tupleArr[0];
            if (doesNotContain) {
                onNotFound.invoke(this);
                // Recorded after onNotFound runs, using the size current at that moment; set_Item
                // overwrites rather than adds.
                glyphsMap.set_Item(key, Tuple.of(device.getTypeface(), getFontSize()));
            } else {
                // Scale the cached glyph to the current font size
                if (getFontSize() != (item.getItem2()).floatValue()) {
                    getRenderingContext()
                            .getDevice()
                            .getGraphics()
                            .transform(new Matrix2(getFontSize()
                                    / (item.getItem2()).floatValue(), 0.0F, 0.0F, getFontSize()
                                    / (item.getItem2()).floatValue(), 0.0F, 0.0F));
                }
                action.invoke(item.getItem1());
            }
        }
    }

    /**
     * Strokes the text of the char.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Svg.Services.Impl.SVGVectorTextCharRenderService.Stroke()")
    public void stroke() {
        // Stroke state is prepared before mapOperations, so it is in place for strokeText on a
        // hit; a miss sets paint mode 1.
        prepareStroke();
        mapOperations(new Action() {
            @Override
            public void invoke(Object _p) {
                setPaintMode(1);
            }
        }, new Action<String>() {
            @Override
            public void invoke(String obj) {
                device.strokeText(obj);
            }
        });
    }

    /**
     * Strokes and fills the text of the char.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Svg.Services.Impl.SVGVectorTextCharRenderService.StrokeAndFill()")
    public void strokeAndFill() {
        // Fill brush and stroke are both prepared before mapOperations; a miss sets paint mode 2,
        // and a hit calls strokeText with the extra argument 1.
        getRenderingContext().getDevice().getGraphics().setFillBrush(getPropertyResolvingContext().getStyle().getFont());
        prepareStroke();
        mapOperations(new Action() {
            @Override
            public void invoke(Object _p) {
                setPaintMode(2);
            }
        }, new Action<String>() {
            @Override
            public void invoke(String obj) {
                device.strokeText(obj, 1);
            }
        });
    }
}
