/*
 * Defines font-size through three parts: a table of size keywords, a parse step that maps initial
 * to the default and rejects negative numbers, and a compute step that replaces relative results
 * with the inherit keyword. The keyword table is built once in the static block and shared by
 * getIdentifiers and getDefaultValue, so medium serves both as a keyword and as the default.
 * Parsing and computing each start from the length-or-identifier superclass and then adjust its
 * result.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperty;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CSSProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CSSStyleDeclaration;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CssEngine;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssLexicalUnit;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssParserUtils;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.LengthOrIdentifierManager;
import com.belvovio.editor.internal.c.a.pd.internal.css.values.AbstractCSSPrimitiveValue;
import com.belvovio.editor.internal.c.a.pd.internal.css.values.CssPercentageValue;
import com.belvovio.editor.internal.c.a.pd.internal.css.values.IntValue;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSPrimitiveValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords.CSSKeywords;
import com.belvovio.editor.internal.c.a.pd.internal.collections.IdentifierMap;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * FontSizeProperty
 */
@ApiType
@DocReference(name = "T:Aspose.Html.Dom.Css.Engine.Property.FontSizeProperty")
public class FontSizeProperty extends LengthOrIdentifierManager {

    /**
     * Shared by all instances and filled once when the class loads; its keys are the font-size
     * keywords handed out by getIdentifiers.
     */
    @ApiField
    @ApiStatic
    @DocReference(name = "F:Aspose.Html.Dom.Css.Engine.Property.FontSizeProperty.values")
    private static IdentifierMap<CSSValue> values;

    static {
        values = new IdentifierMap<CSSValue>(CSSValue.class);
        // absolute sizes, unit type 5
        values.put("xx-small", CssPercentageValue.create(9.0F, 5));
        values.put("x-small", CssPercentageValue.create(10.0F, 5));
        values.put("small", CssPercentageValue.create(13.0F, 5));
        values.put("medium", CssPercentageValue.create(16.0F, 5));
        values.put("large", CssPercentageValue.create(18.0F, 5));
        values.put("x-large", CssPercentageValue.create(24.0F, 5));
        values.put("xx-large", CssPercentageValue.create(32.0F, 5));
        values.put("xxx-large", CssPercentageValue.create(48.0F, 5));
        // larger and smaller map to keyword objects rather than to numeric sizes like the entries
        // above.
        values.put("larger", CSSKeywords.larger);
        values.put("smaller", CSSKeywords.smaller);
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Dom.Css.Engine.Property.FontSizeProperty.IsInheritedProperty")
    public boolean isInherited() {
        return true;
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Dom.Css.Engine.Property.FontSizeProperty.PropertyName")
    public String getPropertyName() {
        return "font-size";
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Dom.Css.Engine.Property.FontSizeProperty.PropertyType")
    public PropertyType getPropertyType() {
        return PropertyType.FONT_SIZE;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Dom.Css.Engine.Property.FontSizeProperty.ComputeValue(Element,CSSEngine,string,CSSStyleDeclaration,CSSValue,int)")
    public CSSValue computeValue(Element elem, CssEngine engine, String pseudo, CSSStyleDeclaration style, CSSValue val, int owner) {
        // The superclass result is kept unless the check below replaces it.
        CSSValue res = super.computeValue(elem, engine, pseudo, style, val, owner);

        // With no style there is nothing to test, so the superclass result stands.
        if (null != style) {
            // owner selects the property looked up in style, and the replacement happens only when
            // that property exists and is marked inherited.
            CSSProperty p = style.getProperty(owner);
            if ((null != p) && p.isInherited()) {
                CSSPrimitiveValue pv = (CSSPrimitiveValue)res;

                // primitive types 2, 3 and 4: percentage, em and ex
                if ((pv.getPrimitiveType() == 2) || (pv.getPrimitiveType() == 3) || (pv.getPrimitiveType() == 4)) {
                    // Example: an inherited font-size whose computed result is 120% or 1.5em gives
                    // inherit instead of the relative value, while a result in any other unit is
                    // returned as computed.
                    return CSSKeywords.inherit;
                }
            }
        }

        return res;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Dom.Css.Engine.Property.FontSizeProperty.CreateValue(ICSSLexicalUnit,CSSEngine)")
    public CSSValue createValue(CssLexicalUnit lu, CssEngine engine) {
        CSSValue res = super.createValue(lu, engine);

        // initial is replaced by the medium entry, so this method never returns it.
        if (CSSValue.op_Equality(res, CSSKeywords.initial)) {
            return this.getDefaultValue();
        }

        // tryCast gives null for results that are not primitive values, which skips the sign
        // check.
        AbstractCSSPrimitiveValue pv = TypeHelper.tryCast(res, AbstractCSSPrimitiveValue.class);

        // Only IntValue and CssPercentageValue results are checked, and each number is read in its
        // own primitive unit so its sign is kept. For example, -2 is rejected with its CSS text,
        // while 0 passes because the test is strictly below zero.
        if ((null != pv) && (TypeHelper.isType(pv, IntValue.class) || TypeHelper.isType(pv, CssPercentageValue.class)) && (pv.getFloatValue(pv.getPrimitiveType()) < 0)) {
            throw CssParserUtils.createInvalidPropertyValueException(pv.getCSSText());
        }

        return res;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Dom.Css.Engine.Property.FontSizeProperty.GetDefaultValue()")
    public CSSValue getDefaultValue() {
        // The default is the medium entry of the shared table.
        return values.get("medium");
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Dom.Css.Engine.Property.FontSizeProperty.GetIdentifiers()")
    public IdentifierMap<CSSValue> getIdentifiers() {
        // Returns the shared table itself rather than a copy, so any change a caller makes reaches
        // every instance.
        return values;
    }
}
