/*
 * Builds the font properties used for SVG rendering from two sources. The family, stretch, style,
 * weight, synthesis and variant-caps values come from the style declaration of the resolving
 * context, while the size comes from the computed style declaration. Every value is passed
 * straight to the FontProperties constructor.
 */
package com.belvovio.editor.internal.c.a.pd.internal.svgfont;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValueList;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ResolvedStyleDeclaration;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.UnitType;
import com.belvovio.editor.internal.c.a.pd.internal.fontproperties.FontProperties;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.svgstyles.IPropertyResolvingContext;

/**
 * svg font properties.
 */
@ApiType
@DocReference(value = "T:Aspose.Html.Dom.Svg.Rendering.Fonts.SvgFontProperties")
public class SvgFontProperties extends FontProperties {
    /**
     * Initializes a new instance of the {@link SvgFontProperties} class.
     *
     * @param computedStyleDeclaration The computed style.
     * @param context                  The context of style declaration.
     */
    @ApiType
    @DocReference(value = "M:Aspose.Html.Dom.Svg.Rendering.Fonts.SvgFontProperties.#ctor(IResolvedStyleDeclaration,IPropertyResolvingContext)")
    public SvgFontProperties(ResolvedStyleDeclaration computedStyleDeclaration, IPropertyResolvingContext context) {
        // The font size is taken in points and multiplied by 1000 before the fixed-point
        // conversion, so 12pt is passed as 12000.0. font-family and font-synthesis are cast to
        // CSSValueList, so a declaration that holds another value type for either of them fails
        // with ClassCastException.
        super(
                (CSSValueList) context.getStyleDeclaration().getPropertyCSSValue("font-family"),
                context.getStyleDeclaration().getPropertyCSSValue("font-stretch"),
                context.getStyleDeclaration().getPropertyCSSValue("font-style"),
                context.getStyleDeclaration().getPropertyCSSValue("font-weight"),
                TypeHelper.toFixedPoint(computedStyleDeclaration.getFontSize().getValue(UnitType.Pt) * 1000.0, 14),
                (CSSValueList) context.getStyleDeclaration().getPropertyCSSValue("font-synthesis"),
                context.getStyleDeclaration().getPropertyCSSValue("font-variant-caps")


        );
    }
}
