/*
 * Builds the font description for canvas text from a CSS style declaration. The constructor calls
 * one static helper per font property and passes the results to the FontProperties base
 * constructor. Each helper reads one property from the declaration and substitutes a fixed default
 * when it is absent, so a declaration with nothing set still yields a complete font. Only the size
 * helper converts its value: it goes through convert to get a unit-aware Numeric and then scales
 * the result to points. Variant ligatures and numeric settings are never read from the
 * declaration.
 */
package com.belvovio.editor.internal.c.a.pd.internal.canvas;

import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CSSStyleDeclaration;
import com.belvovio.editor.internal.c.a.pd.internal.css.values.StringValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSPrimitiveValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValueList;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords.CSSKeywords;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.Numeric;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.Unit;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.UnitType;
import com.belvovio.editor.internal.c.a.pd.internal.fontproperties.FontProperties;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

/**
 * Font properties for canvas text, computed from a CSS style declaration.
 */
@ApiType
@DocReference(value = "T:Aspose.Html.Canvas.CanvasFontProperties")
public class CanvasFontProperties extends FontProperties {

    /**
     * Initializes a new instance of the CanvasFontProperties class.
     *
     * @param styleDeclaration An instance of CSSStyleDeclaration.
     */
    @ApiType
    @DocReference(value = "M:Aspose.Html.Canvas.CanvasFontProperties.#ctor(CSSStyleDeclaration)")
    public CanvasFontProperties(CSSStyleDeclaration styleDeclaration) {
        // The helpers run in argument order before the base constructor. The fixed list sets the
        // ligature and numeric variants to normal whatever the declaration holds.
        super(computeFontFamily(styleDeclaration),
                computeFontStretch(styleDeclaration),
                computeFontStyle(styleDeclaration),
                computeFontWeight(styleDeclaration),
                computeFontSize(styleDeclaration),
                new CSSValueList(new CSSValue[]{CSSKeywords.normalVariantLigatures, CSSKeywords.normalVariantNumeric}),
                computeFontVariantCaps(styleDeclaration));
    }

    @ApiField
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Canvas.CanvasFontProperties.ComputeFontFamily(CSSStyleDeclaration)")
    private static CSSValueList computeFontFamily(CSSStyleDeclaration styleDeclaration) {
        CSSValue value = styleDeclaration.getPropertyCSSValue(PropertyType.fontFamily);
        // A missing family falls back to a one-item list holding the sans-serif identifier. A
        // present value is cast to CSSValueList without a check, so the declaration must already
        // store the family as a list.
        if (value == null) {
            return new CSSValueList(new CSSValue[]{StringValue.createIdent("sans-serif")});
        }

        return (CSSValueList) value;
    }

    @ApiField
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Canvas.CanvasFontProperties.ComputeFontSize(CSSStyleDeclaration)")
    private static int computeFontSize(CSSStyleDeclaration styleDeclaration) {
        // Sizes are stored as thousandths of a point, so a 9pt value becomes 9 * 1000 = 9000.
        int scale = 1000;

        CSSValue value = styleDeclaration.getPropertyCSSValue(PropertyType.fontSize);
        if (value == null) {
            // This default is used only when no size is declared; on the same scale it is 7.5pt.
            return 7500;
        }

        // convert wraps the CSS value in a Numeric, and getValue re-expresses it in points before
        // scaling and casting to int.
        return Operators.castToInt32(convert(value).getValue(UnitType.Pt) * scale, 14);
    }

    @ApiField
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Canvas.CanvasFontProperties.ComputeFontStretch(CSSStyleDeclaration)")
    private static CSSValue computeFontStretch(CSSStyleDeclaration styleDeclaration) {
        CSSValue value = styleDeclaration.getPropertyCSSValue(PropertyType.fontStretch);
        // A missing stretch defaults to the normal keyword, and any declared value is returned
        // unchanged.
        if (value == null) {
            return CSSKeywords.normal;
        }

        return value;
    }

    @ApiField
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Canvas.CanvasFontProperties.ComputeFontStyle(CSSStyleDeclaration)")
    private static CSSValue computeFontStyle(CSSStyleDeclaration styleDeclaration) {
        CSSValue value = styleDeclaration.getPropertyCSSValue(PropertyType.fontStyle);
        // The same pattern as stretch: a missing style becomes normal, and anything else passes
        // through.
        if (value == null) {
            return CSSKeywords.normal;
        }

        return value;
    }

    @ApiField
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Canvas.CanvasFontProperties.ComputeFontVariantCaps(CSSStyleDeclaration)")
    private static CSSValue computeFontVariantCaps(CSSStyleDeclaration styleDeclaration) {
        CSSValue value = styleDeclaration.getPropertyCSSValue(PropertyType.fontVariantCaps);
        // A missing caps variant becomes normal; a declared one is kept as is.
        if (value == null) {
            return CSSKeywords.normal;
        }

        return value;
    }

    @ApiField
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Canvas.CanvasFontProperties.ComputeFontWeight(CSSStyleDeclaration)")
    private static CSSValue computeFontWeight(CSSStyleDeclaration styleDeclaration) {
        CSSValue value = styleDeclaration.getPropertyCSSValue(PropertyType.fontWeight);
        // A missing weight and the normal keyword both map to weight 400, and bold maps to 700, so
        // the base class receives numeric keywords for these cases. Any other value, including
        // other keywords, passes through as declared.
        if (value == null || CSSValue.op_Equality(value, CSSKeywords.normal)) {
            return CSSKeywords.weight400;
        } else if (CSSValue.op_Equality(value, CSSKeywords.bold)) {
            return CSSKeywords.weight700;
        }

        return value;
    }

    @ApiField
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Canvas.CanvasFontProperties.Convert(CSSValue)")
    private static Numeric convert(CSSValue arg) {
        // Only values whose CSS value type is 1 are converted. Every other value type falls
        // through to the final null.
        switch (arg.getCSSValueType()) {
            case 1: {
                CSSPrimitiveValue primitiveValue = (CSSPrimitiveValue) arg;
                switch (primitiveValue.getPrimitiveType()) {
                    // Types 1 and 5 share the pixel path, and both read the float with unit code
                    // 5. Each other case reads the float in its own type code and hands it to the
                    // matching Unit factory.
                    case 5:
                    case 1: {
                        return Unit.fromPixels(primitiveValue.getFloatValue(5));
                    }
                    case 6: {
                        return Unit.fromCentimeters(primitiveValue.getFloatValue(6));
                    }
                    case 7: {
                        return Unit.fromMillimeters(primitiveValue.getFloatValue(7));
                    }
                    case 8: {
                        return Unit.fromInches(primitiveValue.getFloatValue(8));
                    }
                    case 9: {
                        return Unit.fromPoints(primitiveValue.getFloatValue(9));
                    }
                    case 10: {
                        return Unit.fromPicas(primitiveValue.getFloatValue(10));
                    }
                }

                // A primitive with any unit type not listed above is left unconverted and yields
                // null.
                return null;
            }
        }

        return null;
    }
}
